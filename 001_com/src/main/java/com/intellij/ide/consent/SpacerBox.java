package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** An empty box that takes up room along its axis. */
public class SpacerBox extends JBBox {
    /**
     * axis takes a BoxLayout constant, such as BoxLayout.X_AXIS or Y_AXIS.
     */
    public SpacerBox(int axis) {
        super(axis);
    }
}
