package com.intellij.ide.v.Z.Z;

import javax.swing.JPanel;

/** The base of a page of the licence dialog whose content is refreshed from its view model. */
abstract class K<T> extends JPanel {
    private final long key;
    private final T model;

    K(long key, T model) {
        this.key = key;
        this.model = model;
    }

    T model() {
        return model;
    }

    /**
     * Subclasses supply this method. model() gives them the value fixed at construction.
     */
    abstract void M(long l);
}
