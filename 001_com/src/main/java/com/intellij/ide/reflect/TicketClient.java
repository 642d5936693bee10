/*
 * Runs the client side of a floating-license ticket exchange with a license server. obtainTicket
 * requests a ticket and builds a LicenseStore from the response, acquire prolongs the ticket held
 * by a store, releaseTicket and ping send single requests, and onEvent and refresh look up or
 * reset the current store. Almost every collaborator call goes through Invoker.method or
 * Invoker.field, keyed by a long constant together with the caller's key, and most calls also
 * receive a key made by XORing that key with a per-call constant, split into int and long halves
 * where two key arguments are passed. Failures raised by invoked methods are unwrapped from
 * InvocationTargetException and rethrown through sneakyThrow, so checked exceptions can leave
 * methods that don't declare them. Text for logs and exceptions comes from decode, which
 * unscrambles and caches entries of a 24-slot table that the static initializer fills once.
 */
package com.intellij.ide.reflect;

import com.intellij.ide.config.AppSettings;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.LicenseCheckException;
import com.intellij.ide.licensing.RemoteConfig;
import com.intellij.ide.licensing.ServerInfo;
import com.intellij.ide.licensing.TicketProvider;
import com.intellij.ide.ui.IdeUiService;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.store.entry.EntryInfo;
import com.jetbrains.licensing.core.BootstrapFailure;
import com.jetbrains.licensing.core.ResponseFlag;
import com.jetbrains.licensing.core.ResponseResult;
import com.jetbrains.licensing.core.VerificationException;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

// Floating license ticket client; collaborators are reached through keyed reflective lookups.
public final class TicketClient extends TicketBase implements TicketProvider {
    /**
     * Integer that the constructor gets by passing the context's setting value and a derived key
     * to a static method. It is final and assigned only there.
     */
    private final int lease;
    /**
     * Dispatcher that the constructor gets from a method invoked on the ClientContext with
     * holderKey. Being final, it stays the same object for the whole life of this client.
     */
    private final Dispatcher ticketHolder;
    /**
     * Scrambled strings filled by the static initializer. decode reads them by slot but never
     * changes them, and the same slot index addresses decryptedStrings.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache parallel to encryptedStrings, allocated with the same 24 slots once the table is
     * complete. A null slot means decode hasn't been asked for that entry yet; decode fills it on
     * first use and returns the cached interned string after that.
     */
    private static final String[] decryptedStrings;

