package com.intellij.ide.license.reflect;

public interface TaskProvider {
}
