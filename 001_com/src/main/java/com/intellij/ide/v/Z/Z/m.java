package com.intellij.ide.v.Z.Z;

import javax.swing.JPanel;

/** The base of a page of the licence dialog, bound to its view model; a page builds its panel on demand. */
abstract class m<T> extends JPanel {
    private final int keyHigh;
    private final long keyLow;
    private final T model;

    m(int keyHigh, long keyLow, T model) {
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.model = model;
    }

    T model() {
        return model;
    }

    abstract JPanel v_5(int keyHigh, long keyLow);

    /**
     * Returns false unless a subclass overrides it.
     */
    protected boolean M() {
        return false;
    }

    /**
     * Returns zero unless a subclass overrides it. The key is not read here.
     */
    int M_3(long key) {
        return 0;
    }
}
