package com.jetbrains.bootstrap;

/**
 * Holds four strings fixed at construction, and none is exposed by this class.
 */
public class ConfigEntry {
    private final String primary;
    private final String text;
    private final String text2;
    private final String text3;

    public ConfigEntry(String primary, String text, String text2, String text3) {
        this.primary = primary;
        this.text = text;
        this.text2 = text2;
        this.text3 = text3;
    }
}
