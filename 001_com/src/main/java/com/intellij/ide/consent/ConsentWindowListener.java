package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the consent window cancels its dialog. */
public class ConsentWindowListener extends WindowAdapter {
    private final DialogWrapper dialog;

    public ConsentWindowListener(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Treats the window's close box like Cancel, so the dialog ends with the cancel exit code.
        dialog.doCancelAction();
    }
}
