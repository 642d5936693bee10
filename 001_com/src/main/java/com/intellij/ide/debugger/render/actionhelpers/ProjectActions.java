package com.intellij.ide.debugger.render.actionhelpers;

public interface ProjectActions {
    public void onStart(long key);

    public void onUpdate(int high, long low);

    public void onStop(long key);

    public void onReset(long key);

    public void openUrl(int high, long low);
}
