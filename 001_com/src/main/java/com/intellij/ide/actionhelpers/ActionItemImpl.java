package com.intellij.ide.actionhelpers;

import java.util.function.Supplier;

/**
 * The supplier is raw, so the type of what the action yields is not checked when compiling.
 */
public class ActionItemImpl extends ActionItem {
    private final Supplier action;
    private final String text;
    private final String actionName;

    public ActionItemImpl(Supplier action, String text, String actionName) {
        this.action = action;
        this.text = text;
        this.actionName = actionName;
    }
}
