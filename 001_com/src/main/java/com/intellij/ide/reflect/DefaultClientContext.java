package com.intellij.ide.reflect;

public class DefaultClientContext {
}
