package com.intellij.ide.banners;

public class BaseListPanel {
}
