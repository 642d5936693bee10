package com.intellij.ide.licensing.dialog;

public class OverflowIcon {
}
