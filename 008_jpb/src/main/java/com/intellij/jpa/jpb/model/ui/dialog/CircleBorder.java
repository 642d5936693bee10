package com.intellij.jpa.jpb.model.ui.dialog;

import javax.swing.border.AbstractBorder;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

/**
 * A round border, as around the settings gear of dialogs.
 */
public class CircleBorder extends AbstractBorder {
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Draws on a copy so the hint and color do not leak into the caller's Graphics. dispose
        // releases the copy.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(c.getForeground());
        // Minus one so the stroke fits inside. A 20x30 area gives a 19-pixel circle at offset (0,
        // 5).
        int size = Math.min(width, height) - 1;
        g2.drawOval(x + (width - size) / 2, y + (height - size) / 2, size, size);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(4, 4, 4, 4);
    }
}
