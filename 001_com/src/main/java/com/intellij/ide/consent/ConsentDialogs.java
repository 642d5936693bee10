/*
 * Shows the consent and feedback dialogs and starts consent requests. Nearly every step is a
 * static or instance call found through ReflectionHelper from a numeric id plus a long key that
 * each caller passes down. Public entry points XOR that key with a constant, often split the
 * result into an int high half and a long low half for the next method, and check a null title
 * before doing real work. Dialog builders hand a Supplier to a shared configuration step; the show
 * methods hide the splash screen and then show the dialog. The asynchronous methods return
 * CompletableFutures whose outcome is filled in later. All methods share the two static string
 * tables that decodeString reads and fills.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.reflect.ConsentContext;
import com.intellij.ide.reflect.ConsentFutureSource;
import com.intellij.ide.reflect.ConsentRequestor;
import com.intellij.ide.reflect.ConsentResult;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.ConsentHandle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides GUI for Consents support.
 * Calls go through {@link ReflectionHelper}, which resolves their targets from numeric keys.
 */
public final class ConsentDialogs {
    /**
     * Holds 15 encoded entries built once by the static initializer. decodeString reads them by
     * index and never changes them.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A null slot means that index has not been turned into
     * text yet; decodeString fills each slot the first time it is asked for it.
     */
    private static final String[] decodedStrings;

    static {
        // Both loops below write into this one array through the shared counter, so 15 has to
        // cover the chunks from both inputs together. One chunk too many throws
        // ArrayIndexOutOfBoundsException during class initialization.
        String[] table = new String[15];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk's length is given here as the char value 18. Each later length is read
        // from the character that sits right after the previous chunk.
        char chunkLength = '\u0012';
        // pos starts at -1 and is incremented before each substring, which steps over the length
        // character in front of every chunk after the first. With length 18, the first chunk is
        // [0,18), its successor's length is read at 18, and the next chunk starts at 19.
        int pos = -1;
        while (true) {
            pos++;
            table[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 46);
            // Looping stops once the position after a chunk reaches the input length. The input
            // must therefore end exactly where a chunk ends, or substring reads past the end.
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            break;
        }
        // The second input uses the same length-prefixed layout with a starting length of 20 and
        // XOR key 69. Its chunks follow the first loop's entries in the same table, because count
        // is not reset.
        data = "";
        dataLength = data.length();
        chunkLength = '\u0014';
        pos = -1;
        while (true) {
            pos++;
            table[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 69);
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            break;
        }
        encodedStrings = table;
        // Starts all-null. Entries are produced on demand by decodeString, so strings that are
        // never requested cost nothing.
        decodedStrings = new String[15];
    }

