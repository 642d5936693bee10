package com.intellij.ide.v.Z;

import com.intellij.ide.AppLifecycleListener;

/** Runs its handler once the application has started. */
public class vY implements AppLifecycleListener {
    private final Runnable runHandler;

    public vY(Runnable runHandler) {
        this.runHandler = runHandler;
    }

    @Override
    public void appStarted() {
        // Runs the handler on every appStarted call. A null handler throws NullPointerException
        // here.
        runHandler.run();
    }
}
