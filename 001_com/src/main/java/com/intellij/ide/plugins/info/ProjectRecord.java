package com.intellij.ide.plugins.info;

public interface ProjectRecord {
}
