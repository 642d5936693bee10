/*
 * Runs the Start Trial dialog's actions: logging dialog events, opening the purchase page or HTTP
 * settings, dismissing the dialog, and starting a trial. startTrial logs the request, then
 * obtainLicenseSession runs on a pooled thread, and its result or exception comes back on the
 * Swing event thread through runInBackground. Success applies the license to the shared
 * LicenseContext, runs onComplete, opens the trial page and clears the pending flag. Failures go
 * to the error logger and to every registered listener as a message string. Several keys are split
 * into high and low 32-bit halves or XORed with fixed constants before reaching the event logger.
 * Some message and logger names come from a lazily decoded string table built in the static
 * initializer.
 */
package com.brabelio.ui;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.valmetix.internal.LoginOptions;
import com.valmetix.internal.PageFactory;
import com.valmetix.internal.ProductSubscription;
import com.valmetix.internal.LicenseData;
import com.valmetix.internal.SubscriptionEntry;
import com.valmetix.internal.Reflect;
import com.valmetix.data.model.LicenseInfo;
import com.brabelio.client.core.ConsentHelper;
import com.valmetix.core.licensing.Descriptor;
import com.brabelio.client.core.LicenseException;
import com.valmetix.core.licensing.LicensedEntity;
import com.brabelio.client.core.PluginContext;
import com.brabelio.client.core.stats.ErrorType;
import com.brabelio.client.core.stats.EventKey;
import com.brabelio.client.core.stats.EventLogger;
import com.brabelio.client.core.stats.ScreenId;
import com.z.z.v.login.AccountModel;
import com.z.z.v.login.AccountModelImpl;
import com.z.z.v.login.AccountStatus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * Business logic for the "Start Trial" dialog.
 */
public class TrialActivator {
  /**
   * Set at the end of the static initializer, because its name comes from decodeString, which
   * needs both string tables to exist first.
   */
  private static final Logger LOG;

  /**
   * Error-message callbacks, called in the order they were added each time notifyListeners runs;
   * nothing ever removes them.
   */
  private final List<Consumer<String>> listeners = new ArrayList<>();

  @NotNull
  private final LicenseContext context;

  /**
   * Built in the constructor and read by obtainLicenseSession for login status and account, and by
   * openTrialUrl for the account id.
   */
  @NotNull
  private final AccountModel accountModel;

  @NotNull
  private final EventLogger eventLogger;

  /**
   * Run after a trial is applied and when the dialog is dismissed.
   */
  @NotNull
  private final Runnable onComplete;

  /**
   * The account model is built from the context's account settings with LoginOptions.OTHER, so the
   * context must already have account settings when the activator is created.
   */
  public TrialActivator(@NotNull LicenseContext context, @NotNull EventLogger eventLogger, @NotNull Runnable onComplete) {
    this.context = context;
    accountModel = new AccountModelImpl(context.getAccountSettings(), LoginOptions.OTHER);
    this.onComplete = onComplete;
    this.eventLogger = eventLogger;
  }

