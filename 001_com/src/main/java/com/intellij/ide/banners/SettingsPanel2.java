package com.intellij.ide.banners;

public class SettingsPanel2 {
}
