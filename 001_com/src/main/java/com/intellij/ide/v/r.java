package com.intellij.ide.v;

public interface r {
}
