package com.intellij.ide.reflect;

public interface ActionItemHost {
}
