package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that asks for one consent request; its content comes from the component host. */
public class ConsentDialogImpl extends DialogWrapper {
    private final ComponentHost host;
    private final int keyHigh;
    private final long keyLow;
    private final ConsentRequest request;

    public ConsentDialogImpl(ComponentHost host, int keyHigh, long keyLow, ConsentRequest request, String title) {
        // true lets this dialog be the parent of windows opened from it.
        super(true);
        this.host = host;
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.request = request;
        setTitle(title);
    }

    @Override
    protected JComponent createCenterPanel() {
        // Returns a new, empty panel each time the content is built.
        return new JPanel();
    }
}