    /**
     * Reverses a simple XOR encoding on one chunk. Each character is XORed with the caller's key
     * combined with a position-dependent mask. Because XOR is its own inverse, applying the same
     * key and mask sequence again would restore the input.
     */
    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            // The mask sequence repeats every seven positions. Position 8 uses the same mask as
            // position 1, since 8 % 7 = 1.
            switch (i % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 58;
                    break;
                default:
                    mask = 82;
                    break;
            }
            // The combined value key ^ mask is applied to the whole char, so characters above the
            // low byte keep their high bits unchanged.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        // Interning makes equal results share one instance across the JVM.
        return new String(chars).intern();
    }

    /**
     * Validates the title, then forwards the context, a value read from a static field, and the
     * title to another static method. The key is passed on as two halves.
     */
    public static void showConsentPrompt(ConsentContext context, @NotNull @NlsSafe String title, long key) {
        try {
            // The key is XORed with a per-method constant and split. The high 32 bits become an
            // int, and the low 32 bits become a long zero-extended by shifting left then unsigned
            // right by 32. For 0x1_00000002 that gives 1 and 2.
            long derived = key ^ 0x1153cbbb840bL;
            int keyHigh = (int) (derived >>> 32);
            long keyLow = derived << 32 >>> 32;
            try {
                // A null title goes through a reflected call with id 0 before anything else. The
                // following catch rethrows any IllegalArgumentException from it unchanged via
                // wrapIllegalArgument.
                if (title == null) {
                    Object[] args = ReflectionHelper.args(0);
                    Method method = ReflectionHelper.method(5546611457848483404L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // The argument list has the int, context, value, title, long shape that
            // showConsentWindow declares. The split key halves bracket the other arguments.
            Object[] args = ReflectionHelper.args(keyHigh, context,
                    ReflectionHelper.field(5532432254633691303L, key).get(null), title, keyLow);
            Method method = ReflectionHelper.method(5532473336956107860L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow passes any Throwable, checked or not, out unchanged. The throw keyword only
            // tells the compiler that the method ends here.
            throw rethrow(t);
        }
    }

    /**
     * Looks up a Consent, builds a dialog for it, hides the splash screen and shows the dialog.
     * When the lookup gives null and the key is non-negative, nothing is shown.
     */
    public static void showConsentDialog(@NotNull @NlsSafe String title, long key) {
        try {
            long derived = key ^ 0x5149d5a0cf19L;
            int keyHigh = (int) (derived >>> 32);
            long keyLow = derived << 32 >>> 32;
            // A second, independent constant gives the key for the dialog-building call. It is
            // kept apart from the split key used for the lookup.
            long dialogKey = key ^ 0x69ba412df186L;
            try {
                if (title == null) {
                    Object[] args = ReflectionHelper.args(1);
                    Method method = ReflectionHelper.method(1106426602536230383L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // The lookup receives the split halves in the same (int, long) order findConsent
            // declares, and its result is cast to Consent.
            Object[] args = ReflectionHelper.args(keyHigh, keyLow);
            Method method = ReflectionHelper.method(1109962137737982380L, key);
            Consent consent;
            try {
                consent = (Consent) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = consent;
            // For a non-negative key, a null consent ends the method early. Otherwise the consent,
            // the title and dialogKey are passed in the order createConsentDialogFor takes them.
            if (key >= 0L) {
                if (result == null) {
                    return;
                }
                Object[] dialogArgs = ReflectionHelper.args(dialogKey, title, consent);
                Method dialogMethod = ReflectionHelper.method(1109922753485015150L, key);
                try {
                    result = dialogMethod.invoke(null, dialogArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper dialog = (DialogWrapper) result;
            // The splash screen is hidden first so the dialog is not shown while the splash window
            // is still up.
            SplashManagerKt.hideSplash();
            dialog.show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Gets a title from a no-argument static call and forwards it with the context, the request
     * and the split key. The shape of that forward call is the one showConsentWindow declares.
     */
    public static void runConsentAction(ConsentContext context, ConsentRequest request, long key) {
        try {
            long derived = key ^ 0x13fea6326bf5L;
            int keyHigh = (int) (derived >>> 32);
            long keyLow = derived << 32 >>> 32;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-6684574352626353862L, key);
            Object title;
            try {
                // The title here is not a parameter; it comes from the reflected call. Whatever
                // that call returns is passed on as is.
                title = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] windowArgs = ReflectionHelper.args(keyHigh, context, request, title, keyLow);
            Method windowMethod = ReflectionHelper.method(-6685231231465991254L, key);
            try {
                windowMethod.invoke(null, windowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the full key from its two halves, checks the title, builds a dialog, hides the
     * splash screen and shows the dialog. It is the receiving end of the split-key calls above.
     */
    public static void showConsentWindow(int keyHigh, ConsentContext context, @NotNull @NlsSafe ConsentRequest request,
            @NotNull @NlsSafe String title, long keyLow) {
        try {
            // Puts the halves back together: the int is widened and shifted into the high 32 bits,
            // and the low long is masked to 32 bits by the shift pair. keyHigh 1 and keyLow 2 give
            // 0x1_00000002; a negative keyHigh only affects the high half.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long derived = key ^ 0x3265e33e44bdL;
            try {
                if (title == null) {
                    Object[] args = ReflectionHelper.args(2);
                    Method method = ReflectionHelper.method(-3966944597077124537L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // Arguments are in the context, request, long, title order that createConsentDialog
            // declares. The result must be a DialogWrapper or the cast fails.
            Object[] args = ReflectionHelper.args(context, request, derived, title);
            Method method = ReflectionHelper.method(-3977237561533619248L, key);
            DialogWrapper dialog;
            try {
                dialog = (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SplashManagerKt.hideSplash();
            dialog.show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Gets a title from a no-argument static call. It then passes the derived key, host, accepted
     * flag, message and title to another static method, in the order showWrappedConsentDialog
     * declares.
     */
    public static void notifyConsentChoice(ComponentHost host, boolean accepted, @Nullable long key,
            @Nullable String message) {
        try {
            long derived = key ^ 0x4e4461cfa16cL;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(2888979434086429206L, key);
            Object title;
            try {
                title = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dialogArgs = ReflectionHelper.args(derived, host, accepted, message, title);
            Method dialogMethod = ReflectionHelper.method(2888732878551823177L, key);
            try {
                dialogMethod.invoke(null, dialogArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a dialog for the host, calls a method on the host with the accepted flag and message,
     * then shows the dialog. The host call happens before show, so any effect it has is already in
     * place when the dialog appears.
     */
    public static void showWrappedConsentDialog(long key, ComponentHost host, @Nullable boolean accepted,
            @Nullable @NotNull @NlsSafe String message, @NotNull @NlsSafe String title) {
        try {
            // Two separate constants derive two keys. dialogKey goes to the builder; the split key
            // goes to the host call.
            long dialogKey = key ^ 0x2a2d4fc14ba3L;
            long derived = key ^ 0x39ca91569e36L;
            int keyHigh = (int) (derived >>> 32);
            long keyLow = derived << 32 >>> 32;
            try {
                if (title == null) {
                    Object[] args = ReflectionHelper.args(3);
                    Method method = ReflectionHelper.method(-8554621417846973454L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // Arguments follow createConfigDialog's parameter order. The third argument is a value
            // read from a static field rather than a caller-supplied request.
            Object[] args = ReflectionHelper.args(dialogKey, host,
                    ReflectionHelper.field(-8540579942785633306L, key).get(null), title);
            Method method = ReflectionHelper.method(-8554717004714185518L, key);
            DialogWrapper dialog;
            try {
                dialog = (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hostArgs = ReflectionHelper.args(keyHigh, accepted, message, keyLow);
            Method hostMethod = ReflectionHelper.method(-8540640631282846530L, key);
            try {
                // This call targets the host instance, not a static method. Its arguments carry
                // the split key around the flag and message.
                hostMethod.invoke(host, hostArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            dialog.show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Asks the context for a ConsentFutureSource, then turns it into a CompletableFuture by
     * passing a result-reading Supplier and the application executor service to a static method.
     * The returned future is whatever that method produces.
     */
    public static CompletableFuture requestConsentAsync(@Nullable String requestorId, ConsentContext context, long key,
            ConsentRequestor requestor, Map data) {
        try {
            // The first argument is the caller's key XORed with a constant, computed inline rather
            // than stored.
            Object[] args = ReflectionHelper.args(key ^ 0x710264da2066L, requestorId, requestor, data);
            Method method = ReflectionHelper.method(3793833939849453298L, key);
            ConsentFutureSource source;
            try {
                // Unlike most calls here, the method is invoked on the context instance, so the
                // context must be non-null.
                source = (ConsentFutureSource) method.invoke(context, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Supplier reads the source only when something calls get. Until then the source
            // captured above is just held.
            Object[] asyncArgs = ReflectionHelper.args((Supplier<ConsentResult>) () -> {
                try {
                    // The lambda uses its own fixed key for the lookup instead of the caller's
                    // key, so its lookup does not depend on the key passed in.
                    long lambdaKey = 12290267414466L;
                    Object[] resultArgs = ReflectionHelper.noArgs();
                    Method resultMethod = ReflectionHelper.method(-90581776911389824L, lambdaKey);
                    Object value;
                    try {
                        value = resultMethod.invoke(source, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (ConsentResult) value;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method asyncMethod = ReflectionHelper.method(4000188315855476185L, key);
            try {
                return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks the title and starts an interactive request with no requestor id. The future comes
     * straight from the reflected call.
     */
    public static CompletableFuture requestConsentFuture(ConsentContext context, ConsentRequestor requestor,
            @NotNull @NlsSafe String title, Map data, long key) {
        try {
            long derived = key ^ 0x11bf0ca9aafdL;
            try {
                if (title == null) {
                    Object[] args = ReflectionHelper.args(5);
                    Method method = ReflectionHelper.method(-494572467689935977L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // The argument list matches startConsentRequest's parameters. interactive is true and
            // requestorId is null here, while chainConsentFuture passes false and a real id.
            Object[] args = ReflectionHelper.args(context, requestor, true, null, title, derived, data);
            Method method = ReflectionHelper.method(-496025051397694517L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a new future at once and does the real work later on the Swing event dispatch
     * thread. The future is finished only through the ConsentCallback registered there.
     */
    private static CompletableFuture startConsentRequest(ConsentContext context, ConsentRequestor requestor,
            boolean interactive, @Nullable String requestorId, @NotNull @NlsSafe String title, long key, Map data) {
        try {
            try {
                // The null-title check runs only for a positive key. For zero or a negative key, a
                // null title passes through to the later steps.
                if (key > 0L && title == null) {
                    Object[] args = ReflectionHelper.args(6);
                    Method method = ReflectionHelper.method(6043827715181543786L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // Created before the event-thread task is queued, so the caller holds the future even
            // though nothing has completed it yet.
            CompletableFuture future = new CompletableFuture<>();
            // invokeLater queues the work instead of running it, so ConsentSession is created and
            // used only on the event dispatch thread. This method itself may run on any thread.
            SwingUtilities.invokeLater(() -> {
                try {
                    // The keys inside the task come from fixed constants XORed with per-step
                    // constants, not from the caller's key.
                    long lambdaKey = 130551223237419L;
                    long callbackKey = lambdaKey ^ 0xc443828a804L;
                    long listenerKey = lambdaKey ^ 0x463ea27d24ddL;
                    long showKey = lambdaKey ^ 0x3b19f504b033L;
                    ConsentSession session = new ConsentSession(context, requestor);
                    // The callback is given the future and its own key. The reflected call on the
                    // session registers it, so later session events can complete the future.
                    Object[] listenerArgs = ReflectionHelper.args(listenerKey, new ConsentCallback(future, callbackKey));
                    Method listenerMethod = ReflectionHelper.method(4128069992011885989L, lambdaKey);
                    try {
                        listenerMethod.invoke(session, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The show call runs only after the callback is registered, so the callback is
                    // already attached when the show step starts. Swapping the two steps would
                    // risk missing results.
                    Object[] showArgs = ReflectionHelper.args(showKey, session, interactive, requestorId, title);
                    Method showMethod = ReflectionHelper.method(4128009079041401366L, lambdaKey);
                    try {
                        showMethod.invoke(null, showArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    // A failure inside the task is rethrown on the event dispatch thread. It does
                    // not complete the returned future.
                    throw rethrow(t);
                }
            });
            return future;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads the version name from the shadow ApplicationInfoImpl instance. It has no other logic.
     */
    @NlsSafe
    private static String getAppVersionName() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Works out from a ConsentResult whether a further request is needed. Any intermediate lookup
     * that yields null gives true; otherwise the answer is the Boolean returned by a final call on
     * the result with a derived key.
     */
    private static boolean checkConsentRequired(ConsentResult result, long key) {
        try {
            long derived = key ^ 0x1ddf0f3fbc36L;
            // The primary flag controls whether the null checks and the first lookup on the result
            // run. Zero skips them in both blocks below.
            int mode = ConsentFlags.getPrimaryFlag();
            Object value = result;
            if (mode != 0) {
                if (value == null) {
                    return true;
                }
                // With a non-zero flag, value changes from the result itself to what a no-argument
                // call on the result returns.
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(-6844595832596610508L, key);
                try {
                    value = method.invoke(result, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For a positive key, the result is looked up again under the same id, cast to
            // ConsentHandle, and a no-argument call on that handle gives the value checked next.
            if (key > 0L) {
                if (mode != 0) {
                    if (value == null) {
                        return true;
                    }
                    Object[] args = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.method(-6844595832596610508L, key);
                    try {
                        value = method.invoke(result, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ConsentHandle handle = (ConsentHandle) value;
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(-6705066599562966056L, key);
                try {
                    value = method.invoke(handle, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The value reached here must be a String. A null string means true is returned
            // without the final call.
            String text = (String) value;
            if (text == null) {
                return true;
            }
            Object[] args = ReflectionHelper.args(derived);
            Method method = ReflectionHelper.method(-6764460262203437067L, key);
            Object accepted;
            try {
                accepted = method.invoke(result, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unboxing the returned object means a null from the final call would throw
            // NullPointerException rather than return false.
            return (Boolean) accepted;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Takes the first list from ConsentOptions for the EAP feedback condition, gets an iterator
     * from it through reflection, and returns a Consent or null. The key arrives split and is
     * rebuilt as in showConsentWindow.
     */
    @Nullable
    static Consent findConsent(int keyHigh, long keyLow) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            // The secondary flag decides whether the yes/no check on the iterator below is
            // skipped.
            int bypass = ConsentFlags.getSecondaryFlag();
            // getConsents returns a pair-like object. Only its first part, the list, is used; the
            // rest is ignored.
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-4365295463361194265L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(consents, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = iterator;
            // With a positive keyHigh and a zero flag, a reflected no-argument call on the
            // iterator gives a Boolean answer.
            if (keyHigh > 0) {
                if (bypass != 0) {
                    return (Consent) value;
                }
                Object[] checkArgs = ReflectionHelper.noArgs();
                Method checkMethod = ReflectionHelper.method(-4362064806295228974L, key);
                try {
                    value = checkMethod.invoke(value, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A false answer yields null, which is why the method is @Nullable. Otherwise one more
            // call on the same iterator supplies the Consent.
            if (!(Boolean) value) {
                return null;
            }
            Object[] itemArgs = ReflectionHelper.noArgs();
            Method itemMethod = ReflectionHelper.method(-4361957675544304289L, key);
            try {
                value = itemMethod.invoke(iterator, itemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Consent) value;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks the title, builds a ConsentSession from the context and a requestor read from a
     * static field, and hands the derived key, session, request and title to a static builder.
     */
    private static DialogWrapper createConsentDialog(ConsentContext context, ConsentRequest request,
            @NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {
        try {
            long derived = key ^ 0x6d85a2274eabL;
            try {
                if (title == null) {
                    Object[] args = ReflectionHelper.args(7);
                    Method method = ReflectionHelper.method(-8336261256479613190L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // The requestor is read from a static field each time, not passed in, so every dialog
            // built here uses whatever that field holds at call time.
            Object[] args = ReflectionHelper.args(derived, new ConsentSession(context,
                    (ConsentRequestor) ReflectionHelper.field(-8071050531043636994L, key).get(null)), request, title);
            Method method = ReflectionHelper.method(-8336218309269493286L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks the title when the primary flag is set, then passes the derived key, the title and a
     * dialog factory to a static builder. The dialog is created through the factory, not here.
     */
    private static DialogWrapper createConfigDialog(long key, ComponentHost host,
            @NotNull @NlsSafe ConsentRequest request, @NotNull @NlsSafe String title) {
        try {
            long derived = key ^ 0x74b25ce3ef54L;
            int mode = ConsentFlags.getPrimaryFlag();
            try {
                // The null-title check depends on the flag. With a zero flag, a null title reaches
                // the builder and ConsentDialogImpl.
                if (mode != 0 && title == null) {
                    Object[] args = ReflectionHelper.args(8);
                    Method method = ReflectionHelper.method(-4403171298855284655L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // The (long, String, Supplier) arguments have the order and types of configureDialog's
            // parameters. Wrapping construction in a Supplier leaves it to the builder to decide
            // when the dialog is created.
            Object[] args = ReflectionHelper.args(derived, title, (Supplier<DialogWrapper>) () -> {
                // The dialog's key comes from two fixed constants XORed together and split into an
                // int high half and a zero-extended low half, as elsewhere in this class.
                long lambdaKey = 0x42a44b2f9bdbL ^ 0xe78bb890d1eL;
                return new ConsentDialogImpl(host, (int) (lambdaKey >>> 32), lambdaKey << 32 >>> 32, request, title);
            });
            Method method = ReflectionHelper.method(-4406722413479784529L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks the title when the secondary flag is zero, then passes the derived key, the title and
     * a factory for a ConsentFeedbackDialog built around the given Consent to a static builder.
     */
    private static DialogWrapper createConsentDialogFor(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title,
            Consent consent) {
        try {
            long derived = key ^ 0x7224571d36cL;
            int bypass = ConsentFlags.getSecondaryFlag();
            try {
                if (bypass == 0 && title == null) {
                    Object[] args = ReflectionHelper.args(9);
                    Method method = ReflectionHelper.method(-81987729032008599L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            // Same Supplier pattern as createConfigDialog. The consent and title are captured and
            // used only when the factory runs.
            Object[] args = ReflectionHelper.args(derived, title, (Supplier<DialogWrapper>) () -> {
                long lambdaKey = 0x1b0a6146ee3eL ^ 0x783eb53e23cdL;
                return new ConsentFeedbackDialog((int) (lambdaKey >>> 32), lambdaKey << 32 >>> 32, title, consent);
            });
            Method method = ReflectionHelper.method(-80960614408965225L, key);
            try {
                return (DialogWrapper) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Gets a dialog from the factory and gives it a fixed size, background, fixed bounds, a
     * localized title and a window listener. It returns the dialog without showing it.
     */
    private static DialogWrapper configureDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title,
            @NotNull Supplier factory) {
        try {
            int bypass = ConsentFlags.getSecondaryFlag();
            try {
                // Id 10 is used when the title is null and the key is positive. The factory check
                // below uses the same lookup with id 11, so the two cases differ only in that
                // argument.
                if (key > 0L && title == null) {
                    Object[] args = ReflectionHelper.args(10);
                    Method method = ReflectionHelper.method(3292342133233221381L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapIllegalArgument(e);
            }
            Object value = factory;
            // With a zero secondary flag, a null factory is reported first, and then a no-argument
            // call on the factory supplies the dialog. A non-zero flag skips both steps and casts
            // the factory itself.
            if (bypass == 0) {
                try {
                    if (factory == null) {
                        Object[] args = ReflectionHelper.args(11);
                        Method method = ReflectionHelper.method(3292342133233221381L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw wrapIllegalArgument(e);
                }
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(3319319132149710758L, key);
                try {
                    value = method.invoke(factory, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper dialog = (DialogWrapper) value;
            // The size is fixed at 600 by 500 and resizing is turned off below, so layout inside
            // the dialog has to fit those bounds.
            dialog.setSize(600, 500);
            // Both the content panel and the root pane get the theme background color, so no area
            // shows a different color.
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            // The title text is an IdeBundle message whose key comes from decodeString; the
            // caller's title is its only format argument.
            dialog.setTitle(IdeBundle.message(decodeString(-1250932080 + -(char) -9930, 1250932080 + (char) -11645, (int) key),
                    new Object[]{title}));
            // The listener is given the dialog it belongs to. It is attached before the dialog is
            // returned, so it sees every window event from the first show.
            dialog.getWindow().addWindowListener(new ConsentWindowListener(dialog));
            return dialog;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Waits on the source through a reflected call with a 30000-millisecond bound, that is 30
     * seconds. It returns whatever that call produces, cast to ConsentResult.
     */
    private static ConsentResult awaitConsentResult(ConsentFutureSource source) {
        try {
            long key = 104695008074214L;
            Object[] args = ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS);
            Method method = ReflectionHelper.method(1772384702247331146L, key);
            Object value;
            try {
                value = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ConsentResult) value;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decides what follows a ConsentResult. When checks are on and checkConsentRequired reports
     * true, it starts a new non-interactive request; otherwise it wraps the result in a future.
     */
    private static CompletionStage chainConsentFuture(ConsentContext context, ConsentRequestor requestor, String title,
            Map data, ConsentResult result) {
        try {
            long key = 100858599233078L;
            long checkKey = key ^ 0x767b37d37555L;
            long requestKey = key ^ 0xa7340f187b6L;
            // A non-zero secondary flag skips the check entirely and goes straight to wrapping the
            // result.
            int bypass = ConsentFlags.getSecondaryFlag();
            if (bypass == 0) {
                // The (result, key) arguments match checkConsentRequired's parameters, and the
                // Boolean it returns is unboxed into required.
                Object[] checkArgs = ReflectionHelper.args(result, checkKey);
                Method checkMethod = ReflectionHelper.method(-3146145692062523739L, key);
                boolean required;
                try {
                    required = (Boolean) checkMethod.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (required) {
                    Object[] valueArgs = ReflectionHelper.noArgs();
                    Method valueMethod = ReflectionHelper.method(-3146324641491160239L, key);
                    Object requestorId;
                    try {
                        // The requestor id for the follow-up request is read from the result, so
                        // the new request carries the same id.
                        requestorId = valueMethod.invoke(result, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // These arguments match startConsentRequest's parameters, with interactive set
                    // to false. The follow-up future is returned in place of the original result.
                    Object[] requestArgs = ReflectionHelper.args(context, requestor, false, requestorId, title,
                            requestKey, data);
                    Method requestMethod = ReflectionHelper.method(-3146089707920230784L, key);
                    try {
                        return (CompletableFuture) requestMethod.invoke(null, requestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // When no follow-up is needed, the result alone is passed to a static method that
            // returns a CompletableFuture.
            Object[] args = ReflectionHelper.args(result);
            Method method = ReflectionHelper.method(-3161337269223802481L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the error reported when a required argument is null; id selects the message parts.
    private static void throwFormattedError(int id) {
        // A fixed key drives every decodeString call in this method, so the texts chosen depend
        // only on the id and the flag.
        long key = 71368244661484L;
        int mode = ConsentFlags.getPrimaryFlag();
        // The format string is fetched first. The three pieces below fill its arguments through
        // String.format.
        String format = decodeString(-1226815200 + -(char) -2360, -1226946270 - -(char) -6307, (int) key);
        Object[] args = new Object[3];
        // With a non-zero primary flag, the first argument depends on whether the id is 11. With a
        // zero flag it stays null.
        if (mode != 0) {
            if (id == 11) {
                args[0] = decodeString(-1226815200 + -(char) -2362, -1226815200 + -(char) -2337, (int) key);
            } else {
                args[0] = decodeString(-1226815200 + -(char) -2363, -1226815200 + -(char) -12591, (int) key);
            }
        }
        // The second argument is set the same way for every id.
        args[1] = decodeString(-1226815200 + -(char) -2365, 1226815200 + (char) -3884, (int) key);
        if (mode != 0) {
            // Ids 7 and 8 share one text, as do 10 and 11. Ids outside 1 to 11, including 0, fall
            // to the default.
            switch (id) {
                case 1:
                    args[2] = decodeString(-1226815200 + -(char) -2367, 1226815200 + (char) -13097, (int) key);
                    break;
                case 2:
                    args[2] = decodeString(-1226815200 + -(char) -2366, -1226815200 + -(char) -9209, (int) key);
                    break;
                case 3:
                    args[2] = decodeString(-1226815200 + -(char) -2353, 1226815200 + (char) -3587, (int) key);
                    break;
                case 4:
                    args[2] = decodeString(-1226815200 + -(char) -2352, -1226946270 - -(char) -18198, (int) key);
                    break;
                case 5:
                    args[2] = decodeString(-1226815200 + -(char) -2355, 1226946270 - (char) -7068, (int) key);
                    break;
                case 6:
                    args[2] = decodeString(-1226815200 + -(char) -2354, -1226946270 - -(char) -2073, (int) key);
                    break;
                case 7:
                case 8:
                    args[2] = decodeString(-1226815200 + -(char) -2357, -1226815200 + -(char) -6937, (int) key);
                    break;
                case 9:
                    args[2] = decodeString(-1226815200 + -(char) -2356, 1226946270 - (char) -6288, (int) key);
                    break;
                case 10:
                case 11:
                    args[2] = decodeString(-1226815200 + -(char) -2359, 1226946270 - (char) -11691, (int) key);
                    break;
                default:
                    args[2] = decodeString(-1226815200 + -(char) -2364, -1226815200 + -(char) -1178, (int) key);
                    break;
            }
        }
        // The message is built from the format and the three arguments, then always thrown as an
        // IllegalArgumentException, so this method never returns normally.
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the exception unchanged. Callers write throw in front of it, so the original
     * exception and stack trace reach the caller.
     */
    private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException ex) {
        return ex;
    }

    /**
     * Returns the table text at an index computed from two arguments, building and caching it on
     * first use. Later calls for the same index return the cached instance.
     */
    private static String decodeString(int mask, int seed1, int seed2) {
        // The index is the low 16 bits of mask ^ seed2 ^ 0x5eb5. It must land in 0 to 14 for the
        // 15-entry tables; anything else throws ArrayIndexOutOfBoundsException.
        int index = (mask ^ seed2 ^ 0x5eb5) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int keyOffset;
            // The low byte of the entry's first character picks one of 256 offsets from this
            // switch. Values above 255 cannot occur after masking.
            switch (chars[0] & 0xff) {
                case 0:
                    keyOffset = 94;
                    break;
                case 1:
                    keyOffset = 170;
                    break;
                case 2:
                    keyOffset = 181;
                    break;
                case 3:
                    keyOffset = 45;
                    break;
                case 4:
                    keyOffset = 82;
                    break;
                case 5:
                    keyOffset = 246;
                    break;
                case 6:
                    keyOffset = 105;
                    break;
                case 7:
                    keyOffset = 42;
                    break;
                case 8:
                    keyOffset = 127;
                    break;
                case 9:
                    keyOffset = 120;
                    break;
                case 10:
                    keyOffset = 183;
                    break;
                case 11:
                    keyOffset = 75;
                    break;
                case 12:
                    keyOffset = 96;
                    break;
                case 13:
                    keyOffset = 156;
                    break;
                case 14:
                    keyOffset = 47;
                    break;
                case 15:
                    keyOffset = 68;
                    break;
                case 16:
                    keyOffset = 160;
                    break;
                case 17:
                    keyOffset = 203;
                    break;
                case 18:
                    keyOffset = 197;
                    break;
                case 19:
                    keyOffset = 126;
                    break;
                case 20:
                    keyOffset = 100;
                    break;
                case 21:
                    keyOffset = 23;
                    break;
                case 22:
                    keyOffset = 79;
                    break;
                case 23:
                    keyOffset = 221;
                    break;
                case 24:
                    keyOffset = 240;
                    break;
                case 25:
                    keyOffset = 152;
                    break;
                case 26:
                    keyOffset = 67;
                    break;
                case 27:
                    keyOffset = 36;
                    break;
                case 28:
                    keyOffset = 108;
                    break;
                case 29:
                    keyOffset = 244;
                    break;
                case 30:
                    keyOffset = 217;
                    break;
                case 31:
                    keyOffset = 220;
                    break;
                case 32:
                    keyOffset = 4;
                    break;
                case 33:
                    keyOffset = 122;
                    break;
                case 34:
                    keyOffset = 69;
                    break;
                case 35:
                    keyOffset = 154;
                    break;
                case 36:
                    keyOffset = 80;
                    break;
                case 37:
                    keyOffset = 129;
                    break;
                case 38:
                    keyOffset = 153;
                    break;
                case 39:
                    keyOffset = 252;
                    break;
                case 40:
                    keyOffset = 93;
                    break;
                case 41:
                    keyOffset = 32;
                    break;
                case 42:
                    keyOffset = 234;
                    break;
                case 43:
                    keyOffset = 161;
                    break;
                case 44:
                    keyOffset = 146;
                    break;
                case 45:
                    keyOffset = 31;
                    break;
                case 46:
                    keyOffset = 89;
                    break;
                case 47:
                    keyOffset = 91;
                    break;
                case 48:
                    keyOffset = 193;
                    break;
                case 49:
                    keyOffset = 205;
                    break;
                case 50:
                    keyOffset = 180;
                    break;
                case 51:
                    keyOffset = 211;
                    break;
                case 52:
                    keyOffset = 70;
                    break;
                case 53:
                    keyOffset = 235;
                    break;
                case 54:
                    keyOffset = 13;
                    break;
                case 55:
                    keyOffset = 182;
                    break;
                case 56:
                    keyOffset = 229;
                    break;
                case 57:
                    keyOffset = 159;
                    break;
                case 58:
                    keyOffset = 239;
                    break;
                case 59:
                    keyOffset = 113;
                    break;
                case 60:
                    keyOffset = 104;
                    break;
                case 61:
                    keyOffset = 43;
                    break;
                case 62:
                    keyOffset = 50;
                    break;
                case 63:
                    keyOffset = 130;
                    break;
                case 64:
                    keyOffset = 166;
                    break;
                case 65:
                    keyOffset = 189;
                    break;
                case 66:
                    keyOffset = 118;
                    break;
                case 67:
                    keyOffset = 165;
                    break;
                case 68:
                    keyOffset = 236;
                    break;
                case 69:
                    keyOffset = 134;
                    break;
                case 70:
                    keyOffset = 208;
                    break;
                case 71:
                    keyOffset = 238;
                    break;
                case 72:
                    keyOffset = 233;
                    break;
                case 73:
                    keyOffset = 192;
                    break;
                case 74:
                    keyOffset = 204;
                    break;
                case 75:
                    keyOffset = 98;
                    break;
                case 76:
                    keyOffset = 212;
                    break;
                case 77:
                    keyOffset = 253;
                    break;
                case 78:
                    keyOffset = 178;
                    break;
                case 79:
                    keyOffset = 65;
                    break;
                case 80:
                    keyOffset = 135;
                    break;
                case 81:
                    keyOffset = 173;
                    break;
                case 82:
                    keyOffset = 175;
                    break;
                case 83:
                    keyOffset = 8;
                    break;
                case 84:
                    keyOffset = 24;
                    break;
                case 85:
                    keyOffset = 84;
                    break;
                case 86:
                    keyOffset = 88;
                    break;
                case 87:
                    keyOffset = 6;
                    break;
                case 88:
                    keyOffset = 174;
                    break;
                case 89:
                    keyOffset = 107;
                    break;
                case 90:
                    keyOffset = 255;
                    break;
                case 91:
                    keyOffset = 46;
                    break;
                case 92:
                    keyOffset = 247;
                    break;
                case 93:
                    keyOffset = 55;
                    break;
                case 94:
                    keyOffset = 145;
                    break;
                case 95:
                    keyOffset = 28;
                    break;
                case 96:
                    keyOffset = 195;
                    break;
                case 97:
                    keyOffset = 53;
                    break;
                case 98:
                    keyOffset = 207;
                    break;
                case 99:
                    keyOffset = 0;
                    break;
                case 100:
                    keyOffset = 198;
                    break;
                case 101:
                    keyOffset = 199;
                    break;
                case 102:
                    keyOffset = 19;
                    break;
                case 103:
                    keyOffset = 3;
                    break;
                case 104:
                    keyOffset = 224;
                    break;
                case 105:
                    keyOffset = 124;
                    break;
                case 106:
                    keyOffset = 110;
                    break;
                case 107:
                    keyOffset = 103;
                    break;
                case 108:
                    keyOffset = 143;
                    break;
                case 109:
                    keyOffset = 210;
                    break;
                case 110:
                    keyOffset = 209;
                    break;
                case 111:
                    keyOffset = 48;
                    break;
                case 112:
                    keyOffset = 164;
                    break;
                case 113:
                    keyOffset = 139;
                    break;
                case 114:
                    keyOffset = 172;
                    break;
                case 115:
                    keyOffset = 215;
                    break;
                case 116:
                    keyOffset = 177;
                    break;
                case 117:
                    keyOffset = 92;
                    break;
                case 118:
                    keyOffset = 168;
                    break;
                case 119:
                    keyOffset = 230;
                    break;
                case 120:
                    keyOffset = 200;
                    break;
                case 121:
                    keyOffset = 228;
                    break;
                case 122:
                    keyOffset = 21;
                    break;
                case 123:
                    keyOffset = 142;
                    break;
                case 124:
                    keyOffset = 131;
                    break;
                case 125:
                    keyOffset = 206;
                    break;
                case 126:
                    keyOffset = 25;
                    break;
                case 127:
                    keyOffset = 185;
                    break;
                case 128:
                    keyOffset = 101;
                    break;
                case 129:
                    keyOffset = 214;
                    break;
                case 130:
                    keyOffset = 136;
                    break;
                case 131:
                    keyOffset = 115;
                    break;
                case 132:
                    keyOffset = 151;
                    break;
                case 133:
                    keyOffset = 27;
                    break;
                case 134:
                    keyOffset = 219;
                    break;
                case 135:
                    keyOffset = 250;
                    break;
                case 136:
                    keyOffset = 111;
                    break;
                case 137:
                    keyOffset = 133;
                    break;
                case 138:
                    keyOffset = 149;
                    break;
                case 139:
                    keyOffset = 30;
                    break;
                case 140:
                    keyOffset = 119;
                    break;
                case 141:
                    keyOffset = 222;
                    break;
                case 142:
                    keyOffset = 52;
                    break;
                case 143:
                    keyOffset = 38;
                    break;
                case 144:
                    keyOffset = 5;
                    break;
                case 145:
                    keyOffset = 201;
                    break;
                case 146:
                    keyOffset = 22;
                    break;
                case 147:
                    keyOffset = 245;
                    break;
                case 148:
                    keyOffset = 63;
                    break;
                case 149:
                    keyOffset = 194;
                    break;
                case 150:
                    keyOffset = 187;
                    break;
                case 151:
                    keyOffset = 35;
                    break;
                case 152:
                    keyOffset = 2;
                    break;
                case 153:
                    keyOffset = 26;
                    break;
                case 154:
                    keyOffset = 81;
                    break;
                case 155:
                    keyOffset = 223;
                    break;
                case 156:
                    keyOffset = 73;
                    break;
                case 157:
                    keyOffset = 44;
                    break;
                case 158:
                    keyOffset = 95;
                    break;
                case 159:
                    keyOffset = 251;
                    break;
                case 160:
                    keyOffset = 41;
                    break;
                case 161:
                    keyOffset = 7;
                    break;
                case 162:
                    keyOffset = 15;
                    break;
                case 163:
                    keyOffset = 58;
                    break;
                case 164:
                    keyOffset = 59;
                    break;
                case 165:
                    keyOffset = 10;
                    break;
                case 166:
                    keyOffset = 109;
                    break;
                case 167:
                    keyOffset = 85;
                    break;
                case 168:
                    keyOffset = 49;
                    break;
                case 169:
                    keyOffset = 78;
                    break;
                case 170:
                    keyOffset = 90;
                    break;
                case 171:
                    keyOffset = 114;
                    break;
                case 172:
                    keyOffset = 184;
                    break;
                case 173:
                    keyOffset = 12;
                    break;
                case 174:
                    keyOffset = 54;
                    break;
                case 175:
                    keyOffset = 128;
                    break;
                case 176:
                    keyOffset = 40;
                    break;
                case 177:
                    keyOffset = 191;
                    break;
                case 178:
                    keyOffset = 148;
                    break;
                case 179:
                    keyOffset = 167;
                    break;
                case 180:
                    keyOffset = 241;
                    break;
                case 181:
                    keyOffset = 66;
                    break;
                case 182:
                    keyOffset = 138;
                    break;
                case 183:
                    keyOffset = 71;
                    break;
                case 184:
                    keyOffset = 60;
                    break;
                case 185:
                    keyOffset = 227;
                    break;
                case 186:
                    keyOffset = 179;
                    break;
                case 187:
                    keyOffset = 102;
                    break;
                case 188:
                    keyOffset = 99;
                    break;
                case 189:
                    keyOffset = 116;
                    break;
                case 190:
                    keyOffset = 125;
                    break;
                case 191:
                    keyOffset = 254;
                    break;
                case 192:
                    keyOffset = 62;
                    break;
                case 193:
                    keyOffset = 86;
                    break;
                case 194:
                    keyOffset = 141;
                    break;
                case 195:
                    keyOffset = 39;
                    break;
                case 196:
                    keyOffset = 14;
                    break;
                case 197:
                    keyOffset = 176;
                    break;
                case 198:
                    keyOffset = 83;
                    break;
                case 199:
                    keyOffset = 231;
                    break;
                case 200:
                    keyOffset = 196;
                    break;
                case 201:
                    keyOffset = 188;
                    break;
                case 202:
                    keyOffset = 112;
                    break;
                case 203:
                    keyOffset = 17;
                    break;
                case 204:
                    keyOffset = 123;
                    break;
                case 205:
                    keyOffset = 140;
                    break;
                case 206:
                    keyOffset = 213;
                    break;
                case 207:
                    keyOffset = 121;
                    break;
                case 208:
                    keyOffset = 51;
                    break;
                case 209:
                    keyOffset = 157;
                    break;
                case 210:
                    keyOffset = 242;
                    break;
                case 211:
                    keyOffset = 232;
                    break;
                case 212:
                    keyOffset = 186;
                    break;
                case 213:
                    keyOffset = 34;
                    break;
                case 214:
                    keyOffset = 162;
                    break;
                case 215:
                    keyOffset = 33;
                    break;
                case 216:
                    keyOffset = 248;
                    break;
                case 217:
                    keyOffset = 29;
                    break;
                case 218:
                    keyOffset = 158;
                    break;
                case 219:
                    keyOffset = 61;
                    break;
                case 220:
                    keyOffset = 11;
                    break;
                case 221:
                    keyOffset = 237;
                    break;
                case 222:
                    keyOffset = 57;
                    break;
                case 223:
                    keyOffset = 56;
                    break;
                case 224:
                    keyOffset = 218;
                    break;
                case 225:
                    keyOffset = 106;
                    break;
                case 226:
                    keyOffset = 137;
                    break;
                case 227:
                    keyOffset = 72;
                    break;
                case 228:
                    keyOffset = 226;
                    break;
                case 229:
                    keyOffset = 155;
                    break;
                case 230:
                    keyOffset = 243;
                    break;
                case 231:
                    keyOffset = 16;
                    break;
                case 232:
                    keyOffset = 37;
                    break;
                case 233:
                    keyOffset = 76;
                    break;
                case 234:
                    keyOffset = 202;
                    break;
                case 235:
                    keyOffset = 132;
                    break;
                case 236:
                    keyOffset = 169;
                    break;
                case 237:
                    keyOffset = 150;
                    break;
                case 238:
                    keyOffset = 20;
                    break;
                case 239:
                    keyOffset = 249;
                    break;
                case 240:
                    keyOffset = 144;
                    break;
                case 241:
                    keyOffset = 147;
                    break;
                case 242:
                    keyOffset = 64;
                    break;
                case 243:
                    keyOffset = 225;
                    break;
                case 244:
                    keyOffset = 1;
                    break;
                case 245:
                    keyOffset = 190;
                    break;
                case 246:
                    keyOffset = 171;
                    break;
                case 247:
                    keyOffset = 117;
                    break;
                case 248:
                    keyOffset = 18;
                    break;
                case 249:
                    keyOffset = 77;
                    break;
                case 250:
                    keyOffset = 74;
                    break;
                case 251:
                    keyOffset = 87;
                    break;
                case 252:
                    keyOffset = 216;
                    break;
                case 253:
                    keyOffset = 163;
                    break;
                case 254:
                    keyOffset = 9;
                    break;
                default:
                    keyOffset = 97;
                    break;
            }
            // The two seeds are combined once. Their low byte drives the even positions and the
            // next byte drives the odd positions.
            int seed = seed1 ^ seed2;
            // Subtracting the offset can go negative, so 256 is added to stay in 0 to 255. A low
            // byte of 10 with offset 94 gives 10 - 94 + 256 = 172.
            int evenKey = (seed & 0xff) - keyOffset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - keyOffset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so each key changes only with the
            // characters at its own positions.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The shift pair masked to 8 bits rotates the key right by 3; for example, 1
                    // becomes 32. The key then mixes in the character just produced, so each step
                    // depends on the previous output.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The result is interned and stored, so every later call for this index returns the
            // same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * T is inferred as RuntimeException at call sites, and the cast is erased, so any Throwable is
     * thrown unchanged without being wrapped. The RuntimeException return type lets callers write
     * throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
