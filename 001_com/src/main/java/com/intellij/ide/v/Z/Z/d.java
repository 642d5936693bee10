package com.intellij.ide.v.Z.Z;

import javax.swing.JPanel;

/**
 * All four values are fixed at construction, and none is exposed by this class.
 */
public class d extends JPanel {
    private final c c;
    private final Object value;
    private final int detailsHigh;
    private final long detailsLow;

    public d(c c, Object value, int detailsHigh, long detailsLow) {
        this.c = c;
        this.value = value;
        this.detailsHigh = detailsHigh;
        this.detailsLow = detailsLow;
    }
}
