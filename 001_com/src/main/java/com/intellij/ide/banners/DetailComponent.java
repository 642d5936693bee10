package com.intellij.ide.banners;

import javax.swing.JPanel;

/**
 * The base of a detail view of the licence dialog, bound to one model.
 * Its static slots are read by the obfuscated control flow; a slot nobody sets keeps its default.
 */
public abstract class DetailComponent<T> extends JPanel {
    /**
     * The flags are static, so every detail view shares them whatever its model type. They read
     * zero while unset.
     */
    private static int flag;
    private static int altFlag;
    private static int secondaryFlag;

    private final long key;
    private final T model;

    protected DetailComponent(long key, T model) {
        this.key = key;
        this.model = model;
    }

    public static int flag() {
        return flag;
    }

    public static int altFlag() {
        return altFlag;
    }

    public static int secondaryFlag() {
        return secondaryFlag;
    }

    protected T getModel() {
        return model;
    }

    /**
     * Subclasses lay out their cards here; the caller supplies the seed on each build.
     */
    abstract void buildCards(long seed);
}
