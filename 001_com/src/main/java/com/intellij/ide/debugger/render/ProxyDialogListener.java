package com.intellij.ide.debugger.render;

import javax.swing.JButton;

public interface ProxyDialogListener {
    public void showDialog(long key);

    public void setRememberChoice(boolean rememberChoice, long key);

    public void setMessage( String message, long key);

    public JButton getOkButton();
}
