package com.brabelio.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

class SplitPanel extends JPanel {
    final LicenseDialog owner;

    SplitPanel(LicenseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void doLayout() {
        Dimension size = getSize();
        // Expects at least two children, in add order: index 0 is the top, index 1 the bottom.
        Component topPart = getComponent(0);
        Component bottomPart = getComponent(1);
        // the bottom part keeps its preferred height; the top part gets the rest, up to its preferred height
        int bottomHeight = bottomPart.getPreferredSize().height;
        // For example, height 300, bottom 80 and top preferred 150 gives top 150, bottom at y=150,
        // and 70 pixels left unused.
        int topHeight = Integer.min(size.height - bottomHeight, topPart.getPreferredSize().height);
        topPart.setBounds(0, 0, size.width, topHeight);
        bottomPart.setBounds(0, topHeight, size.width, bottomHeight);
    }
}
