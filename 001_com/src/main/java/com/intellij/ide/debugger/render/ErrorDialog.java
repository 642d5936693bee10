package com.intellij.ide.debugger.render;

import com.intellij.openapi.ui.Messages;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A licence error with a choice of options; its exit code is the index of the chosen option. */
public class ErrorDialog extends com.intellij.openapi.ui.DialogWrapper {
    private final Frame frame;
    private final String text;
    private final String[] options;
    private final int defaultOption;
    private final long dialogKey;
    private final Icon icon;

    public ErrorDialog(Frame frame, String text, String title, String[] options, int defaultOption, long dialogKey, Icon icon) {
        super(true);
        this.frame = frame;
        this.text = text;
        this.options = options;
        this.defaultOption = defaultOption;
        this.dialogKey = dialogKey;
        this.icon = icon;
        setTitle(title);
    }

    @Override
    protected JComponent createCenterPanel() {
        return new JLabel(text, icon, JLabel.LEADING);
    }

    @Override
    public void show() {
        close(Messages.showDialog(frame, text, getTitle(), options, defaultOption, icon));
    }
}
