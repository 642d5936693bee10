package com.intellij.ide.banners;

public interface ItemSelector {
}
