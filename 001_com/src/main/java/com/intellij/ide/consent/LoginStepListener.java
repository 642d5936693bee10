package com.intellij.ide.consent;

public class LoginStepListener {
}
