package com.intellij.ide.config;

/** The licensing client's application setting read when a ticket is registered (unset here). */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    /**
     * Volatile, so a value set on one thread is seen by readers on others; it is null until set.
     */
    private volatile String value;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
