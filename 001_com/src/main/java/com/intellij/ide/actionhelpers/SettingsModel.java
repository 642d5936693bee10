package com.intellij.ide.actionhelpers;

/**
 * Every call carries a long key; the option and its selection are passed separately.
 */
public interface SettingsModel {
    public void collectInto( Option option, long key, boolean selected);

    public void applyPending(long key);
}
