package com.intellij.jpa.jpb.model.action;

import com.intellij.openapi.actionSystem.AnAction;

/**
 * Says which actions a view offers.
 */
public interface ActionFilter {
    /**
     * True when the view offers this action to the user.
     */
    boolean isApplicable(AnAction action);
}
