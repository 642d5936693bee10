package com.intellij.ide.reflect;

import com.intellij.ide.license.ClientContext;
import com.intellij.ide.license.ConsentLevel;
import com.intellij.ide.license.LicenseStore;
import com.intellij.ide.license.NodeContext;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * The base of a licence check bound to one project: it keeps the pending result of the check until its resources are released.
 * Its two static slots are read by the obfuscated control flow; nobody sets them, so they keep their default.
 */
public abstract class ThreadStateProbe {
    private static int[] states;
    private static int[] controlFlags;

    private final long key;
    private final LazyValue<?> initialValue;
    /**
     * Guarded by this object's monitor. It is null until the first getLicenseAsync call and null
     * again after releaseResources.
     */
    private CompletableDeferred<Object> result;

    public ThreadStateProbe(long key, LazyValue<?> initialValue) {
        this.key = key;
        this.initialValue = initialValue;
    }

    public static int[] states() {
        return states;
    }

    public static int[] controlFlags() {
        return controlFlags;
    }

    protected abstract boolean canRecover(long routineId);

    public abstract LicenseStore getLicenseStore(long packedKey);

    /** Cancels the pending result; the next {@link #getLicenseAsync} starts a new one. */
    protected synchronized void releaseResources(long packedKey) {
        // The field is cleared after cancelling, so the next request builds a new deferred instead
        // of returning a cancelled one.
        if (result != null) {
            result.cancel(null);
            result = null;
        }
    }

    /** The pending result of the check, completed at once with the initial value when there is one. */
    public synchronized Deferred getLicenseAsync(long packedKey) {
        if (result == null) {
            // The deferred has no parent job, so only releaseResources here cancels it.
            result = CompletableDeferredKt.CompletableDeferred(null);
            // The initial value is read once for each new deferred. A null value leaves the
            // deferred pending.
            Object value = initialValue.get();
            if (value != null) {
                result.complete(value);
            }
        }
        // Repeated calls return the same deferred until it is released.
        return result;
    }

    public abstract void scheduleLicenseCheck(long packedKey, NodeContext nodeContext);

    protected abstract void setActive(int liveCheckProfile, long liveCheckPacked);

    protected abstract void setInactive(int liveCheckProfile, long liveCheckPacked);

    public abstract ClientContext getSessionState(int showFlags, long dispatchProfile);

    public abstract ConsentLevel getProjectConfig(long liveCheckProbe);

    protected abstract boolean isInitialized(long runEventId);

    public abstract String getLicenseName(long runEventId);
}
