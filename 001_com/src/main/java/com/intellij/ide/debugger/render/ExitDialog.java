package com.intellij.ide.debugger.render;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog shown before the IDE exits for want of a licence. */
public class ExitDialog extends DialogWrapper {
    private final ConfirmationChecker checker;
    private final long key;

    public ExitDialog(ConfirmationChecker checker, long key) {
        super(true);
        this.checker = checker;
        this.key = key;
    }

    @Override
    protected JComponent createCenterPanel() {
        return new JPanel();
    }
}
