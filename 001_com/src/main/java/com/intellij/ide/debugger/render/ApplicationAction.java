package com.intellij.ide.debugger.render;

import com.intellij.openapi.application.Application;

/** An action run once the application is there. */
@FunctionalInterface
public interface ApplicationAction {
    /**
     * The only method, so a lambda can stand for the action.
     */
    void run(Application application);
}
