package com.intellij.ide.reflect;

public interface Dispatcher {
}
