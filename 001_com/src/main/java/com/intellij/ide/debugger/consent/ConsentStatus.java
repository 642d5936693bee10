package com.intellij.ide.debugger.consent;

public class ConsentStatus {
}
