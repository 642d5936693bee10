package com.intellij.ide.v.Z.v.v;

import com.intellij.ide.v.Z.v.E;
import com.intellij.ide.v.Z.v.Q;
import com.intellij.ide.v.Z.v.S;
import com.intellij.ide.v.Z.v.a;
import com.intellij.ide.v.Z.v.e;
import com.intellij.ide.v.Z.v.f;
import com.intellij.ide.v.Z.v.t;
import com.intellij.ide.v.Z.v.v2;
import com.intellij.ide.v.Z.v.v4;
import com.intellij.ide.v.Z.v.vW;
import com.intellij.ide.v.Z.v.vg;
import com.intellij.ide.v.Z.v6;
import com.intellij.ide.reflect.w2;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generic over the held target type, which must itself be an S, so one instance of this class can
 * wrap another S implementation.
 */
public abstract class v<M extends S> implements S {
    /**
     * Target passed to the constructor. It is final and assigned only there, so every method of an
     * instance sees the same object for its lifetime, and no null check is made on it.
     */
    protected final M v_2;
    /**
     * Lookup key shared by all instances, written only by v(String) and read only through M_3.
     * Every reader in this class only tests it against null, so its contents do not change any
     * branch taken here.
     */
    private static String Z;
    /**
     * Strings produced by the static initializer, one per chunk it processes. c reads an entry and
     * runs a second decoding pass over a copy of its characters.
     */
    private static final String[] e;
    /**
     * Lazily filled cache for c, indexed the same way as e. A slot stays null until c first
     * decodes it, and after that it holds the finished string.
     */
    private static final String[] h;

