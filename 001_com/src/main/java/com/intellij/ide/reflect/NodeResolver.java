package com.intellij.ide.reflect;

public interface NodeResolver {
}
