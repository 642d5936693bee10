package com.intellij.ide.v.Z;

import com.intellij.openapi.application.Application;

/** A task run on the event thread once the application is there. */
@FunctionalInterface
public interface ve {
    /**
     * A lambda that takes the Application can serve as the task.
     */
    void v(Application application);
}
