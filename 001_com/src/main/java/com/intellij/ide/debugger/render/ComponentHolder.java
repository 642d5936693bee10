package com.intellij.ide.debugger.render;

import com.intellij.ide.actionhelpers.ItemSource;
import javax.swing.JPanel;

public class ComponentHolder extends JPanel {
    private final ItemSource itemSource;
    private final long holderKey;

    /**
     * Keeps the item source and key; nothing is added to the panel here.
     */
    public ComponentHolder(ItemSource itemSource, long holderKey) {
        this.itemSource = itemSource;
        this.holderKey = holderKey;
    }
}
