package com.intellij.ide.reflect;

import com.intellij.ide.debugger.render.ApplicationAction;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.concurrency.EdtScheduledExecutorService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ProjectOpenWaiter implements Runnable {

    final Future projectOpenFuture;
    final ApplicationAction action;

    ProjectOpenWaiter(Future projectOpenFuture, ApplicationAction action) {
        this.projectOpenFuture = projectOpenFuture;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            long key = 73483127864999L;
            long actionKey = key ^ 0x6bf6a38b9d26L;
            int[] states = ThreadStateProbe.states();
            Application application = ApplicationManager.getApplication();
            boolean opened = application != null;
            boolean retry = true;

            if (states != null && opened) {
                // Poll the project-open future briefly.
                try {
                    try {
                        Object future = ReflectionAccess.field(-5027438778434391393L, key).get(this);
                        Object[] arguments = ReflectionAccess.arguments(10L, TimeUnit.MILLISECONDS);
                        Method get = ReflectionAccess.method(-4672959494067465039L, key);

                        try {
                            opened = get.invoke(future, arguments) != null;
                            retry = false;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (InterruptedException e) {
                        throw unwrapInterrupt(e);
                    }
                } catch (InterruptedException | TimeoutException e) {
                    opened = false;
                } catch (Throwable e) {
                    retry = false;
                    opened = false;
                }
            }

            boolean schedule;
            if (states == null) {
                schedule = opened;
            } else if (opened) {
                try {
                    if (!application.isDisposed()) {
                        Object target = ReflectionAccess.field(-5027551200665404524L, key).get(this);
                        Object[] arguments = ReflectionAccess.arguments(application);
                        Method perform = ReflectionAccess.method(-4675865135424695527L, key);

                        try {
                            perform.invoke(target, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }

                    Object target = ReflectionAccess.field(-5027551200665404524L, key).get(this);
                    Object[] arguments = ReflectionAccess.arguments(actionKey);
                    Method fallback = ReflectionAccess.method(-4649890914612966013L, key);

                    try {
                        fallback.invoke(target, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                } catch (InterruptedException e) {
                    throw unwrapInterrupt(e);
                }
            } else {
                schedule = retry;
            }

            try {
                // Not ready yet: check again later.
                if (schedule) {
                    EdtScheduledExecutorService executor = EdtScheduledExecutorService.getInstance();
                    Object[] arguments = ReflectionAccess.arguments(this, 3000L, TimeUnit.MILLISECONDS);
                    Method reschedule = ReflectionAccess.method(-5027901126751546047L, key);

                    try {
                        reschedule.invoke(executor, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (InterruptedException e) {
                throw unwrapInterrupt(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static InterruptedException unwrapInterrupt(InterruptedException e) {
        return e;
    }

    @SuppressWarnings({"unchecked"})
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }
}
