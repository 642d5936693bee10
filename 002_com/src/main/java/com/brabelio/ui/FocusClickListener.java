/*
 * Forwards left-button mouse input to the owning FocusPanel: a press asks for keyboard focus, and
 * a completed click calls the panel's click handler with a fixed key.
 */
package com.brabelio.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class FocusClickListener extends MouseAdapter {
    final FocusPanel owner;

    FocusClickListener(FocusPanel panel) {
        this.owner = panel;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (SwingUtilities.isLeftMouseButton(event)) {
            this.owner.requestFocus();
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // constant argument the panel's click handler expects
        long key = 0x1262b32ebefeL ^ 0x2a371e508e22L;
        // Other buttons are ignored; the key is passed only on a left click.
        if (SwingUtilities.isLeftMouseButton(event)) {
            this.owner.handleClick(key);
        }
    }
}
