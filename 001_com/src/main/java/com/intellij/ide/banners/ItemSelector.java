package com.intellij.ide.banners;

/** A list panel whose selection can be moved by index. */
public interface ItemSelector {
}
