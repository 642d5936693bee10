package com.intellij.ide.actionhelpers;

/**
 * Loading and notifying come in one call; there is no member that loads without notifying.
 */
public interface OptionsModel {
    public void loadAndNotify();
}