    // Decodes the packed string table read by c(...).
    static {
        // Holds the first-pass results; count is the next free slot and advances once per
        // processed chunk.
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Sets Z before any chunk is processed. Because the argument is a string literal, M_3
        // returns a non-null value from class initialization on, unless v(String) is later called
        // with null.
        v("");
        // The character '*' is used as the number 42, the length of the first chunk. offset starts
        // at -1 so that the increment below lands on position 0.
        char chunkLength = '*';
        int offset = -1;
        // seed is XORed with a per-position salt. section -1 marks the first packed section and 0
        // marks the second, which decides whether running out of input switches sections or stops.
        int seed = 86;
        int section = -1;
        // In later rounds this increment steps past the length character, so each chunk begins one
        // position after the character that gave its length.
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        while (true) {
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int salt;
                // The salt cycles through seven values by position, so position 7 reuses the salt
                // of position 0, position 8 that of position 1, and so on.
                switch (index % 7) {
                    case 0:
                        salt = 48;
                        break;
                    case 1:
                        salt = 28;
                        break;
                    case 2:
                        salt = 7;
                        break;
                    case 3:
                        salt = 20;
                        break;
                    case 4:
                        salt = 60;
                        break;
                    case 5:
                        salt = 59;
                        break;
                    default:
                        salt = 19;
                        break;
                }
                // Each char is XORed with seed ^ salt. For index 0 in the first section that is 86
                // ^ 48 = 102, and in the second section it is 119 ^ 48.
                chars[index] = (char) (chars[index] ^ (seed ^ salt));
                index++;
            } while (index < chars.length);
            // Interning makes each result share one instance with any equal string already in the
            // pool.
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            // While input remains, the char at offset gives the next chunk's length, and the
            // offset++ at the bottom of the loop moves past that char before the substring is
            // taken.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
            } else if (section == 0) {
                break;
            } else {
                // Switch to the second packed section.
                packed = "";
                packedLength = "".length();
                // The second section starts with a fixed first chunk length of 9 (the tab char)
                // and seed 119, and setting section to 0 makes its end terminate the loop.
                chunkLength = '\t';
                offset = -1;
                seed = 119;
                section = 0;
            }
            offset++;
            chunk = packed.substring(offset, offset + chunkLength);
        }
        // h is created with the same length as decoded, so each slot of e has exactly one cache
        // slot for c.
        e = decoded;
        h = new String[4];
    }

    /**
     * This is the only write to v_2; the target is stored as given.
     */
    protected v(M target) {
        this.v_2 = target;
    }

    /**
     * Returns the value of the field that w2.c resolves for key j, read from this instance and
     * cast to S. A value of another type raises ClassCastException, which rethrow$ passes on like
     * any other failure.
     */
    public S v_5(long j) {
        try {
            return (S) w2.c(9108754341055736094L, j).get(this);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // The current AWT event as an action event; without a lookup key it is cast unchecked.
    @Nullable
    protected ActionEvent v_6(long j) {
        // EventQueue.getCurrentEvent returns the event being dispatched on the calling thread, or
        // null off that thread. With a lookup key set, a null or non-action event yields null;
        // with no key, a null event still yields null, but any other non-action event fails the
        // cast.
        String lookupKey = M_3();
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (lookupKey != null && !(currentEvent instanceof ActionEvent)) {
            return null;
        }
        return (ActionEvent) currentEvent;
    }

    /**
     * Forwards to a delegate held in a field of this instance and returns its v6 result, checking
     * that result for null only when i is non-negative.
     */
    @Override
    @NotNull
    public v6 v(int i, long j) {
        try {
            // The call key packs i into the high word and the low word of j.
            long key = (long) i << 32 | j << 32 >>> 32;
            // XOR with 0 leaves key unchanged, so high equals i and low is the low 32 bits of j.
            // For example, i = 3 and j = 0x100000005 give key 0x300000005, high 3 and low 5; a
            // negative i still comes back unchanged as high.
            long mixed = key ^ 0L;
            int high = (int) (mixed >>> 32);
            long low = mixed << 32 >>> 32;
            // The delegate is read from a field of this instance, so each instance forwards to its
            // own delegate object.
            Object delegate = w2.c(4883454289318679731L, key).get(this);
            Object[] args = w2.a(high, low);
            Method method = w2.d(4859529989507775108L, key);
            v6 result;
            try {
                // Unwrapping the target exception lets the delegate's own exception propagate
                // instead of the reflective wrapper around it.
                result = (v6) method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The non-null contract is enforced only for non-negative i. In that case a null
            // result invokes a static failure hook with argument 0 before returning, while a
            // negative i lets null through to the caller.
            if (i >= 0 && result == null) {
                Object[] failArgs = w2.a(0);
                Method fail = w2.d(4784395076421630026L, key);
                try {
                    fail.invoke(null, failArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Maps a v6 state to one of two static values of type z. The state comes from a method invoked
     * on this instance, and a switch-map array indexed by the state's ordinal chooses the value.
     */
    @NotNull
    protected com.intellij.ide.v.v.z v_7(long j) {
        try {
            // Unlike the forwarders, j is XORed with a nonzero constant before being split. For j
            // = 0 that gives high 0x13bd and low 0x6362d4af, which become the invoked method's two
            // arguments.
            long mixed = j ^ 0x13bd6362d4afL;
            int high = (int) (mixed >>> 32);
            long low = mixed << 32 >>> 32;
            // Static int array indexed by enum ordinal. Entries 1 and 2 select a result, and any
            // other entry raises MatchException.
            int[] switchMap = (int[]) w2.c(-7580973354581448432L, j).get(null);
            Object[] args = w2.a(high, low);
            Method method = w2.d(-7580346234799034684L, j);
            v6 state;
            try {
                // Invoked on this instance rather than on a delegate field, so the state depends
                // on this object's own implementation of the resolved method.
                state = (v6) method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            com.intellij.ide.v.v.z result;
            // A null state throws NullPointerException at ordinal(), which then passes through
            // rethrow$ like any other failure.
            switch (switchMap[state.ordinal()]) {
                case 1:
                    result = (com.intellij.ide.v.v.z) w2.c(-8064404802841000272L, j).get(null);
                    break;
                case 2:
                    result = (com.intellij.ide.v.v.z) w2.c(-7978275344748638040L, j).get(null);
                    break;
                default:
                    throw new MatchException(null, null);
            }
            // As in v(int, long), the failure hook runs only for non-negative j, here with
            // argument 1. A negative j returns a null result unchecked.
            if (j >= 0L && result == null) {
                Object[] failArgs = w2.a(1);
                Method fail = w2.d(-7581099395028882203L, j);
                try {
                    fail.invoke(null, failArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.eventlog.I v_8(int i, long j) {
        try {
            long key = (long) i << 32 | j << 32 >>> 32;
            long mixed = key ^ 0x3998c63aca02L;
            Object[] args = w2.a((int) (mixed >>> 32), mixed << 32 >>> 32, w2.c(-7241262300297147145L, key).get(this));
            Method method = w2.d(-7207328687124068726L, key);
            try {
                return (com.intellij.ide.eventlog.I) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    protected static com.intellij.ide.eventlog.I v(@Nullable int i, long j, @Nullable S actionHelper) {
        try {
            long key = (long) i << 32 | j << 32 >>> 32;
            // unwrapKey is passed to each unwrap call. resolveKey equals key, so the resolve call
            // receives i as its high word and the low word of j.
            long unwrapKey = key ^ 0x1497c1b76415L;
            long resolveKey = key ^ 0L;
            int resolveHigh = (int) (resolveKey >>> 32);
            long resolveLow = resolveKey << 32 >>> 32;
            String lookupKey = M_3();
            // Each step either returns the fixed handler of a matched kind or tests the next kind.
            boolean matched = actionHelper instanceof vW;
            // Later guards also test the signs of i and j. When a guard is false, the earlier
            // instanceof result is carried unchanged into the next step, so a helper of one kind
            // can reach a later step's return. With no lookup key, only the vW test is made, and
            // its result goes straight to the final branch.
            if (lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(5777566830051020657L, key).get(null);
                }
                matched = actionHelper instanceof Q;
            }
            // Example: with i = 1, j = 1 and a lookup key set, a Q helper fails the vW test, sets
            // matched at the end of the first step, and returns here.
            if (i >= 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6288335087469615773L, key).get(null);
                }
                matched = actionHelper instanceof com.intellij.ide.v.Z.v.Z;
            }
            // This step and the next return the same static value, so Z and v4 helpers resolve
            // alike when both guards hold.
            if (j > 0L && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6288475821235932512L, key).get(null);
                }
                matched = actionHelper instanceof v4;
            }
            if (i > 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6288475821235932512L, key).get(null);
                }
                matched = actionHelper instanceof vg;
            }
            if (i > 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(5777660212532580657L, key).get(null);
                }
                matched = actionHelper instanceof E;
            }
            if (i > 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6288514780283339072L, key).get(null);
                }
                matched = actionHelper instanceof t;
            }
            if (i >= 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(5777784885423877122L, key).get(null);
                }
                matched = actionHelper instanceof a;
            }
            // This step and the next also share one static value, which covers a and f helpers.
            if (i > 0 && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6267988759452251280L, key).get(null);
                }
                matched = actionHelper instanceof f;
            }
            if (j >= 0L && lookupKey != null) {
                if (matched) {
                    return (com.intellij.ide.eventlog.I) w2.c(6267988759452251280L, key).get(null);
                }
                matched = actionHelper instanceof v2;
            }
            // The remaining kinds wrap another target, which is unwrapped and resolved in turn.
            S inner;
            // Three wrapper kinds, v2, D and e, call the same unwrap method on the helper. They
            // differ only in the static value passed as its first argument.
            if (i > 0 && lookupKey != null && matched) {
                Object[] unwrapArgs = w2.a(w2.c(6340648932269200209L, key).get(null), unwrapKey);
                Method unwrap = w2.d(6310061087253034903L, key);
                Object unwrapped;
                try {
                    unwrapped = unwrap.invoke(actionHelper, unwrapArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                inner = (S) unwrapped;
            } else {
                if (i > 0 && lookupKey != null) {
                    matched = actionHelper instanceof com.intellij.ide.v.Z.v.D;
                }
                if (lookupKey != null && matched) {
                    Object[] unwrapArgs = w2.a(w2.c(6197669572039028458L, key).get(null), unwrapKey);
                    Method unwrap = w2.d(6310061087253034903L, key);
                    Object unwrapped;
                    try {
                        unwrapped = unwrap.invoke(actionHelper, unwrapArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    inner = (S) unwrapped;
                } else {
                    if (lookupKey != null) {
                        matched = actionHelper instanceof e;
                    }
                    // Returns null when the last type test made did not match, so any helper type
                    // not listed, including null, never reaches the resolver.
                    if (!matched) {
                        return null;
                    }
                    Object[] unwrapArgs = w2.a(w2.c(6332303726576887677L, key).get(null), unwrapKey);
                    Method unwrap = w2.d(6310061087253034903L, key);
                    Object unwrapped;
                    try {
                        unwrapped = unwrap.invoke(actionHelper, unwrapArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    inner = (S) unwrapped;
                }
            }
            // Each unwrap result is cast to S, so any other object type throws ClassCastException.
            // A null inner target is passed to the resolver as is.
            Object[] resolveArgs = w2.a(resolveHigh, resolveLow, inner);
            Method resolve = w2.d(5906564533098777736L, key);
            try {
                return (com.intellij.ide.eventlog.I) resolve.invoke(null, resolveArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Forwards to a delegate field of this instance, with i and the low word of j split apart and
     * placed around the slot and the value. Nothing is returned.
     */
    @Override
    public void v(int i, com.intellij.ide.v.Z.v.V dynamicSlot, Object obj, long j) {
        try {
            long key = (long) i << 32 | j << 32 >>> 32;
            long mixed = key ^ 0L;
            int high = (int) (mixed >>> 32);
            long low = mixed << 32 >>> 32;
            Object delegate = w2.c(-7665259021762542871L, key).get(this);
            Object[] args = w2.a(high, dynamicSlot, obj, low);
            Method method = w2.d(-7815525827834505918L, key);
            try {
                method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns whatever the delegate method returns, uncast. j reaches the delegate unchanged,
     * since XOR with 0 has no effect.
     */
    @Override
    public Object v(com.intellij.ide.v.Z.v.V dynamicSlot, long j) {
        try {
            long mixed = j ^ 0L;
            Object delegate = w2.c(3861541198645813984L, j).get(this);
            Object[] args = w2.a(dynamicSlot, mixed);
            Method method = w2.d(3712307186576921474L, j);
            try {
                return method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Follows the same forwarding pattern as the other q-returning overloads. Only the argument
     * order and the w2 keys differ, and the keys are looked up with j alone rather than combined
     * with an int.
     */
    @Override
    public com.intellij.ide.v.Z.v.q v(com.intellij.ide.v.Z.v.V dynamicSlot, com.intellij.ide.v.Z.v.V dynamicSlot2, long j,
            Function function) {
        try {
            long mixed = j ^ 0L;
            Object delegate = w2.c(-6919348170351097713L, j).get(this);
            Object[] args = w2.a(dynamicSlot, dynamicSlot2, mixed, function);
            Method method = w2.d(-7035060680659283641L, j);
            try {
                return (com.intellij.ide.v.Z.v.q) method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Forwards three slots, a two-argument function and then j to the delegate resolved for j, and
     * returns its q result.
     */
    @Override
    public com.intellij.ide.v.Z.v.q v(com.intellij.ide.v.Z.v.V dynamicSlot, com.intellij.ide.v.Z.v.V dynamicSlot2,
            com.intellij.ide.v.Z.v.V dynamicSlot3, BiFunction biFunction, long j) {
        try {
            long mixed = j ^ 0L;
            Object delegate = w2.c(1362845637705713055L, j).get(this);
            Object[] args = w2.a(dynamicSlot, dynamicSlot2, dynamicSlot3, biFunction, mixed);
            Method method = w2.d(1391274814705220599L, j);
            try {
                return (com.intellij.ide.v.Z.v.q) method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Forwards j, one slot and a consumer, in that order, to the delegate method. The consumer is
     * passed through without a null check.
     */
    @Override
    public com.intellij.ide.v.Z.v.q v(long j, com.intellij.ide.v.Z.v.V dynamicSlot, Consumer consumer) {
        try {
            long mixed = j ^ 0L;
            Object delegate = w2.c(-2424374102667228884L, j).get(this);
            Object[] args = w2.a(mixed, dynamicSlot, consumer);
            Method method = w2.d(-2860539161988818623L, j);
            try {
                return (com.intellij.ide.v.Z.v.q) method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Forwards two slots, j and a consumer. It differs from the Function overload above only in
     * the callback type and the w2 keys.
     */
    @Override
    public com.intellij.ide.v.Z.v.q v(com.intellij.ide.v.Z.v.V dynamicSlot, com.intellij.ide.v.Z.v.V dynamicSlot2, long j,
            Consumer consumer) {
        try {
            long mixed = j ^ 0L;
            Object delegate = w2.c(-6572730622965222466L, j).get(this);
            Object[] args = w2.a(dynamicSlot, dynamicSlot2, mixed, consumer);
            Method method = w2.d(-6724104557958031308L, j);
            try {
                return (com.intellij.ide.v.Z.v.q) method.invoke(delegate, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws an IllegalStateException whose message is built from encoded format strings.
    private static void M(int i) {
        // The int cast of this seed is the salt passed to every c call below, so each call selects
        // its table slot from its first argument together with this same salt.
        long seed = 94492898310222L;
        String lookupKey = M_3();
        // c caches each result in h, so repeated calls to M reuse the decoded format and arguments
        // instead of decoding them again.
        String format = c(677107620 + (char) -11407, -677107620 + -(char) -4930, (int) seed);
        Object[] args = new Object[2];
        args[0] = c(677107620 + (char) -11408, 677238690 - (char) -4801, (int) seed);
        // i = 1 selects one second argument and every other value the other. With no lookup key,
        // args[1] stays null and goes to String.format as null.
        if (lookupKey != null) {
            switch (i) {
                case 1:
                    args[1] = c(677107620 + (char) -11406, 677107620 + (char) -11741, (int) seed);
                    break;
                default:
                    args[1] = c(677107620 + (char) -11405, -677107620 + -(char) -16846, (int) seed);
                    break;
            }
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Replaces the shared lookup key for every instance. Passing null makes each later lookup-key
     * check take its null path.
     */
    public static void v(String str) {
        Z = str;
    }

    /**
     * Returns the current shared key as stored; every caller in this class only compares it with
     * null.
     */
    public static String M_3() {
        return Z;
    }

    // Decodes and caches the string stored at the table slot selected by i and salt.
    private static String c(int i, int key, int salt) {
        // Only the low 16 bits of i ^ salt ^ 0xffff935b are used, and they index both e and h.
        int slot = (i ^ salt ^ 0xffff935b) & 0xffff;
        // Decoding runs once per slot; later calls skip straight to returning the cached string.
        if (h[slot] == null) {
            char[] chars = e[slot].toCharArray();
            // The low byte of the first char selects a value from a fixed 256-entry table, with
            // 255 reaching the default, and that value replaces i for the rest of the method. The
            // first char is itself decoded in the loop below like every other char.
            switch (chars[0] & 255) {
                case 0:
                    i = 82;
                    break;
                case 1:
                    i = 231;
                    break;
                case 2:
                    i = 237;
                    break;
                case 3:
                    i = 89;
                    break;
                case 4:
                    i = 210;
                    break;
                case 5:
                    i = 175;
                    break;
                case 6:
                    i = 40;
                    break;
                case 7:
                    i = 165;
                    break;
                case 8:
                    i = 152;
                    break;
                case 9:
                    i = 144;
                    break;
                case 10:
                    i = 71;
                    break;
                case 11:
                    i = 56;
                    break;
                case 12:
                    i = 228;
                    break;
                case 13:
                    i = 4;
                    break;
                case 14:
                    i = 43;
                    break;
                case 15:
                    i = 85;
                    break;
                case 16:
                    i = 114;
                    break;
                case 17:
                    i = 99;
                    break;
                case 18:
                    i = 184;
                    break;
                case 19:
                    i = 220;
                    break;
                case 20:
                    i = 58;
                    break;
                case 21:
                    i = 199;
                    break;
                case 22:
                    i = 115;
                    break;
                case 23:
                    i = 64;
                    break;
                case 24:
                    i = 246;
                    break;
                case 25:
                    i = 15;
                    break;
                case 26:
                    i = 9;
                    break;
                case 27:
                    i = 153;
                    break;
                case 28:
                    i = 2;
                    break;
                case 29:
                    i = 79;
                    break;
                case 30:
                    i = 83;
                    break;
                case 31:
                    i = 204;
                    break;
                case 32:
                    i = 222;
                    break;
                case 33:
                    i = 32;
                    break;
                case 34:
                    i = 250;
                    break;
                case 35:
                    i = 174;
                    break;
                case 36:
                    i = 110;
                    break;
                case 37:
                    i = 180;
                    break;
                case 38:
                    i = 216;
                    break;
                case 39:
                    i = 123;
                    break;
                case 40:
                    i = 218;
                    break;
                case 41:
                    i = 86;
                    break;
                case 42:
                    i = 52;
                    break;
                case 43:
                    i = 12;
                    break;
                case 44:
                    i = 173;
                    break;
                case 45:
                    i = 158;
                    break;
                case 46:
                    i = 245;
                    break;
                case 47:
                    i = 73;
                    break;
                case 48:
                    i = 87;
                    break;
                case 49:
                    i = 91;
                    break;
                case 50:
                    i = 219;
                    break;
                case 51:
                    i = 188;
                    break;
                case 52:
                    i = 154;
                    break;
                case 53:
                    i = 126;
                    break;
                case 54:
                    i = 200;
                    break;
                case 55:
                    i = 243;
                    break;
                case 56:
                    i = 194;
                    break;
                case 57:
                    i = 119;
                    break;
                case 58:
                    i = 20;
                    break;
                case 59:
                    i = 75;
                    break;
                case 60:
                    i = 130;
                    break;
                case 61:
                    i = 13;
                    break;
                case 62:
                    i = 172;
                    break;
                case 63:
                    i = 167;
                    break;
                case 64:
                    i = 145;
                    break;
                case 65:
                    i = 215;
                    break;
                case 66:
                    i = 182;
                    break;
                case 67:
                    i = 62;
                    break;
                case 68:
                    i = 136;
                    break;
                case 69:
                    i = 162;
                    break;
                case 70:
                    i = 253;
                    break;
                case 71:
                    i = 207;
                    break;
                case 72:
                    i = 242;
                    break;
                case 73:
                    i = 31;
                    break;
                case 74:
                    i = 251;
                    break;
                case 75:
                    i = 206;
                    break;
                case 76:
                    i = 148;
                    break;
                case 77:
                    i = 149;
                    break;
                case 78:
                    i = 241;
                    break;
                case 79:
                    i = 41;
                    break;
                case 80:
                    i = 146;
                    break;
                case 81:
                    i = 90;
                    break;
                case 82:
                    i = 166;
                    break;
                case 83:
                    i = 120;
                    break;
                case 84:
                    i = 134;
                    break;
                case 85:
                    i = 229;
                    break;
                case 86:
                    i = 132;
                    break;
                case 87:
                    i = 8;
                    break;
                case 88:
                    i = 143;
                    break;
                case 89:
                    i = 196;
                    break;
                case 90:
                    i = 66;
                    break;
                case 91:
                    i = 131;
                    break;
                case 92:
                    i = 128;
                    break;
                case 93:
                    i = 156;
                    break;
                case 94:
                    i = 39;
                    break;
                case 95:
                    i = 81;
                    break;
                case 96:
                    i = 16;
                    break;
                case 97:
                    i = 190;
                    break;
                case 98:
                    i = 70;
                    break;
                case 99:
                    i = 96;
                    break;
                case 100:
                    i = 161;
                    break;
                case 101:
                    i = 252;
                    break;
                case 102:
                    i = 205;
                    break;
                case 103:
                    i = 10;
                    break;
                case 104:
                    i = 17;
                    break;
                case 105:
                    i = 232;
                    break;
                case 106:
                    i = 185;
                    break;
                case 107:
                    i = 178;
                    break;
                case 108:
                    i = 164;
                    break;
                case 109:
                    i = 80;
                    break;
                case 110:
                    i = 113;
                    break;
                case 111:
                    i = 193;
                    break;
                case 112:
                    i = 7;
                    break;
                case 113:
                    i = 57;
                    break;
                case 114:
                    i = 181;
                    break;
                case 115:
                    i = 238;
                    break;
                case 116:
                    i = 189;
                    break;
                case 117:
                    i = 227;
                    break;
                case 118:
                    i = 236;
                    break;
                case 119:
                    i = 122;
                    break;
                case 120:
                    i = 61;
                    break;
                case 121:
                    i = 209;
                    break;
                case 122:
                    i = 11;
                    break;
                case 123:
                    i = 217;
                    break;
                case 124:
                    i = 176;
                    break;
                case 125:
                    i = 60;
                    break;
                case 126:
                    i = 150;
                    break;
                case 127:
                    i = 53;
                    break;
                case 128:
                    i = 22;
                    break;
                case 129:
                    i = 0;
                    break;
                case 130:
                    i = 103;
                    break;
                case 131:
                    i = 155;
                    break;
                case 132:
                    i = 197;
                    break;
                case 133:
                    i = 67;
                    break;
                case 134:
                    i = 121;
                    break;
                case 135:
                    i = 225;
                    break;
                case 136:
                    i = 76;
                    break;
                case 137:
                    i = 124;
                    break;
                case 138:
                    i = 195;
                    break;
                case 139:
                    i = 1;
                    break;
                case 140:
                    i = 112;
                    break;
                case 141:
                    i = 211;
                    break;
                case 142:
                    i = 135;
                    break;
                case 143:
                    i = 47;
                    break;
                case 144:
                    i = 116;
                    break;
                case 145:
                    i = 192;
                    break;
                case 146:
                    i = 23;
                    break;
                case 147:
                    i = 125;
                    break;
                case 148:
                    i = 221;
                    break;
                case 149:
                    i = 77;
                    break;
                case 150:
                    i = 108;
                    break;
                case 151:
                    i = 105;
                    break;
                case 152:
                    i = 68;
                    break;
                case 153:
                    i = 35;
                    break;
                case 154:
                    i = 160;
                    break;
                case 155:
                    i = 18;
                    break;
                case 156:
                    i = 69;
                    break;
                case 157:
                    i = 249;
                    break;
                case 158:
                    i = 72;
                    break;
                case 159:
                    i = 98;
                    break;
                case 160:
                    i = 29;
                    break;
                case 161:
                    i = 107;
                    break;
                case 162:
                    i = 111;
                    break;
                case 163:
                    i = 102;
                    break;
                case 164:
                    i = 45;
                    break;
                case 165:
                    i = 223;
                    break;
                case 166:
                    i = 129;
                    break;
                case 167:
                    i = 37;
                    break;
                case 168:
                    i = 44;
                    break;
                case 169:
                    i = 147;
                    break;
                case 170:
                    i = 138;
                    break;
                case 171:
                    i = 50;
                    break;
                case 172:
                    i = 93;
                    break;
                case 173:
                    i = 28;
                    break;
                case 174:
                    i = 117;
                    break;
                case 175:
                    i = 3;
                    break;
                case 176:
                    i = 109;
                    break;
                case 177:
                    i = 244;
                    break;
                case 178:
                    i = 255;
                    break;
                case 179:
                    i = 191;
                    break;
                case 180:
                    i = 95;
                    break;
                case 181:
                    i = 26;
                    break;
                case 182:
                    i = 239;
                    break;
                case 183:
                    i = 6;
                    break;
                case 184:
                    i = 88;
                    break;
                case 185:
                    i = 170;
                    break;
                case 186:
                    i = 198;
                    break;
                case 187:
                    i = 141;
                    break;
                case 188:
                    i = 137;
                    break;
                case 189:
                    i = 201;
                    break;
                case 190:
                    i = 179;
                    break;
                case 191:
                    i = 226;
                    break;
                case 192:
                    i = 202;
                    break;
                case 193:
                    i = 42;
                    break;
                case 194:
                    i = 203;
                    break;
                case 195:
                    i = 27;
                    break;
                case 196:
                    i = 214;
                    break;
                case 197:
                    i = 92;
                    break;
                case 198:
                    i = 140;
                    break;
                case 199:
                    i = 212;
                    break;
                case 200:
                    i = 169;
                    break;
                case 201:
                    i = 159;
                    break;
                case 202:
                    i = 48;
                    break;
                case 203:
                    i = 30;
                    break;
                case 204:
                    i = 186;
                    break;
                case 205:
                    i = 65;
                    break;
                case 206:
                    i = 248;
                    break;
                case 207:
                    i = 247;
                    break;
                case 208:
                    i = 59;
                    break;
                case 209:
                    i = 97;
                    break;
                case 210:
                    i = 101;
                    break;
                case 211:
                    i = 142;
                    break;
                case 212:
                    i = 151;
                    break;
                case 213:
                    i = 63;
                    break;
                case 214:
                    i = 74;
                    break;
                case 215:
                    i = 133;
                    break;
                case 216:
                    i = 254;
                    break;
                case 217:
                    i = 25;
                    break;
                case 218:
                    i = 34;
                    break;
                case 219:
                    i = 5;
                    break;
                case 220:
                    i = 171;
                    break;
                case 221:
                    i = 78;
                    break;
                case 222:
                    i = 224;
                    break;
                case 223:
                    i = 168;
                    break;
                case 224:
                    i = 14;
                    break;
                case 225:
                    i = 55;
                    break;
                case 226:
                    i = 230;
                    break;
                case 227:
                    i = 33;
                    break;
                case 228:
                    i = 177;
                    break;
                case 229:
                    i = 51;
                    break;
                case 230:
                    i = 24;
                    break;
                case 231:
                    i = 106;
                    break;
                case 232:
                    i = 104;
                    break;
                case 233:
                    i = 157;
                    break;
                case 234:
                    i = 127;
                    break;
                case 235:
                    i = 118;
                    break;
                case 236:
                    i = 36;
                    break;
                case 237:
                    i = 235;
                    break;
                case 238:
                    i = 54;
                    break;
                case 239:
                    i = 187;
                    break;
                case 240:
                    i = 49;
                    break;
                case 241:
                    i = 183;
                    break;
                case 242:
                    i = 208;
                    break;
                case 243:
                    i = 19;
                    break;
                case 244:
                    i = 233;
                    break;
                case 245:
                    i = 84;
                    break;
                case 246:
                    i = 213;
                    break;
                case 247:
                    i = 163;
                    break;
                case 248:
                    i = 234;
                    break;
                case 249:
                    i = 21;
                    break;
                case 250:
                    i = 139;
                    break;
                case 251:
                    i = 100;
                    break;
                case 252:
                    i = 46;
                    break;
                case 253:
                    i = 94;
                    break;
                case 254:
                    i = 38;
                    break;
                default:
                    i = 240;
                    break;
            }
            // mask combines key with salt. Its low byte seeds the even-position key and its second
            // byte the odd-position key, each reduced by the table value.
            int mask = key ^ salt;
            int evenKey = (mask & 0xff) - i;
            // Adding 256 wraps a negative difference into 0..255. For example, a mask low byte of
            // 16 with table value 82 gives 16 - 82 + 256 = 190.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xffff) >>> 8) - i;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys, so each stream depends only on
            // its own earlier characters.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then XORed with the char
                    // just decoded. Starting from 190 (10111110), the rotation gives 215
                    // (11010111) before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned before caching, so the stored string is shared with any equal string in the
            // pool.
            h[slot] = new String(chars).intern();
        }
        return h[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Declared to return RuntimeException so that callers can write throw rethrow$(x) and
        // satisfy the compiler's flow checks. It never actually returns: the cast to T is erased,
        // so the original throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
