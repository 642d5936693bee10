package com.intellij.ide.debugger.render;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The content pane of the exit dialog; disposed with the dialog. */
public class DialogWrapperPane extends JPanel implements Disposable {
    private final ConfirmationChecker confirmationChecker;
    private final long panelKey;
    private final ExitWindow exitWindow;

    public DialogWrapperPane(ConfirmationChecker confirmationChecker, long panelKey, ExitWindow exitWindow) {
        this.confirmationChecker = confirmationChecker;
        this.panelKey = panelKey;
        this.exitWindow = exitWindow;
    }

    @Override
    public void dispose() {
        removeAll();
    }
}
