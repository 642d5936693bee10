package com.valmetix.internal;

import com.brabelio.client.core.ActivityTracker;
import com.brabelio.ui.NotificationUtil;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.plugin.licensing.core.ContextHolder;
import com.plugin.licensing.core.StartReason;
import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.core.licensing.LicensedEntity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A licensing task: holds one {@link TaskState} per product it licenses, takes a licence from the first source that
 * has one, and completes its deferred value once it has looked.
 */
public abstract class PluginLoader {
  static final Logger LOG = Logger.getInstance(PluginLoader.class);

  /**
   * Copy-on-write, so products can be added during a loop; each loop sees the products as they
   * were when it began.
   */
  protected final Collection<TaskState> entries = new CopyOnWriteArrayList<>();
  protected final Scheduler scheduler = new Scheduler();
  protected volatile boolean started;
  private final LazyValue<?> result;
  private final UserIdStore userIdStore;
  /**
   * Created with no parent job, so completing or cancelling it affects no other job.
   */
  private final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred(null);
  private final ErrorReporter errorReporter = new ErrorReporter();

  protected PluginLoader(LazyValue<?> result, UserIdStore userIdStore) {
    this.result = result;
    this.userIdStore = userIdStore;
  }

  public UserIdStore getUserIdStore() { return userIdStore; }

  public ErrorReporter getErrorReporter() { return errorReporter; }

  protected abstract boolean shouldRun();

  public abstract ContextHolder getResultSink();

  public abstract ActivityTracker getHolder();

  public abstract String describe();

  public abstract ConfigStore getConfig();

  public abstract boolean isCancelable();

  public abstract void load(StartReason reason);

  /** Runs when the task found no licence. */
  protected abstract void runOnIdle();

  /** Runs when the task found a licence. */
  protected abstract void loadPluginsAsync();

  /** Completes with the task's result once it has looked for a licence. */
  public Deferred<?> launchDeferred() { return deferred; }

  /**
   * Once cancelled, the deferred ignores a later complete, so finish no longer gives it a result.
   */
  protected void stop() { deferred.cancel(null); }

  /** Takes, for each product, the licence of its first source that has one; {@code preferred} sources go first. */
  protected void loadLicensingPlugin(Collection<? extends LicensedEntity<?>> preferred) {
    for (TaskState state : entries) {
      // Preferred sources that belong to this product come first, in the preferred order, then all
      // of its sources.
      List<LicensedEntity<?>> sources = new ArrayList<>();
      for (LicensedEntity<?> p : preferred) if (state.getEntries().contains(p)) sources.add(p);
      sources.addAll(state.getEntries());
      for (LicensedEntity<?> source : sources) {
        // The first non-null licence becomes current, and later sources are not asked. A preferred
        // source without one is asked again in its own place.
        if (source.getLicenseInfo() != null) {
          state.setCurrent(source, true);
          break;
        }
      }
    }
  }

  /** The products still without a licence (or all of them), of those the filter accepts. */
  protected Collection<TaskState> collectPlugins(boolean unlicensedOnly, Predicate<? super TaskState> filter) {
    List<TaskState> result = new ArrayList<>();
    for (TaskState state : entries) {
      // A product counts as licensed once its result is non-null.
      if (unlicensedOnly && state.getResult() != null) continue;
      // A null filter accepts every product.
      if (filter == null || filter.test(state)) result.add(state);
    }
    return result;
  }

  /** Completes the task's deferred value and tells whether the product is licensed. */
  protected void finish(StartReason reason) {
    // The lazy result is computed on the first finish only. A deferred that is already complete
    // ignores later calls.
    deferred.complete(result.get());
    // Which follow-up runs depends only on whether the holder is active.
    if (getHolder().isActive()) loadPluginsAsync();
    else runOnIdle();
  }

  /** Tells the user that no licence was found for the product. */
  protected void notifyError(Application application, Descriptor descriptor, String message) {
    // A missing descriptor or message falls back to describe(), so the notification always has a
    // title and text.
    NotificationUtil.showNotification(descriptor == null ? describe() : descriptor.getName(), message == null ? describe() : message,
        NotificationType.ERROR, 0L);
  }

  /** Runs the task again after a delay while it should still run. */
  protected static final class Scheduler {
    public void schedule(long delayMillis, PluginLoader loader) {
      // shouldRun is checked when the delay ends, so a task that stopped meanwhile is not loaded
      // again. Each call schedules exactly one run.
      AppExecutorUtil.getAppScheduledExecutorService().schedule(() -> {
        if (loader.shouldRun()) loader.load(StartReason.DEFAULT);
      }, delayMillis, TimeUnit.MILLISECONDS);
    }
  }

  /** Logs a product's licensing failure. */
  public static final class ErrorReporter {
    /**
     * Logs the message only, not the stack trace. An exception with no message logs "null".
     */
    public void report(Descriptor descriptor, Exception error) { LOG.warn("licensing of " + descriptor + " failed: " + error.getMessage()); }
  }
}
