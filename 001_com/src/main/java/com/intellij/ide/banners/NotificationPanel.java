package com.intellij.ide.banners;

import javax.swing.JPanel;

/** The base of a banner of the licence dialog: a content panel built from the banner's model, optionally closeable. */
public abstract class NotificationPanel<T> extends JPanel {
    private final int keyHigh;
    private final long keyLow;
    private final T context;

    protected NotificationPanel(int keyHigh, long keyLow, T context) {
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.context = context;
    }

    /**
     * The title becomes the Swing component name, not visible text. Mind the argument order, which
     * differs from the other constructor.
     */
    protected NotificationPanel(int keyHigh, T context, String title, long keyLow) {
        this(keyHigh, keyLow, context);
        setName(title);
    }

    protected T getContext() {
        return context;
    }

    /**
     * A banner cannot be closed unless a subclass overrides this.
     */
    protected boolean isCloseable() {
        return false;
    }

    abstract JPanel createContentPanel(int keyHigh, long keyLow);

    int getMinimumHeight(long key) {
        return 0;
    }
}
