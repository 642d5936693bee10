package com.intellij.ide.banners;

import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.debugger.render.ConfirmationChecker;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of licences in the licence dialog. */
public class ErrorDialog extends JList<ActionDescriptor> {
    private final long key;
    private final ConfirmationChecker confirmationChecker;
    /**
     * On by default, until the setter turns it off.
     */
    private boolean expandableItemsEnabled = true;

    public ErrorDialog(long key, DefaultListModel<ActionDescriptor> model, ConfirmationChecker confirmationChecker) {
        // The list shows this model directly, so items added to it later appear without rebuilding
        // the list.
        super(model);
        this.key = key;
        this.confirmationChecker = confirmationChecker;
    }

    /** Whether an item too wide for the list is shown whole on hover. */
    public void setExpandableItemsEnabled(boolean enabled) {
        expandableItemsEnabled = enabled;
    }
}
