package com.intellij.ide.licensing.dialog;

public interface OverflowIcon {
}
