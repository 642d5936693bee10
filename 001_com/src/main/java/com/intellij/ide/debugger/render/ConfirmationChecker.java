package com.intellij.ide.debugger.render;

import com.intellij.ide.plugin.ActionDescriptor;

/** Asks the user to confirm an action on a licensed product; the answer is the chosen option's text. */
public interface ConfirmationChecker {
    /** The chosen option; without a way to ask, there is none. */
    default String confirm(ActionDescriptor descriptor) {
        return null;
    }
}
