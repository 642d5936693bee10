package com.valmetix.internal;

import com.brabelio.client.core.ActivityTracker;
import com.brabelio.client.plugin.ErrorPresenter;
import com.brabelio.ui.LicenseContext;
import com.intellij.ide.Prefs;
import com.intellij.openapi.application.Application;
import com.plugin.licensing.core.ContextHolder;
import com.plugin.licensing.core.StartReason;
import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.data.model.LicenseInfo;
import com.jetbrains.crypto.A;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import kotlinx.coroutines.Deferred;

/**
 * The application-level licensing start-up: looks for the IDE's licence, asks for feedback consents and re-checks
 * the licence while the IDE runs.
 */
public abstract class BaseStarter extends PluginLoader {
  /** How long after the first start the early-access feedback may be asked for. */
  static final long FEEDBACK_DELAY_MILLIS = 7L * 24 * 3600 * 1000;

  /**
   * The IDE's own licence task. resolveState reads its result, and treats a null task as no
   * licence.
   */
  protected volatile TaskState taskState;
  /**
   * The same collection object as the loader's entries, not a copy.
   */
  protected final Collection<TaskState> requests = entries;
  private final FeedbackContext feedbackContext;
  private final ActivityTracker holder;
  /**
   * Built lazily by getTaskContext. It is volatile so that a record made on one thread is seen on
   * others.
   */
  private volatile ConfigStore taskContext;
  /**
   * Starts as DEFAULT. onNoLicense passes the latest reason to the licence dialog.
   */
  private volatile StartReason reason = StartReason.DEFAULT;
  private volatile boolean running;

  protected BaseStarter(FeedbackContext feedbackContext, UserIdStore userIdStore) {
    super(new LazyValue<>(() -> null), userIdStore);
    this.feedbackContext = feedbackContext;
    // One tracker, made at construction for the feedback context's product.
    this.holder = new ActivityTracker(feedbackContext.getDescriptor());
  }

  protected abstract boolean isActive();

  public abstract ContextHolder getContext();

  protected abstract ConfigStore createController();

  protected abstract LicenseContext createRequest(Descriptor context, StartReason reason, String modal);

  public abstract void start(StartReason reason);

  protected abstract void onActivated();

  protected abstract void onDeactivated();

  /**
   * The loader's hooks map onto this class's abstract methods: running means active, idle means
   * deactivated, and loading means activated.
   */
  @Override protected boolean shouldRun() { return isActive(); }

  @Override public ContextHolder getResultSink() { return getContext(); }

  @Override public ActivityTracker getHolder() { return holder; }

  @Override public String describe() { return feedbackContext.getDescriptor().getName(); }

  @Override public ConfigStore getConfig() { return getTaskContext(); }

  @Override public boolean isCancelable() { return true; }

  @Override public void load(StartReason reason) { start(reason); }

  /**
   * Idle means the licensing is deactivated.
   */
  @Override protected void runOnIdle() { onDeactivated(); }

  @Override protected void loadPluginsAsync() { onActivated(); }

  public Deferred<?> getDeferred() { return launchDeferred(); }

  protected void shutdown() { stop(); }

  public FeedbackContext getFeedbackContext() { return feedbackContext; }

  /** The IDE's licensing record, made once. */
  protected ConfigStore getTaskContext() {
    if (taskContext == null) taskContext = createController();
    return taskContext;
  }

  protected Collection<TaskState> collectEntries(boolean unlicensedOnly, Predicate<? super TaskState> filter) {
    return collectPlugins(unlicensedOnly, filter);
  }

  /** What the IDE's licence state is: none, an early-access licence, or a licence. */
  protected FeedbackState resolveState(List<?> licenses) {
    // The task's result is the only licence that decides EAP or LICENSED. The list only separates
    // NONE from PENDING.
    LicenseInfo license = taskState == null ? null : taskState.getResult();
    // With no own licence, a null or empty list gives NONE and anything else gives PENDING.
    if (license == null) return licenses == null || licenses.isEmpty() ? FeedbackState.NONE : FeedbackState.PENDING;
    // An own licence counts as LICENSED even when expired; only EapLicense gives EAP.
    return license instanceof EapLicense ? FeedbackState.EAP : FeedbackState.LICENSED;
  }

  /** Keeps the date the licence at {@code path} was last found valid. */
  protected void recordLicenseCheck(String path, LicenseInfo license, Date date) {
    // Stored as epoch milliseconds under one key per path, for example licensing.checked.go.key.
    // Each check overwrites the previous value.
    Prefs.put("licensing.checked." + path, Long.toString(date.getTime()));
    getHolder();
  }

  protected void setReason(StartReason reason) { this.reason = reason; }

  /** Whether the early-access feedback may be asked for: the IDE has run long enough since the licensing first started. */
  protected boolean isEligible(long key) {
    Date since = getTaskContext().getDate();
    // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms. With FeedbackController as the record,
    // the first call stores the current time, so the first run is never eligible.
    return since != null && System.currentTimeMillis() - since.getTime() >= FEEDBACK_DELAY_MILLIS;
  }

  protected void setRunning(boolean running) { this.running = running; }

  /**
   * Schedules the given starter, not necessarily this one.
   */
  protected void scheduleAfter(long delayMillis, BaseStarter starter) { scheduler.schedule(delayMillis, starter); }

  /** Tells the user that the IDE has no licence. */
  protected void onNoLicense(Application application) {
    // Only a context that can show errors is told; any other context gets no notice. The reason is
    // DEFAULT unless setReason ran.
    if (getContext() instanceof ErrorPresenter presenter) presenter.showError(createRequest(feedbackContext.getDescriptor(), reason, null));
  }

  /** Whether the licence state should be sent on: it is settled and every request has its answer. */
  protected boolean shouldSend(FeedbackState state, Collection<?> unanswered) { return state.isComplete() && unanswered.isEmpty(); }

  /** Opens the feedback for the product (the IDE's when none is given), with the consent when there is one. */
  protected void openFeedbackWith(Application application, Descriptor descriptor, A<?, ?> consent) {
    // A null descriptor means the IDE itself.
    Descriptor target = descriptor != null ? descriptor : feedbackContext.getDescriptor();
    // Opens the product's feedback page in the system browser.
    com.intellij.ide.BrowserUtil.browse(feedbackContext.feedbackUrl(target));
  }
}
