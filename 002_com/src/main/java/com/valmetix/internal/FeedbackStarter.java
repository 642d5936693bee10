/*
 * Drives the plugin's startup sequence on top of BaseStarter. start wraps consent records into
 * FeedbackRequestImpl entries, runs the given start reason, resolves a FeedbackState, and opens
 * feedback through openFeedbackWith once ProjectOpener reports the project future done. Activation
 * changes reach the project callback on the application through notifyProject. getDeferred can
 * chain a step that hands a LicensingFacade result to the license callback. Most collection,
 * iterator and future operations go through call, which invokes a method that Invoker.lookup
 * resolves from a numeric id and key; shutdown clears the active flag and stops the collected
 * entries.
 */
package com.valmetix.internal;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import com.valmetix.core.licensing.ConfigStore;
import com.brabelio.client.core.ConsentHelper;
import com.plugin.licensing.core.ContextHolder;
import com.brabelio.client.common.DeferredSupport;
import com.valmetix.core.licensing.Descriptor;
import com.plugin.licensing.core.StartReason;
import com.brabelio.client.common.Stoppable;
import com.plugin.licensing.core.model.ConsentRecord;
import com.plugin.licensing.core.model.ContextFactory;
import com.brabelio.ui.ErrorDialogs;
import com.brabelio.ui.LicenseContext;
import com.valmetix.data.model.LicenseInfo;
import com.brabelio.data.license.LicenseStatus;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedbackStarter extends BaseStarter {
  /**
   * Built once in the constructor as an ErrorDialogs around a ContextFactory and returned
   * unchanged by getContext.
   */
  private final ContextHolder consentContext;
  private final BiConsumer<? super Project, Boolean> projectCallback;
  private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
  /**
   * Read in three places: notifyProject with a 10 millisecond timeout argument, getDeferred to
   * decide whether to chain, and ProjectOpener.whenOpened in start.
   */
  private final Future<? extends Project> projectFuture;
  private final Descriptor ideContext;
  final Date startDate;
  private final int sessionId;
  private final String productCode;
  /**
   * Holds whatever the constructor's reflective call returned for the argument, so it may be a
   * different collection from the one passed in; start iterates it.
   */
  private final Collection<ConsentRecord> listeners;
  private final String eapUrl;
  final String label;
  /**
   * Volatile so that isActive, called from other threads, sees the false written by shutdown.
   */
  private volatile boolean active = true;
  /**
   * A decoded string from the table followed by the name of Descriptor.DEFAULT, set once in the
   * static initializer.
   */
  private static final String suffixKey;
  /**
   * Shared by the controller and by every FeedbackRequestImpl that start creates.
   */
  @NotNull private File consentFile;
  /**
   * Filled once by the static initializer with 11 entries; decrypt indexes into it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache in step with encryptedStrings: a slot stays null until decrypt first asks
   * for that index.
   */
  private static final String[] decryptedStrings;

  // Decodes the packed string table used by decrypt().
  static {
    long key = 38696638407789L;
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 26;
    int pos = -1;
    int xorKey = 64;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 6; break;
          case 1: mask = 65; break;
          case 2: mask = 117; break;
          case 3: mask = 61; break;
          case 4: mask = 7; break;
          case 5: mask = 83; break;
          default: mask = 81; break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = 6;
      pos = -1;
      xorKey = 86;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[11];
    String name = Descriptor.DEFAULT.getName();
    suffixKey = decrypt(1016972130 - (char) -16220, -1016972130 - -21612, (int) key) + name;
  }

  public FeedbackStarter(Descriptor ideContext,
                         Date startDate,
                         int sessionId,
                         String productCode,
                         String label,
                         Collection<ConsentRecord> listeners,
                         UserIdStore userIdStore,
                         String eapUrl,
                         Future<? extends Project> projectFuture,
                         BiConsumer<? super Project, Boolean> projectCallBack,
                         BiConsumer<? super Project, ? super LicensingFacade> licenseCallBack,
                         @NotNull File consentFile) {
    // The base class gets a FeedbackContext built from the product code and descriptor;
    // getFeedbackContext later returns context used by the EAP check in start.
    super(new FeedbackContext(productCode, ideContext), userIdStore);
    long key = 126260758979654L;
    // contextKey is derived from key by XOR and passed only to ContextFactory together with the
    // descriptor id.
    long contextKey = key ^ 0x5d04477b4fabL;
    this.ideContext = ideContext;
    // In debug mode a null startDate becomes the current time; otherwise the argument is stored as
    // given, null included.
    this.startDate = DebugGuard.isDebug() && startDate == null ? new Date() : startDate;
    this.sessionId = sessionId;
    this.productCode = productCode;
    this.label = label;
    this.eapUrl = eapUrl;
    // A null target means call invokes a static method, with the listeners collection as its only
    // argument.
    this.listeners = (Collection<ConsentRecord>) call(null, Invoker.args(listeners), 2599322307326247801L, key);
    this.projectFuture = projectFuture;
    this.consentContext = new ErrorDialogs(new ContextFactory(contextKey, ideContext.getId()));
    this.projectCallback = projectCallBack;
    this.licenseCallback = licenseCallBack;
    this.consentFile = consentFile;
  }

  @Override
  protected boolean isActive() {
    return this.active;
  }

  @Override
  public ContextHolder getContext() {
    return this.consentContext;
  }

  @Override
  protected ConfigStore createController() {
    // The session id is passed twice, once as an int and once as its decimal string, and this
    // starter is passed in two argument positions.
    return new FeedbackController(this, this.ideContext, this.sessionId, String.valueOf(this.sessionId), this.eapUrl, this, this.consentFile);
  }

  @Override
  @NotNull
  protected LicenseContext createRequest(Descriptor context, StartReason reason, @Nullable String modal) {
    return new FeedbackLicenseContext(this, this.productCode, context, reason, modal);
  }

  @Override
  public void start(@NotNull StartReason path) {
    long key = 24125078805159L;
    boolean debug = DebugGuard.isDebug();
    // A fresh TaskState replaces any earlier one on every start; the finally block and shutdown
    // read this field.
    this.taskState = new TaskState(this, this.getTaskContext());

    boolean begin = true;
    // The reflective calls here act as iterator, loop condition and element fetch over the
    // listeners.
    Iterator<?> consents = (Iterator<?>) call(this.listeners, Invoker.noArgs(), -7307121250950408748L, key);
    while ((Boolean) call(consents, Invoker.noArgs(), -7311548792746659057L, key)) {
      ConsentRecord consent = (ConsentRecord) call(consents, Invoker.noArgs(), -7311475235240932711L, key);
      // Each consent record becomes one FeedbackRequestImpl handed to call on the requests
      // collection.
      call(this.requests, Invoker.args(new FeedbackRequestImpl(this, consent, this.eapUrl, this.consentFile)), -7284905022102204369L, key);
      if (!debug) {
        // outside debug mode only the first consent is registered and the start reason is not run
        begin = false;
        break;
      }
    }

    // The finally block runs the resolution and scheduling even if begin throws; that exception
    // still propagates once the block completes.
    try {
      if (begin) {
        path.begin();
      }
    } finally {
      // The labeled block lets debug mode leave right after the complete path, skipping the 15
      // minute schedule and the second project callback.
      finish: {
        List<?> list = (List<?>) call(null, Invoker.noArgs(), -7284963259945468596L, key);
        // The list from the static call is turned into the FeedbackState that picks the branches
        // below and in the second callback.
        FeedbackState reason = this.resolveState(list);
        // Collected once here and reused by both callbacks, so they see the same entries.
        Collection responses = this.collectEntries(true, null);
        // Marked started before any callback is registered, so the flag is set by the time
        // whenOpened runs them.
        this.started = true;
        LicenseInfo licensePrincipal = this.taskState.getResult();
        // A license check is recorded only when all three hold: debug mode, a LICENSED state and a
        // non-null task result.
        if (debug && reason == FeedbackState.LICENSED && licensePrincipal != null) {
          recordLicenseCheck(this.taskState.getPath(), licensePrincipal, new Date());
        }

        boolean complete = reason.isComplete();
        // In debug mode a complete state also needs call on the collected responses to return
        // true; outside debug the state alone decides.
        if (debug && complete) {
          complete = (Boolean) call(responses, Invoker.noArgs(), -7285409673579318796L, key);
        }
        if (complete) {
          this.setReason(StartReason.STARTUP);
          // Runs once the project future completes; it may mark the starter running on the
          // application thread and then always requests the deferred result.
          ProjectOpener.whenOpened(this.projectFuture, (application) -> {
            long lookupKey = 19437953485600L;
            long eligibilityKey = lookupKey ^ 0x29625bb114c9L;
            boolean debugNow = DebugGuard.isDebug();
            try {
              // The checks short-circuit left to right, so the consent lookup runs only when debug
              // is on, isEligible passes and the context is EAP.
              if (debugNow && this.isEligible(eligibilityKey) && this.getFeedbackContext().isEap()
                  && ((Boolean) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()).booleanValue()) {
                // The Runnable and a non-modal modality go to call on the application, so
                // setRunning(true) is queued rather than run inline.
                call(application, Invoker.args((Runnable) () -> this.setRunning(true), ModalityState.nonModal()), 798925301991372435L, lookupKey);
              }
            } finally {
              // Called in finally so the deferred chain from getDeferred is set up even when the
              // eligibility or consent checks throw; its return value is discarded.
              this.getDeferred();
            }
          });
          // Outside debug mode the complete case falls through and also gets the schedule and the
          // second callback.
          if (debug) {
            break finish;
          }
        }

        // 900000 milliseconds is 15 minutes; this starter is what gets scheduled.
        scheduleAfter(900000L, this);
        ProjectOpener.whenOpened(this.projectFuture, (application) -> {
          long lookupKey = 76036788903836L;
          long eligibilityKey = lookupKey ^ 0x7de82a2bc075L;
          boolean debugNow = DebugGuard.isDebug();
          // In debug mode a NONE state goes to onNoLicense and a state that shouldSend accepts
          // only sets the reason; both stop there. Outside debug the reason is always set and the
          // callback goes on to open feedback.
          if (debugNow) {
            if (reason == FeedbackState.NONE) {
              this.onNoLicense(application);
              return;
            }
            if (this.shouldSend(reason, responses)) {
              this.setReason(StartReason.STARTUP);
              return;
            }
          } else {
            this.setReason(StartReason.STARTUP);
          }

          Descriptor descriptor = null;
          boolean searchResponses = reason.isComplete();
          // In debug mode an EapLicense that is not a trial skips the search, leaving the
          // descriptor null.
          if (debugNow && searchResponses) {
            searchResponses = !(licensePrincipal instanceof EapLicense) || ((EapLicense) licensePrincipal).isTrial();
          }
          if (searchResponses) {
            Iterator<?> iterator = (Iterator<?>) call(responses, Invoker.noArgs(), -2329289848295337745L, lookupKey);
            while ((Boolean) call(iterator, Invoker.noArgs(), -2327382670617840076L, lookupKey)) {
              FeedbackRequestImpl r = (FeedbackRequestImpl) call(iterator, Invoker.noArgs(), -2327449699773296734L, lookupKey);
              if (!debugNow) {
                return;
              }
              // the first request still without a response supplies the descriptor
              if (r.getResponse() == null) {
                descriptor = r.getDescriptor();
                break;
              }
            }
          }

          com.jetbrains.crypto.A info;
          boolean completeNow = reason.isComplete();
          // The debug and non-debug tests are opposite: debug builds consent info for an
          // incomplete, eligible state, while non-debug builds it for a complete state. For
          // example, a complete state yields info outside debug and null in debug.
          if (debugNow ? !completeNow && this.isEligible(eligibilityKey) : completeNow) {
            // The consent entry comes from ConsentHelper.consentFor with a decoded string and the
            // product code, wrapped with a null first element.
            info = new com.jetbrains.crypto.A<>(null, ConsentHelper.consentFor(decrypt(1312141770 - 30844, 1312141770 - 31573, (int) lookupKey), this.productCode));
          } else {
            info = null;
          }

          // descriptor is null when no search ran or every request already had a response; info is
          // null when the test above failed.
          this.openFeedbackWith(application, descriptor, info);
        });
      }
    }
  }

  @Override
  protected final void onDeactivated() {
    // Forwards false to the project callback.
    notifyProject(false);
  }

  @Override
  protected final void onActivated() {
    // Forwards true to the project callback.
    notifyProject(true);
  }

  // Passes the activation state to the project callback; any failure is ignored.
  private void notifyProject(boolean activated) {
    long key = 53638221326276L;
    boolean debug = DebugGuard.isDebug();
    try {
      // The future is asked for the project with a 10 millisecond timeout argument; any exception
      // from that call is swallowed by the catch below, and the callback is then skipped.
      Project project = (Project) call(this.projectFuture, Invoker.args(10L, TimeUnit.MILLISECONDS), -1731834880649090477L, key);
      if (debug && project == null) {
        return;
      }
      // Checked first so no Runnable is queued for a project that is already disposed.
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        if (debug && application == null) {
          return;
        }
        // The callback is queued through the application with a non-modal modality rather than run
        // on the calling thread.
        call(application, Invoker.args((Runnable) () -> {
          long callbackKey = 118465717886729L;
          // Checked again inside the Runnable because it runs later, when the project may have
          // been disposed.
          if (!project.isDisposed()) {
            call(this.projectCallback, Invoker.args(project, Boolean.valueOf(activated)), 6863859556424400537L, callbackKey);
          }
        }, ModalityState.nonModal()), -1733187455861613961L, key);
      }
    } catch (Throwable ignored) {
    }
  }

  @Override
  @NotNull
  public Deferred<?> getDeferred() {
    long key = 114213564295285L;
    long mapKey = key ^ 0x3e949c321b5cL;
    boolean strict = DebugGuard.isStrict();
    Deferred deferred = super.getDeferred();
    // The reflective check on the project future decides between returning the base deferred and
    // chaining.
    boolean ready = (Boolean) call(this.projectFuture, Invoker.noArgs(), -6321121313947078502L, key);
    // Outside strict mode a false first check returns the base deferred at once; a true first
    // check is replaced by a second check. Example: true then false gives a chained deferred.
    if (!strict) {
      if (!ready) {
        return deferred;
      }
      ready = (Boolean) call(this.projectFuture, Invoker.noArgs(), -6322635480165169774L, key);
    }
    if (ready) {
      return deferred;
    }
    // thenApply runs in GlobalScope with mapKey derived from key by XOR.
    return DeferredSupport.thenApply(GlobalScope.INSTANCE, deferred, mapKey, (result) -> {
      long lookupKey = 26847802213725L;
      // Outside debug mode the step passes the result through untouched.
      if (!DebugGuard.isDebug()) {
        return result;
      }
      if (result instanceof LicensingFacade) {
        try {
          Project project = (Project) call(this.projectFuture, Invoker.noArgs(), -4220370663396514814L, lookupKey);
          Application application = ApplicationManager.getApplication();
          // The license callback runs on the application with ModalityState.any, so it is not held
          // back by an open modal dialog; any failure in fetching the project or queueing the
          // Runnable is swallowed.
          call(application, Invoker.args((Runnable) () -> {
            long callbackKey = 27277602681377L;
            call(this.licenseCallback, Invoker.args(project, (LicensingFacade) result), 8244156425857766321L, callbackKey);
          }, ModalityState.any()), -4221188332914034450L, lookupKey);
        } catch (Throwable ignored) {
        }
      }
      // Every path returns the same result object, so callers of the deferred get the base result.
      return result;
    });
  }

  @Override
  protected void shutdown() {
    long key = 96379025580320L;
    boolean strict = DebugGuard.isStrict();
    try {
      // Cleared first so isActive already reports false while the entries are being stopped.
      this.active = false;
      // Posts a null status, which LicenseStatusBus receivers get as the shutdown signal.
      LicenseStatusBus.post((LicenseStatus) null);
      SmartList list = new SmartList();
      TaskState current = this.taskState;
      // Outside strict mode the list gets the current task state, if there is one, and the
      // requests collection.
      if (!strict) {
        if (current != null) {
          call(list, Invoker.args(current), 7017051512890616744L, key);
        }
        call(list, Invoker.args(this.requests), 7024707060128044409L, key);
      }
      Iterator<?> iterator = (Iterator<?>) call(list, Invoker.noArgs(), 6995492561426610185L, key);
      while ((Boolean) call(iterator, Invoker.noArgs(), 6993926714203293832L, key)) {
        TaskState state = (TaskState) call(iterator, Invoker.noArgs(), 6993859685047857438L, key);
        if (strict) {
          return;
        }
        // Each entry of a state is stopped in iteration order; an exception from stop leaves the
        // rest unstopped and goes to the catch.
        Collection stoppables = state.getEntries();
        Iterator<?> stoppableIterator = (Iterator<?>) call(stoppables, Invoker.noArgs(), 6994268037535854163L, key);
        while ((Boolean) call(stoppableIterator, Invoker.noArgs(), 6993926714203293832L, key)) {
          ((Stoppable) call(stoppableIterator, Invoker.noArgs(), 6993859685047857438L, key)).stop();
        }
      }
    } catch (Throwable e) {
      // On any Throwable the base shutdown still runs before the same exception is rethrown.
      super.shutdown();
      throw e;
    }
    super.shutdown();
  }

  // Invokes the method that Invoker resolves for the id and rethrows the target's exception unchecked.
  private static Object call(Object target, Object[] args, long id, long key) {
    // The method is resolved anew on each call; this class does no caching.
    Method method = Invoker.lookup(id, key);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping lets callers see the target method's own exception instead of an
      // InvocationTargetException.
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      // IllegalAccessException is checked, yet it leaves here undeclared through sneakyThrow.
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns the cached string for the derived index, decoding it on first use. The index is the
   * low 16 bits of id, key and a constant XORed together, so different id and key pairs can map to
   * the same slot.
   */
  private static String decrypt(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffe6d2) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first stored char picks a shift from a table with one entry per byte
      // value; any value not listed falls to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 180; break;
        case 1: shift = 247; break;
        case 2: shift = 150; break;
        case 3: shift = 146; break;
        case 4: shift = 219; break;
        case 5: shift = 38; break;
        case 6: shift = 72; break;
        case 7: shift = 204; break;
        case 8: shift = 192; break;
        case 9: shift = 178; break;
        case 10: shift = 208; break;
        case 11: shift = 236; break;
        case 12: shift = 35; break;
        case 13: shift = 183; break;
        case 14: shift = 242; break;
        case 15: shift = 105; break;
        case 16: shift = 37; break;
        case 17: shift = 36; break;
        case 18: shift = 239; break;
        case 19: shift = 19; break;
        case 20: shift = 91; break;
        case 21: shift = 199; break;
        case 22: shift = 69; break;
        case 23: shift = 92; break;
        case 24: shift = 155; break;
        case 25: shift = 226; break;
        case 26: shift = 94; break;
        case 27: shift = 6; break;
        case 28: shift = 128; break;
        case 29: shift = 109; break;
        case 30: shift = 3; break;
        case 31: shift = 90; break;
        case 32: shift = 101; break;
        case 33: shift = 80; break;
        case 34: shift = 118; break;
        case 35: shift = 142; break;
        case 36: shift = 28; break;
        case 37: shift = 214; break;
        case 38: shift = 216; break;
        case 39: shift = 252; break;
        case 40: shift = 171; break;
        case 41: shift = 77; break;
        case 42: shift = 16; break;
        case 43: shift = 221; break;
        case 44: shift = 209; break;
        case 45: shift = 248; break;
        case 46: shift = 195; break;
        case 47: shift = 127; break;
        case 48: shift = 139; break;
        case 49: shift = 49; break;
        case 50: shift = 67; break;
        case 51: shift = 104; break;
        case 52: shift = 177; break;
        case 53: shift = 175; break;
        case 54: shift = 224; break;
        case 55: shift = 189; break;
        case 56: shift = 40; break;
        case 57: shift = 185; break;
        case 58: shift = 166; break;
        case 59: shift = 82; break;
        case 60: shift = 46; break;
        case 61: shift = 31; break;
        case 62: shift = 25; break;
        case 63: shift = 123; break;
        case 64: shift = 234; break;
        case 65: shift = 131; break;
        case 66: shift = 60; break;
        case 67: shift = 13; break;
        case 68: shift = 161; break;
        case 69: shift = 62; break;
        case 70: shift = 51; break;
        case 71: shift = 217; break;
        case 72: shift = 103; break;
        case 73: shift = 83; break;
        case 74: shift = 84; break;
        case 75: shift = 119; break;
        case 76: shift = 50; break;
        case 77: shift = 5; break;
        case 78: shift = 135; break;
        case 79: shift = 27; break;
        case 80: shift = 57; break;
        case 81: shift = 218; break;
        case 82: shift = 134; break;
        case 83: shift = 78; break;
        case 84: shift = 115; break;
        case 85: shift = 143; break;
        case 86: shift = 235; break;
        case 87: shift = 43; break;
        case 88: shift = 125; break;
        case 89: shift = 112; break;
        case 90: shift = 207; break;
        case 91: shift = 97; break;
        case 92: shift = 88; break;
        case 93: shift = 172; break;
        case 94: shift = 144; break;
        case 95: shift = 200; break;
        case 96: shift = 17; break;
        case 97: shift = 129; break;
        case 98: shift = 22; break;
        case 99: shift = 230; break;
        case 100: shift = 76; break;
        case 101: shift = 18; break;
        case 102: shift = 107; break;
        case 103: shift = 9; break;
        case 104: shift = 117; break;
        case 105: shift = 102; break;
        case 106: shift = 253; break;
        case 107: shift = 2; break;
        case 108: shift = 100; break;
        case 109: shift = 202; break;
        case 110: shift = 98; break;
        case 111: shift = 187; break;
        case 112: shift = 106; break;
        case 113: shift = 241; break;
        case 114: shift = 181; break;
        case 115: shift = 133; break;
        case 116: shift = 223; break;
        case 117: shift = 74; break;
        case 118: shift = 186; break;
        case 119: shift = 96; break;
        case 120: shift = 130; break;
        case 121: shift = 93; break;
        case 122: shift = 30; break;
        case 123: shift = 179; break;
        case 124: shift = 163; break;
        case 125: shift = 45; break;
        case 126: shift = 39; break;
        case 127: shift = 240; break;
        case 128: shift = 10; break;
        case 129: shift = 152; break;
        case 130: shift = 140; break;
        case 131: shift = 167; break;
        case 132: shift = 156; break;
        case 133: shift = 190; break;
        case 134: shift = 251; break;
        case 135: shift = 4; break;
        case 136: shift = 198; break;
        case 137: shift = 32; break;
        case 138: shift = 176; break;
        case 139: shift = 196; break;
        case 140: shift = 238; break;
        case 141: shift = 113; break;
        case 142: shift = 89; break;
        case 143: shift = 170; break;
        case 144: shift = 220; break;
        case 145: shift = 15; break;
        case 146: shift = 162; break;
        case 147: shift = 114; break;
        case 148: shift = 7; break;
        case 149: shift = 53; break;
        case 150: shift = 65; break;
        case 151: shift = 121; break;
        case 152: shift = 1; break;
        case 153: shift = 227; break;
        case 154: shift = 205; break;
        case 155: shift = 145; break;
        case 156: shift = 11; break;
        case 157: shift = 201; break;
        case 158: shift = 86; break;
        case 159: shift = 232; break;
        case 160: shift = 237; break;
        case 161: shift = 66; break;
        case 162: shift = 225; break;
        case 163: shift = 68; break;
        case 164: shift = 47; break;
        case 165: shift = 149; break;
        case 166: shift = 174; break;
        case 167: shift = 137; break;
        case 168: shift = 99; break;
        case 169: shift = 64; break;
        case 170: shift = 0; break;
        case 171: shift = 184; break;
        case 172: shift = 44; break;
        case 173: shift = 153; break;
        case 174: shift = 250; break;
        case 175: shift = 41; break;
        case 176: shift = 169; break;
        case 177: shift = 246; break;
        case 178: shift = 211; break;
        case 179: shift = 212; break;
        case 180: shift = 132; break;
        case 181: shift = 73; break;
        case 182: shift = 206; break;
        case 183: shift = 160; break;
        case 184: shift = 222; break;
        case 185: shift = 188; break;
        case 186: shift = 81; break;
        case 187: shift = 95; break;
        case 188: shift = 126; break;
        case 189: shift = 63; break;
        case 190: shift = 254; break;
        case 191: shift = 120; break;
        case 192: shift = 70; break;
        case 193: shift = 33; break;
        case 194: shift = 34; break;
        case 195: shift = 158; break;
        case 196: shift = 136; break;
        case 197: shift = 194; break;
        case 198: shift = 122; break;
        case 199: shift = 210; break;
        case 200: shift = 164; break;
        case 201: shift = 8; break;
        case 202: shift = 56; break;
        case 203: shift = 244; break;
        case 204: shift = 159; break;
        case 205: shift = 193; break;
        case 206: shift = 255; break;
        case 207: shift = 87; break;
        case 208: shift = 79; break;
        case 209: shift = 20; break;
        case 210: shift = 229; break;
        case 211: shift = 228; break;
        case 212: shift = 110; break;
        case 213: shift = 148; break;
        case 214: shift = 138; break;
        case 215: shift = 124; break;
        case 216: shift = 59; break;
        case 217: shift = 173; break;
        case 218: shift = 14; break;
        case 219: shift = 116; break;
        case 220: shift = 249; break;
        case 221: shift = 52; break;
        case 222: shift = 182; break;
        case 223: shift = 154; break;
        case 224: shift = 58; break;
        case 225: shift = 245; break;
        case 226: shift = 48; break;
        case 227: shift = 231; break;
        case 228: shift = 42; break;
        case 229: shift = 147; break;
        case 230: shift = 61; break;
        case 231: shift = 151; break;
        case 232: shift = 191; break;
        case 233: shift = 243; break;
        case 234: shift = 12; break;
        case 235: shift = 21; break;
        case 236: shift = 24; break;
        case 237: shift = 23; break;
        case 238: shift = 203; break;
        case 239: shift = 165; break;
        case 240: shift = 54; break;
        case 241: shift = 157; break;
        case 242: shift = 26; break;
        case 243: shift = 233; break;
        case 244: shift = 108; break;
        case 245: shift = 111; break;
        case 246: shift = 215; break;
        case 247: shift = 55; break;
        case 248: shift = 71; break;
        case 249: shift = 29; break;
        case 250: shift = 213; break;
        case 251: shift = 141; break;
        case 252: shift = 85; break;
        case 253: shift = 168; break;
        case 254: shift = 197; break;
        default: shift = 75; break;
      }
      // seed and key are XORed; the low byte and the next byte, each reduced by the shift and
      // wrapped into 0 to 255, become the starting keys for even and odd positions. Example: a low
      // byte of 10 with shift 20 gives -10, then 246.
      int mixed = seed ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          // The key is rotated right by 3 within 8 bits and XORed with the char just decoded, so
          // each position depends on the one two places before it; for example 1 rotates to 32.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning and caching mean later calls for this index return the same instance without
      // decoding again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
