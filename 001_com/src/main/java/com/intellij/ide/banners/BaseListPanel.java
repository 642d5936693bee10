package com.intellij.ide.banners;

import com.intellij.ide.actionhelpers.ProjectActions;
import com.intellij.ide.licensing.dialog.OverflowIcon;

import javax.swing.JPanel;

/** The base of a list panel of the licence dialog: the icon shown when its items overflow and the actions for its items. */
abstract class BaseListPanel<T> extends JPanel {
    private final OverflowIcon overflowIcon;
    private final ProjectActions actions;
    private final long key;

    BaseListPanel(OverflowIcon overflowIcon, ProjectActions actions, long key) {
        this.overflowIcon = overflowIcon;
        this.actions = actions;
        this.key = key;
    }

    /**
     * Subclasses are told when data is ready and move the selection by index; both calls carry a
     * key.
     */
    abstract void onDataReady(long key);

    /**
     * The index is not checked here; each subclass decides what an out-of-range index does.
     */
    abstract void selectIndex(int index, long key);
}
