package com.intellij.jpa.jpb.model.util;

import com.intellij.openapi.actionSystem.AnActionEvent;

/**
 * Action helpers.
 */
public final class ActionUtils {
    private ActionUtils() {
    }

    /** Whether the event comes from the given place (toolbar, popup, ...). */
    public static boolean isActionInPlace(AnActionEvent event, String place) {
        // Calling equals on place gives false rather than failing when the event has no place;
        // place itself must not be null.
        return place.equals(event.getPlace());
    }
}