    // Builds the encrypted string table from the packed segments.
    static {
        // Holds every chunk produced by both passes. Together the two packed sources must yield at
        // most 24 chunks, because count is never checked against the array length.
        String[] table = new String[24];
        // Next free slot in table. It is shared by both passes, so chunks from the second source
        // are appended after those of the first.
        int count = 0;
        String data = "";
        // Length of the packed source for the current pass. A pass ends once offset, advanced by
        // each chunk's length, reaches this value.
        int dataLength = ""
                .length();
        // Length of the first chunk, given directly. Every later chunk's length is read from the
        // single character that comes just before that chunk.
        char chunkLength = '\u0018';
        // Starts at -1 so that the increment at the top of the loop lands on position 0. For later
        // chunks the same increment steps over the length character.
        int offset = -1;
        // Runs once per chunk of the first pass; continue segments starts the next chunk and
        // resets seed to 12 and segment to -1. The second pass re-enters the inner loops directly
        // with segment 0 and never comes back here.
        segments: while (true) {
            // XOR seed for the first pass; the setup after the switch sets 54 for the second pass.
            int seed = 12;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 sends a finished chunk to the default branch (first pass). The second-pass setup
            // sets 0, which selects case 0.
            int segment = -1;
            while (true) {
                int currentSegment = segment;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                // A one-character chunk starts with pending 0, so its only character is processed
                // before the bound is tested. Longer chunks test the bound first. After each
                // character pending is set to 1 again, so the bound is always checked before the
                // next character.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        // All characters of the chunk are done: the buffer becomes an interned
                        // String and is filed according to the pass that is running.
                        if (limit <= position) {
                            String decoded = new String(buffer).intern();
                            switch (currentSegment) {
                                // Second pass: store the chunk, then either move on to the next
                                // second-pass chunk or publish the finished table.
                                case 0:
                                    table[count++] = decoded;
                                    // Step past this chunk. If data remains, the character at the
                                    // new offset is the next chunk's length, and the break drops
                                    // into the shared setup below, which skips that character and
                                    // keeps seed 54.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Second source exhausted: publish the table and allocate an
                                    // empty cache of the same size for decode to fill. Leaving
                                    // segments ends the initializer.
                                    encryptedStrings = table;
                                    decryptedStrings = new String[24];
                                    break segments;
                                default:
                                    // First pass: store the chunk, then either start the next one
                                    // or switch to the second source.
                                    table[count++] = decoded;
                                    // More first-pass data: read the next chunk length and restart
                                    // the outer loop, which resets seed to 12 and segment to -1.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue segments;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0016';
                                    offset = -1;
                                    break;
                            }
                            // Shared setup for a second-pass chunk: seed 54, step over the length
                            // character (or from -1 to 0), cut the chunk and mark segment 0 so it
                            // is filed by case 0.
                            seed = 54;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            segment = 0;
                            // Leaves the character loop so that the loop around it rebuilds chars,
                            // position, limit and pending from the new chunk.
                            break;
                        }
                        // Bound not yet reached: clear pending so the next iteration changes the
                        // character at position.
                        pending = 0;
                        continue;
                    }
                    // xorKey takes the pass seed, and index starts at the current position, so
                    // each pass of the loop below changes exactly buffer[position].
                    int xorKey = mask;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char original = target[index];
                        int mix;
                        // Seven-step cycle of mix values picked by position % 7. For example,
                        // position 8 gives 8 % 7 = 1 and mix 30, so in the first pass (seed 12)
                        // that character is XORed with 12 ^ 30 = 18.
                        switch (position % 7) {
                            case 0:
                                mix = 52;
                                break;
                            case 1:
                                mix = 30;
                                break;
                            case 2:
                                mix = 30;
                                break;
                            case 3:
                                mix = 39;
                                break;
                            case 4:
                                mix = 110;
                                break;
                            case 5:
                                mix = 76;
                                break;
                            default:
                                mix = 39;
                                break;
                        }
                        // Changes the character in place in buffer. buffer is the array the
                        // finished String is built from, so the changed values are what table
                        // receives.
                        target[index] = (char) (original ^ (xorKey ^ mix));
                        position++;
                        // mask holds the pass seed (12 or 54), which is nonzero, so this break
                        // runs after every character and hands control back to the bound check.
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        xorKey = mask;
                        target = buffer;
                        index = mask;
                    }
                }
            }
        }
    }

    /**
     * Joins keyHigh (as bits 32 to 63) with the low 32 bits of keyLow into one key, derives the
     * per-call keys from it, fills lease and ticketHolder through calls on context, and then runs
     * a static registration with the application setting. Any failure, including one thrown inside
     * an invoked method, leaves through sneakyThrow. Construction then fails instead of producing
     * a client without lease or ticketHolder.
     */
    public TicketClient(@NotNull int keyHigh, @NotNull ClientContext context, Flags flags, long keyLow) {
        // Java evaluates these arguments left to right, so checkClient runs before context.key is
        // called. A null context therefore ends in formatError(0) rather than a
        // NullPointerException from the key call.
        super(checkClient(context),
                context.key(((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x177d0de2a5a2L), flags,
                ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x25183ed9ed53L);
        // Example: keyHigh 1 and keyLow 0x100000005 give 0x100000005. keyLow << 32 >>> 32 drops
        // keyLow's upper half, so only keyHigh supplies bits 32 to 63.
        long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        long settingKey = key ^ 0x2b399744e6aaL;
        // Split for callees that take a key as an int plus a long. For example, settingKey
        // 0x123456789A gives high 0x12 from >>> 32 and low 0x3456789A, kept as a non-negative long
        // between 0 and 0xFFFFFFFF.
        int settingKeyHigh = (int) (settingKey >>> 32);
        long settingKeyLow = settingKey << 32 >>> 32;
        long leaseKey = key ^ 0x54b7db445e38L;
        long holderKey = key ^ 0x2727acc89444L;
        long registerKey = key ^ 0x382ba31a2dbbL;
        int registerKeyHigh = (int) (registerKey >>> 32);
        long registerKeyLow = registerKey << 32 >>> 32;
        try {
            Object[] settingArgs = Invoker.args(settingKeyHigh, settingKeyLow);
            // Invoker.method receives the lookup constant and the combined key. The returned
            // Method is then called with context as receiver, so context must be non-null here,
            // which checkClient has already ensured.
            Method settingGetter = Invoker.method(-3002225084698384310L, key);
            Object setting;
            try {
                setting = settingGetter.invoke(context, settingArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] leaseArgs = Invoker.args(leaseKey, setting);
            Method leaseParser = Invoker.method(-3008091507141597175L, key);
            int leaseValue;
            try {
                // Static call (null receiver) given leaseKey and the setting read just above. The
                // Integer result is unboxed, so a null return fails with NullPointerException,
                // which leaves through the outer catch.
                leaseValue = (Integer) leaseParser.invoke(null, leaseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            lease = leaseValue;
            Object[] holderArgs = Invoker.args(holderKey);
            Method holderFactory = Invoker.method(-3008044878280757398L, key);
            Dispatcher holder;
            try {
                // Called on context with holderKey; the result must be a Dispatcher or the cast
                // throws ClassCastException.
                holder = (Dispatcher) holderFactory.invoke(context, holderArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            ticketHolder = holder;
            Object[] registerArgs = Invoker.args(registerKeyHigh, (String) AppSettings.getInstance().getValue(),
                    registerKeyLow);
            Method register = Invoker.method(-3428950144575473363L, key);
            try {
                register.invoke(null, registerArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword is only there so the compiler
            // sees that the block ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * Derives one key from key by XOR, splits it into an int high half and a long low half, and
     * returns the String result of a static method looked up under key. A non-String result would
     * fail the cast.
     */
    @Override
    protected String readSetting(long key) {
        try {
            long settingKey = key ^ 0x13dd2f1bd4cfL;
            Object[] settingArgs = Invoker.args((int) (settingKey >>> 32), settingKey << 32 >>> 32);
            Method settingGetter = Invoker.method(-618345689113046477L, key);
            try {
                return (String) settingGetter.invoke(null, settingArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a formatted string, trying up to three sources in turn. First it formats a value
     * read from this; if that is null it uses a static default; if the result is still null it
     * formats a value from the object held in a field of this. The negative-key and missing-flags
     * branches skip some of these steps, as marked below. Every failure leaves through
     * sneakyThrow.
     */
    public String resolveKey(long key) {
        try {
            long formatKey = key ^ 0x5305c9dbf8e6L;
            long defaultKey = key ^ 0x8cee1b40d7bL;
            int defaultKeyHigh = (int) (defaultKey >>> 32);
            long defaultKeyLow = defaultKey << 32 >>> 32;
            long storeKey = key ^ 0x57ba4929fc0L;
            // Fetched once and only ever compared with null; this method never reads its contents.
            int[] controlFlags = Flags.controlFlags();
            Object[] currentArgs = Invoker.noArgs();
            Method currentGetter = Invoker.method(6977246623799431404L, key);
            Object current;
            try {
                current = currentGetter.invoke(this, currentArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            // The value read from this goes through a static formatter together with formatKey.
            // The last step uses the same formatter and key for the stored value, so both sources
            // come out in the same form.
            Object[] formatArgs = Invoker.args(formatKey, current);
            Method format = Invoker.method(7401079367748457152L, key);
            String resolved;
            int[] flagsCopy;
            try {
                resolved = (String) format.invoke(null, formatArgs);
                flagsCopy = controlFlags;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            String candidate;
            int[] checkFlags;
            IllegalArgumentException failure;
            checked: {
                copied: {
                    missing: {
                        IllegalArgumentException inner;
                        try {
                            candidate = resolved;
                            checkFlags = flagsCopy;
                            // A negative key skips both null checks and goes to the final test
                            // with candidate still equal to resolved.
                            if (key < 0L) {
                                break checked;
                            }
                            // With no control flags the default lookup is skipped, and the final
                            // test returns resolved as it is, even when it is null.
                            if (checkFlags == null) {
                                break copied;
                            }
                            // A formatted value of null: try the static default next.
                            if (candidate == null) {
                                break missing;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalArgumentException rethrown) {
                                inner = rethrown;
                                throw propagate(inner);
                            }
                        }
                        try {
                            // Common case: control flags are present and the formatted value is
                            // non-null, so it is returned directly.
                            return resolved;
                        } catch (IllegalArgumentException e) {
                            inner = e;
                        }
                        throw propagate(inner);
                    }
                    // Static default, called with the split defaultKey. Its result replaces both
                    // resolved and candidate, so the final test sees the default.
                    Object[] defaultArgs = Invoker.args(defaultKeyHigh, defaultKeyLow);
                    Method defaultGetter = Invoker.method(7025224811310052981L, key);
                    try {
                        resolved = (String) defaultGetter.invoke(null, defaultArgs);
                        candidate = resolved;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                try {
                    checkFlags = flagsCopy;
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw propagate(failure);
                }
            }
            // Reached after a negative key, missing flags or the default lookup. On each of these
            // paths candidate and resolved hold the same string, so a non-null value is returned;
            // only a null one with flags present reaches the stored-value step.
            try {
                if (checkFlags == null) {
                    return candidate;
                }
                if (candidate != null) {
                    return resolved;
                }
            } catch (IllegalArgumentException e) {
                failure = e;
                throw propagate(failure);
            }
            // Last resort: read the object in a field of this, ask it for a value with storeKey,
            // and format that value with the same formatter and formatKey as the first attempt.
            // The result may itself be null and is returned as it is.
            Object store = Invoker.field(7406705950643854225L, key).get(this);
            Object[] storeArgs = Invoker.args(storeKey);
            Method storeGetter = Invoker.method(7406659408550899155L, key);
            Object stored;
            try {
                stored = storeGetter.invoke(store, storeArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] storedFormatArgs = Invoker.args(formatKey, stored);
            Method formatStored = Invoker.method(7401079367748457152L, key);
            try {
                candidate = (String) formatStored.invoke(null, storedFormatArgs);
                return candidate;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up an id and, through a static finder, a LicenseStore for it, falling back to a store
     * held by a field of this. When a static check says so, it first tries to renew the store
     * through the ping and obtain calls, and then applies the resulting store to this. With no
     * store from either source it returns without doing anything.
     */
    @Override
    public void onEvent(int keyHigh, int keyLow) {
        try {
            // (long) keyLow << 32 >>> 32 keeps keyLow's 32 bits without sign extension. For
            // example, keyHigh 0 and keyLow -1 give 0xFFFFFFFF, not -1.
            long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long lookupKey = key ^ 0x2df745883e85L;
            int lookupKeyHigh = (int) (lookupKey >>> 32);
            long lookupKeyLow = lookupKey << 32 >>> 32;
            long storeKey = key ^ 0x571d2e54bf8eL;
            int storeKeyHigh = (int) (storeKey >>> 32);
            long storeKeyLow = storeKey << 32 >>> 32;
            long fallbackKey = key ^ 0x204200aeac3eL;
            long enabledKey = key ^ 0x2806dd761d50L;
            long pingKey = key ^ 0x24834660675aL;
            int pingKeyHigh = (int) (pingKey >>> 32);
            long pingKeyLow = pingKey << 32 >>> 32;
            long recipientKey = key ^ 0x155c45018c3eL;
            long obtainKey = key ^ 0x3f6db092741eL;
            long applyKey = key ^ 0x391fae40e53bL;
            // Compared only with null on the paths below. Its absence skips the fallback store,
            // the ping, and the second apply after a failure.
            int[] controlFlags = Flags.controlFlags();
            Object[] lookupArgs = Invoker.args(lookupKeyHigh, lookupKeyLow);
            Method lookup = Invoker.method(5944955497690514827L, key);
            Object id;
            try {
                // Static lookup with the split lookupKey. Its result is passed without inspection,
                // together with the split storeKey, to the store finder below.
                id = lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] storeArgs = Invoker.args(storeKeyHigh, storeKeyLow, id);
            Method storeFinder = Invoker.method(5926237375375074379L, key);
            LicenseStore store;
            int[] flagsCopy;
            try {
                store = (LicenseStore) storeFinder.invoke(null, storeArgs);
                flagsCopy = controlFlags;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            LicenseStore found;
            resolved: {
                present: {
                    try {
                        if (false) {
                            throw (LicenseCheckException) null;
                        }
                        found = store;
                        // Without control flags the fallback is skipped, and found keeps whatever
                        // the finder returned, possibly null.
                        if (flagsCopy == null) {
                            break resolved;
                        }
                        if (found != null) {
                            break present;
                        }
                    } catch (LicenseCheckException e) {
                        throw propagate(e);
                    }
                    // The finder gave null: ask the object held in a field of this for a store
                    // with fallbackKey; store is replaced by that result.
                    Object holder = Invoker.field(6140590920574838895L, key).get(this);
                    Object[] fallbackArgs = Invoker.args(fallbackKey);
                    Method fallbackGetter = Invoker.method(6140544038237314605L, key);
                    try {
                        store = (LicenseStore) fallbackGetter.invoke(holder, fallbackArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                found = store;
            }
            // No store from either source: return without calling the apply method.
            if (found == null) {
                return;
            }
            Object[] enabledArgs = Invoker.args(enabledKey);
            Method enabledCheck = Invoker.method(5805746120144283346L, key);
            boolean enabled;
            try {
                // Static check with enabledKey. The result is unboxed, so a null return throws
                // NullPointerException, which leaves through sneakyThrow.
                enabled = (Boolean) enabledCheck.invoke(null, enabledArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            LicenseCheckException failure;
            // Enabled: the store may be replaced by a newly obtained one before it is applied. Not
            // enabled: the store is applied unchanged further down.
            if (enabled) {
                try {
                    LicenseStore renewed;
                    obtained: {
                        TicketClient self;
                        Object recipient;
                        recipientRead: {
                            pinged: {
                                pingFailed: {
                                    LicenseCheckException inner;
                                    try {
                                        self = this;
                                        recipient = flagsCopy;
                                        if (keyLow < 0) {
                                            break recipientRead;
                                        }
                                        // With no control flags the ping is skipped, and a
                                        // replacement is always obtained from the recipient of the
                                        // current store.
                                        if (recipient == null) {
                                            break pinged;
                                        }
                                        try {
                                            // Ask the object held in a field of this for a boolean
                                            // with the split pingKey. True keeps the current store
                                            // as renewed and skips the obtain call entirely.
                                            Object pinger = Invoker.field(5986140819852246254L, key).get(self);
                                            Object[] pingArgs = Invoker.args(pingKeyHigh, pingKeyLow);
                                            Method pingCheck = Invoker.method(5801064149093026345L, key);
                                            boolean alive;
                                            try {
                                                alive = (Boolean) pingCheck.invoke(pinger, pingArgs);
                                            } catch (InvocationTargetException ite) {
                                                throw ite.getTargetException();
                                            }
                                            if (alive) {
                                                renewed = store;
                                                break obtained;
                                            }
                                            // The check returned false: fall through to read the
                                            // recipient from the current store and obtain a
                                            // replacement.
                                            break pingFailed;
                                        } catch (LicenseCheckException e) {
                                            inner = e;
                                        }
                                    } catch (LicenseCheckException e) {
                                        try {
                                            throw propagate(e);
                                        } catch (LicenseCheckException rethrown) {
                                            inner = rethrown;
                                        }
                                    }
                                    throw propagate(inner);
                                }
                                self = this;
                            }
                            // The recipient comes from the current store with recipientKey and
                            // becomes the first argument of the obtain call.
                            LicenseStore current = store;
                            Object[] recipientArgs = Invoker.args(recipientKey);
                            Method recipientGetter = Invoker.method(5986838583034504344L, key);
                            try {
                                recipient = recipientGetter.invoke(current, recipientArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        }
                        // The obtain method on this gets the recipient, a null second argument and
                        // obtainKey. Its LicenseStore result becomes renewed and is what gets
                        // applied.
                        Object[] obtainArgs = Invoker.args(recipient, null, obtainKey);
                        Method obtain = Invoker.method(5992498067386050495L, key);
                        TicketClient target = self;
                        try {
                            renewed = (LicenseStore) obtain.invoke(target, obtainArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    // On success only the renewed store is applied to this, with applyKey, and the
                    // method returns.
                    Object[] applyArgs = Invoker.args(applyKey, renewed);
                    Method applyStore = Invoker.method(5813552875176283701L, key);
                    try {
                        applyStore.invoke(this, applyArgs);
                        return;
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                } catch (LicenseCheckException e) {
                    try {
                        Object[] applyArgs = Invoker.args(applyKey, store);
                        Method applyStore = Invoker.method(5813552875176283701L, key);
                        try {
                            applyStore.invoke(this, applyArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        if (keyHigh < 0 || flagsCopy != null) {
                            return;
                        }
                    } catch (LicenseCheckException nested) {
                        failure = nested;
                        throw propagate(failure);
                    }
                }
            }
            // Reached when the store isn't enabled, or after the fallback apply above when flags
            // are missing. The found store is applied with applyKey. A LicenseCheckException from
            // this call is caught, kept in failure, and thrown after the try ends.
            try {
                Object[] applyArgs = Invoker.args(applyKey, store);
                Method applyStore = Invoker.method(5813552875176283701L, key);
                try {
                    applyStore.invoke(this, applyArgs);
                    return;
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            } catch (LicenseCheckException e) {
                failure = e;
            }
            throw propagate(failure);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the current store from this and takes an id and an extra string from it. It then calls
     * three methods on this in a fixed order, notifies a listener when there is an id, and hands
     * the id to a holder object. When there is no store, id and extra stay null and the three
     * calls still run; for a positive key the method then returns without notifying or saving.
     */
    @Override
    public void refresh(long key) {
        try {
            long idKey = key ^ 0x37546eb71631L;
            long extraKey = key ^ 0x4193b5510773L;
            int extraKeyHigh = (int) (extraKey >>> 32);
            long extraKeyLow = extraKey << 32 >>> 32;
            long releaseKey = key ^ 0x23df4f25b08fL;
            long resetKey = key ^ 0x274c3296969bL;
            long clearKey = key ^ 0x1b1785f67f34L;
            long notifyKey = key ^ 0x1ba27b6fcc3bL;
            long holderKey = key ^ 0x78d8ce733473L;
            long saveKey = key ^ 0x446ca4f904d7L;
            int saveKeyHigh = (int) (saveKey >>> 32);
            long saveKeyLow = saveKey << 32 >>> 32;
            // Compared only with null below. It decides whether the null store check, the
            // notification and the final save are reached.
            int[] controlFlags = Flags.controlFlags();
            Object[] storeArgs = Invoker.noArgs();
            Method storeGetter = Invoker.method(-3952700425168127715L, key);
            LicenseStore store;
            String id;
            String extra;
            int[] flagsCopy;
            try {
                // Store getter on this with no arguments; its result decides whether id and extra
                // can be read.
                store = (LicenseStore) storeGetter.invoke(this, storeArgs);
                id = null;
                extra = null;
                flagsCopy = controlFlags;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            read: {
                Object value;
                InvocationTargetException invocationFailure;
                idRead: {
                    try {
                        value = store;
                        if (key < 0L) {
                            break idRead;
                        }
                        // A null store, with control flags present, skips both reads, so id and
                        // extra stay null for the calls below.
                        if (flagsCopy != null) {
                            if (value == null) {
                                break read;
                            }
                            value = store;
                        }
                    } catch (IllegalArgumentException e) {
                        throw propagate(e);
                    }
                    // id comes from the store with idKey.
                    Object[] idArgs = Invoker.args(idKey);
                    Method idGetter = Invoker.method(-3955664670925685097L, key);
                    Object target = value;
                    try {
                        value = idGetter.invoke(target, idArgs);
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        throw invocationFailure.getTargetException();
                    }
                }
                String readId;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    readId = (String) value;
                } catch (InvocationTargetException e) {
                    invocationFailure = e;
                    throw invocationFailure.getTargetException();
                }
                id = readId;
                // extra comes from the same store, with the split extraKey.
                Object[] extraArgs = Invoker.args(extraKeyHigh, extraKeyLow);
                Method extraGetter = Invoker.method(-3955430986243928802L, key);
                try {
                    extra = (String) extraGetter.invoke(store, extraArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            Object holder;
            holderRead: {
                notified: {
                    IllegalArgumentException failure;
                    try {
                        // The first of the three calls on this gets id, extra and releaseKey. It
                        // runs even when both strings are null, and the other two calls follow it
                        // in this order.
                        Object[] releaseArgs = Invoker.args(id, extra, releaseKey);
                        Method release = Invoker.method(-3511568709748164754L, key);
                        try {
                            release.invoke(this, releaseArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        // The second call on this takes only resetKey and runs whatever the
                        // outcome of the first call, unless that call threw.
                        Object[] resetArgs = Invoker.args(resetKey);
                        Method reset = Invoker.method(-3954838103114795903L, key);
                        try {
                            reset.invoke(this, resetArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        // The third call passes clearKey and an explicit null second argument.
                        Object[] clearArgs = Invoker.args(clearKey, null);
                        Method clear = Invoker.method(-3845298367791639494L, key);
                        try {
                            clear.invoke(this, clearArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        // holder briefly holds the flags array only so it can be null-tested. On
                        // the normal path it is replaced by the holder object read further down
                        // before the save.
                        holder = flagsCopy;
                        if (key <= 0L) {
                            break holderRead;
                        }
                        // No control flags: skip the notification and go straight to fetching the
                        // holder and saving.
                        if (holder == null) {
                            break notified;
                        }
                        // No id, which means no store was found: stop here, so nothing is notified
                        // or saved.
                        if (id == null) {
                            return;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw propagate(failure);
                        }
                    }
                    try {
                        // Notify the object held in a field of this with notifyKey, then leave the
                        // notified block to fetch the holder and save.
                        Object listener = Invoker.field(-3514812255001857440L, key).get(this);
                        Object[] notifyArgs = Invoker.args(notifyKey);
                        Method notifier = Invoker.method(-3956474580222577877L, key);
                        try {
                            notifier.invoke(listener, notifyArgs);
                            break notified;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                // The holder comes from the object in another field of this, via holderKey.
                Object holderSource = Invoker.field(-3955240930953091359L, key).get(this);
                Object[] holderArgs = Invoker.args(holderKey);
                Method holderGetter = Invoker.method(-3839008537756380531L, key);
                try {
                    holder = holderGetter.invoke(holderSource, holderArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            // The id is handed to the holder together with both halves of saveKey; after this call
            // the method returns.
            Object[] saveArgs = Invoker.args(id, saveKeyHigh, saveKeyLow);
            Method save = Invoker.method(-3511679069587131958L, key);
            Object saveTarget = holder;
            try {
                save.invoke(saveTarget, saveArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Forwards entry and a key derived from key to a method on the object held in a field of this.
     * Any exception raised by that call, including FormatException, leaves unchanged through
     * sneakyThrow.
     */
    @Override
    public void apply(EntryInfo entry, long key) throws FormatException {
        try {
            long applyKey = key ^ 0x17b6b39c21e5L;
            Object target = Invoker.field(-4854964139523587641L, key).get(this);
            Object[] applyArgs = Invoker.args(entry, applyKey);
            Method applyEntry = Invoker.method(-4994239255123651760L, key);
            try {
                applyEntry.invoke(target, applyArgs);
                return;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Prolongs the ticket of store through the license service and returns a LicenseResult read
     * from one of several static fields. It registers the store's recipient first. An inactive
     * store returns at once; otherwise the prolong response is classified as success, rejected or
     * another code. On success the new ticket is written into store and the store is saved.
     * BootstrapFailure and TicketStateException map to one result; any other failure is logged and
     * mapped to the rejected result. A null result on any exit, under the key-sign condition shown
     * beside that exit, runs the static report method with that exit's code, 1 to 6.
     */
    @Override
    @NotNull
    protected LicenseResult acquire(LicenseStore store, int keyHigh, long keyLow) {
        try {
            // Same key join as elsewhere: keyHigh gives the upper 32 bits and keyLow only its
            // lower 32.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long recipientKey = key ^ 0x300e304e9715L;
            long registerKey = key ^ 0x1113470a17fdL;
            long activeKey = key ^ 0x63630a902388L;
            long callbackKey = key ^ 0x6b8c6f29cf98L;
            long serviceKey = key ^ 0x7f82908ab557L;
            long prolongKey = key ^ 0x536d02e2b5a9L;
            long expirationKey = key ^ 0x67c3592df21bL;
            long logKey = key ^ 0x1186546dbbcbL;
            int logKeyHigh = (int) (logKey >>> 32);
            long logKeyLow = logKey << 32 >>> 32;
            long updateKey = key ^ 0x5bada1e52f46L;
            int updateKeyHigh = (int) (updateKey >>> 32);
            long updateKeyLow = updateKey << 32 >>> 32;
            long nameKey = key ^ 0x46c9eba88657L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            long nameKeyLow = nameKey << 32 >>> 32;
            // Compared only with null. It gates the code checks, the empty-message substitution
            // and the error logging below.
            int[] controlFlags = Flags.controlFlags();
            Object[] recipientArgs = Invoker.args(recipientKey);
            Method recipientGetter = Invoker.method(5205774874648313779L, key);
            String recipient;
            int[] flagsCopy;
            try {
                // The recipient string comes from the store with recipientKey. It is reused for
                // registration, the callback, the prolong request and the error log line.
                recipient = (String) recipientGetter.invoke(store, recipientArgs);
                flagsCopy = controlFlags;
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            LicenseResult inactiveResult;
            inactive: {
                LicenseResult forbiddenResult;
                forbidden: {
                    LicenseResult codeResult;
                    byCode: {
                        LicenseResult prolongedResult;
                        try {
                            // Static registration of the recipient comes before the active check,
                            // so it runs even for a store that turns out to be inactive.
                            Object[] registerArgs = Invoker.args(registerKey, recipient);
                            Method register = Invoker.method(5204573479625367179L, key);
                            try {
                                register.invoke(null, registerArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] activeArgs = Invoker.args(activeKey);
                            Method activeCheck = Invoker.method(5455526447242030347L, key);
                            boolean active;
                            try {
                                active = (Boolean) activeCheck.invoke(store, activeArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // Inactive store: take the static result under 5308692723704154114L
                            // without contacting the server. The same field gives the code-based
                            // result for unmatched codes further down.
                            if (!active) {
                                inactiveResult = (LicenseResult) Invoker.field(5308692723704154114L, key).get(null);
                                break inactive;
                            }
                            Object[] handlerArgs = Invoker.noArgs();
                            Method handlerFactory = Invoker.method(5628117259534243449L, key);
                            ErrorHandler createdHandler;
                            try {
                                // Handler from a static factory with no arguments. It is passed
                                // into the prolong call and is asked again if the callback reports
                                // a rejection.
                                createdHandler = (ErrorHandler) handlerFactory.invoke(null, handlerArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            ErrorHandler handler = createdHandler;
                            // callback is built from this, the recipient, the store and
                            // callbackKey, and passed into the prolong call. One of its boolean
                            // fields is read after the call returns.
                            TicketCallback callback = new TicketCallback(this, recipient, store, callbackKey);
                            Object service = Invoker.field(5203960008761223109L, key).get(this);
                            Object[] serviceArgs = Invoker.args(serviceKey);
                            Method serviceGetter = Invoker.method(5448543325565965225L, key);
                            Object client;
                            try {
                                client = serviceGetter.invoke(service, serviceArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // The prolong request goes through the client that the service field
                            // yields; it gets the recipient, prolongKey, callback and handler, and
                            // its result is cast to ProlongTicketResponse.
                            Object[] prolongArgs = Invoker.args(recipient, prolongKey, callback, handler);
                            Method prolong = Invoker.method(5628368913061828762L, key);
                            Object prolonged;
                            try {
                                prolonged = prolong.invoke(client, prolongArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            ProlongTicketResponse response = (ProlongTicketResponse) prolonged;
                            Object responseValue;
                            InvocationTargetException invocationFailure;
                            messageRead: {
                                messageTarget: {
                                    notOk: {
                                        codeCheck: {
                                            boolean rejected;
                                            decided: {
                                                BootstrapFailure outerFailure;
                                                outer: {
                                                    BootstrapFailure middleFailure;
                                                    middle: {
                                                        BootstrapFailure innerFailure;
                                                        try {
                                                            responseValue = response;
                                                            if (keyHigh < 0) {
                                                                break messageRead;
                                                            }
                                                            // No control flags: skip the code checks and go
                                                            // straight to reading the message, so the response
                                                            // is handled as a success.
                                                            if (flagsCopy == null) {
                                                                break messageTarget;
                                                            }
                                                            try {
                                                                // A code different from the static code under
                                                                // 5460611955470350193L leads to the rejection and
                                                                // code checks. An equal code jumps past them to read
                                                                // the message, which is the success path.
                                                                if (((ProlongTicketResponse) responseValue).getResponseCode()
                                                                        != (ResponseCode) Invoker.field(5460611955470350193L, key)
                                                                        .get(null)) {
                                                                    try {
                                                                        // rejected starts as the callback's boolean field.
                                                                        // When it is true, the handler's check on (response,
                                                                        // null) decides the final value.
                                                                        rejected = Invoker.field(5628243009122643444L, key)
                                                                                .getBoolean(callback);
                                                                        if (flagsCopy != null) {
                                                                            try {
                                                                                if (rejected) {
                                                                                    Object[] rejectArgs = Invoker.args(response, null);
                                                                                    Method rejectCheck = Invoker.method(5464508626682158700L, key);
                                                                                    try {
                                                                                        rejected = (Boolean) rejectCheck.invoke(handler, rejectArgs);
                                                                                        break decided;
                                                                                    } catch (InvocationTargetException ite) {
                                                                                        throw ite.getTargetException();
                                                                                    }
                                                                                }
                                                                                // Callback flag false: no rejection, so the result
                                                                                // is classified by response code.
                                                                                break codeCheck;
                                                                            } catch (BootstrapFailure e) {
                                                                                outerFailure = e;
                                                                                break outer;
                                                                            }
                                                                        }
                                                                        break decided;
                                                                    } catch (BootstrapFailure e) {
                                                                        middleFailure = e;
                                                                        break middle;
                                                                    }
                                                                }
                                                                break notOk;
                                                            } catch (BootstrapFailure e) {
                                                                innerFailure = e;
                                                            }
                                                        } catch (BootstrapFailure e) {
                                                            try {
                                                                throw propagate(e);
                                                            } catch (BootstrapFailure rethrown) {
                                                                innerFailure = rethrown;
                                                            }
                                                        }
                                                        try {
                                                            throw propagate(innerFailure);
                                                        } catch (BootstrapFailure e) {
                                                            middleFailure = e;
                                                        }
                                                    }
                                                    try {
                                                        throw propagate(middleFailure);
                                                    } catch (BootstrapFailure e) {
                                                        outerFailure = e;
                                                    }
                                                }
                                                throw propagate(outerFailure);
                                            }
                                            // Rejection confirmed: take the static result under
                                            // 5308630741356275730L. The generic-error path below
                                            // uses the same field.
                                            if (rejected) {
                                                forbiddenResult = (LicenseResult) Invoker.field(5308630741356275730L, key)
                                                        .get(null);
                                                break forbidden;
                                            }
                                        }
                                        Object responseCode;
                                        codeResolved: {
                                            try {
                                                if (false) {
                                                    throw (BootstrapFailure) null;
                                                }
                                                // An exact match with the static code under
                                                // 5199503098538336927L gives the
                                                // 5308630741356275730L result; any other code gives
                                                // the 5308692723704154114L result, also used for an
                                                // inactive store.
                                                responseCode = response.getResponseCode();
                                                if (keyHigh < 0) {
                                                    break codeResolved;
                                                }
                                                if (responseCode
                                                        == (ResponseCode) Invoker.field(5199503098538336927L, key).get(null)) {
                                                    codeResult = (LicenseResult) Invoker.field(5308630741356275730L, key)
                                                            .get(null);
                                                    break byCode;
                                                }
                                            } catch (BootstrapFailure e) {
                                                throw propagate(e);
                                            }
                                            responseCode = Invoker.field(5308692723704154114L, key).get(null);
                                        }
                                        codeResult = (LicenseResult) responseCode;
                                        break byCode;
                                    }
                                    responseValue = response;
                                }
                                // Success path: the message comes from a no-argument getter on the
                                // response.
                                Object[] messageArgs = Invoker.noArgs();
                                Method messageGetter = Invoker.method(5199765390576315287L, key);
                                Object target = responseValue;
                                try {
                                    responseValue = messageGetter.invoke(target, messageArgs);
                                } catch (InvocationTargetException e) {
                                    invocationFailure = e;
                                    throw invocationFailure.getTargetException();
                                }
                            }
                            String message;
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                message = (String) responseValue;
                            } catch (InvocationTargetException e) {
                                invocationFailure = e;
                                throw invocationFailure.getTargetException();
                            }
                            String expiration;
                            String shownMessage;
                            try {
                                Object[] expirationArgs = Invoker.args(expirationKey, response);
                                Method expirationReader = Invoker.method(5199716623943795158L, key);
                                try {
                                    // Static reader given expirationKey and the response; its
                                    // string goes first into the log call.
                                    expiration = (String) expirationReader.invoke(null, expirationArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                shownMessage = message;
                                if (flagsCopy != null) {
                                    // With control flags present, a null message becomes an empty
                                    // string before logging.
                                    shownMessage = shownMessage == null ? "" : message;
                                }
                            } catch (BootstrapFailure e) {
                                throw propagate(e);
                            }
                            // One-element flag array whose single element is read from a static
                            // field.
                            ResponseFlag[] responseFlags = {
                                    (ResponseFlag) Invoker.field(5301061367242079200L, key).get(null)};
                            String logMessage = shownMessage;
                            // The log call interleaves the key halves: expiration, the high half,
                            // message, the low half and then the flag array.
                            Object[] logArgs = Invoker.args(expiration, logKeyHigh, logMessage, logKeyLow, responseFlags);
                            Method log = Invoker.method(5201549751501991994L, key);
                            try {
                                log.invoke(null, logArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] ticketArgs = Invoker.noArgs();
                            Method ticketGetter = Invoker.method(5628479720604061844L, key);
                            Object ticket;
                            try {
                                // The new ticket is read from the response and written into the
                                // same store with the split updateKey: high half, ticket, then low
                                // half.
                                ticket = ticketGetter.invoke(response, ticketArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] updateArgs = Invoker.args(updateKeyHigh, ticket, updateKeyLow);
                            Method update = Invoker.method(5628374685648816427L, key);
                            try {
                                update.invoke(store, updateArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // The field of this yields an object whose no-argument method returns
                            // the target that saves the updated store. Saving comes after the
                            // update, so the stored copy holds the new ticket.
                            Object storage = Invoker.field(5199151004002653403L, key).get(this);
                            Object[] storageArgs = Invoker.noArgs();
                            Method storageGetter = Invoker.method(5201411260757281582L, key);
                            Object storageTarget;
                            try {
                                storageTarget = storageGetter.invoke(storage, storageArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] saveArgs = Invoker.args(store);
                            Method save = Invoker.method(5201595183754796169L, key);
                            try {
                                save.invoke(storageTarget, saveArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            // Prolong succeeded: result from the static field under
                            // 5308849941466184573L.
                            prolongedResult = (LicenseResult) Invoker.field(5308849941466184573L, key).get(null);
                        } catch (BootstrapFailure | TicketStateException e) {
                            try {
                                LicenseResult failedResult = (LicenseResult) Invoker.field(5308827832249263606L, key)
                                        .get(null);
                                if (keyLow >= 0L && failedResult == null) {
                                    Object[] reportArgs = Invoker.args(5);
                                    Method report = Invoker.method(5628228986645876431L, key);
                                    try {
                                        report.invoke(null, reportArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                }
                                return failedResult;
                            } catch (BootstrapFailure failure) {
                                throw propagate(failure);
                            }
                        } catch (Throwable e) {
                            // Any other failure is logged and then mapped to the same result field
                            // as the rejected case. The line holds three decoded pieces around the
                            // store's name and the recipient, then the exception's class name,
                            // and, when there is a message, a fourth decoded piece and the
                            // message.
                            StringBuilder builder = new StringBuilder();
                            StringBuilder prefix = builder.append(decode(1934462130 - (char) -30177, 1934462130 - 3413,
                                    (int) key));
                            Object[] nameArgs = Invoker.args(nameKeyHigh, nameKeyLow);
                            Method nameGetter = Invoker.method(5206015088101821498L, key);
                            String name;
                            try {
                                // Store name from the split nameKey; it goes into the log line
                                // between the first two decoded pieces.
                                name = (String) nameGetter.invoke(store, nameArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            prefix.append(name).append(decode(1934462130 - (char) -30176, 1934462130 - 3360, (int) key))
                                    .append(recipient)
                                    .append(decode(1934462130 - (char) -30175, -1934462130 - -15143, (int) key));
                            builder.append(e.getClass().getName());
                            String message = e.getMessage();
                            Object resultValue;
                            BootstrapFailure failure;
                            resolved: {
                                logged: {
                                    Object loggerValue;
                                    loggerReady: {
                                        withoutMessage: {
                                            BootstrapFailure inner;
                                            try {
                                                if (false) {
                                                    throw (BootstrapFailure) null;
                                                }
                                                resultValue = flagsCopy;
                                                if (keyLow < 0L) {
                                                    break resolved;
                                                }
                                                // Without control flags nothing is logged, and the
                                                // result comes straight from the rejected-result
                                                // field.
                                                if (resultValue == null) {
                                                    break logged;
                                                }
                                                loggerValue = message;
                                                if (keyHigh < 0) {
                                                    break loggerReady;
                                                }
                                                // Exception without a message: the message suffix is
                                                // left out, but the line is still logged.
                                                if (loggerValue == null) {
                                                    break withoutMessage;
                                                }
                                            } catch (BootstrapFailure caught) {
                                                try {
                                                    throw propagate(caught);
                                                } catch (BootstrapFailure rethrown) {
                                                    inner = rethrown;
                                                    throw propagate(inner);
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (BootstrapFailure) null;
                                                }
                                                builder.append(decode(1934462130 - (char) -30174, 1934462130 - 31846,
                                                        (int) key)).append(message);
                                                break withoutMessage;
                                            } catch (BootstrapFailure caught) {
                                                inner = caught;
                                            }
                                            throw propagate(inner);
                                        }
                                        // The Logger comes from a static field and receives the
                                        // assembled line at info level.
                                        loggerValue = Invoker.field(5205300794633646903L, key).get(null);
                                    }
                                    ((Logger) loggerValue).info(builder.toString());
                                }
                                try {
                                    if (false) {
                                        throw (BootstrapFailure) null;
                                    }
                                    // The rejected-result field under 5308630741356275730L is also
                                    // the result after any unexpected failure.
                                    resultValue = Invoker.field(5308630741356275730L, key).get(null);
                                } catch (BootstrapFailure caught) {
                                    failure = caught;
                                    throw propagate(failure);
                                }
                            }
                            try {
                                LicenseResult errorResult = (LicenseResult) resultValue;
                                // The key-sign tests before report differ per exit: codes 1 and 2
                                // need keyLow > 0, codes 4 and 5 keyLow >= 0, code 3 keyHigh >= 0,
                                // and code 6 (here) keyHigh > 0.
                                if (keyHigh > 0 && errorResult == null) {
                                    Object[] reportArgs = Invoker.args(6);
                                    Method report = Invoker.method(5628228986645876431L, key);
                                    try {
                                        report.invoke(null, reportArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                }
                                return errorResult;
                            } catch (BootstrapFailure caught) {
                                failure = caught;
                            }
                            throw propagate(failure);
                        }
                        // Success exit: a null prolongedResult with a non-negative keyLow reports
                        // code 4.
                        if (keyLow >= 0L && prolongedResult == null) {
                            Object[] reportArgs = Invoker.args(4);
                            Method report = Invoker.method(5628228986645876431L, key);
                            try {
                                report.invoke(null, reportArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        }
                        return prolongedResult;
                    }
                    try {
                        // Code-based exit: a null result with a non-negative keyHigh reports code
                        // 3.
                        if (keyHigh >= 0 && codeResult == null) {
                            Object[] reportArgs = Invoker.args(3);
                            Method report = Invoker.method(5628228986645876431L, key);
                            try {
                                report.invoke(null, reportArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        }
                        return codeResult;
                    } catch (BootstrapFailure e) {
                        throw propagate(e);
                    }
                }
                // Rejected exit: a null result with a positive keyLow reports code 2.
                if (keyLow > 0L && forbiddenResult == null) {
                    Object[] reportArgs = Invoker.args(2);
                    Method report = Invoker.method(5628228986645876431L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                return forbiddenResult;
            }
            // Inactive exit: a null result with a positive keyLow reports code 1.
            if (keyLow > 0L && inactiveResult == null) {
                Object[] reportArgs = Invoker.args(1);
                Method report = Invoker.method(5628228986645876431L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return inactiveResult;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends a release for ticketId to serverUrl with a timeout built from 1000L. It returns true
     * only when the response code equals a static code. With control flags present, a null
     * serverUrl, an empty ticketId, or (for a positive key) a null ticketId returns false without
     * a request. A response with another code gives false silently; an exception during the
     * request is logged at info level with the ticket id, the server and the message, and also
     * gives false.
     */
    @Override
    protected boolean releaseTicket(String serverUrl, String ticketId, long key) {
        try {
            long serviceKey = key ^ 0x5b07815684fcL;
            long releaseKey = key ^ 0x77e8133e8402L;
            int[] controlFlags = Flags.controlFlags();
            Throwable failure;
            failed: {
                rejected: {
                    Object value;
                    try {
                        value = serverUrl;
                        // The serverUrl null test runs only when control flags exist; value then
                        // moves on to ticketId.
                        if (controlFlags != null) {
                            if (value == null) {
                                break rejected;
                            }
                            value = ticketId;
                        }
                    } catch (Throwable e) {
                        throw propagate(e);
                    }
                    Throwable pending;
                    propagated: {
                        int[] flagsCopy;
                        flagsChecked: {
                            try {
                                flagsCopy = controlFlags;
                                // A non-positive key skips the ticketId null test and goes
                                // straight to the empty check.
                                if (key <= 0L) {
                                    break flagsChecked;
                                }
                                if (flagsCopy != null) {
                                    if (value == null) {
                                        break rejected;
                                    }
                                    value = ticketId;
                                }
                            } catch (Throwable e) {
                                throw propagate(e);
                            }
                            try {
                                flagsCopy = controlFlags;
                            } catch (Throwable e) {
                                pending = e;
                                break propagated;
                            }
                        }
                        Throwable error;
                        logged: {
                            released: {
                                try {
                                    if (flagsCopy == null) {
                                        break released;
                                    }
                                    try {
                                        // Empty ticketId: return false without contacting the
                                        // server.
                                        if (((String) value).isEmpty()) {
                                            break rejected;
                                        }
                                    } catch (Throwable e) {
                                        failure = e;
                                        break failed;
                                    }
                                } catch (Throwable e) {
                                    pending = e;
                                    break propagated;
                                }
                                try {
                                    // Client from the object held in the service field, using
                                    // serviceKey; the release call below is made on it.
                                    Object service = Invoker.field(8760357294200395374L, key).get(this);
                                    Object[] serviceArgs = Invoker.args(serviceKey);
                                    Method serviceGetter = Invoker.method(8806289671424532994L, key);
                                    Object client;
                                    try {
                                        client = serviceGetter.invoke(service, serviceArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    // Request factory handed to the release call. Each invocation
                                    // reads the product value from this afresh and calls a static
                                    // request method with serverUrl, ticketId, a key, the product
                                    // and params. It works from its own fixed key rather than this
                                    // method's key.
                                    RequestFactory factory = (params, retry) -> {
                                        long lambdaKey = 16342063880285L;
                                        long productKey = lambdaKey ^ 0x60cde1d201eL;
                                        long requestKey = lambdaKey ^ 0x76a9a891d583L;
                                        Object[] productArgs = Invoker.args(productKey);
                                        Method productGetter = Invoker.method(-7315913298132501247L, lambdaKey);
                                        Object product;
                                        try {
                                            product = productGetter.invoke(this, productArgs);
                                        } catch (InvocationTargetException lambdaIte) {
                                            throw lambdaIte.getTargetException();
                                        }
                                        Object[] requestArgs = Invoker.args(serverUrl, ticketId, requestKey, product, params);
                                        Method request = Invoker.method(-7197632114559363677L, lambdaKey);
                                        try {
                                            return (ReleaseTicketResponse) request.invoke(null, requestArgs);
                                        } catch (InvocationTargetException lambdaIte) {
                                            throw lambdaIte.getTargetException();
                                        }
                                    };
                                    // Static conversion of the literal 1000L into the duration
                                    // object passed as the last argument of the release call.
                                    Object[] timeoutArgs = Invoker.args(1000L);
                                    Method timeout = Invoker.method(9202148843436159142L, key);
                                    Object duration;
                                    try {
                                        duration = timeout.invoke(null, timeoutArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    // The release call gets serverUrl, releaseKey, the factory and
                                    // the duration. Its result replaces value and is cast to
                                    // ReleaseTicketResponse below.
                                    Object[] releaseArgs = Invoker.args(serverUrl, releaseKey, factory, duration);
                                    Method release = Invoker.method(9201099443187411249L, key);
                                    try {
                                        value = (Object) release.invoke(client, releaseArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                } catch (Throwable e) {
                                    error = e;
                                    break logged;
                                }
                            }
                            try {
                                // Only a code equal to the static code under 8821664507074152154L
                                // gives true. A failing cast or field read is sent to the logging
                                // path.
                                ReleaseTicketResponse response = (ReleaseTicketResponse) value;
                                try {
                                    return response.getResponseCode()
                                            == (ResponseCode) Invoker.field(8821664507074152154L, key).get(null);
                                } catch (Throwable e) {
                                    throw propagate(e);
                                }
                            } catch (Throwable e) {
                                error = e;
                            }
                        }
                        // The logger comes from a static field. The message joins three decoded
                        // pieces with ticketId, serverUrl and the exception's message, which may
                        // be null.
                        Logger logger = (Logger) Invoker.field(8761706876182086300L, key).get(null);
                        String message = error.getMessage();
                        logger.info(decode(1653710190 - 27186, -1653710190 - -13708, (int) key) + ticketId
                                + decode(1653710190 - 27185, 1653710190 - 9648, (int) key) + serverUrl
                                + decode(1653710190 - 27187, 1653710190 - 31623, (int) key) + message);
                        return false;
                    }
                    try {
                        throw propagate(pending);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                }
                try {
                    return false;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            throw propagate(failure);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Pings serverUrl through the service client and returns true when the response code equals a
     * static code. Every Throwable, including one from the preliminary static check of serverUrl,
     * is caught and turned into false, so this method never throws.
     */
    public boolean ping(String serverUrl, long key) {
        long checkKey = key ^ 0x3beffac4a60cL;
        long serviceKey = key ^ 0x557e2d4404a6L;
        long pingKey = key ^ 0x7991bf2c0458L;
        try {
            try {
                // Static check given checkKey and serverUrl. It runs before any client is fetched,
                // and if it throws, ping returns false.
                Object[] checkArgs = Invoker.args(checkKey, serverUrl);
                Method check = Invoker.method(-447132906684174470L, key);
                try {
                    check.invoke(null, checkArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object service = Invoker.field(-447821246789085644L, key).get(this);
                Object[] serviceArgs = Invoker.args(serviceKey);
                Method serviceGetter = Invoker.method(-401885012818795944L, key);
                Object client;
                try {
                    client = serviceGetter.invoke(service, serviceArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // Request factory for the ping. Each call reads the product value from this and
                // passes serverUrl, product, a key and params to a static request method, in a
                // different order from the release factory.
                RequestFactory factory = (params, retry) -> {
                    long lambdaKey = 51680426279602L;
                    long productKey = lambdaKey ^ 0x27d0f987faf1L;
                    long requestKey = lambdaKey ^ 0x1bb5bb7d6ffdL;
                    Object[] productArgs = Invoker.args(productKey);
                    Method productGetter = Invoker.method(4654336356977977326L, lambdaKey);
                    Object product;
                    try {
                        product = productGetter.invoke(this, productArgs);
                    } catch (InvocationTargetException lambdaIte) {
                        throw lambdaIte.getTargetException();
                    }
                    Object[] requestArgs = Invoker.args(serverUrl, product, requestKey, params);
                    Method request = Invoker.method(5112621303868808421L, lambdaKey);
                    try {
                        return (PingResponse) request.invoke(null, requestArgs);
                    } catch (InvocationTargetException lambdaIte) {
                        throw lambdaIte.getTargetException();
                    }
                };
                // Same 1000L literal as releaseTicket, converted by a static method into the
                // duration argument.
                Object[] timeoutArgs = Invoker.args(1000L);
                Method timeout = Invoker.method(-4899528581172996L, key);
                Object duration;
                try {
                    duration = timeout.invoke(null, timeoutArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object[] pingArgs = Invoker.args(serverUrl, pingKey, factory, duration);
                Method pingRequest = Invoker.method(-5962342283581077L, key);
                Object response;
                try {
                    response = pingRequest.invoke(client, pingArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // Compares with == on ResponseCode constants, so identity decides success; a null
                // response throws and turns into false.
                return ((PingResponse) response).getResponseCode()
                        == (ResponseCode) Invoker.field(-416909138572802432L, key).get(null);
            } catch (Throwable e) {
                throw propagate(e);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Requests a ticket from serverUrl and returns a new LicenseStore built from the response and
     * saved through storage. A response matching a second code instead leads to an
     * ActionRequiredException and a dialog through the service client. Each failure is turned into
     * one of the declared exceptions: ObtainTicketException, ActionRequiredException,
     * LicenseServerException or ServerErrorException. A null store with a non-negative key runs
     * report with code 7 before the return.
     */
    @Override
    @NotNull
    protected LicenseStore obtainTicket(long key, String serverUrl, Consumer consumer)
            throws ObtainTicketException, ActionRequiredException, LicenseServerException, ServerErrorException {
        try {
            long checkKey = key ^ 0x2ae1f947d255L;
            long serviceKey = key ^ 0x44702ec770ffL;
            long obtainKey = key ^ 0x689fbcaf7001L;
            long expirationKey = key ^ 0x5c31e76037b3L;
            long logKey = key ^ 0x2a74ea207e63L;
            int logKeyHigh = (int) (logKey >>> 32);
            long logKeyLow = logKey << 32 >>> 32;
            long createKey = key ^ 0x2f1584cc3f10L;
            long firstDetailKey = key ^ 0x6e9b522f8157L;
            long secondDetailKey = key ^ 0x3f0dc52726b7L;
            long thirdDetailKey = key ^ 0x27ceb9859fb8L;
            int thirdDetailKeyHigh = (int) (thirdDetailKey >>> 32);
            long thirdDetailKeyLow = thirdDetailKey << 32 >>> 32;
            long dialogKey = key ^ 0x662c7dadd002L;
            long errorKey = key ^ 0x3517bc2c5da8L;
            int errorKeyHigh = (int) (errorKey >>> 32);
            long errorKeyLow = errorKey << 32 >>> 32;
            long fallbackKey = key ^ 0x761c4d5058b1L;
            long flagKey = key ^ 0x3a2913b7401eL;
            long serverInfoKey = key ^ 0x66399e1d68cbL;
            long settingsKey = key ^ 0x3745a765c107L;
            long describeKey = key ^ 0x594755a8d60aL;
            long escapeKey = key ^ 0x2afa32fd08b6L;
            // Compared only with null. Its absence changes which response codes are compared,
            // skips several null checks, and skips the empty-message substitution.
            int[] controlFlags = Flags.controlFlags();
            LicenseStore store;
            obtained: {
                try {
                    // Static check given checkKey and serverUrl, run before any request. Its
                    // exception leaves through the matching catch below.
                    Object[] checkArgs = Invoker.args(checkKey, serverUrl);
                    Method check = Invoker.method(-8245413672068785373L, key);
                    try {
                        check.invoke(null, checkArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object service = Invoker.field(-8246066741919030675L, key).get(this);
                    Object[] serviceArgs = Invoker.args(serviceKey);
                    Method serviceGetter = Invoker.method(-8199604958570310143L, key);
                    Object client;
                    try {
                        client = serviceGetter.invoke(service, serviceArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // The obtain request gets serverUrl, obtainKey, a request factory and an error
                    // handler, both defined inline here.
                    Object[] obtainArgs = Invoker.args(serverUrl, obtainKey, (RequestFactory<ResponseResult>) (params, retry) -> {
                        // Each request reads the product and an int version from this, plus an int
                        // field of this. It passes them with a false literal, both halves of a key
                        // and params to a static request method.
                        long lambdaKey = 81141914361821L;
                        long productKey = lambdaKey ^ 0x411c620fe79eL;
                        long versionKey = lambdaKey ^ 0x66d48601a44bL;
                        long requestKey = lambdaKey ^ 0x38d86a24a6edL;
                        int requestKeyHigh = (int) (requestKey >>> 32);
                        long requestKeyLow = requestKey << 32 >>> 32;
                        ObtainTicketResponse ticketResponse;
                        boolean withParams;
                        try {
                            Object[] productArgs = Invoker.args(productKey);
                            Method productGetter = Invoker.method(6771408937512319617L, lambdaKey);
                            Object product;
                            try {
                                product = productGetter.invoke(this, productArgs);
                            } catch (InvocationTargetException lambdaIte) {
                                throw lambdaIte.getTargetException();
                            }
                            Object[] versionArgs = Invoker.args(versionKey);
                            Method versionGetter = Invoker.method(6601627553025243440L, lambdaKey);
                            int version;
                            try {
                                version = (Integer) versionGetter.invoke(this, versionArgs);
                            } catch (InvocationTargetException lambdaIte) {
                                throw lambdaIte.getTargetException();
                            }
                            Object[] requestArgs = Invoker.args(serverUrl, requestKeyHigh, product, version,
                                    Invoker.field(6601281909775112120L, lambdaKey).getInt(this), false, requestKeyLow,
                                    params);
                            Method request = Invoker.method(6601203248656218350L, lambdaKey);
                            try {
                                ticketResponse = (ObtainTicketResponse) request.invoke(null, requestArgs);
                                // withParams records whether the request was built with
                                // parameters. It travels in the ResponseResult and comes back out
                                // as paramsUsed.
                                withParams = params != null;
                            } catch (InvocationTargetException lambdaIte) {
                                throw lambdaIte.getTargetException();
                            }
                        } catch (Throwable requestFailure) {
                            throw propagate(requestFailure);
                        }
                        return new ResponseResult<>(ticketResponse, withParams);
                    }, (ErrorHandler<ResponseResult>) (result, error) -> {
                        try {
                            long lambdaKey = 20907107111733L;
                            int[] lambdaFlags = Flags.controlFlags();
                            ErrorHandler handler;
                            AbstractFloatingResponse floatingResponse;
                            extracted: {
                                Object value;
                                fromResult: {
                                    IllegalArgumentException failure;
                                    try {
                                        Object[] handlerArgs = Invoker.noArgs();
                                        Method handlerFactory = Invoker.method(6273079530298314604L, lambdaKey);
                                        try {
                                            handler = (ErrorHandler) handlerFactory.invoke(null, handlerArgs);
                                        } catch (InvocationTargetException lambdaIte) {
                                            throw lambdaIte.getTargetException();
                                        }
                                        value = result;
                                        if (lambdaFlags == null) {
                                            break fromResult;
                                        }
                                        if (value == null) {
                                            floatingResponse = null;
                                            break extracted;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        try {
                                            throw propagate(e);
                                        } catch (IllegalArgumentException rethrown) {
                                            failure = rethrown;
                                            throw propagate(failure);
                                        }
                                    }
                                    try {
                                        // The floating response is read from a field of the
                                        // ResponseResult, not from result itself.
                                        value = (Object) Invoker.field(5953210790542191679L, lambdaKey).get(result);
                                        break fromResult;
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                    }
                                    throw propagate(failure);
                                }
                                floatingResponse = (AbstractFloatingResponse) value;
                            }
                            Object[] verdictArgs = Invoker.args(floatingResponse, error);
                            Method verdict = Invoker.method(5962968115553666937L, lambdaKey);
                            try {
                                return (Boolean) verdict.invoke(handler, verdictArgs);
                            } catch (InvocationTargetException lambdaIte) {
                                throw lambdaIte.getTargetException();
                            }
                        } catch (Throwable lambdaFailure) {
                            throw sneakyThrow(lambdaFailure);
                        }
                    });
                    Method obtainRequest = Invoker.method(-8380143074698126030L, key);
                    Object pair;
                    try {
                        pair = obtainRequest.invoke(client, obtainArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // The response and the params flag are read back from fields of the returned
                    // ResponseResult.
                    ResponseResult outcome = (ResponseResult) pair;
                    ObtainTicketResponse response = (ObtainTicketResponse) Invoker.field(-8204621658930286462L, key)
                            .get(outcome);
                    // Boolean.TRUE.equals treats a null field as false.
                    boolean paramsUsed = Boolean.TRUE.equals(Invoker.field(-8204679682571119814L, key).get(outcome));
                    failed: {
                        Object responseValue;
                        InvocationTargetException invocationFailure;
                        readCode: {
                            readMessage: {
                                ResponseCode responseCode;
                                ResponseCode code;
                                compare: {
                                    notOk: {
                                        try {
                                            if (false) {
                                                throw (ObtainTicketException) null;
                                            }
                                            // First comparison: the response code against the
                                            // static code under -8183103921342745895L. A match is
                                            // the success path.
                                            responseCode = response.getResponseCode();
                                            code = (ResponseCode) Invoker.field(-8183103921342745895L, key).get(null);
                                            if (controlFlags == null) {
                                                break compare;
                                            }
                                            if (responseCode != code) {
                                                break notOk;
                                            }
                                        } catch (ObtainTicketException e) {
                                            throw propagate(e);
                                        }
                                        // Success: log the message and expiration, then build a
                                        // store on this from createKey, serverUrl, the ticket, the
                                        // validity and two further response values, and save it
                                        // through storage.
                                        Object[] messageArgs = Invoker.noArgs();
                                        Method messageGetter = Invoker.method(-8250175740802879937L, key);
                                        String responseMessage;
                                        try {
                                            responseMessage = (String) messageGetter.invoke(response, messageArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        String expiration;
                                        String shownMessage;
                                        try {
                                            Object[] expirationArgs = Invoker.args(expirationKey, response);
                                            Method expirationReader = Invoker.method(-8250276436887157634L, key);
                                            try {
                                                expiration = (String) expirationReader.invoke(null, expirationArgs);
                                            } catch (InvocationTargetException ite) {
                                                throw ite.getTargetException();
                                            }
                                            shownMessage = responseMessage;
                                            if (controlFlags != null) {
                                                // Same rule as in acquire: with control flags
                                                // present, a null message is logged as an empty
                                                // string.
                                                shownMessage = shownMessage == null ? "" : responseMessage;
                                            }
                                        } catch (ObtainTicketException e) {
                                            throw propagate(e);
                                        }
                                        ResponseFlag[] responseFlags = {(ResponseFlag) Invoker.field(-8342605186970190264L, key)
                                                .get(null)};
                                        String logMessage = shownMessage;
                                        Object[] logArgs = Invoker.args(expiration, logKeyHigh, logMessage, logKeyLow,
                                                responseFlags);
                                        Method log = Invoker.method(-8248441664490572398L, key);
                                        try {
                                            log.invoke(null, logArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] ticketArgs = Invoker.noArgs();
                                        Method ticketGetter = Invoker.method(-8379731928654795159L, key);
                                        Object ticket;
                                        try {
                                            ticket = ticketGetter.invoke(response, ticketArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] validityArgs = Invoker.noArgs();
                                        Method validityGetter = Invoker.method(-8379535747192574418L, key);
                                        long validity;
                                        try {
                                            // validity is unboxed from Long, so a null value
                                            // throws NullPointerException, which ends in the
                                            // generic LicenseServerException handler.
                                            validity = (Long) validityGetter.invoke(response, validityArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] firstAttributeArgs = Invoker.noArgs();
                                        Method firstAttributeGetter = Invoker.method(-8379972338596866756L, key);
                                        Object firstAttribute;
                                        try {
                                            firstAttribute = firstAttributeGetter.invoke(response, firstAttributeArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] secondAttributeArgs = Invoker.noArgs();
                                        Method secondAttributeGetter = Invoker.method(-8379618127505284510L, key);
                                        Object secondAttribute;
                                        try {
                                            secondAttribute = secondAttributeGetter.invoke(response, secondAttributeArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] createArgs = Invoker.args(createKey, serverUrl, ticket, validity,
                                                firstAttribute, secondAttribute);
                                        Method create = Invoker.method(-8245496037602063778L, key);
                                        LicenseStore created;
                                        try {
                                            // The create method on this receives createKey,
                                            // serverUrl, the ticket, the validity and both
                                            // response values, in that order.
                                            created = (LicenseStore) create.invoke(this, createArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        store = created;
                                        Object storage = Invoker.field(-8246333119351991949L, key).get(this);
                                        Object[] storageArgs = Invoker.noArgs();
                                        Method storageGetter = Invoker.method(-8248584569311572346L, key);
                                        Object storageTarget;
                                        try {
                                            storageTarget = storageGetter.invoke(storage, storageArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        Object[] saveArgs = Invoker.args(store);
                                        Method save = Invoker.method(-8248346359269451487L, key);
                                        try {
                                            save.invoke(storageTarget, saveArgs);
                                            // Saved: leave the try so the final null check and
                                            // return run.
                                            break obtained;
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (ObtainTicketException) null;
                                        }
                                        responseValue = response;
                                        if (key < 0L) {
                                            break readCode;
                                        }
                                        // Without control flags the second code is never read. The
                                        // first comparison is reused below, so a match with the
                                        // first code leads to the detail path instead of the
                                        // success path.
                                        if (controlFlags == null) {
                                            break readMessage;
                                        }
                                        // Second comparison: the code against the static code
                                        // under -8229443481836817573L. A match leads to the detail
                                        // checks.
                                        responseCode = ((ObtainTicketResponse) responseValue).getResponseCode();
                                        code = (ResponseCode) Invoker.field(-8229443481836817573L, key).get(null);
                                    } catch (ObtainTicketException e) {
                                        throw propagate(e);
                                    }
                                }
                                // Code didn't match: plain ObtainTicketException carrying the
                                // response message.
                                if (responseCode != code) {
                                    break failed;
                                }
                                responseValue = response;
                            }
                            // The three details are read from the response before any of them is
                            // checked.
                            Object[] detailArgs = Invoker.noArgs();
                            Method detailGetter = Invoker.method(-8379372985415334955L, key);
                            Object target = responseValue;
                            try {
                                responseValue = detailGetter.invoke(target, detailArgs);
                            } catch (InvocationTargetException e) {
                                invocationFailure = e;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        String readDetail;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            readDetail = (String) responseValue;
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                        String firstDetail = readDetail;
                        Object[] secondDetailArgs = Invoker.noArgs();
                        Method secondDetailGetter = Invoker.method(-8379486884409845328L, key);
                        String readSecondDetail;
                        try {
                            readSecondDetail = (String) secondDetailGetter.invoke(response, secondDetailArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        String secondDetail = readSecondDetail;
                        Object[] thirdDetailArgs = Invoker.noArgs();
                        Method thirdDetailGetter = Invoker.method(-8379284630547182437L, key);
                        String thirdDetail;
                        try {
                            thirdDetail = (String) thirdDetailGetter.invoke(response, thirdDetailArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        String detail;
                        // With flags present and a positive key all three details must be
                        // non-null, otherwise the result is the plain ObtainTicketException. A
                        // non-positive key checks only the first and third. Without flags none of
                        // them is checked before the final test.
                        detailChecked: {
                            int[] flagsCopy;
                            ObtainTicketException failure;
                            secondCheck: {
                                try {
                                    if (false) {
                                        throw (ObtainTicketException) null;
                                    }
                                    detail = firstDetail;
                                    flagsCopy = controlFlags;
                                    if (key <= 0L) {
                                        break secondCheck;
                                    }
                                    if (flagsCopy != null) {
                                        if (detail == null) {
                                            break failed;
                                        }
                                        detail = secondDetail;
                                    }
                                } catch (ObtainTicketException e) {
                                    throw propagate(e);
                                }
                                try {
                                    if (false) {
                                        throw (ObtainTicketException) null;
                                    }
                                    if (key <= 0L) {
                                        break detailChecked;
                                    }
                                    flagsCopy = controlFlags;
                                } catch (ObtainTicketException e) {
                                    failure = e;
                                    throw propagate(failure);
                                }
                            }
                            try {
                                if (false) {
                                    throw (ObtainTicketException) null;
                                }
                                if (flagsCopy == null) {
                                    break detailChecked;
                                }
                                if (detail == null) {
                                    break failed;
                                }
                                detail = thirdDetail;
                                break detailChecked;
                            } catch (ObtainTicketException e) {
                                failure = e;
                            }
                            throw propagate(failure);
                        }
                        try {
                            if (false) {
                                throw (ObtainTicketException) null;
                            }
                            // The argument order is message, first detail, third detail, second
                            // detail and then paramsUsed. The handler for ActionRequiredException
                            // below catches this.
                            if (detail != null) {
                                throw new ActionRequiredException(response.getMessage(), firstDetail, thirdDetail,
                                        secondDetail, paramsUsed);
                            }
                        } catch (ObtainTicketException e) {
                            throw propagate(e);
                        }
                    }
                    // Reached when no code matched or a required detail was missing.
                    throw new ObtainTicketException(response.getMessage());
                } catch (ObtainTicketException e) {
                    throw new ObtainTicketException(e.getMessage());
                } catch (ActionRequiredException e) {
                    Object service = Invoker.field(-8246066741919030675L, key).get(this);
                    Object[] serviceArgs = Invoker.args(serviceKey);
                    Method serviceGetter = Invoker.method(-8199604958570310143L, key);
                    Object client;
                    try {
                        client = serviceGetter.invoke(service, serviceArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] firstDetailArgs = Invoker.args(firstDetailKey);
                    Method firstDetailGetter = Invoker.method(-8244822195063692949L, key);
                    Object firstDetail;
                    try {
                        firstDetail = firstDetailGetter.invoke(e, firstDetailArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] secondDetailArgs = Invoker.args(secondDetailKey);
                    Method secondDetailGetter = Invoker.method(-8379314404842126059L, key);
                    Object secondDetail;
                    try {
                        secondDetail = secondDetailGetter.invoke(e, secondDetailArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] thirdDetailArgs = Invoker.args(thirdDetailKeyHigh, thirdDetailKeyLow);
                    Method thirdDetailGetter = Invoker.method(-8379156964600653706L, key);
                    Object thirdDetail;
                    try {
                        thirdDetail = thirdDetailGetter.invoke(e, thirdDetailArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // Dialog mode comes from a static field and the parent from a static
                    // no-argument getter.
                    Object dialogMode = Invoker.field(-8182924510404952760L, key).get(null);
                    Object[] parentArgs = Invoker.noArgs();
                    Method parentGetter = Invoker.method(-8253223756069379915L, key);
                    Object parent;
                    try {
                        parent = parentGetter.invoke(null, parentArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    // The dialog call gets dialogKey, serverUrl, the three details, true, two
                    // nulls, the caller's consumer, the mode and the parent.
                    Object[] dialogArgs = Invoker.args(dialogKey, serverUrl, firstDetail, secondDetail, thirdDetail, true,
                            null, null, consumer, dialogMode, parent);
                    Method dialog = Invoker.method(-8309667786570595879L, key);
                    ActionResult actionResult;
                    try {
                        actionResult = (ActionResult) dialog.invoke(client, dialogArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    String actionMessage;
                    String checkedMessage;
                    messageResolved: {
                        Object resultValue;
                        InvocationTargetException invocationFailure;
                        fallbackRead: {
                            fallbackTarget: {
                                noError: {
                                    try {
                                        resultValue = actionResult;
                                        if (key < 0L) {
                                            break fallbackRead;
                                        }
                                        if (controlFlags == null) {
                                            break fallbackTarget;
                                        }
                                        Object[] failedArgs = Invoker.noArgs();
                                        Method failedCheck = Invoker.method(-8145578560121692024L, key);
                                        Object checkTarget = resultValue;
                                        boolean failedResult;
                                        try {
                                            // The dialog result reports failure through a
                                            // no-argument boolean method. If it reports no
                                            // failure, the message comes from the fallback getter.
                                            failedResult = (Boolean) failedCheck.invoke(checkTarget, failedArgs);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        if (!failedResult) {
                                            break noError;
                                        }
                                    } catch (ObtainTicketException caught) {
                                        throw propagate(caught);
                                    }
                                    Object[] errorArgs = Invoker.args(errorKeyHigh, errorKeyLow);
                                    Method errorGetter = Invoker.method(-8144846213825687504L, key);
                                    Object errorValue;
                                    try {
                                        // On failure an error object is taken from the result, and
                                        // its message becomes actionMessage.
                                        errorValue = errorGetter.invoke(actionResult, errorArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    Object[] errorMessageArgs = Invoker.noArgs();
                                    Method errorMessageGetter = Invoker.method(-8221299749515023633L, key);
                                    try {
                                        actionMessage = (String) errorMessageGetter.invoke(errorValue, errorMessageArgs);
                                    } catch (InvocationTargetException ite) {
                                        throw ite.getTargetException();
                                    }
                                    ObtainTicketException failure;
                                    try {
                                        if (false) {
                                            throw (ObtainTicketException) null;
                                        }
                                        checkedMessage = actionMessage;
                                        // A non-positive key or missing flags uses the error
                                        // message without a null test and without throwing here;
                                        // the checkedMessage test below then decides.
                                        if (key <= 0L || controlFlags == null) {
                                            break messageResolved;
                                        }
                                        // Failure without a message: fall back to the fallback
                                        // getter's string instead.
                                        if (checkedMessage == null) {
                                            break noError;
                                        }
                                    } catch (ObtainTicketException caught) {
                                        try {
                                            throw propagate(caught);
                                        } catch (ObtainTicketException rethrown) {
                                            failure = rethrown;
                                            throw propagate(failure);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (ObtainTicketException) null;
                                        }
                                        // The dialog failed with a message: LicenseServerException
                                        // carrying that message.
                                        throw new LicenseServerException(actionMessage);
                                    } catch (ObtainTicketException caught) {
                                        failure = caught;
                                    }
                                    throw propagate(failure);
                                }
                                resultValue = actionResult;
                            }
                            // The fallback getter on the dialog result with fallbackKey supplies
                            // the message when no failure message applies.
                            Object[] fallbackArgs = Invoker.args(fallbackKey);
                            Method fallbackGetter = Invoker.method(-8379187166397395609L, key);
                            Object fallbackTargetValue = resultValue;
                            try {
                                resultValue = fallbackGetter.invoke(fallbackTargetValue, fallbackArgs);
                            } catch (InvocationTargetException caught) {
                                invocationFailure = caught;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            actionMessage = (String) resultValue;
                            checkedMessage = actionMessage;
                            break messageResolved;
                        } catch (InvocationTargetException caught) {
                            invocationFailure = caught;
                        }
                        throw invocationFailure.getTargetException();
                    }
                    try {
                        // A non-null message from the dialog starts over with a new
                        // ActionRequiredException whose first detail is that message. The third
                        // detail, the second detail and the flag are read back from e. A null
                        // message ends in LicenseServerException with e's message.
                        if (checkedMessage != null) {
                            String message = e.getMessage();
                            String shownMessage = actionMessage;
                            Object[] thirdArgs = Invoker.args(thirdDetailKeyHigh, thirdDetailKeyLow);
                            Method thirdGetter = Invoker.method(-8379156964600653706L, key);
                            String third;
                            try {
                                third = (String) thirdGetter.invoke(e, thirdArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] secondArgs = Invoker.args(secondDetailKey);
                            Method secondGetter = Invoker.method(-8379314404842126059L, key);
                            String second;
                            try {
                                second = (String) secondGetter.invoke(e, secondArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            Object[] flagArgs = Invoker.args(flagKey);
                            Method flagGetter = Invoker.method(-8244589707650273957L, key);
                            boolean flag;
                            try {
                                flag = (Boolean) flagGetter.invoke(e, flagArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            throw new ActionRequiredException(message, shownMessage, third, second, flag);
                        }
                    } catch (ObtainTicketException caught) {
                        throw propagate(caught);
                    }
                    throw new LicenseServerException(e.getMessage());
                } catch (RequestException e) {
                    // RequestException: its message, read through a getter, becomes the
                    // LicenseServerException message.
                    Object[] messageArgs = Invoker.noArgs();
                    Method messageGetter = Invoker.method(-8378955285873775488L, key);
                    String message;
                    try {
                        message = (String) messageGetter.invoke(e, messageArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    throw new LicenseServerException(message);
                } catch (VerificationException e) {
                    int messageId = -855624960 - -(char) -27587;
                    Object service = Invoker.field(-8246066741919030675L, key).get(this);
                    Object[] infoArgs = Invoker.args(serverInfoKey);
                    // Server info comes from the service field with serverInfoKey. It can be null,
                    // and the description step checks for that.
                    Method infoGetter = Invoker.method(-8208950860316191205L, key);
                    ServerInfo serverInfo;
                    try {
                        serverInfo = (ServerInfo) infoGetter.invoke(service, infoArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    ServerInfo info = serverInfo;
                    decode(messageId, -855624960 - -30520, (int) key);
                    String description;
                    described: {
                        ServerInfo infoTarget;
                        Object settings;
                        settingsRead: {
                            try {
                                if (false) {
                                    throw (ObtainTicketException) null;
                                }
                                infoTarget = info;
                                settings = controlFlags;
                                if (key < 0L) {
                                    break settingsRead;
                                }
                                // With control flags present and no server info, the description
                                // stays null; otherwise settings come from the storage field's
                                // getter.
                                if (settings != null) {
                                    if (infoTarget == null) {
                                        description = null;
                                        break described;
                                    }
                                    infoTarget = info;
                                }
                            } catch (ObtainTicketException caught) {
                                throw propagate(caught);
                            }
                            Object storage = Invoker.field(-8246333119351991949L, key).get(this);
                            Object[] settingsArgs = Invoker.args(settingsKey);
                            Method settingsGetter = Invoker.method(-8213012738413996799L, key);
                            try {
                                settings = settingsGetter.invoke(storage, settingsArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                        }
                        // The describe call receives the settings, describeKey, and whether the
                        // storage field holds a RemoteConfig.
                        Object[] describeArgs = Invoker.args(settings, describeKey,
                                Invoker.field(-8246333119351991949L, key).get(this) instanceof RemoteConfig);
                        Method describe = Invoker.method(-8246586476501779770L, key);
                        ServerInfo describedInfo = infoTarget;
                        try {
                            description = (String) describe.invoke(describedInfo, describeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    String shownDescription = description;
                    String errorMessage;
                    composed: {
                        try {
                            if (false) {
                                throw (ObtainTicketException) null;
                            }
                            // No description: use a fixed decoded message.
                            if (shownDescription == null) {
                                errorMessage = decode(-855624960 - -(char) -27588, -855624960 - -(char) -18385, (int) key);
                                break composed;
                            }
                        } catch (ObtainTicketException caught) {
                            throw propagate(caught);
                        }
                        // The description plus a decoded suffix is passed to a static escaper with
                        // escapeKey and a decoded argument. The escaped text is then placed
                        // between two decoded pieces.
                        Object[] escapeArgs = Invoker.args(
                                shownDescription + decode(-855624960 - -(char) -27597, 855624960 - (char) -18711, (int) key),
                                escapeKey, decode(-855624960 - -(char) -27598, -855624960 - -23093, (int) key));
                        Method escape = Invoker.method(-8379717190867432866L, key);
                        String escaped;
                        try {
                            escaped = (String) escape.invoke(null, escapeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        errorMessage = decode(-855624960 - -(char) -27599, 855624960 - 22521, (int) key) + escaped
                                + decode(-855624960 - -(char) -27600, -855624960 - -(char) -14429, (int) key);
                    }
                    throw new LicenseServerException(errorMessage);
                } catch (BootstrapFailure e) {
                    String message = e.getMessage();
                    ServerErrorException serverError;
                    built: {
                        try {
                            if (false) {
                                throw (ObtainTicketException) null;
                            }
                            // BootstrapFailure: its message is kept when present; otherwise the
                            // no-argument ServerErrorException is thrown.
                            if (message != null) {
                                serverError = new ServerErrorException(message);
                                break built;
                            }
                        } catch (ObtainTicketException caught) {
                            throw propagate(caught);
                        }
                        serverError = new ServerErrorException();
                    }
                    throw serverError;
                } catch (IOException e) {
                    String macOsNetworkSolutionMessage = IdeUiService.getInstance()
                            .getMacOsNetworkSolutionMessage(e, false);
                    String reason;
                    reasonBuilt: {
                        try {
                            if (false) {
                                throw (ObtainTicketException) null;
                            }
                            // UnknownHostException gets a decoded prefix followed by its message.
                            // Other IOExceptions use toString(), which includes the class name.
                            if (e instanceof UnknownHostException) {
                                String message = e.getMessage();
                                reason = decode(-855624960 - -(char) -27593, 855624960 - 31384, (int) key) + message;
                                break reasonBuilt;
                            }
                        } catch (ObtainTicketException caught) {
                            throw propagate(caught);
                        }
                        reason = e.toString();
                    }
                    // Message: decoded piece, serverUrl, decoded piece, reason; the platform
                    // network hint goes as the second argument. initCause keeps the IOException
                    // and returns Throwable, hence the cast back.
                    throw (LicenseServerException) new LicenseServerException(
                            decode(-855624960 - -(char) -27594, 855624960 - (char) -29524, (int) key) + serverUrl
                                    + decode(-855624960 - -(char) -27595, 855624960 - (char) -32632, (int) key) + reason,
                            macOsNetworkSolutionMessage).initCause(e);
                } catch (Throwable e) {
                    // Any other Throwable: decoded pieces around serverUrl and the message, with
                    // the exception's class name as the second argument.
                    String message = e.getMessage();
                    throw new LicenseServerException(
                            decode(-855624960 - -(char) -27596, -855624960 - -31442, (int) key) + serverUrl
                                    + decode(-855624960 - -(char) -27592, -855624960 - -(char) -23836, (int) key) + message,
                            e.getClass().getName());
                }
            }
            // Only the success path leaves the try normally, so store here is the one created and
            // saved above.
            if (key >= 0L && store == null) {
                Object[] reportArgs = Invoker.args(7);
                Method report = Invoker.method(-8380275852938032281L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return store;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds an ErrorHandler whose verdict is true only when, with control flags present, the
     * response is non-null, its code differs from a static code, and three no-argument string
     * getters on it all return non-null. Without flags only the first getter's value is tested.
     */
    private static <R extends AbstractFloatingResponse> ErrorHandler<R> responseChecker() {
        return (response, error) -> {
            try {
                long key = 87091751752074L;
                int[] controlFlags = Flags.controlFlags();
                AbstractFloatingResponse checked;
                try {
                    checked = response;
                    if (controlFlags != null) {
                        // Null response: false, with no further calls.
                        if (checked == null) {
                            return false;
                        }
                        checked = response;
                    }
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
                codeCheck: {
                    IllegalArgumentException failure;
                    try {
                        if (controlFlags == null) {
                            break codeCheck;
                        }
                        // The response code equals the static code under 1183817637561363675L:
                        // false.
                        if (checked.getResponseCode() == (ResponseCode) Invoker.field(1183817637561363675L, key).get(null)) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw propagate(failure);
                        }
                    }
                    try {
                        checked = response;
                        break codeCheck;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                String value;
                firstValue: {
                    IllegalArgumentException failure;
                    try {
                        Object[] firstArgs = Invoker.noArgs();
                        // The first getter is invoked on checked; the second and third below are
                        // invoked on response, which is the same object here.
                        Method firstGetter = Invoker.method(1564008157779140055L, key);
                        AbstractFloatingResponse target = checked;
                        try {
                            value = (String) firstGetter.invoke(target, firstArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        if (controlFlags == null) {
                            break firstValue;
                        }
                        if (value == null) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw propagate(failure);
                        }
                    }
                    try {
                        Object[] secondArgs = Invoker.noArgs();
                        Method secondGetter = Invoker.method(1563893230042957746L, key);
                        try {
                            value = (String) secondGetter.invoke(response, secondArgs);
                            break firstValue;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                secondValue: {
                    IllegalArgumentException failure;
                    try {
                        if (controlFlags == null) {
                            break secondValue;
                        }
                        if (value == null) {
                            return false;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw propagate(failure);
                        }
                    }
                    try {
                        Object[] thirdArgs = Invoker.noArgs();
                        Method thirdGetter = Invoker.method(1564095484723057305L, key);
                        try {
                            value = (String) thirdGetter.invoke(response, thirdArgs);
                            break secondValue;
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                try {
                    // The third getter's value decides the result when flags are present; without
                    // flags, the first getter's value decides.
                    if (value != null) {
                        return true;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        };
    }

    /**
     * Returns clientContext unchanged. A null context goes to formatError(0), which always throws,
     * so this method never returns null.
     */
    private static ClientContext checkClient(@NotNull ClientContext clientContext) {
        if (clientContext == null) {
            formatError(0);
        }
        return clientContext;
    }

    // Reports a null argument (code 0) or a null return value (codes 1-7).
    private static void formatError(int code) {
        // Every path ends in a throw. Codes 1 to 7 use one template, two format arguments and
        // IllegalStateException; code 7 differs from 1 to 6 only in the second argument. Any other
        // code, 0 included, uses another template, three arguments and IllegalArgumentException.
        try {
            long key = 98089584325452L;
            int[] controlFlags = Flags.controlFlags();
            String template;
            chosen: {
                try {
                    // Codes 1 to 7 share one template; any other value takes the default template.
                    switch (code) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            template = decode(1121172780 + 32451, 1121172780 + (char) -25941, (int) key);
                            break chosen;
                    }
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
                template = decode(1121172780 + 32450, 1121172780 + 30511, (int) key);
            }
            int size;
            sized: {
                IllegalArgumentException failure;
                try {
                    // Argument count: formatError(4) gives size 2 and formatError(0) gives size 3,
                    // matching the slots filled below when flags are present.
                    size = code;
                    if (controlFlags == null) {
                        break sized;
                    }
                    switch (size) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            size = 2;
                            break sized;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw propagate(e);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw propagate(failure);
                    }
                }
                try {
                    size = 3;
                    break sized;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw propagate(failure);
            }
            Object[] formatArgs;
            first: {
                IllegalArgumentException failure;
                forMethod: {
                    IllegalArgumentException inner;
                    forParameter: {
                        try {
                            // Sized from size, so the writes below must stay inside it: two slots
                            // for codes 1 to 7 and three for any other code.
                            formatArgs = new Object[size];
                            if (controlFlags == null) {
                                break first;
                            }
                            // First argument: codes 1 to 7 get the decoded entry under 32448; any
                            // other code gets the one under 32449.
                            switch (code) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    break forMethod;
                                default:
                                    break;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalArgumentException rethrown) {
                                inner = rethrown;
                                break forParameter;
                            }
                        }
                        try {
                            try {
                                formatArgs[0] = decode(1121172780 + 32449, 1121172780 + 19816, (int) key);
                                if (controlFlags == null) {
                                    break forMethod;
                                }
                                break first;
                            } catch (IllegalArgumentException e) {
                                inner = e;
                            }
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw propagate(failure);
                        }
                    }
                    try {
                        throw propagate(inner);
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw propagate(failure);
                    }
                }
                try {
                    formatArgs[0] = decode(1121172780 + 32448, -1121172780 - 29543, (int) key);
                    break first;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw propagate(failure);
            }
            second: {
                IllegalArgumentException failure;
                forMethodName: {
                    IllegalArgumentException inner;
                    forClassName: {
                        try {
                            // Second argument: codes 1 to 6 share one decoded entry, code 7 has
                            // its own, and any other code a third.
                            switch (code) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    break;
                                case 7:
                                    break forMethodName;
                                default:
                                    formatArgs[1] = decode(1121172780 + 32447, -1121172780 + -(char) -23143, (int) key);
                                    if (controlFlags == null) {
                                        break;
                                    }
                                    break second;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalArgumentException rethrown) {
                                inner = rethrown;
                                break forClassName;
                            }
                        }
                        try {
                            try {
                                formatArgs[1] = decode(1121172780 + 32446, 1121172780 + 21847, (int) key);
                                if (controlFlags == null) {
                                    break forMethodName;
                                }
                                break second;
                            } catch (IllegalArgumentException e) {
                                inner = e;
                            }
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw propagate(failure);
                        }
                    }
                    try {
                        throw propagate(inner);
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw propagate(failure);
                    }
                }
                try {
                    formatArgs[1] = decode(1121172780 + 32445, 1121172780 + 18780, (int) key);
                    break second;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw propagate(failure);
            }
            try {
                // The third slot exists only outside 1 to 7 and is filled only there.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        break;
                    default:
                        formatArgs[2] = decode(1121172780 + 32444, 1121172780 + (char) -25537, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw propagate(e);
                } catch (IllegalArgumentException rethrown) {
                    throw propagate(rethrown);
                }
            }
            RuntimeException exception;
            built: {
                String message;
                try {
                    // String.format fills the template's placeholders from formatArgs in order.
                    message = String.format(template, formatArgs);
                    switch (code) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break built;
                    }
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
                // Codes 1 to 7 reach here and become IllegalStateException.
                exception = new IllegalStateException(message);
            }
            // Thrown inside the try; the catch below rethrows it unchanged through sneakyThrow.
            throw exception;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Identity: returns its argument, so throw propagate(e) rethrows e itself, with no wrapping or
     * added context.
     */
    private static Throwable propagate(Throwable throwable) {
        return throwable;
    }

    // Decrypts and caches an entry of the string table.
    private static String decode(int id, int salt, int key) {
        // Slot chosen from id XOR key XOR 0x48b3, masked to 16 bits. It must fall between 0 and 23
        // or the array access throws. The same id and key always select the same slot, so the
        // cached string is reused.
        int index = (id ^ key ^ 0x48b3) & 0xffff;
        // The first request for a slot decodes it; later requests return the cached interned
        // string.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            // The seed comes from the low 8 bits of the first stored character through a fixed
            // substitution. It is read before chars[0] is overwritten, and 255 falls to the
            // default of 30.
            switch (chars[0] & 0xff) {
                case 0: seed = 95; break;
                case 1: seed = 227; break;
                case 2: seed = 128; break;
                case 3: seed = 143; break;
                case 4: seed = 79; break;
                case 5: seed = 139; break;
                case 6: seed = 45; break;
                case 7: seed = 203; break;
                case 8: seed = 238; break;
                case 9: seed = 112; break;
                case 10: seed = 39; break;
                case 11: seed = 195; break;
                case 12: seed = 252; break;
                case 13: seed = 37; break;
                case 14: seed = 7; break;
                case 15: seed = 82; break;
                case 16: seed = 55; break;
                case 17: seed = 196; break;
                case 18: seed = 100; break;
                case 19: seed = 78; break;
                case 20: seed = 133; break;
                case 21: seed = 229; break;
                case 22: seed = 230; break;
                case 23: seed = 191; break;
                case 24: seed = 81; break;
                case 25: seed = 163; break;
                case 26: seed = 111; break;
                case 27: seed = 80; break;
                case 28: seed = 62; break;
                case 29: seed = 34; break;
                case 30: seed = 84; break;
                case 31: seed = 2; break;
                case 32: seed = 127; break;
                case 33: seed = 33; break;
                case 34: seed = 87; break;
                case 35: seed = 192; break;
                case 36: seed = 173; break;
                case 37: seed = 216; break;
                case 38: seed = 181; break;
                case 39: seed = 1; break;
                case 40: seed = 121; break;
                case 41: seed = 89; break;
                case 42: seed = 176; break;
                case 43: seed = 50; break;
                case 44: seed = 41; break;
                case 45: seed = 106; break;
                case 46: seed = 142; break;
                case 47: seed = 204; break;
                case 48: seed = 224; break;
                case 49: seed = 109; break;
                case 50: seed = 175; break;
                case 51: seed = 28; break;
                case 52: seed = 197; break;
                case 53: seed = 152; break;
                case 54: seed = 48; break;
                case 55: seed = 208; break;
                case 56: seed = 183; break;
                case 57: seed = 102; break;
                case 58: seed = 243; break;
                case 59: seed = 77; break;
                case 60: seed = 64; break;
                case 61: seed = 246; break;
                case 62: seed = 149; break;
                case 63: seed = 103; break;
                case 64: seed = 32; break;
                case 65: seed = 255; break;
                case 66: seed = 73; break;
                case 67: seed = 120; break;
                case 68: seed = 116; break;
                case 69: seed = 215; break;
                case 70: seed = 60; break;
                case 71: seed = 17; break;
                case 72: seed = 54; break;
                case 73: seed = 138; break;
                case 74: seed = 247; break;
                case 75: seed = 25; break;
                case 76: seed = 248; break;
                case 77: seed = 75; break;
                case 78: seed = 174; break;
                case 79: seed = 15; break;
                case 80: seed = 249; break;
                case 81: seed = 19; break;
                case 82: seed = 10; break;
                case 83: seed = 44; break;
                case 84: seed = 59; break;
                case 85: seed = 147; break;
                case 86: seed = 124; break;
                case 87: seed = 171; break;
                case 88: seed = 190; break;
                case 89: seed = 144; break;
                case 90: seed = 159; break;
                case 91: seed = 239; break;
                case 92: seed = 123; break;
                case 93: seed = 162; break;
                case 94: seed = 9; break;
                case 95: seed = 125; break;
                case 96: seed = 27; break;
                case 97: seed = 145; break;
                case 98: seed = 42; break;
                case 99: seed = 198; break;
                case 100: seed = 146; break;
                case 101: seed = 207; break;
                case 102: seed = 18; break;
                case 103: seed = 245; break;
                case 104: seed = 156; break;
                case 105: seed = 21; break;
                case 106: seed = 218; break;
                case 107: seed = 141; break;
                case 108: seed = 226; break;
                case 109: seed = 199; break;
                case 110: seed = 68; break;
                case 111: seed = 219; break;
                case 112: seed = 217; break;
                case 113: seed = 136; break;
                case 114: seed = 212; break;
                case 115: seed = 53; break;
                case 116: seed = 209; break;
                case 117: seed = 63; break;
                case 118: seed = 161; break;
                case 119: seed = 5; break;
                case 120: seed = 70; break;
                case 121: seed = 177; break;
                case 122: seed = 234; break;
                case 123: seed = 6; break;
                case 124: seed = 164; break;
                case 125: seed = 241; break;
                case 126: seed = 110; break;
                case 127: seed = 57; break;
                case 128: seed = 182; break;
                case 129: seed = 213; break;
                case 130: seed = 35; break;
                case 131: seed = 154; break;
                case 132: seed = 236; break;
                case 133: seed = 169; break;
                case 134: seed = 205; break;
                case 135: seed = 49; break;
                case 136: seed = 233; break;
                case 137: seed = 119; break;
                case 138: seed = 240; break;
                case 139: seed = 29; break;
                case 140: seed = 83; break;
                case 141: seed = 105; break;
                case 142: seed = 126; break;
                case 143: seed = 253; break;
                case 144: seed = 148; break;
                case 145: seed = 193; break;
                case 146: seed = 61; break;
                case 147: seed = 90; break;
                case 148: seed = 67; break;
                case 149: seed = 157; break;
                case 150: seed = 0; break;
                case 151: seed = 223; break;
                case 152: seed = 107; break;
                case 153: seed = 94; break;
                case 154: seed = 91; break;
                case 155: seed = 108; break;
                case 156: seed = 153; break;
                case 157: seed = 74; break;
                case 158: seed = 151; break;
                case 159: seed = 3; break;
                case 160: seed = 237; break;
                case 161: seed = 220; break;
                case 162: seed = 23; break;
                case 163: seed = 137; break;
                case 164: seed = 92; break;
                case 165: seed = 4; break;
                case 166: seed = 114; break;
                case 167: seed = 179; break;
                case 168: seed = 86; break;
                case 169: seed = 211; break;
                case 170: seed = 180; break;
                case 171: seed = 69; break;
                case 172: seed = 178; break;
                case 173: seed = 118; break;
                case 174: seed = 51; break;
                case 175: seed = 222; break;
                case 176: seed = 184; break;
                case 177: seed = 166; break;
                case 178: seed = 210; break;
                case 179: seed = 65; break;
                case 180: seed = 99; break;
                case 181: seed = 40; break;
                case 182: seed = 221; break;
                case 183: seed = 13; break;
                case 184: seed = 36; break;
                case 185: seed = 172; break;
                case 186: seed = 250; break;
                case 187: seed = 104; break;
                case 188: seed = 76; break;
                case 189: seed = 165; break;
                case 190: seed = 101; break;
                case 191: seed = 129; break;
                case 192: seed = 189; break;
                case 193: seed = 47; break;
                case 194: seed = 66; break;
                case 195: seed = 188; break;
                case 196: seed = 56; break;
                case 197: seed = 43; break;
                case 198: seed = 185; break;
                case 199: seed = 130; break;
                case 200: seed = 26; break;
                case 201: seed = 8; break;
                case 202: seed = 38; break;
                case 203: seed = 140; break;
                case 204: seed = 200; break;
                case 205: seed = 72; break;
                case 206: seed = 52; break;
                case 207: seed = 167; break;
                case 208: seed = 134; break;
                case 209: seed = 58; break;
                case 210: seed = 225; break;
                case 211: seed = 202; break;
                case 212: seed = 117; break;
                case 213: seed = 132; break;
                case 214: seed = 14; break;
                case 215: seed = 131; break;
                case 216: seed = 115; break;
                case 217: seed = 160; break;
                case 218: seed = 98; break;
                case 219: seed = 113; break;
                case 220: seed = 228; break;
                case 221: seed = 88; break;
                case 222: seed = 242; break;
                case 223: seed = 232; break;
                case 224: seed = 122; break;
                case 225: seed = 97; break;
                case 226: seed = 251; break;
                case 227: seed = 235; break;
                case 228: seed = 254; break;
                case 229: seed = 168; break;
                case 230: seed = 231; break;
                case 231: seed = 22; break;
                case 232: seed = 12; break;
                case 233: seed = 46; break;
                case 234: seed = 150; break;
                case 235: seed = 155; break;
                case 236: seed = 214; break;
                case 237: seed = 11; break;
                case 238: seed = 170; break;
                case 239: seed = 187; break;
                case 240: seed = 201; break;
                case 241: seed = 31; break;
                case 242: seed = 158; break;
                case 243: seed = 206; break;
                case 244: seed = 16; break;
                case 245: seed = 93; break;
                case 246: seed = 24; break;
                case 247: seed = 244; break;
                case 248: seed = 71; break;
                case 249: seed = 194; break;
                case 250: seed = 135; break;
                case 251: seed = 96; break;
                case 252: seed = 186; break;
                case 253: seed = 85; break;
                case 254: seed = 20; break;
                default: seed = 30; break;
            }
            int mixed;
            // evenKey is the low byte of salt ^ key minus the seed, wrapped into 0 to 255. For
            // example, low byte 16 and seed 95 give 16 - 95 = -79, plus 256 = 177.
            int evenKey = ((mixed = salt ^ key) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey is formed the same way from bits 8 to 15 of the same salt ^ key value.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd ones oddKey. After each character its key becomes
            // itself rotated right by 3 within 8 bits, XOR the decoded character, masked to a
            // byte. For example, evenKey 0x01 rotates to 0x20; with a decoded 0x41 the next
            // evenKey is 0x61.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char ch = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned and cached, so repeated calls return the identical String instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    /**
     * The cast to the erased type parameter T makes the compiler treat any Throwable as unchecked,
     * so checked exceptions leave methods that don't declare them. It never returns; callers write
     * throw sneakyThrow(t) only to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
