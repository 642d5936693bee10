/*
 * Builds and shows login and consent dialogs for the IDE's EAP flow. The public entry points fold
 * either an int/long pair or a single long into a call key by XOR and pass it down through
 * createDialog or createLoginDialog into buildDialog. buildDialog invokes a reflectively resolved
 * method on a panel supplier to get a DialogWrapper, then sizes it, styles it and gives it a
 * localized title. loginAsync moves the work onto the Swing event thread and returns a future that
 * only its Callback receives. Resource keys come from a table decoded once at class load and
 * decrypted lazily, one index at a time, into stringCache.
 */
package com.z.z.v.login;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.valmetix.internal.LoginOptions;
import com.valmetix.internal.AccountsFuture;
import com.valmetix.internal.Reflect;
import com.valmetix.internal.Result;
import com.valmetix.internal.UserIdStore;
import com.brabelio.ui.AccountSnapshot;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapConsentDialogs {
    /**
     * Returns at once with an incomplete future, because the model, its callback and the dialog
     * are built later on the event dispatch thread. A caller on that thread must not block on the
     * future, or the queued runnable could never run.
     */
    private static CompletableFuture<Result<AccountSnapshot>> loginAsync(UserIdStore t, LoginOptions options, boolean mandatory, @Nullable String message, @NotNull @NlsSafe String title) {
        var future = new CompletableFuture<Result<AccountSnapshot>>();
        SwingUtilities.invokeLater(() -> {
            // Both keys passed below are derived from this one local value by XOR with fixed
            // constants, so changing it changes what setCallback and showLoginDialogWithVersion
            // receive.
            long key = 137066094916735L;
            AccountModel service = new AccountModelImpl(t, options);
            // The future reaches the model only through this Callback; nothing else in this class
            // completes it.
            service.setCallback(key ^ 0x4369356f36b2L, new Callback(future));
            // The mandatory flag and the message are passed through unchanged, and
            // showLoginDialogWithVersion applies them to the model through configure.
            showLoginDialogWithVersion(key ^ 0x122742a85799L, service, mandatory, message, title);
        });
        return future;
    }

    /**
     * Packs keyPart into the high 32 bits and the low 32 bits of key into the low half. The key <<
     * 32 >>> 32 step clears key's upper half, so its sign bits cannot spill into keyPart's half.
     * For example, keyPart 1 and key -1 give 0x1FFFFFFFF before the XOR.
     */
    public static void showEapContextDialog(int keyPart, @NotNull @NlsSafe long key, UserIdStore t, @NotNull @NlsSafe String title) {
        // the int/long pair carries the two halves of the call key
        long r = ((long) keyPart << 32 | key << 32 >>> 32) ^ 0x7c538d69820dL;
        // The caller's title is used as is, and the context is fixed to EAPContext.
        showDialog(t, LoginContext.EAPContext, r, title);
    }

    public static void showFeedbackConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {
        long r = key ^ 0xa76d28b0ff2L;
        // Splits r back into its high half as an int and its low half as a long, the inverse of
        // the packing findConsent performs.
        var consent = findConsent((int) (r >>> 32), r << 32 >>> 32);
        // When no consent is found, nothing is shown and the splash screen is left as it was.
        if (consent != null) {
            var dialogWrapper = createConsentDialog(key ^ 0x633e89ef26d9L, title, consent);
            // hideSplash runs before show() so the splash is gone by the time the dialog appears.
            SplashManagerKt.hideSplash();
            dialogWrapper.show();
        }
    }

    public static void showVersionedDialog(UserIdStore t, int keyPart, LoginContext context, long key) {
        // Same packing as showEapContextDialog, but with a different XOR constant, and the running
        // application's version name is used as the title.
        showDialog(t, context, ((long) keyPart << 32 | key << 32 >>> 32) ^ 0x769d22230897L, getAppVersion());
    }

    public static void showDialog(UserIdStore t, LoginContext context, @NotNull @NlsSafe long eventId, @NotNull @NlsSafe String title) {
        // createDialog builds a new model with EAP login options, so each call gets fresh state.
        var dialogWrapper = createDialog(t, eventId ^ 0x59c7ca48b9bdL, context, title);
        SplashManagerKt.hideSplash();
        dialogWrapper.show();
    }

    public static void showLoginDialog(AccountModel j, long eventId, @Nullable boolean mandatory, @Nullable String message) {
        // The dialog title is the application version; the event id is re-keyed before it is
        // passed on.
        showLoginDialogWithVersion(eventId ^ 0x3229261ca083L, j, mandatory, message, getAppVersion());
    }

    /**
     * Always uses ManualLoginContext, whatever context other paths use. The model j is configured
     * after the wrapper and its panel supplier are built and before show(), and r yields two
     * different derived keys for the two calls.
     */
    public static void showLoginDialogWithVersion(long r, AccountModel j, @Nullable boolean mandatory, @Nullable @NotNull @NlsSafe String message, @NotNull @NlsSafe String version) {
        var dialogWrapper = createLoginDialog(r ^ 0x7469103f511bL, j, LoginContext.ManualLoginContext, version);
        j.configure(mandatory, message, r ^ 0x774ba307dadfL);
        dialogWrapper.show();
    }

    private static Result awaitResult(AccountsFuture future) {
        // Waits at most 30000 ms; what happens at the limit depends on AccountsFuture.get.
        return (Result) future.get(30000L, TimeUnit.MILLISECONDS);
    }

    private static CompletionStage loginWithCompletion(UserIdStore t, LoginOptions options, String title, Result result) {
        try {
            long key = 13917370990921L;
            // When isConsentAccepted reports the result as unusable, a new non-mandatory login
            // dialog is opened with the result's message. Otherwise the result is forwarded to a
            // reflected method.
            if (isConsentAccepted(result)) {
                return loginAsync(t, options, false, result.getMessage(), title);
            }
            Object[] args = Reflect.args(result);
            // The method is looked up by a fixed id together with this method's local key. It is
            // invoked with a null receiver, which only works for a static method.
            Method method = Reflect.method(4719185456655275613L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so that callers see the invoked method's own
                // exception.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, unchanged. The throw keyword only
            // lets this method end without returning a value.
            throw sneakyThrow(thrown);
        }
    }

    private static @NlsSafe String getAppVersion() {
        // The version name of the running application, used as the title by the versioned entry
        // points.
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    private static boolean isConsentAccepted(Result<AccountSnapshot> result) {
        // True when there is no usable token: the result is null, it has no value, the value has
        // no token, or the result is flagged as an error. The checks short-circuit left to right,
        // so getValue is never called on a null result.
        return result == null
                || result.getValue() == null
                || result.getValue().getToken() == null
                || result.isError();
    }

    static @Nullable Consent findConsent(int keyPart, long key) {
        try {
            // Rebuilds the same packed key that showFeedbackConsentDialog split apart, and uses it
            // for all three reflective lookups below.
            long r = (long) keyPart << 32 | key << 32 >>> 32;
            // Takes the first component of what getConsents returns for the EAP feedback condition
            // and treats it as a List.
            var consents = (List) ConsentOptions.getInstance()
                    .getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            // the first entry of the consent list is read through reflectively resolved methods
            Object[] args = Reflect.emptyArgs();
            Method method = Reflect.method(-7587453923058151506L, r);
            Iterator iterator;
            try {
                // The first reflected call, made on the list, yields the Iterator that the next
                // two calls use.
                iterator = (Iterator) method.invoke(consents, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = Reflect.emptyArgs();
            method = Reflect.method(-7590708345247219921L, r);
            boolean hasConsent;
            try {
                // The second call yields a Boolean that gates whether any consent is returned; a
                // null Boolean here would fail on unboxing.
                hasConsent = (Boolean) method.invoke(iterator, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!hasConsent) {
                // The empty case returns null, which showFeedbackConsentDialog treats as nothing
                // to show.
                return null;
            }
            args = Reflect.emptyArgs();
            method = Reflect.method(-7590773308523411783L, r);
            try {
                // The third call's result is cast to Consent, so an element of another type throws
                // ClassCastException, which is rethrown unchanged below.
                return (Consent) method.invoke(iterator, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static DialogWrapper createDialog(UserIdStore t, long r, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String title) {
        // A new AccountModelImpl with LoginOptions.EAP is made for every dialog, so EAP dialogs
        // never share a model.
        return createLoginDialog(r ^ 0x217ca77d7902L, new AccountModelImpl(t, LoginOptions.EAP), context, title);
    }

    private static DialogWrapper createLoginDialog(long r, AccountModel j, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String title) {
        // The LoginPanel is built only when buildDialog invokes the supplier. Its key is a
        // constant XOR of two literals and does not depend on r.
        return buildDialog(title, r ^ 0x793af23cac77L, () -> new LoginPanel(j, 0xed30eea46d0L ^ 0x53e2949a6e8eL, context, title));
    }

    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long r, @NotNull @NlsSafe String title, Consent consent) {
        // Works the same way as createLoginDialog, but the supplier builds a ConsentPanel2 around
        // the given consent.
        return buildDialog(title, r ^ 0x54828f7ee126L, () -> new ConsentPanel2(title, consent, 0x1036a7029d78L ^ 0x1196c1f4688aL));
    }

    private static DialogWrapper buildDialog(@NotNull @NlsSafe String title, @NotNull long r, @NotNull Supplier supplier) {
        try {
            Object[] args = Reflect.emptyArgs();
            Method method = Reflect.method(6819728803273703117L, r);
            DialogWrapper wrapper;
            try {
                // The supplier is called reflectively with no arguments; its result must be a
                // DialogWrapper, or the cast throws.
                wrapper = (DialogWrapper) method.invoke(supplier, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The size is fixed at 600 by 500, and setResizable(false) below keeps it that way.
            wrapper.setSize(600, 500);

            // Both the content panel and the root pane get the theme background, so the two layers
            // match around the panel.
            wrapper.getContentPanel().setBackground(JBColor.background());
            wrapper.getRootPane().setBackground(JBColor.background());
            wrapper.setResizable(false);

            // The low 32 bits of r serve as the key in decodeString, feeding both the table index
            // and the XOR seed. The caller's title is the single argument of the bundle message.
            wrapper.setTitle(IdeBundle.message(decodeString(1890684750 + 12225, 1890684750 + 1421, (int) r), new Object[]{title}));

            var window = wrapper.getWindow();
            // The listener is attached before the wrapper is returned, so it is in place before
            // the first show().
            window.addWindowListener(new WindowCloser(wrapper));

            return wrapper;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Filled once during class initialization, before stringCache, which decodeStrings does not
     * touch.
     */
    private static final String strings[] = decodeStrings();
    /**
     * A lazy per-index cache with as many slots as the decoded table; indexes from decodeString
     * must stay below that size.
     */
    private static final String stringCache[] = new String[15];

    /**
     * Runs two passes over encoded data. Each pass reads chunks, XORs every char with keyBase
     * combined with a seven-entry cycle, and stores each chunk as one interned string. The second
     * pass starts with chunk size 20 and keyBase 36.
     */
    private static String[] decodeStrings() {
        String[] decoded = new String[15];
        int index = 0;

        String encoded = "";
        int length = encoded.length();
        int offset = -1;
        int chunkSize = 18;
        int keyBase = 45;
        boolean lastBlock = false;

        while (true) {
            // offset starts at -1 and is pre-incremented, so the first chunk covers 0 to 17. The
            // length char of the next chunk then sits at 18, and the next chunk starts at 19.
            String chunk = encoded.substring(++offset, offset + chunkSize);
            char[] chars = chunk.toCharArray();
            int currentIndex = 0;

            do {
                int xor;
                switch (currentIndex % 7) {
                    case 0:
                        xor = 77;
                        break;
                    case 1:
                        xor = 39;
                        break;
                    case 2:
                        xor = 27;
                        break;
                    case 3:
                        xor = 127;
                        break;
                    case 4:
                        xor = 45;
                        break;
                    case 5:
                        xor = 17;
                        break;
                    default:
                        xor = 32;
                }
                // The mask is keyBase ^ cycle[position % 7]; for example, position 8 with keyBase
                // 45 uses 45 ^ 39 = 10.
                chars[currentIndex] = (char) (chars[currentIndex] ^ (keyBase ^ xor));
                currentIndex++;
            } while (currentIndex < chars.length);

            // Interning makes equal decoded strings share one instance.
            decoded[index++] = new String(chars).intern();

            // each chunk is followed by the length of the next one
            if ((offset = offset + chunkSize) < length) {
                // The char that follows a chunk is read as a number, the size of the next chunk.
                chunkSize = encoded.charAt(offset);
                continue;
            }
            // lastBlock is set only on the reset below, so the method returns once the second pass
            // runs out of data.
            if (lastBlock) {
                return decoded;
            }
            encoded = "";
            length = encoded.length();
            chunkSize = 20;
            offset = -1;
            keyBase = 36;
            lastBlock = true;
        }
    }

    private static @NlsSafe String decodeString(int id, int salt, int key) {
        // The index is the low 16 bits of id ^ key ^ 0xFFFFE185. Once an index is cached, later
        // calls return that string even when salt or key differ.
        int idx = (id ^ key ^ 0xFFFFE185) & 0xFFFF;
        if (stringCache[idx] == null) {
            var chars = strings[idx].toCharArray();
            // The low byte of the first char selects a per-string offset from a 256-entry table.
            int cycleLength = switch (chars[0] & 255) {
                case 0 -> 66;
                case 1 -> 180;
                case 2 -> 35;
                case 3 -> 241;
                case 4 -> 82;
                case 5 -> 161;
                case 6 -> 67;
                case 7 -> 250;
                case 8 -> 107;
                case 9 -> 208;
                case 10 -> 47;
                case 11 -> 19;
                case 12 -> 0;
                case 13 -> 43;
                case 14 -> 235;
                case 15 -> 70;
                case 16 -> 14;
                case 17 -> 175;
                case 18 -> 187;
                case 19 -> 105;
                case 20 -> 220;
                case 21 -> 128;
                case 22 -> 248;
                case 23 -> 17;
                case 24 -> 94;
                case 25 -> 218;
                case 26 -> 25;
                case 27 -> 69;
                case 28 -> 246;
                case 29 -> 204;
                case 30 -> 44;
                case 31 -> 85;
                case 32 -> 8;
                case 33 -> 102;
                case 34 -> 188;
                case 35 -> 125;
                case 36 -> 60;
                case 37 -> 112;
                case 38 -> 191;
                case 39 -> 134;
                case 40 -> 31;
                case 41 -> 63;
                case 42 -> 95;
                case 43 -> 164;
                case 44 -> 201;
                case 45 -> 146;
                case 46 -> 103;
                case 47 -> 93;
                case 48 -> 97;
                case 49 -> 118;
                case 50 -> 4;
                case 51 -> 144;
                case 52 -> 238;
                case 53 -> 117;
                case 54 -> 42;
                case 55 -> 199;
                case 56 -> 104;
                case 57 -> 195;
                case 58 -> 155;
                case 59 -> 169;
                case 60 -> 163;
                case 61 -> 27;
                case 62 -> 183;
                case 63 -> 203;
                case 64 -> 133;
                case 65 -> 174;
                case 66 -> 28;
                case 67 -> 50;
                case 68 -> 32;
                case 69 -> 173;
                case 70 -> 182;
                case 71 -> 213;
                case 72 -> 166;
                case 73 -> 16;
                case 74 -> 123;
                case 75 -> 209;
                case 76 -> 239;
                case 77 -> 108;
                case 78 -> 74;
                case 79 -> 234;
                case 80 -> 81;
                case 81 -> 121;
                case 82 -> 29;
                case 83 -> 90;
                case 84 -> 228;
                case 85 -> 217;
                case 86 -> 210;
                case 87 -> 160;
                case 88 -> 240;
                case 89 -> 232;
                case 90 -> 237;
                case 91 -> 149;
                case 92 -> 219;
                case 93 -> 2;
                case 94 -> 119;
                case 95 -> 192;
                case 96 -> 143;
                case 97 -> 224;
                case 98 -> 30;
                case 99 -> 221;
                case 100 -> 12;
                case 101 -> 3;
                case 102 -> 251;
                case 103 -> 131;
                case 104 -> 181;
                case 105 -> 46;
                case 106 -> 215;
                case 107 -> 110;
                case 108 -> 136;
                case 109 -> 159;
                case 110 -> 62;
                case 111 -> 87;
                case 112 -> 168;
                case 113 -> 157;
                case 114 -> 178;
                case 115 -> 20;
                case 116 -> 45;
                case 117 -> 55;
                case 118 -> 89;
                case 119 -> 205;
                case 120 -> 59;
                case 121 -> 39;
                case 122 -> 77;
                case 123 -> 229;
                case 124 -> 13;
                case 125 -> 7;
                case 126 -> 231;
                case 127 -> 21;
                case 128 -> 185;
                case 129 -> 247;
                case 130 -> 225;
                case 131 -> 54;
                case 132 -> 142;
                case 133 -> 88;
                case 134 -> 148;
                case 135 -> 153;
                case 136 -> 254;
                case 137 -> 129;
                case 138 -> 65;
                case 139 -> 196;
                case 140 -> 171;
                case 141 -> 38;
                case 142 -> 211;
                case 143 -> 83;
                case 144 -> 56;
                case 145 -> 57;
                case 146 -> 138;
                case 147 -> 162;
                case 148 -> 68;
                case 149 -> 170;
                case 150 -> 73;
                case 151 -> 230;
                case 152 -> 222;
                case 153 -> 150;
                case 154 -> 233;
                case 155 -> 40;
                case 156 -> 71;
                case 157 -> 252;
                case 158 -> 79;
                case 159 -> 156;
                case 160 -> 165;
                case 161 -> 200;
                case 162 -> 212;
                case 163 -> 11;
                case 164 -> 37;
                case 165 -> 202;
                case 166 -> 98;
                case 167 -> 33;
                case 168 -> 135;
                case 169 -> 139;
                case 170 -> 26;
                case 171 -> 6;
                case 172 -> 167;
                case 173 -> 91;
                case 174 -> 190;
                case 175 -> 198;
                case 176 -> 116;
                case 177 -> 145;
                case 178 -> 115;
                case 179 -> 226;
                case 180 -> 24;
                case 181 -> 140;
                case 182 -> 223;
                case 183 -> 154;
                case 184 -> 127;
                case 185 -> 1;
                case 186 -> 10;
                case 187 -> 137;
                case 188 -> 18;
                case 189 -> 114;
                case 190 -> 245;
                case 191 -> 58;
                case 192 -> 253;
                case 193 -> 23;
                case 194 -> 216;
                case 195 -> 106;
                case 196 -> 36;
                case 197 -> 176;
                case 198 -> 172;
                case 199 -> 194;
                case 200 -> 99;
                case 201 -> 92;
                case 202 -> 243;
                case 203 -> 227;
                case 204 -> 177;
                case 205 -> 75;
                case 206 -> 197;
                case 207 -> 141;
                case 208 -> 48;
                case 209 -> 242;
                case 210 -> 207;
                case 211 -> 132;
                case 212 -> 124;
                case 213 -> 100;
                case 214 -> 5;
                case 215 -> 151;
                case 216 -> 84;
                case 217 -> 236;
                case 218 -> 34;
                case 219 -> 122;
                case 220 -> 126;
                case 221 -> 189;
                case 222 -> 86;
                case 223 -> 78;
                case 224 -> 53;
                case 225 -> 51;
                case 226 -> 76;
                case 227 -> 206;
                case 228 -> 9;
                case 229 -> 113;
                case 230 -> 101;
                case 231 -> 41;
                case 232 -> 244;
                case 233 -> 96;
                case 234 -> 186;
                case 235 -> 130;
                case 236 -> 158;
                case 237 -> 15;
                case 238 -> 72;
                case 239 -> 179;
                case 240 -> 80;
                case 241 -> 49;
                case 242 -> 147;
                case 243 -> 64;
                case 244 -> 152;
                case 245 -> 184;
                case 246 -> 22;
                case 247 -> 111;
                case 248 -> 193;
                case 249 -> 61;
                case 250 -> 249;
                case 251 -> 109;
                case 252 -> 120;
                case 253 -> 255;
                case 254 -> 214;
                default -> 52;
            };

            int seed = salt ^ key;
            // Each seed byte minus the offset, wrapped into 0..255; for example, a low byte of 5
            // with offset 66 gives 5 - 66 + 256 = 195.
            int lowByte = (seed & 255) - cycleLength;
            if (lowByte < 0) {
                lowByte += 256;
            }

            int highByte = ((seed & 0xffff) >>> 8) - cycleLength;
            if (highByte < 0) {
                highByte += 256;
            }

            // Even positions use the low-byte state and odd positions the high-byte state. After
            // each char the state is rotated right by 3 within 8 bits and XORed with the new char,
            // so 195 rotates to 120 before that XOR.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ lowByte);
                    lowByte = ((lowByte >>> 3 | lowByte << 5) ^ chars[position]) & 255;
                } else {
                    chars[position] = (char) (chars[position] ^ highByte);
                    highByte = ((highByte >>> 3 | highByte << 5) ^ chars[position]) & 255;
                }
            }

            // Writing the cache is not synchronized, so two threads may decode the same index;
            // both store an equal interned string.
            stringCache[idx] = new String(chars).intern();
        }

        return stringCache[idx];
    }

    /**
     * T is inferred as RuntimeException at the call sites, so a checked Throwable escapes through
     * the erased, unchecked cast without a throws clause. The return type only lets callers write
     * throw sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
