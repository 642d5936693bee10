package com.intellij.ide.reflect;

public class Session {
}
