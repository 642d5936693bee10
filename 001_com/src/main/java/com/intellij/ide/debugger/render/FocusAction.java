package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ActionDescriptor;

public interface FocusAction {
    public void restoreFocus(ActionDescriptor p_85274_);
}