  /**
   * Both getters read the shadow ApplicationInfoImpl instance directly and keep no state of their
   * own.
   */
  @NlsSafe
  @NotNull
  public String getFullApplicationName2() {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String getVersionName2() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * The key comes in as a signed int high half and a long low half, and is rebuilt here into one
   * 64-bit value.
   */
  public void openPurchasePage(int keyHigh, long keyLow) {
    // keyLow << 32 >>> 32 keeps only its low 32 bits, zero-extended, so stray high bits cannot
    // overwrite keyHigh. For example, keyHigh 1 and keyLow 2 rebuild to 0x0000000100000002, which
    // is XORed with the constant before logging.
    eventLogger.logLinkClicked(EventKey.StartTrialDialogLink, ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x4c7571300110L);
    // The purchase URL is built for the context's current descriptor, with false passed as the
    // second argument.
    BrowserUtil.browse(PluginContext.getInstance().getUrls().getPurchaseUrl(context.getDescriptor(), false));
  }

  /**
   * onInitiate runs on the calling thread before any background work starts. onDispose runs on the
   * event thread after the apply attempt, or after a failure reaches the error callback.
   */
  public void startTrial(Runnable onInitiate, long key, Runnable onDispose) {
    // Each use of the caller's key gets its own constant XOR, so the logged event key and the
    // background key differ even though they come from the same input.
    long eventKey = key ^ 0x30113ca84a5cL;
    long backgroundKey = key ^ 0xfaa12cc2103L;
    // Splits the 64-bit value into a high int and a low half. For 0x0000000300000004, the high
    // part is 3 and the low part is 4.
    int backgroundKeyHigh = (int) (backgroundKey >>> 32);
    long backgroundKeyLow = backgroundKey << 32 >>> 32;

    // The request is logged before onInitiate, so the event is recorded even if onInitiate throws.
    eventLogger.logTrialRequested(eventKey);
    onInitiate.run();

    // The callable runs on a pooled thread. Both callbacks run later on the Swing event thread, so
    // they can touch UI state and the listeners.
    runInBackground(() -> obtainLicenseSession(0x5e2e0965a66L ^ 0x4e6aebb41d1aL), backgroundKeyHigh, backgroundKeyLow, (Consumer<LicenseSession>) session -> {
      long sessionKey = 3619679757614L;
      long errorKey = sessionKey ^ 0x1c4595133c2eL;
      long urlKey = sessionKey ^ 0xf3e5e777522L;
      int urlKeyHigh = (int) (urlKey >>> 32);
      long urlKeyLow = urlKey << 32 >>> 32;
      // When Env.getMode() returns null, the success callback returns right away: nothing is
      // applied, no listener is told, and onDispose is not run.
      String mode = Env.getMode();

      if (mode == null) {
        return;
      }
      // A session without license data is reported as a generic error. This return comes before
      // the try, so its finally does not run and onDispose is skipped on this path.
      if (session.license == null) {
        LOG.error(decodeString(-977651130 - 29569, -977651130 + -(char) -29543, (int) sessionKey));
        notifyListeners(errorKey, ConsentHelper.message(decodeString(-977651130 - 29570, 977651130 + 22656, (int) sessionKey), new Object[0]),
            ErrorType.Other);
        return;
      }

      // The order matters: the license is applied before onComplete and the trial page. If
      // applyLicense throws, none of the later steps run.
      try {
        // Applies the session's source object, the PageFactory or ProductSubscription it came
        // from, not the license data it holds.
        context.applyLicense(context.getDescriptor(), session.source);
        this.onComplete.run();
        this.openTrialUrl(urlKeyHigh, urlKeyLow);
        // Pending is cleared only after the license is applied, the completion callback has run
        // and the trial page has been opened.
        this.context.setPending(false);
      } catch (Exception ex2) {
        LOG.error(ex2);
        this.notifyListeners(errorKey, ex2.getMessage(), ErrorType.Other);
        return;
      } finally {
        // Runs on success and on the caught failure, even with the return inside the catch.
        onDispose.run();
      }

    }, (Consumer<Exception>) exception -> {
      // Each callback derives its own error key, and notifyListeners XORs it again before it is
      // logged.
      long errorKey = 0x686708e5a062L ^ 0x7768584f7962L;
      String mode = Env.getMode();
      LOG.error(exception);
      String m = exception.getMessage();

      // This flag does two jobs. It first marks whether the exception is a LicenseException. When
      // a mode is set, it is then replaced by whether the exception is a
      // TrialNotSupportedException.
      boolean trialNotSupported = exception instanceof LicenseException;
      if (mode != null) {
        if (trialNotSupported) {
          LicenseException licenseException = (LicenseException) exception;
          // prefer the exception's own user-facing message when it has one
          if (!StringUtil.isEmpty(licenseException.getDisplayMessage())) {
            m = licenseException.getDisplayMessage();
          }
        }
        // With a null mode, the flag still holds the LicenseException test, so any
        // LicenseException is then reported as TrialNotSupported.
        trialNotSupported = exception instanceof TrialNotSupportedException;
      }

      // TrialNotSupported is chosen only when the flag survives the checks above; every other
      // failure, such as an I/O problem wrapped in a plain Exception, becomes Other.
      ErrorType e;
      if (trialNotSupported) {
        e = ErrorType.TrialNotSupported;
      } else {
        e = ErrorType.Other;
      }
      this.notifyListeners(errorKey, m, e);
      // Listeners are notified before onDispose, so they see the message while the dialog's
      // resources still exist.
      onDispose.run();
    });
  }

  /**
   * The two halves are rebuilt into one 64-bit value, XORed with a constant, and split again into
   * the halves passed to buildTrialUrl.
   */
  private void openTrialUrl(int keyHigh, long keyLow) {
    long key = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x4b094659e943L;
    int urlKeyHigh = (int) (key >>> 32);
    long urlKeyLow = key << 32 >>> 32;
    String mode = Env.getMode();
    PluginContext pluginContext = PluginContext.getInstance();
    // The build number is converted to its decimal string; 241 becomes "241".
    String id = Integer.toString(pluginContext.getBuildInfo().getBuildNumber());
    Descriptor descriptor = context.getDescriptor();
    String s;

    // With a mode set and no descriptor, the product name passed on is null. Otherwise getName is
    // called on the descriptor.
    if (mode != null && descriptor == null) {
      s = null;
    } else {
      s = descriptor.getName();
    }

    final String name = s;
    // The account id is read whatever the login status, so the account model must return a
    // non-null account here.
    final String offerId = accountModel.getAccount().getId();

    String url;
    // The URL is built from the product name, the key halves, the build number and the account id.
    url = pluginContext.getUrls().getTrialUrls().buildTrialUrl(name, urlKeyHigh, urlKeyLow, id, offerId);

    // The null-URL guard applies only when a mode is set; then nothing is opened.
    if (mode != null) {
      if (url == null) {
        return;
      }
    }

    BrowserUtil.browse(url);
  }

  /**
   * Logs the cancellation under the derived key and then runs the same onComplete callback a
   * successful trial uses.
   */
  public void dismiss(long key) {
    eventLogger.logCancelled(key ^ 0x2c27e68a50b4L);
    onComplete.run();
  }

  /**
   * The settings event is logged before the HTTP proxy settings dialog opens over the given
   * component.
   */
  public void openHttpSettings(JComponent component, long key) {
    eventLogger.logSettingsOpened(key ^ 0x4837e5fe6614L, ScreenId.StartTrialDialog);
    HttpConfigurable.editConfigurable(component);
  }

  /**
   * The key halves are not used; the listener is appended without any check for duplicates.
   */
  public void addListener(int keyHigh, long keyLow, Consumer listener) {
    listeners.add(listener);
  }

  /**
   * Runs on a pooled thread. It returns a session wrapping the licensing source and its license
   * data, or throws so that the error callback can report the failure.
   */
  private LicenseSession obtainLicenseSession(long key) throws LicenseException {
    // The product key is split into halves for findProductLicense; the subscription key goes to
    // findProductSubscription whole.
    long productKey = key ^ 0x5709f322fd1aL;
    int productKeyHigh = (int) (productKey >>> 32);
    long productKeyLow = productKey << 32 >>> 32;
    long subscriptionKey = key ^ 0xc79422e3ea5L;
    String mode = Env.getMode();

    // The page-based path is taken only when a mode is set and the account is logged in. Any other
    // case falls through to the subscription lookup below.
    if (mode != null && accountModel.getStatus() == AccountStatus.LOGGED_IN) {
      PageFactory page = findProductLicense(productKeyHigh, productKeyLow, context);

      // No matching entry for the current descriptor means trials cannot be offered through this
      // path, so the error callback reports TrialNotSupported.
      if (page == null) {
        throw new TrialNotSupportedException(ConsentHelper.message(decodeString(186774750 + 28599, 186774750 + 18902, (int) key), new Object[0]));
      }

      AccountSnapshot acc = accountModel.getAccount();

      List plans;
      try {
        // The plan list comes from a method resolved at run time by Reflect. It is invoked as a
        // static method with no arguments, and its result is cast to List unchecked.
        Method method = Reflect.resolve(5133473530155851927L, key);
        try {
          plans = (List) method.invoke(null, Reflect.noArgs());
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the outer handler sees the exception the method
          // itself threw.
          throw e.getTargetException();
        }
      } catch (Throwable t) {
        // sneakyThrow lets checked throwables leave this method even though only LicenseException
        // is declared.
        throw sneakyThrow(t);
      }

      // The candidate pairs the current account with the fetched plans; the true flag is passed as
      // is.
      SubscriptionEntry proCandidate = new SubscriptionEntry(acc, true, plans);

      // The page must be updated with the candidate before getLicenseData, because the data is
      // read from the page after this call.
      page.update(proCandidate);

      LicenseData data = page.getLicenseData();
      return new LicenseSession(page, data);
    }

    // Subscription path: the first ProductSubscription entry for the descriptor is used.
    ProductSubscription sub = findProductSubscription(context, subscriptionKey);
    // Only with a mode set is a missing subscription turned into TrialNotSupportedException and
    // the default plan selected. Otherwise getLicenseInfo is called on the lookup result as is.
    if (mode != null) {
      if (sub == null) {
        throw new TrialNotSupportedException(ConsentHelper.message(decodeString(186774750 + 28598, 186774750 + 32499, (int) key), new Object[0]));
      }
      // Selecting the default plan before reading the license info makes the info reflect that
      // plan.
      sub.selectPlan(sub.getDefaultPlan());
    }

    LicenseInfo info = sub.getLicenseInfo();
    return new LicenseSession(sub, info);
  }

  /**
   * Called from the event-thread callbacks. It logs once per error and then gives every listener
   * the same message, which may be null when the exception has none.
   */
  private void notifyListeners(long key, String message, ErrorType errorType) {
    eventLogger.logError(errorType, key ^ 0x5d516afd9c26L);
    listeners.forEach(listener -> {
      listener.accept(message);
    });
  }

  /**
   * Returns the first entry for the current descriptor that is a PageFactory, in collection order,
   * or null when none matches or the collection is empty. The key halves are not used.
   */
  private static PageFactory findProductLicense(int keyHigh, long keyLow, LicenseContext context) {
    Collection entries = context.getEntries(context.getDescriptor());
    return (PageFactory) entries.stream()
        .filter((Predicate<LicensedEntity>) entry -> entry instanceof PageFactory)
        .map((Function<LicensedEntity, PageFactory>) entry -> (PageFactory) entry)
        .findFirst()
        .orElse(null);
  }

  /**
   * Works like findProductLicense but matches ProductSubscription. The key is not used.
   */
  private static ProductSubscription findProductSubscription(LicenseContext context, long key) {
    Collection entries = context.getEntries(context.getDescriptor());
    return (ProductSubscription) entries.stream()
        .filter((Predicate<LicensedEntity>) entry -> entry instanceof ProductSubscription)
        .map((Function<LicensedEntity, ProductSubscription>) entry -> (ProductSubscription) entry)
        .findFirst()
        .orElse(null);
  }

  /**
   * Runs the callable on the IDE's pooled thread. Its result or exception is handed to the
   * matching callback through SwingUtilities.invokeLater, so callbacks never run on the worker
   * thread. The key halves are not used.
   */
  private static void runInBackground(Callable callable, int keyHigh, long keyLow, Consumer onSuccess, Consumer onError) {
    Application application = ApplicationManager.getApplication();
    application.executeOnPooledThread((Runnable) () -> {
      try {
        Object result = callable.call();

        // The result is captured and passed to the event thread; a null result, too, reaches
        // onSuccess as null.
        SwingUtilities.invokeLater(() -> {
          onSuccess.accept(result);
        });
      } catch (Exception ex) {
        // Only Exception subclasses are caught and sent to onError.
        SwingUtilities.invokeLater(() -> {
          onError.accept(ex);
        });
      }
    });
  }

  /**
   * Because the generic cast is erased, any Throwable is rethrown without the checked-exception
   * rules applying. The RuntimeException return type lets callers write throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast does nothing at run time, so the original throwable propagates unchanged.
    throw (T) thrown;
  }

  /**
   * Holds 15 entries after the static initializer runs, each the masked text of one segment.
   */
  private static final String[] encodedStrings;

  /**
   * A cache the same size as encodedStrings. Each slot stays null until decodeString first asks
   * for it.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: two blocks of length-prefixed segments, each XOR-masked.
  static {
    long seed = 57556357749831L;
    // The table has a fixed size of 15; more segments than that would overflow it.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first block's first segment length and XOR key are set here. Later segment lengths are
    // read from the data itself.
    int segmentLength = 22;
    int xorKey = 4;
    boolean secondBlock = false;
    int offset = -1;
    // Starting offset at -1 and incrementing at the top of the loop means the first segment starts
    // at index 0. For later segments, the increment skips the length character read after the
    // previous segment.
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        // The mask cycles with period 7 over the character position, so characters 0 and 7 get the
        // same mask. It is combined with the block's XOR key before being applied.
        switch (i % 7) {
          case 0:
            mask = 24;
            break;
          case 1:
            mask = 118;
            break;
          case 2:
            mask = 112;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 93;
            break;
          case 5:
            mask = 125;
            break;
          default:
            mask = 32;
            break;
        }
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
      }
      // Each unmasked segment takes the next table slot in order, first-block segments before
      // second-block ones.
      strings[count++] = new String(chars).intern();
      // After the segment, offset points at the next character. If it is still inside the data,
      // that character gives the next segment's length.
      if ((offset += segmentLength) < dataLength) {
        segmentLength = data.charAt(offset);
        continue;
      }
      // When the first block is used up, the loop resets to the second block with its own first
      // length and XOR key, and restarts at offset -1. After the second block it stops.
      if (!secondBlock) {
        secondBlock = true;
        data = "";
        dataLength = ""
            .length();
        segmentLength = 15;
        xorKey = 29;
        offset = -1;
        continue;
      }
      break;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
    // The logger is created last, once both tables are assigned, because decodeString reads them.
    LOG = Logger.getInstance(decodeString(-498983490 - -8684, -498983490 - 2580, (int) seed));
  }

  // Lazily decodes and caches an entry of the encoded string table.
  private static String decodeString(int slot, int salt, int seed) {
    // The slot, the seed and a fixed constant are XORed and cut to 16 bits to pick the table
    // index. The result must fall between 0 and 14 or the array access throws.
    int x = (slot ^ seed ^ 0x23E9) & 0xFFFF;
    // Each entry is decoded once; later calls return the cached, interned string.
    if (decodedStrings[x] == null) {
      char[] ch = encodedStrings[x].toCharArray();
      int key;
      // The low byte of the entry's first character picks one value from a 256-entry lookup table.
      // Values above 254 fall to the default.
      switch ((int) ch[0] & 0xFF) {
        case 0:
          key = 158;
          break;
        case 1:
          key = 226;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 43;
          break;
        case 4:
          key = 139;
          break;
        case 5:
          key = 60;
          break;
        case 6:
          key = 62;
          break;
        case 7:
          key = 6;
          break;
        case 8:
          key = 117;
          break;
        case 9:
          key = 99;
          break;
        case 10:
          key = 136;
          break;
        case 11:
          key = 125;
          break;
        case 12:
          key = 217;
          break;
        case 13:
          key = 22;
          break;
        case 14:
          key = 212;
          break;
        case 15:
          key = 3;
          break;
        case 16:
          key = 141;
          break;
        case 17:
          key = 23;
          break;
        case 18:
          key = 211;
          break;
        case 19:
          key = 98;
          break;
        case 20:
          key = 73;
          break;
        case 21:
          key = 63;
          break;
        case 22:
          key = 207;
          break;
        case 23:
          key = 105;
          break;
        case 24:
          key = 197;
          break;
        case 25:
          key = 26;
          break;
        case 26:
          key = 21;
          break;
        case 27:
          key = 93;
          break;
        case 28:
          key = 39;
          break;
        case 29:
          key = 175;
          break;
        case 30:
          key = 134;
          break;
        case 31:
          key = 202;
          break;
        case 32:
          key = 11;
          break;
        case 33:
          key = 235;
          break;
        case 34:
          key = 40;
          break;
        case 35:
          key = 17;
          break;
        case 36:
          key = 236;
          break;
        case 37:
          key = 106;
          break;
        case 38:
          key = 123;
          break;
        case 39:
          key = 231;
          break;
        case 40:
          key = 178;
          break;
        case 41:
          key = 238;
          break;
        case 42:
          key = 4;
          break;
        case 43:
          key = 118;
          break;
        case 44:
          key = 69;
          break;
        case 45:
          key = 188;
          break;
        case 46:
          key = 67;
          break;
        case 47:
          key = 31;
          break;
        case 48:
          key = 155;
          break;
        case 49:
          key = 14;
          break;
        case 50:
          key = 127;
          break;
        case 51:
          key = 108;
          break;
        case 52:
          key = 24;
          break;
        case 53:
          key = 90;
          break;
        case 54:
          key = 137;
          break;
        case 55:
          key = 122;
          break;
        case 56:
          key = 68;
          break;
        case 57:
          key = 218;
          break;
        case 58:
          key = 174;
          break;
        case 59:
          key = 204;
          break;
        case 60:
          key = 213;
          break;
        case 61:
          key = 28;
          break;
        case 62:
          key = 54;
          break;
        case 63:
          key = 30;
          break;
        case 64:
          key = 51;
          break;
        case 65:
          key = 191;
          break;
        case 66:
          key = 42;
          break;
        case 67:
          key = 96;
          break;
        case 68:
          key = 13;
          break;
        case 69:
          key = 135;
          break;
        case 70:
          key = 161;
          break;
        case 71:
          key = 48;
          break;
        case 72:
          key = 210;
          break;
        case 73:
          key = 1;
          break;
        case 74:
          key = 181;
          break;
        case 75:
          key = 46;
          break;
        case 76:
          key = 16;
          break;
        case 77:
          key = 126;
          break;
        case 78:
          key = 84;
          break;
        case 79:
          key = 142;
          break;
        case 80:
          key = 70;
          break;
        case 81:
          key = 15;
          break;
        case 82:
          key = 104;
          break;
        case 83:
          key = 37;
          break;
        case 84:
          key = 146;
          break;
        case 85:
          key = 71;
          break;
        case 86:
          key = 138;
          break;
        case 87:
          key = 87;
          break;
        case 88:
          key = 245;
          break;
        case 89:
          key = 49;
          break;
        case 90:
          key = 112;
          break;
        case 91:
          key = 159;
          break;
        case 92:
          key = 196;
          break;
        case 93:
          key = 77;
          break;
        case 94:
          key = 222;
          break;
        case 95:
          key = 18;
          break;
        case 96:
          key = 111;
          break;
        case 97:
          key = 81;
          break;
        case 98:
          key = 41;
          break;
        case 99:
          key = 83;
          break;
        case 100:
          key = 166;
          break;
        case 101:
          key = 59;
          break;
        case 102:
          key = 27;
          break;
        case 103:
          key = 25;
          break;
        case 104:
          key = 148;
          break;
        case 105:
          key = 162;
          break;
        case 106:
          key = 124;
          break;
        case 107:
          key = 152;
          break;
        case 108:
          key = 29;
          break;
        case 109:
          key = 19;
          break;
        case 110:
          key = 185;
          break;
        case 111:
          key = 97;
          break;
        case 112:
          key = 66;
          break;
        case 113:
          key = 195;
          break;
        case 114:
          key = 114;
          break;
        case 115:
          key = 56;
          break;
        case 116:
          key = 38;
          break;
        case 117:
          key = 133;
          break;
        case 118:
          key = 20;
          break;
        case 119:
          key = 214;
          break;
        case 120:
          key = 0;
          break;
        case 121:
          key = 116;
          break;
        case 122:
          key = 219;
          break;
        case 123:
          key = 131;
          break;
        case 124:
          key = 249;
          break;
        case 125:
          key = 50;
          break;
        case 126:
          key = 163;
          break;
        case 127:
          key = 169;
          break;
        case 128:
          key = 183;
          break;
        case 129:
          key = 180;
          break;
        case 130:
          key = 130;
          break;
        case 131:
          key = 173;
          break;
        case 132:
          key = 160;
          break;
        case 133:
          key = 164;
          break;
        case 134:
          key = 167;
          break;
        case 135:
          key = 243;
          break;
        case 136:
          key = 9;
          break;
        case 137:
          key = 91;
          break;
        case 138:
          key = 182;
          break;
        case 139:
          key = 198;
          break;
        case 140:
          key = 2;
          break;
        case 141:
          key = 242;
          break;
        case 142:
          key = 176;
          break;
        case 143:
          key = 206;
          break;
        case 144:
          key = 55;
          break;
        case 145:
          key = 230;
          break;
        case 146:
          key = 119;
          break;
        case 147:
          key = 52;
          break;
        case 148:
          key = 120;
          break;
        case 149:
          key = 154;
          break;
        case 150:
          key = 246;
          break;
        case 151:
          key = 113;
          break;
        case 152:
          key = 61;
          break;
        case 153:
          key = 170;
          break;
        case 154:
          key = 251;
          break;
        case 155:
          key = 94;
          break;
        case 156:
          key = 35;
          break;
        case 157:
          key = 189;
          break;
        case 158:
          key = 47;
          break;
        case 159:
          key = 92;
          break;
        case 160:
          key = 221;
          break;
        case 161:
          key = 220;
          break;
        case 162:
          key = 229;
          break;
        case 163:
          key = 186;
          break;
        case 164:
          key = 179;
          break;
        case 165:
          key = 205;
          break;
        case 166:
          key = 239;
          break;
        case 167:
          key = 86;
          break;
        case 168:
          key = 244;
          break;
        case 169:
          key = 75;
          break;
        case 170:
          key = 115;
          break;
        case 171:
          key = 193;
          break;
        case 172:
          key = 128;
          break;
        case 173:
          key = 5;
          break;
        case 174:
          key = 157;
          break;
        case 175:
          key = 165;
          break;
        case 176:
          key = 36;
          break;
        case 177:
          key = 10;
          break;
        case 178:
          key = 132;
          break;
        case 179:
          key = 203;
          break;
        case 180:
          key = 145;
          break;
        case 181:
          key = 168;
          break;
        case 182:
          key = 85;
          break;
        case 183:
          key = 32;
          break;
        case 184:
          key = 129;
          break;
        case 185:
          key = 200;
          break;
        case 186:
          key = 45;
          break;
        case 187:
          key = 34;
          break;
        case 188:
          key = 88;
          break;
        case 189:
          key = 44;
          break;
        case 190:
          key = 208;
          break;
        case 191:
          key = 33;
          break;
        case 192:
          key = 232;
          break;
        case 193:
          key = 225;
          break;
        case 194:
          key = 247;
          break;
        case 195:
          key = 233;
          break;
        case 196:
          key = 149;
          break;
        case 197:
          key = 253;
          break;
        case 198:
          key = 248;
          break;
        case 199:
          key = 107;
          break;
        case 200:
          key = 228;
          break;
        case 201:
          key = 58;
          break;
        case 202:
          key = 227;
          break;
        case 203:
          key = 223;
          break;
        case 204:
          key = 234;
          break;
        case 205:
          key = 172;
          break;
        case 206:
          key = 215;
          break;
        case 207:
          key = 100;
          break;
        case 208:
          key = 109;
          break;
        case 209:
          key = 216;
          break;
        case 210:
          key = 78;
          break;
        case 211:
          key = 147;
          break;
        case 212:
          key = 12;
          break;
        case 213:
          key = 151;
          break;
        case 214:
          key = 140;
          break;
        case 215:
          key = 194;
          break;
        case 216:
          key = 184;
          break;
        case 217:
          key = 89;
          break;
        case 218:
          key = 192;
          break;
        case 219:
          key = 57;
          break;
        case 220:
          key = 153;
          break;
        case 221:
          key = 82;
          break;
        case 222:
          key = 53;
          break;
        case 223:
          key = 64;
          break;
        case 224:
          key = 177;
          break;
        case 225:
          key = 110;
          break;
        case 226:
          key = 72;
          break;
        case 227:
          key = 171;
          break;
        case 228:
          key = 8;
          break;
        case 229:
          key = 199;
          break;
        case 230:
          key = 190;
          break;
        case 231:
          key = 240;
          break;
        case 232:
          key = 74;
          break;
        case 233:
          key = 79;
          break;
        case 234:
          key = 80;
          break;
        case 235:
          key = 237;
          break;
        case 236:
          key = 144;
          break;
        case 237:
          key = 143;
          break;
        case 238:
          key = 252;
          break;
        case 239:
          key = 241;
          break;
        case 240:
          key = 201;
          break;
        case 241:
          key = 255;
          break;
        case 242:
          key = 150;
          break;
        case 243:
          key = 95;
          break;
        case 244:
          key = 102;
          break;
        case 245:
          key = 250;
          break;
        case 246:
          key = 121;
          break;
        case 247:
          key = 156;
          break;
        case 248:
          key = 209;
          break;
        case 249:
          key = 103;
          break;
        case 250:
          key = 76;
          break;
        case 251:
          key = 7;
          break;
        case 252:
          key = 101;
          break;
        case 253:
          key = 254;
          break;
        case 254:
          key = 224;
          break;
        default:
          key = 187;
          break;
      }

      // The salt XORed with the seed gives two starting bytes: its low byte and the next byte up.
      int cnt = salt ^ seed;

      int x1 = cnt & 65535;
      x1 = x1 & 255;
      // Each starting byte has the table value subtracted and wraps to 0–255. For example, byte 10
      // minus 20 gives -10, then 246.
      int b1 = x1 - key;
      if (b1 < 0) {
        b1 += 256;
      }
      x1 = cnt & 65535;
      x1 = x1 >>> 8;
      int b2 = x1 - key;
      if (b2 < 0) {
        b2 += 256;
      }

      // Even-position characters use the first running byte and odd positions the second, so the
      // two streams advance independently.
      for (int i = 0; i < ch.length; i++) {
        int x3 = i % 2;

        if (x3 == 0) {
          ch[i] = (char) (ch[i] ^ b1);
          // After each character, its running byte is rotated right by 3 within 8 bits and XORed
          // with the character just produced. For example, 0x10 rotates to 0x02. Each step
          // therefore depends on the previous output.
          b1 = b1 >>> 3 | b1 << 5;
          b1 = b1 & 255;
          b1 = b1 ^ (int) ch[i];
          b1 = b1 & 255;
        } else {
          ch[i] = (char) (ch[i] ^ b2);
          b2 = b2 >>> 3 | b2 << 5;
          b2 = b2 & 255;
          b2 = b2 ^ (int) ch[i];
          b2 = b2 & 255;
        }
      }
      // The decoded string is interned before caching, so equal results share one instance.
      decodedStrings[x] = new String(ch).intern();
    }
    return decodedStrings[x];
  }
}
