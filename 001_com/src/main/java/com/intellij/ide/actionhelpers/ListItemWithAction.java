package com.intellij.ide.actionhelpers;

import java.util.concurrent.CompletionStage;

/** A list item of a banner that starts an action when clicked. */
public interface ListItemWithAction {
    /**
     * The stage is raw, so the result type is left to the implementation.
     */
    CompletionStage startAction();
}
