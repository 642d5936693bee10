package com.intellij.ide.debugger.render;

public interface ExitHandler {
    public void confirmAndExit(long key, ConfirmationChecker checker);
}
