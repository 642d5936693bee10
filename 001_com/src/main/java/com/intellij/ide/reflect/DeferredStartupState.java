/*
 * Implements ConfirmationChecker as a tree node that answers questions about ActionDescriptors. An
 * action that equals a value fetched from this is served from this node's own fields; any other
 * action goes through per-action LicenseCheckJob or NodeList2 objects obtained from other members.
 * Nearly every field read and call goes through ReflectionHelper, which looks up a Field or Method
 * from a numeric ID plus the caller's key, and each InvocationTargetException is unwrapped so the
 * target's own exception escapes. Many branches also test whether Flags.current() returned null.
 * startAsync may complete StartupUtil.isInitialStart before handing runStartup to the application
 * executor. Error text comes from a small string table decoded on demand.
 */
package com.intellij.ide.reflect;

import com.intellij.ide.core.ActionDescriptor;
import com.intellij.ide.core.ConsentLevel;
import com.intellij.ide.core.Item;
import com.intellij.ide.core.NodeContext;
import com.intellij.ide.debugger.render.ActionContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.core.api.ContextSource;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.store.entry.EntryInfo;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Each public method takes a long key, derives further keys from it by XOR with fixed constants,
 * and passes the key it was given to every ReflectionHelper lookup in its body. Every body is
 * wrapped in a catch of Throwable that hands the throwable to rethrow, so checked exceptions from
 * reflective targets leave these methods without being declared.
 */
public class DeferredStartupState extends TreeNodeBase implements ConfirmationChecker {
    /**
     * Set from the constructor argument as given; unlike descriptor and settings, no null check is
     * made on it.
     */
    @NlsSafe
    private final String displayName;
    private final ActionDescriptor owner;
    /**
     * Must be non-null: the constructor calls throwIllegal(0) before any assignment when it is
     * null, and throwIllegal never returns normally.
     */
    @NotNull
    private final ActionContext descriptor;
    /**
     * Must be non-null: a null argument makes the constructor call throwIllegal(1) before any
     * field is stored.
     */
    @NotNull
    private final ContextSource settings;
    /**
     * Stored as given; the constructor parameter carries a DetailedDescription annotation and is
     * not null-checked.
     */
    private final NodeContext nodeContext;
    /**
     * Computed once in the constructor. A method found by ID is called on outer with key1, another
     * is called on that result with the two halves of key2, and the second result is stored here,
     * cast to ActionDescriptor.
     */
    private final ActionDescriptor result;
    /**
     * Starts empty. It is keyed by ActionDescriptor, so lookups depend on that type's equals and
     * hashCode, and as a HashMap it accepts a null key.
     */
    private final Map<ActionDescriptor, LicenseCheckJob> cache = new HashMap<>();
    /**
     * The same object passed to the superclass constructor; it is also the receiver of the
     * constructor's first reflective calls.
     */
    final AbstractFeedbackSupport outer;
    /**
     * Assigned once, at the end of the static block, to the ten-slot values array; decode reads
     * encrypted entries from it by index.
     */
    private static final String[] encodedStrings;
    /**
     * Created empty with ten slots, matching encodedStrings. decode fills a slot the first time
     * its index is requested and returns the cached string afterwards.
     */
    private static final String[] decodedStrings;

    // Fills the table of encoded strings.
    static {
        // Ten slots, and count advances once per decoded chunk, so both data strings together must
        // hold at most ten chunks; an eleventh store would throw ArrayIndexOutOfBoundsException.
        String[] values = new String[10];
        int count = 0;
        // Apart from the first chunk, whose length comes from chunkLength, each chunk in data is
        // preceded by one character whose numeric value is that chunk's length.
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk as a char value; '>' is 62.
        char chunkLength = '>';
        // Starts at -1 so the increment at the top of the loop lands on the first character. On
        // later rounds the same increment steps past the length character that precedes each
        // chunk.
        int offset = -1;
        l1: while (true) {
            // Seed for the first data string. The second data string uses 67, which is set before
            // control jumps back into the decode loop.
            int seed = 88;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks the first data string and 0 the second. The switch on the finished chunk
            // uses the mode to decide whether reaching the end of the data means loading the next
            // string or publishing the tables.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int pending;
                // A one-character chunk goes straight to the XOR step. Longer chunks start with
                // the bounds check. From then on, pending alternates between checking whether
                // position has reached the end and XORing the next character.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = currentSeed;
                        limit = limitCopy;
                        // Once position reaches the chunk length, every character has been XORed
                        // and the buffer becomes an interned String.
                        if (limitCopy <= position) {
                            String decoded = new String(buffer).intern();
                            int limitValue = limit;
                            // Mode 0 (second data string) stores the string. If more data remains,
                            // the next length is read and the switch is left for the seed-67 setup
                            // below. At the end of the data it publishes encodedStrings, creates
                            // decodedStrings and leaves the static block.
                            switch (currentMode) {
                                case 0:
                                    values[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = values;
                                    decodedStrings = new String[10];
                                    break l1;
                                default:
                                    values[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue l1;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001a';
                                    offset = -1;
                                    break;
                            }
                            // Shared setup for the second data string: step past the length
                            // character, cut the next chunk and re-enter the decode loop in mode 0
                            // with seed 67.
                            seed = 67;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mixSeed = currentSeed;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] dest = target;
                        int slot = index;
                        int mix = mixSeed;
                        char ch = target[index];
                        int mask;
                        // The mask cycles through seven values by position, so characters 0, 7, 14
                        // and so on share one mask. For example, position 9 gives 9 % 7 = 2 and
                        // mask 93.
                        switch (position % 7) {
                            case 0:
                                mask = 52;
                                break;
                            case 1:
                                mask = 28;
                                break;
                            case 2:
                                mask = 93;
                                break;
                            case 3:
                                mask = 19;
                                break;
                            case 4:
                                mask = 112;
                                break;
                            case 5:
                                mask = 84;
                                break;
                            default:
                                mask = 73;
                                break;
                        }
                        // Each character is XORed with the seed combined with the position's mask.
                        // XOR is its own inverse, so the same step applied twice restores the
                        // character.
                        dest[slot] = (char) (ch ^ (mix ^ mask));
                        position++;
                        // Both seeds used above (88 and 67) are non-zero, so after every character
                        // control returns to the bounds check. The three lines after this test
                        // only run for a zero seed.
                        if (currentSeed != 0) {
                            pending = 1;
                            break;
                        }
                        mixSeed = currentSeed;
                        target = buffer;
                        index = currentSeed;
                    }
                }
            }
        }
    }

    /**
     * Builds the node, stores its arguments, computes result, then walks an iterator obtained from
     * outer. For each element it makes a two-argument call that receives the element's derived
     * value and the element itself.
     */
    DeferredStartupState(AbstractFeedbackSupport outer, String displayName, @NotNull ActionDescriptor owner,
            @NotNull ActionContext descriptor, ContextSource settings,
            @NlsContexts.DetailedDescription NodeContext nodeContext, long key, String name) {
        // The superclass receives outer and name before any field of this class is set.
        super(outer, name);
        // key1, key2 and key4 come from key by XOR. key2 is also split into its top 32 bits (high)
        // and bottom 32 bits (key3). For example, key2 = 0x0000000500000009 gives high = 5 and
        // key3 = 9.
        long key1 = key ^ 0x1d49af969fd9L;
        long key2 = key ^ 0x3b9f4e8d942dL;
        int high = (int) (key2 >>> 32);
        long key3 = key2 << 32 >>> 32;
        long key4 = key ^ 0x52136b627124L;
        // Read once; its null-ness only affects the loop condition at the end of this constructor.
        int[] flags = Flags.current();
        // Both null checks run before anything is stored, so a missing descriptor or settings
        // fails with no field assigned.
        if (descriptor == null) {
            throwIllegal(0);
        }
        if (settings == null) {
            throwIllegal(1);
        }
        // outer is assigned outside the try, ahead of the other fields.
        this.outer = outer;
        try {
            // All plain fields are set before the first reflective call, so reflective reads of
            // this that follow find them already assigned.
            this.displayName = displayName;
            this.owner = owner;
            this.descriptor = descriptor;
            this.settings = settings;
            this.nodeContext = nodeContext;
            // First step toward result: a method found by ID is called on outer with key1, and
            // what it returns becomes the receiver of the next call.
            Object[] args = ReflectionHelper.args(key1);
            Method method = ReflectionHelper.method(-6705171036498813417L, key);
            Object value;
            try {
                value = method.invoke(outer, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second call takes key2 split into an int and a long, the same way
            // createDescriptor and updateEntry split their keys.
            Object[] args1 = ReflectionHelper.args(high, key3);
            Method method1 = ReflectionHelper.method(-6704868237131934419L, key);
            ActionDescriptor resolved;
            try {
                resolved = (ActionDescriptor) method1.invoke(value, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.result = resolved;
            // A field of outer is read by ID and asked, through a no-argument method, for an
            // Iterator. The loop below drains it.
            Object value1 = ReflectionHelper.field(-6713482256688077705L, key).get(outer);
            Object[] args2 = ReflectionHelper.noArgs();
            Method method2 = ReflectionHelper.method(-6763199805135308888L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method2.invoke(value1, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each round asks the iterator for a Boolean and returns from the constructor when it
            // is false, so the normal exit is that return. When Flags.current() was null, the
            // do-while stops after one round, so at most one element is processed.
            do {
                Object[] args3 = ReflectionHelper.noArgs();
                Method method3 = ReflectionHelper.method(-6757151715522622307L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) method3.invoke(iterator, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return;
                }
                Object[] args4 = ReflectionHelper.noArgs();
                Method method4 = ReflectionHelper.method(-6757609590479338480L, key);
                Object next;
                try {
                    next = method4.invoke(iterator, args4);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Each element is cast to LicenseCheckJob, so an element of any other type throws
                // ClassCastException, which rethrow passes on unchanged.
                LicenseCheckJob job = (LicenseCheckJob) next;
                // Reads a field of this by ID and asks the job for a value using key4. It then
                // calls a two-argument method on the field's object with that value and the job.
                Object map = ReflectionHelper.field(-6817203573763274800L, key).get(this);
                Object[] args5 = ReflectionHelper.args(key4);
                Method method5 = ReflectionHelper.method(-6712721272371416273L, key);
                Object jobKey;
                try {
                    jobKey = method5.invoke(job, args5);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args6 = ReflectionHelper.args(jobKey, job);
                Method method6 = ReflectionHelper.method(-6761556038358464321L, key);
                try {
                    method6.invoke(map, args6);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flags != null);
        } catch (Throwable thrown) {
            // Every Throwable leaves through rethrow unchanged, including ClassCastException,
            // failures from ReflectionHelper and the unwrapped targets.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an ActionDescriptor stored in a field of this when it is non-null, or whatever is
     * stored when Flags.current() is null. Otherwise it falls back to a method of this found by ID
     * and called with key1 = key ^ 0x483468a5e328.
     */
    @Override
    public ActionDescriptor findOwner(long key) {
        try {
            long key1 = key ^ 0x483468a5e328L;
            int[] flags = Flags.current();
            ActionDescriptor stored = (ActionDescriptor) ReflectionHelper.field(-6626495416924569878L, key).get(this);
            int[] flagsCopy = flags;
            ActionDescriptor current;
            try {
                current = stored;
                // With flags null the stored value is returned even when it is null, so the
                // fallback never runs.
                if (flagsCopy == null) {
                    return current;
                }
                if (current != null) {
                    return stored;
                }
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
            // Reached only when flags is non-null and the stored value is null.
            Object[] args = ReflectionHelper.args(key1);
            Method method = ReflectionHelper.method(-6627028887784761520L, key);
            try {
                current = (ActionDescriptor) method.invoke(this, args);
                return current;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a field of this by ID and returns it as an ActionContext. With a positive key and a
     * null value, a static method found by ID is first called with 2; if that call returns
     * normally, null is returned. A zero or negative key skips the check entirely.
     */
    @Override
    @NotNull
    public ActionContext getDescriptor(long key) {
        try {
            try {
                ActionContext value = (ActionContext) ReflectionHelper.field(-2035098256108469613L, key).get(this);
                // The key sign gates the null check, so the same null field is reported for a
                // positive key and silently returned otherwise.
                if (key > 0L && value == null) {
                    Object[] args = ReflectionHelper.args(2);
                    Method method = ReflectionHelper.method(-2035473629947750634L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same shape as getDescriptor, with its own field and method IDs: reads a field of this as a
     * ContextSource and, for a positive key and a null value, first calls a static method with 3.
     */
    @Override
    @NotNull
    public ContextSource getSettings(long key) {
        try {
            try {
                ContextSource value = (ContextSource) ReflectionHelper.field(-2652835811571477967L, key).get(this);
                if (key > 0L && value == null) {
                    Object[] args = ReflectionHelper.args(3);
                    Method method = ReflectionHelper.method(-2653276833080004613L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads one field of this by ID and returns it cast to ActionDescriptor, with no null check or
     * fallback.
     */
    @Override
    public ActionDescriptor getResult(long key) {
        try {
            return (ActionDescriptor) ReflectionHelper.field(5125775382205662254L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a field of this, calls a no-argument method on it, and passes that result to a static
     * method found by ID. The static method's result is returned as a Collection. Both lookups use
     * the caller's key unchanged.
     */
    @Override
    public Collection getItems(long key) {
        try {
            Object value = ReflectionHelper.field(-2681502535433421699L, key).get(this);
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-2799011681669410397L, key);
            Object value1;
            try {
                value1 = method.invoke(value, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args1 = ReflectionHelper.args(value1);
            Method method1 = ReflectionHelper.method(-2776405031903980704L, key);
            try {
                return (Collection) method1.invoke(null, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a ConsentLevel for the action, or null when the job found for it is null. When the
     * action equals the current action, a method of a field of this answers directly. For any
     * other action, a job is looked up and a new ConsentLevel is built from the action, an Item
     * and a Boolean obtained through the job, plus the two halves of key6.
     */
    @Override
    public ConsentLevel createDescriptor(ActionDescriptor action, long key) {
        try {
            // Six keys come from key by XOR. key6 is split into high (top 32 bits) and key7
            // (bottom 32 bits), which go into the ConsentLevel built below.
            long key1 = key ^ 0xe33ceb631cdL;
            long key2 = key ^ 0x2aa2933a485fL;
            long key3 = key ^ 0x773c875825ebL;
            long key4 = key ^ 0x48eae6d96454L;
            long key5 = key ^ 0x43bfd3a48L;
            long key6 = key ^ 0xec2ae9243ecL;
            int high = (int) (key6 >>> 32);
            long key7 = key6 << 32 >>> 32;
            int[] flags = Flags.current();
            Object value;
            // When l1 ends, value holds the object to treat as the job. l2 ends on the path where
            // the action is not the current action.
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        value = action;
                        // With Flags.current() null, the action itself is taken as the job and the
                        // comparison is skipped.
                        if (flags == null) {
                            break l1;
                        }
                        Object[] args = ReflectionHelper.args(key1);
                        Method method = ReflectionHelper.method(8569600572607792565L, key);
                        ActionDescriptor current;
                        try {
                            current = (ActionDescriptor) method.invoke(this, args);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        // equals is called on the argument, so with flags non-null a null action
                        // throws NullPointerException here.
                        if (!value.equals(current)) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw checkError(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw checkError(e);
                        }
                    }
                    // The action equals the current action: the answer comes straight from a
                    // method of a field of this, called with key2, and no job is consulted.
                    try {
                        Object value1 = ReflectionHelper.field(8566558358494554794L, key).get(this);
                        Object[] args = ReflectionHelper.args(key2);
                        Method method = ReflectionHelper.method(8463466140346927505L, key);
                        try {
                            return (ConsentLevel) method.invoke(value1, args);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw checkError(e);
                }
                // The action differs: a method of another field of this is called with the action,
                // and its result is taken as the job.
                Object value1 = ReflectionHelper.field(8566509029642063958L, key).get(this);
                Object[] args = ReflectionHelper.args(action);
                Method method = ReflectionHelper.method(8431558400057255372L, key);
                try {
                    value = method.invoke(value1, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The cast throws ClassCastException if the object is not a LicenseCheckJob; null
            // passes the cast.
            LicenseCheckJob job = (LicenseCheckJob) value;
            try {
                // A null job yields null rather than a ConsentLevel.
                if (job != null) {
                    // Builds the parts from the job: an Item from a call with key3, and a Boolean
                    // from a key5 call on the object returned by a key4 call.
                    Object[] args = ReflectionHelper.args(key3);
                    Method method = ReflectionHelper.method(8463669745147173051L, key);
                    Item item;
                    try {
                        item = (Item) method.invoke(job, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] args1 = ReflectionHelper.args(key4);
                    Method method1 = ReflectionHelper.method(8465370630551103883L, key);
                    Object value1;
                    try {
                        value1 = method1.invoke(job, args1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] args2 = ReflectionHelper.args(key5);
                    Method method2 = ReflectionHelper.method(8459219891899737603L, key);
                    boolean booleanValue;
                    try {
                        booleanValue = (Boolean) method2.invoke(value1, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The fifth constructor argument is always true on this path; the sixth is the
                    // Boolean computed just above.
                    return new ConsentLevel(action, item, high, key7, true, booleanValue);
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up the job for the action through a method of a field of this and reports a Boolean
     * derived from it. For a non-negative key with Flags.current() non-null, a missing job gives
     * false and a present job answers through its method called with key1. With a negative key,
     * the looked-up object is cast to Boolean directly and the job call is skipped.
     */
    @Override
    public boolean isRegistered(long key, ActionDescriptor action) {
        try {
            long key1 = key ^ 0x92a55fe72bcL;
            int[] flags = Flags.current();
            Object map = ReflectionHelper.field(9126309265762146323L, key).get(this);
            Object[] args = ReflectionHelper.args(action);
            Method method = ReflectionHelper.method(9027354191914970505L, key);
            Object found;
            try {
                found = method.invoke(map, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            LicenseCheckJob job = (LicenseCheckJob) found;
            int[] flagsCopy = flags;
            InvocationTargetException e;
            IllegalArgumentException e1;
            l1: {
                Object candidate;
                boolean registered;
                l2: {
                    try {
                        candidate = job;
                        // A negative key jumps past both the null test and the job call.
                        if (key < 0L) {
                            break l2;
                        }
                        if (flagsCopy != null) {
                            // Only when flags is non-null is a missing job turned into false.
                            if (candidate == null) {
                                registered = false;
                                return registered;
                            }
                            candidate = job;
                        }
                    } catch (IllegalArgumentException e2) {
                        throw checkError(e2);
                    }
                    try {
                        // An InvocationTargetException here is saved and unwrapped after l1, so
                        // the exception thrown by the job's method is what escapes.
                        Object[] args1 = ReflectionHelper.args(key1);
                        Method method1 = ReflectionHelper.method(9019658943992588691L, key);
                        Object receiver = candidate;
                        try {
                            candidate = method1.invoke(receiver, args1);
                        } catch (InvocationTargetException e2) {
                            e = e2;
                            break l1;
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                        throw checkError(e1);
                    }
                }
                try {
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        registered = (Boolean) candidate;
                    } catch (InvocationTargetException e2) {
                        e = e2;
                        break l1;
                    }
                    // Every path below returns the Boolean obtained above, unchanged in value.
                    if (flagsCopy == null) {
                        return registered;
                    }
                    if (!registered) {
                        registered = false;
                        return registered;
                    }
                    return true;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw checkError(e1);
                }
            }
            // Reached only through the two InvocationTargetException breaks above.
            try {
                throw e.getTargetException();
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw checkError(e1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finds the NodeList2 for the action the way createDescriptor finds a job, then turns it into
     * a Collection. The current action's list comes from a field of a field of this; any other
     * action's list comes from a method called with the action. With a positive key, a null list
     * is replaced by the result of a static no-argument method, and a null collection leads to a
     * static call with 4.
     */
    @Override
    @NotNull
    public Collection getMatchingItems(ActionDescriptor action, long key) {
        try {
            long key1 = key ^ 0x145a7ae50c4aL;
            long key2 = key ^ 0x2d67213debebL;
            int[] flags = Flags.current();
            NodeList2 list;
            l1: {
                Object value;
                l2: {
                    l3: {
                        IllegalArgumentException e;
                        try {
                            value = action;
                            // With flags null the action itself is cast to NodeList2, and both
                            // lookups are skipped.
                            if (flags == null) {
                                break l2;
                            }
                            Object[] args = ReflectionHelper.args(key1);
                            Method method = ReflectionHelper.method(5434239706346207282L, key);
                            ActionDescriptor current;
                            try {
                                current = (ActionDescriptor) method.invoke(this, args);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            if (!value.equals(current)) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e1) {
                            try {
                                throw checkError(e1);
                            } catch (IllegalArgumentException e2) {
                                e = e2;
                                throw checkError(e);
                            }
                        }
                        try {
                            Object value1 = ReflectionHelper.field(5432921257096746797L, key).get(this);
                            // Two field reads: first a field of this, then a field of that object,
                            // cast to NodeList2.
                            list = (NodeList2) ReflectionHelper.field(5249254887503501282L, key).get(value1);
                            break l1;
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                        }
                        throw checkError(e);
                    }
                    Object value1 = ReflectionHelper.field(5432819970271538641L, key).get(this);
                    Object[] args = ReflectionHelper.args(action);
                    Method method = ReflectionHelper.method(5225851055934052427L, key);
                    try {
                        value = method.invoke(value1, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Throws ClassCastException if the returned object is not a NodeList2; null
                // passes.
                list = (NodeList2) value;
            }
            NodeList2 entries = list;
            Collection collection;
            l4: {
                Object value;
                InvocationTargetException e;
                l5: {
                    l6: {
                        try {
                            value = entries;
                            // A zero or negative key casts the list itself to Collection and
                            // returns it, without the key2 call or either null check.
                            if (key <= 0L) {
                                break l5;
                            }
                            // flags null skips the null test and goes straight to the key2 call on
                            // the list.
                            if (flags == null) {
                                break l6;
                            }
                            if (value != null) {
                                value = entries;
                                break l6;
                            }
                        } catch (IllegalArgumentException e1) {
                            throw checkError(e1);
                        }
                        // Reached only with a positive key, flags non-null and a null list; the
                        // static method supplies a List in its place.
                        Object[] args = ReflectionHelper.noArgs();
                        Method method = ReflectionHelper.method(5256111140714104918L, key);
                        try {
                            collection = (List) method.invoke(null, args);
                            break l4;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                    // The list's own method, called with key2, yields the collection.
                    Object[] args = ReflectionHelper.args(key2);
                    Method method = ReflectionHelper.method(5242832948616762252L, key);
                    Object receiver = value;
                    try {
                        value = method.invoke(receiver, args);
                    } catch (InvocationTargetException e1) {
                        e = e1;
                        throw e.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    collection = (Collection) value;
                    break l4;
                } catch (InvocationTargetException e1) {
                    e = e1;
                }
                throw e.getTargetException();
            }
            try {
                // A null collection with a positive key reaches a static method called with 4; if
                // that call returns, null is returned.
                if (key > 0L && collection == null) {
                    Object[] args = ReflectionHelper.args(4);
                    Method method = ReflectionHelper.method(5434362198742253500L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return collection;
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Updates state for one action and item, then returns a ConsentLevel from a method of this
     * called with the action and key15; all normal paths but the negative-key one end there. The
     * object held in a field of this, which most steps read by the same ID (the shared object
     * below), runs a chain of Boolean checks before that call. The chain depends on the item's
     * type, the list found for the action and the key's sign. When the checks pass, a NodeResolver
     * is built. If its key10 check also passes, the item's EntryInfo may be recorded, the list is
     * updated, and the shared object's key14 and key6 methods are called.
     */
    @Override
    public ConsentLevel updateEntry(ActionDescriptor action, long key, Item item) {
        try {
            // Keys come from key by XOR with fixed constants. key2 and key11 are also split into a
            // high int and a low 32-bit long for calls that take both.
            long key1 = key ^ 0x37c105fa4170L;
            long key2 = key ^ 0x411760413239L;
            int high = (int) (key2 >>> 32);
            long key3 = key2 << 32 >>> 32;
            long key4 = key ^ 0x4b424a55e7a1L;
            long key5 = key ^ 0x747579c619b4L;
            long key6 = key ^ 0x4e2da6561dddL;
            long key7 = key ^ 0x5e537a737980L;
            long key8 = key ^ 0x1b1b59ca10aeL;
            long key9 = key ^ 0x274fd37167f3L;
            long key10 = key ^ 0x25efb0c43413L;
            long key11 = key ^ 0x583f744de813L;
            int high1 = (int) (key11 >>> 32);
            long key12 = key11 << 32 >>> 32;
            long key13 = key ^ 0xad50a900b1eL;
            long key14 = key ^ 0x12a11ee8110cL;
            long key15 = key ^ 0x39f2cb4c70bdL;
            int[] flags = Flags.current();
            Object[] args = ReflectionHelper.args(key1);
            Method method = ReflectionHelper.method(454986312094184712L, key);
            ActionDescriptor current;
            try {
                current = (ActionDescriptor) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Records whether the action is the current action; this is reused to pick the list
            // and to choose among checks. A null action throws NullPointerException.
            boolean equals = action.equals(current);
            int[] flagsCopy = flags;
            NodeList2 list;
            l1: {
                try {
                    // For the current action, the list is a field of the shared object; otherwise
                    // a method of another field of this is called with the action.
                    if (equals) {
                        Object value = ReflectionHelper.field(459295153827666455L, key).get(this);
                        list = (NodeList2) ReflectionHelper.field(424246670398479064L, key).get(value);
                        break l1;
                    }
                } catch (IllegalArgumentException e) {
                    throw checkError(e);
                }
                Object value = ReflectionHelper.field(459194959433670891L, key).get(this);
                Object[] args1 = ReflectionHelper.args(action);
                Method method1 = ReflectionHelper.method(414278679088321905L, key);
                Object value1;
                try {
                    value1 = method1.invoke(value, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                list = (NodeList2) value1;
            }
            NodeList2 entries = list;
            Object value;
            InvocationTargetException e;
            l2: {
                l3: {
                    l4: {
                        boolean matches;
                        l5: {
                            IllegalArgumentException e1;
                            IllegalArgumentException e2;
                            l6: {
                                IllegalArgumentException e3;
                                l7: {
                                    IllegalArgumentException e4;
                                    l8: {
                                        IllegalArgumentException e5;
                                        l9: {
                                            IllegalArgumentException e6;
                                            l10: {
                                                IllegalArgumentException e7;
                                                l11: {
                                                    IllegalArgumentException e8;
                                                    l12: {
                                                        IllegalArgumentException e9;
                                                        l13: {
                                                            try {
                                                                // A missing list with a non-negative key skips every
                                                                // update and goes straight to the final ConsentLevel
                                                                // call; with a negative key, a null list goes on.
                                                                if (key >= 0L && entries == null) {
                                                                    break l4;
                                                                }
                                                                // matches starts as whether the item is a Tracker.
                                                                // With a negative key or flags null, that value
                                                                // alone decides how the resolver is built.
                                                                matches = item instanceof Tracker;
                                                                if (key < 0L || flagsCopy == null || key < 0L) {
                                                                    break l5;
                                                                }
                                                            } catch (IllegalArgumentException e10) {
                                                                try {
                                                                    throw checkError(e10);
                                                                } catch (IllegalArgumentException e11) {
                                                                    e9 = e11;
                                                                    break l13;
                                                                }
                                                            }
                                                            IllegalArgumentException e10;
                                                            l14: {
                                                                try {
                                                                    try {
                                                                        // A non-Tracker item skips the checks below and
                                                                        // instead tests whether the list is a
                                                                        // LicenseCheckJob.
                                                                        if (!matches) {
                                                                            break l14;
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e9 = e11;
                                                                        break l13;
                                                                    }
                                                                    value = this;
                                                                    if (flagsCopy == null) {
                                                                        break l3;
                                                                    }
                                                                } catch (IllegalArgumentException e11) {
                                                                    e8 = e11;
                                                                    break l12;
                                                                }
                                                                boolean accepted;
                                                                l15: {
                                                                    try {
                                                                        try {
                                                                            // First Tracker check: the shared object's method,
                                                                            // called with key2's two halves, must return true;
                                                                            // otherwise no update is made.
                                                                            Object value1 = ReflectionHelper.field(459295153827666455L, key).get(value);
                                                                            Object[] args1 = ReflectionHelper.args(high, key3);
                                                                            Method method1 = ReflectionHelper.method(424148222191132490L, key);
                                                                            boolean booleanValue;
                                                                            try {
                                                                                booleanValue = (Boolean) method1.invoke(value1, args1);
                                                                            } catch (InvocationTargetException e11) {
                                                                                throw e11.getTargetException();
                                                                            }
                                                                            if (!booleanValue) {
                                                                                break l4;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e7 = e11;
                                                                            break l11;
                                                                        }
                                                                        // accepted starts as equals. With a non-positive key
                                                                        // or flags null, it alone decides whether to
                                                                        // continue.
                                                                        accepted = equals;
                                                                        if (key <= 0L || flagsCopy == null) {
                                                                            break l15;
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e6 = e11;
                                                                        break l10;
                                                                    }
                                                                    l16: {
                                                                        try {
                                                                            try {
                                                                                // A non-current action must pass one more check: a
                                                                                // value taken from the action with key4 is passed to
                                                                                // the shared object's method, and false skips the
                                                                                // update.
                                                                                if (accepted) {
                                                                                    break l16;
                                                                                }
                                                                            } catch (IllegalArgumentException e11) {
                                                                                e5 = e11;
                                                                                break l9;
                                                                            }
                                                                            value = this;
                                                                            if (flagsCopy == null) {
                                                                                break l3;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e4 = e11;
                                                                            break l8;
                                                                        }
                                                                        try {
                                                                            try {
                                                                                Object value1 = ReflectionHelper.field(459295153827666455L, key).get(value);
                                                                                Object[] args1 = ReflectionHelper.args(key4);
                                                                                Method method1 = ReflectionHelper.method(424906041504104977L, key);
                                                                                Object value2;
                                                                                try {
                                                                                    value2 = method1.invoke(action, args1);
                                                                                } catch (InvocationTargetException e11) {
                                                                                    throw e11.getTargetException();
                                                                                }
                                                                                Object[] args2 = ReflectionHelper.args(value2);
                                                                                Method method2 = ReflectionHelper.method(424647714938459892L, key);
                                                                                boolean booleanValue;
                                                                                try {
                                                                                    booleanValue = (Boolean) method2.invoke(value1, args2);
                                                                                } catch (InvocationTargetException e11) {
                                                                                    throw e11.getTargetException();
                                                                                }
                                                                                if (!booleanValue) {
                                                                                    break l4;
                                                                                }
                                                                            } catch (IllegalArgumentException e11) {
                                                                                e3 = e11;
                                                                                break l7;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e1 = e11;
                                                                            break l6;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            // The shared object is then asked with key5, the
                                                                            // list and a Date for the application's build time,
                                                                            // taken from ApplicationInfoImpl's build Calendar
                                                                            // through epoch milliseconds; its Boolean replaces
                                                                            // accepted.
                                                                            value = this;
                                                                            if (key < 0L) {
                                                                                break l2;
                                                                            }
                                                                            if (flagsCopy == null) {
                                                                                break l3;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e1 = e11;
                                                                            break l6;
                                                                        }
                                                                        Object value1 = ReflectionHelper.field(459295153827666455L, key).get(value);
                                                                        Object[] args1 = ReflectionHelper.args(key5, entries,
                                                                                new Date(ApplicationInfoImpl.getShadowInstance()
                                                                                .getBuildTime().toInstant()
                                                                                .toEpochMilli()));
                                                                        Method method1 = ReflectionHelper.method(431528516417699050L, key);
                                                                        try {
                                                                            accepted = (Boolean) method1.invoke(value1, args1);
                                                                        } catch (InvocationTargetException e11) {
                                                                            throw e11.getTargetException();
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e2 = e11;
                                                                        throw checkError(e2);
                                                                    }
                                                                }
                                                                // If rejected, control goes straight to the final
                                                                // call. If accepted, the shared object's key6 method
                                                                // runs; with flags non-null control then also goes
                                                                // to the final call, so the Tracker path only
                                                                // reaches the resolver when flags is null.
                                                                try {
                                                                    if (!accepted) {
                                                                        break l4;
                                                                    }
                                                                    Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                                                                    Object[] args1 = ReflectionHelper.args(key6);
                                                                    Method method1 = ReflectionHelper.method(421423727629026355L, key);
                                                                    try {
                                                                        method1.invoke(value1, args1);
                                                                    } catch (InvocationTargetException e11) {
                                                                        throw e11.getTargetException();
                                                                    }
                                                                    if (flagsCopy != null) {
                                                                        break l4;
                                                                    }
                                                                } catch (IllegalArgumentException e11) {
                                                                    try {
                                                                        throw checkError(e11);
                                                                    } catch (IllegalArgumentException e12) {
                                                                        e10 = e12;
                                                                        throw checkError(e10);
                                                                    }
                                                                }
                                                            }
                                                            try {
                                                                // From here, matches means the list is a
                                                                // LicenseCheckJob, no longer that the item is a
                                                                // Tracker.
                                                                matches = entries instanceof LicenseCheckJob;
                                                                break l5;
                                                            } catch (IllegalArgumentException e11) {
                                                                e10 = e11;
                                                            }
                                                            throw checkError(e10);
                                                        }
                                                        try {
                                                            throw checkError(e9);
                                                        } catch (IllegalArgumentException e10) {
                                                            e8 = e10;
                                                        }
                                                    }
                                                    try {
                                                        throw checkError(e8);
                                                    } catch (IllegalArgumentException e9) {
                                                        e7 = e9;
                                                    }
                                                }
                                                try {
                                                    throw checkError(e7);
                                                } catch (IllegalArgumentException e8) {
                                                    e6 = e8;
                                                }
                                            }
                                            try {
                                                throw checkError(e6);
                                            } catch (IllegalArgumentException e7) {
                                                e5 = e7;
                                            }
                                        }
                                        try {
                                            throw checkError(e5);
                                        } catch (IllegalArgumentException e6) {
                                            e4 = e6;
                                        }
                                    }
                                    try {
                                        throw checkError(e4);
                                    } catch (IllegalArgumentException e5) {
                                        e3 = e5;
                                    }
                                }
                                try {
                                    throw checkError(e3);
                                } catch (IllegalArgumentException e4) {
                                    e1 = e4;
                                }
                            }
                            try {
                                throw checkError(e1);
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                            throw checkError(e2);
                        }
                        NodeResolver resolver;
                        l17: {
                            try {
                                // When matches is true, the shared object builds the resolver from
                                // the list cast to LicenseCheckJob, the item, key7 and a null
                                // fourth argument. Otherwise a value taken from the list with key8
                                // is passed, with the item and key9, to another builder method.
                                if (matches) {
                                    Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                                    Object[] args1 = ReflectionHelper.args((LicenseCheckJob) entries, item, key7, null);
                                    Method method1 = ReflectionHelper.method(421285581740239049L, key);
                                    try {
                                        resolver = (NodeResolver) method1.invoke(value1, args1);
                                        break l17;
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                }
                            } catch (IllegalArgumentException e1) {
                                throw checkError(e1);
                            }
                            Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                            Object[] args1 = ReflectionHelper.args(key8);
                            Method method1 = ReflectionHelper.method(418828013823925217L, key);
                            Object value2;
                            try {
                                value2 = method1.invoke(entries, args1);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            Object[] args2 = ReflectionHelper.args(key9, value2, item);
                            Method method2 = ReflectionHelper.method(430308836791649220L, key);
                            try {
                                resolver = (NodeResolver) method2.invoke(value1, args2);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                        }
                        NodeResolver resolved = resolver;
                        // The resolver's own key10 check gates the whole recording step; false
                        // skips to the final call.
                        Object[] args1 = ReflectionHelper.args(key10);
                        Method method1 = ReflectionHelper.method(424450089283844906L, key);
                        boolean booleanValue;
                        try {
                            booleanValue = (Boolean) method1.invoke(resolved, args1);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        if (booleanValue) {
                            // The item supplies the EntryInfo that may be recorded below.
                            Object[] args2 = ReflectionHelper.noArgs();
                            Method method2 = ReflectionHelper.method(424886193438625493L, key);
                            EntryInfo entry;
                            try {
                                entry = (EntryInfo) method2.invoke(item, args2);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            l18: {
                                l19: {
                                    l20: {
                                        IllegalArgumentException e1;
                                        IllegalArgumentException e2;
                                        l21: {
                                            IllegalArgumentException e3;
                                            l22: {
                                                try {
                                                    // A non-positive key skips recording and all
                                                    // follow-up calls. flags null skips to the key6 call
                                                    // alone. A non-current action skips the record and
                                                    // goes to the list update.
                                                    if (key <= 0L) {
                                                        break l4;
                                                    }
                                                    if (flagsCopy == null) {
                                                        break l18;
                                                    }
                                                    if (!equals) {
                                                        break l20;
                                                    }
                                                } catch (IllegalArgumentException e4) {
                                                    try {
                                                        throw checkError(e4);
                                                    } catch (IllegalArgumentException e5) {
                                                        e3 = e5;
                                                        break l22;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (key < 0L) {
                                                            break l19;
                                                        }
                                                        // For the current action, recording needs the
                                                        // resolver to be the very instance held in a static
                                                        // field read by ID, and a non-null entry; otherwise
                                                        // control moves to the list update.
                                                        if (resolved != (NodeResolver) ReflectionHelper.field(428614804762991912L, key).get(null)) {
                                                            break l20;
                                                        }
                                                    } catch (IllegalArgumentException e4) {
                                                        e3 = e4;
                                                        break l22;
                                                    }
                                                    if (key < 0L) {
                                                        break l19;
                                                    }
                                                    if (entry == null) {
                                                        break l20;
                                                    }
                                                } catch (IllegalArgumentException e4) {
                                                    e1 = e4;
                                                    break l21;
                                                }
                                                try {
                                                    // Records through an object held in a field of the
                                                    // shared object. The call receives the value from
                                                    // the action with key4, key11's two halves, the
                                                    // entry and the current time as a new Date.
                                                    Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                                                    Object value2 = ReflectionHelper.field(426700221950893442L, key).get(value1);
                                                    Object[] args3 = ReflectionHelper.args(key4);
                                                    Method method3 = ReflectionHelper.method(424906041504104977L, key);
                                                    Object value3;
                                                    try {
                                                        value3 = method3.invoke(action, args3);
                                                    } catch (InvocationTargetException e4) {
                                                        throw e4.getTargetException();
                                                    }
                                                    Object[] args4 = ReflectionHelper.args(value3, high1, key12, entry, new Date());
                                                    Method method4 = ReflectionHelper.method(428117949084965117L, key);
                                                    try {
                                                        method4.invoke(value2, args4);
                                                        break l20;
                                                    } catch (InvocationTargetException e4) {
                                                        throw e4.getTargetException();
                                                    }
                                                } catch (IllegalArgumentException e4) {
                                                    e2 = e4;
                                                    throw checkError(e2);
                                                }
                                            }
                                            try {
                                                throw checkError(e3);
                                            } catch (IllegalArgumentException e4) {
                                                e1 = e4;
                                            }
                                        }
                                        try {
                                            throw checkError(e1);
                                        } catch (IllegalArgumentException e3) {
                                            e2 = e3;
                                        }
                                        throw checkError(e2);
                                    }
                                    // The list is told about the item with true and key13; every
                                    // path that ends l20 runs this.
                                    Object[] args3 = ReflectionHelper.args(item, true, key13);
                                    Method method3 = ReflectionHelper.method(430428721415939919L, key);
                                    try {
                                        method3.invoke(entries, args3);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                }
                                // Then the shared object is called with key14, true and null.
                                Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                                Object[] args3 = ReflectionHelper.args(key14, true, null);
                                Method method3 = ReflectionHelper.method(426474442366166767L, key);
                                try {
                                    method3.invoke(value1, args3);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                            // Finally comes the shared object's key6 method, the same call the
                            // Tracker path makes after an accepted check.
                            Object value1 = ReflectionHelper.field(459295153827666455L, key).get(this);
                            Object[] args3 = ReflectionHelper.args(key6);
                            Method method3 = ReflectionHelper.method(421423727629026355L, key);
                            try {
                                method3.invoke(value1, args3);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                        }
                    }
                    value = this;
                }
                // Closing lookup: value is this on every path that reaches here. Its method is
                // called with the action and key15, and the result is the return value.
                Object[] args1 = ReflectionHelper.args(action, key15);
                Method method1 = ReflectionHelper.method(455087347242661650L, key);
                Object receiver = value;
                try {
                    value = method1.invoke(receiver, args1);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                // Throws ClassCastException if the result is not a ConsentLevel; null passes and
                // is returned.
                return (ConsentLevel) value;
            } catch (InvocationTargetException e1) {
                e = e1;
            }
            throw e.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a name for the action. For the current action the name is a String field of this;
     * otherwise it is a String reached through the action's job. When that is null and flags is
     * non-null, a String from the action's own method, called with key4, is used. It takes no key
     * parameter, so it uses a fixed key.
     */
    @Override
    public String getNameOf(ActionDescriptor action) {
        try {
            long key = 89741866788467L;
            long key1 = key ^ 0x57d68dce236bL;
            long key2 = key ^ 0x110fa5a176f2L;
            long key3 = key ^ 0x7d0f911e1887L;
            long key4 = key ^ 0x786bc830e171L;
            int[] flags = Flags.current();
            String name = null;
            int[] flagsCopy = flags;
            l1: {
                Object value;
                l2: {
                    l3: {
                        try {
                            value = action;
                            // With flags null, the action itself is cast to LicenseCheckJob and
                            // the comparison is skipped.
                            if (flagsCopy == null) {
                                break l2;
                            }
                            Object[] args = ReflectionHelper.args(key1);
                            Method method = ReflectionHelper.method(7226887294664152851L, key);
                            ActionDescriptor current;
                            try {
                                current = (ActionDescriptor) method.invoke(this, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!value.equals(current)) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e) {
                            throw checkError(e);
                        }
                        name = (String) ReflectionHelper.field(7226699789972357995L, key).get(this);
                        break l1;
                    }
                    Object value1 = ReflectionHelper.field(7224903509689615088L, key).get(this);
                    Object[] args = ReflectionHelper.args(action);
                    Method method = ReflectionHelper.method(7468287957064464234L, key);
                    try {
                        value = method.invoke(value1, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                LicenseCheckJob job = (LicenseCheckJob) value;
                LicenseCheckJob found;
                try {
                    found = job;
                    // A missing job leaves name null, which sends control to the fallback below.
                    if (flagsCopy != null) {
                        if (found == null) {
                            break l1;
                        }
                        found = job;
                    }
                } catch (IllegalArgumentException e) {
                    throw checkError(e);
                }
                // Two chained calls: the job with key2 yields an object, and that object with key3
                // yields the name.
                Object[] args = ReflectionHelper.args(key2);
                Method method = ReflectionHelper.method(7484226502926400301L, key);
                LicenseCheckJob receiver = found;
                Object value1;
                try {
                    value1 = method.invoke(receiver, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = ReflectionHelper.args(key3);
                Method method1 = ReflectionHelper.method(7478122457931792025L, key);
                try {
                    name = (String) method1.invoke(value1, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String resolvedName;
            try {
                resolvedName = name;
                // With flags null the name is returned even when it is null; otherwise only a
                // non-null name is returned here.
                if (flagsCopy == null) {
                    return resolvedName;
                }
                if (resolvedName != null) {
                    return name;
                }
            } catch (IllegalArgumentException e) {
                throw checkError(e);
            }
            // Fallback: a method of the action itself supplies the name.
            Object[] args = ReflectionHelper.args(key4);
            Method method = ReflectionHelper.method(7491409236440253819L, key);
            try {
                resolvedName = (String) method.invoke(action, args);
                return resolvedName;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Walks the items found for the action twice. The first pass sends each item a key3 call and
     * ignores any failure. The second pass sends each item the halves of key4, reads its EntryInfo
     * and checks each non-null entry through its key5 method. On the first failed check it calls a
     * method of this with the action, key6 and the item, then stops. When the loops end by break,
     * or when they throw, a method of a field of this is called with key7.
     */
    @Override
    public void notifyListeners(int keyPart, ActionDescriptor action, long key) {
        try {
            // Puts keyPart in the top 32 bits and key's bottom 32 bits below it. For example,
            // keyPart 3 and key 0x0000000900000007 give key1 = 0x0000000300000007. key1, not key,
            // goes to ReflectionHelper throughout.
            long key1 = (long) keyPart << 32 | key << 32 >>> 32;
            long key2 = key1 ^ 0x2d2ecd855afeL;
            long key3 = key1 ^ 0x4929bf0dd8a8L;
            long key4 = key1 ^ 0x6b2194bb42a7L;
            // key4 is split into two ints, high and low, which every item receives in the second
            // pass.
            int high = (int) (key4 >>> 32);
            int low = (int) (key4 << 32 >>> 32);
            long key5 = key1 ^ 0x3759245f39d6L;
            long key6 = key1 ^ 0xeb5b29a17c4L;
            long key7 = key1 ^ 0x409814cc0a19L;
            int[] flags = Flags.current();
            l1: {
                try {
                    // The items come from a method of this called with the action and key2, and
                    // the resulting Collection is walked twice.
                    Object[] args = ReflectionHelper.args(action, key2);
                    Method method = ReflectionHelper.method(1268848655988320326L, key1);
                    Collection items;
                    try {
                        items = (Collection) method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Collection itemsCopy = items;
                    Object[] args1 = ReflectionHelper.noArgs();
                    // A no-argument method of the collection yields the first pass's cursor; it is
                    // called again later to get a fresh cursor for the second pass.
                    Method method1 = ReflectionHelper.method(1310046610231114362L, key1);
                    Object cursor;
                    try {
                        cursor = (Iterator) method1.invoke(itemsCopy, args1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Outer loop of the first pass: each round asks the cursor for a Boolean. Step
                    // 0 handles the next item; step 1 starts the second pass.
                    while (true) {
                        Object cursorRef = cursor;
                        Object[] args2 = ReflectionHelper.noArgs();
                        Method method2 = ReflectionHelper.method(1352987526048054370L, key1);
                        boolean booleanValue;
                        try {
                            booleanValue = (Boolean) method2.invoke(cursorRef, args2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object element = null;
                        int step;
                        if (booleanValue) {
                            Object cursorCopy = cursor;
                            Object[] args3 = ReflectionHelper.noArgs();
                            Method method3 = ReflectionHelper.method(1353091226660664559L, key1);
                            try {
                                element = method3.invoke(cursorCopy, args3);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            step = 0;
                        } else {
                            step = 1;
                        }
                        while (true) {
                            Object state = null;
                            int phase;
                            l3: {
                                // Each item gets a key3 call. Any Throwable from it is caught and
                                // dropped, so one failing item does not stop the pass.
                                if (step == 0) {
                                    Item item = (Item) element;
                                    l4: {
                                        try {
                                            Object[] args3 = ReflectionHelper.args(key3);
                                            Method method3 = ReflectionHelper.method(1331327029488444635L, key1);
                                            try {
                                                method3.invoke(item, args3);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable e) {
                                            break l4;
                                        }
                                        state = flags;
                                        // With a positive key and flags non-null, control falls
                                        // through to the break below and returns to the outer loop
                                        // for the next item.
                                        if (key <= 0L) {
                                            phase = 1;
                                            break l3;
                                        }
                                        if (state == null) {
                                            phase = 0;
                                            break l3;
                                        }
                                    }
                                    if (flags == null) {
                                        step = 1;
                                        continue;
                                    }
                                    break;
                                }
                                // The second pass starts with a fresh cursor obtained from the
                                // same collection.
                                Object[] args3 = ReflectionHelper.noArgs();
                                Method method3 = ReflectionHelper.method(1310046610231114362L, key1);
                                try {
                                    element = (Iterator) method3.invoke(itemsCopy, args3);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (keyPart < 0) {
                                    step = 0;
                                    continue;
                                }
                                cursor = element;
                                phase = 0;
                            }
                            // Phase loop: phase 0 stores the cursor's Boolean in state; phase 1
                            // consumes it and takes the next item when it is true.
                            while (true) {
                                InvocationTargetException e;
                                if (phase != 0) {
                                    boolean hasMore;
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        hasMore = (Boolean) state;
                                    } catch (InvocationTargetException e1) {
                                        e = e1;
                                        throw e.getTargetException();
                                    }
                                    if (hasMore) {
                                        Object cursorCopy = cursor;
                                        Object[] args3 = ReflectionHelper.noArgs();
                                        Method method3 = ReflectionHelper.method(1353091226660664559L, key1);
                                        Object next;
                                        try {
                                            next = method3.invoke(cursorCopy, args3);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        // Each item receives high and low, then is asked for its
                                        // EntryInfo.
                                        Item item = (Item) next;
                                        Object[] args4 = ReflectionHelper.args(high, low);
                                        Method method4 = ReflectionHelper.method(1314080781801941816L, key1);
                                        try {
                                            method4.invoke(item, args4);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Object[] args5 = ReflectionHelper.noArgs();
                                        Method method5 = ReflectionHelper.method(1306449647555483921L, key1);
                                        EntryInfo entry;
                                        try {
                                            entry = (EntryInfo) method5.invoke(item, args5);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Throwable e1;
                                        l6: {
                                            l7: {
                                                Throwable e2;
                                                l8: {
                                                    InvocationTargetException e3;
                                                    l9: {
                                                        Object check;
                                                        l10: {
                                                            l11: {
                                                                l12: {
                                                                    Throwable e4;
                                                                    try {
                                                                        // With flags null the method returns here at once.
                                                                        if (flags == null) {
                                                                            return;
                                                                        }
                                                                        try {
                                                                            check = entry;
                                                                            // With keyPart non-negative, a null entry moves on
                                                                            // to the next item, and a non-null entry is checked
                                                                            // through its key5 method.
                                                                            if (keyPart >= 0) {
                                                                                if (flags != null) {
                                                                                    if (check != null) {
                                                                                        break l12;
                                                                                    }
                                                                                    break l7;
                                                                                }
                                                                                break l11;
                                                                            }
                                                                            break l10;
                                                                        } catch (Throwable e5) {
                                                                            e4 = e5;
                                                                        }
                                                                    } catch (Throwable e5) {
                                                                        try {
                                                                            throw checkError(e5);
                                                                        } catch (Throwable e6) {
                                                                            e4 = e6;
                                                                        }
                                                                    }
                                                                    throw checkError(e4);
                                                                }
                                                                check = entry;
                                                            }
                                                            try {
                                                                Object[] args6 = ReflectionHelper.args(key5);
                                                                Method method6 = ReflectionHelper.method(1305053165540982725L, key1);
                                                                Object receiver = check;
                                                                try {
                                                                    check = method6.invoke(receiver, args6);
                                                                } catch (InvocationTargetException e4) {
                                                                    e3 = e4;
                                                                    break l9;
                                                                }
                                                            } catch (Throwable e4) {
                                                                e2 = e4;
                                                                break l8;
                                                            }
                                                        }
                                                        try {
                                                            boolean passed;
                                                            try {
                                                                if (false) {
                                                                    throw (InvocationTargetException) null;
                                                                }
                                                                passed = (Boolean) check;
                                                            } catch (InvocationTargetException e4) {
                                                                e3 = e4;
                                                                break l9;
                                                            }
                                                            // A failed check calls a method of this with the
                                                            // action, key6 and the item. The pass then stops, or
                                                            // the method returns at once when keyPart is
                                                            // negative, so only the first failing item is
                                                            // reported.
                                                            if (!passed) {
                                                                try {
                                                                    Object[] args6 = ReflectionHelper.args(action, key6, item);
                                                                    Method method6 = ReflectionHelper.method(1266670633183733087L, key1);
                                                                    try {
                                                                        method6.invoke(this, args6);
                                                                    } catch (InvocationTargetException e4) {
                                                                        throw e4.getTargetException();
                                                                    }
                                                                    if (keyPart >= 0) {
                                                                        if (flags == null) {
                                                                            break l7;
                                                                        }
                                                                        break;
                                                                    }
                                                                    return;
                                                                } catch (Throwable e4) {
                                                                    e1 = e4;
                                                                    break l6;
                                                                }
                                                            }
                                                            break l7;
                                                        } catch (Throwable e4) {
                                                            e2 = e4;
                                                            break l8;
                                                        }
                                                    }
                                                    try {
                                                        throw e3.getTargetException();
                                                    } catch (Throwable e4) {
                                                        e2 = e4;
                                                    }
                                                }
                                                try {
                                                    throw checkError(e2);
                                                } catch (Throwable e3) {
                                                    e1 = e3;
                                                    break l6;
                                                }
                                            }
                                            // A passed check, or a null entry, loops back to phase
                                            // 0 for the next item.
                                            try {
                                                if (flags == null) {
                                                    break;
                                                }
                                                phase = 0;
                                                continue;
                                            } catch (Throwable e2) {
                                                e1 = e2;
                                            }
                                        }
                                        throw checkError(e1);
                                    }
                                    // No items remain: leave the phase loop, and through the break
                                    // after it, the whole pass.
                                    break;
                                }
                                Object cursorCopy = cursor;
                                Object[] args3 = ReflectionHelper.noArgs();
                                Method method3 = ReflectionHelper.method(1352987526048054370L, key1);
                                try {
                                    state = method3.invoke(cursorCopy, args3);
                                    phase = 1;
                                    continue;
                                } catch (InvocationTargetException e1) {
                                    e = e1;
                                }
                                throw e.getTargetException();
                            }
                            break l1;
                        }
                    }
                } catch (Throwable e) {
                    // On any Throwable the closing call runs before the throwable is rethrown,
                    // much like a finally block.
                    Object value = ReflectionHelper.field(1268801474472627667L, key1).get(this);
                    Object[] args = ReflectionHelper.args(key7);
                    Method method = ReflectionHelper.method(1305265508364702711L, key1);
                    try {
                        method.invoke(value, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    throw e;
                }
            }
            // Normal end: the same closing call the catch makes, on a field of this with key7.
            Object value = ReflectionHelper.field(1268801474472627667L, key1).get(this);
            Object[] args = ReflectionHelper.args(key7);
            Method method = ReflectionHelper.method(1305265508364702711L, key1);
            try {
                method.invoke(value, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * If enabled, ensures StartupUtil.isInitialStart is completed, completing it with false when
     * it is still open. It then hands a Runnable that calls runStartup(enabled) to a method of the
     * application executor service found by ID. With Flags.current() null it does nothing. When
     * enabled is false, the deferred is left alone and the task is still handed over.
     */
    @Override
    public void startAsync(int keyPart, long key, boolean enabled) {
        try {
            // Packed the same way as in notifyListeners: keyPart in the top 32 bits, key's bottom
            // 32 bits below.
            long key1 = (long) keyPart << 32 | key << 32 >>> 32;
            int[] flags = Flags.current();
            // The static field is read once, and later tests use the local copy.
            CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
            int[] flagsCopy = flags;
            l1: {
                IllegalArgumentException e;
                IllegalArgumentException e1;
                l2: {
                    try {
                        if (flagsCopy == null) {
                            return;
                        }
                        if (!enabled) {
                            break l1;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw checkError(e2);
                        } catch (IllegalArgumentException e3) {
                            e = e3;
                            break l2;
                        }
                    }
                    CompletableDeferred deferred;
                    l3: {
                        try {
                            try {
                                deferred = isInitialStart;
                                // A negative key skips the null test on the deferred.
                                if (key < 0L || flagsCopy == null) {
                                    break l3;
                                }
                            } catch (IllegalArgumentException e2) {
                                e = e2;
                                break l2;
                            }
                            // A null deferred means there is nothing to complete; the task is
                            // still handed over.
                            if (deferred == null) {
                                break l1;
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                            throw checkError(e1);
                        }
                        deferred = isInitialStart;
                    }
                    IllegalArgumentException e2;
                    try {
                        // complete(false) only runs while the deferred is still open, so an
                        // earlier result is never replaced.
                        boolean completed = deferred.isCompleted();
                        if (flagsCopy == null || completed) {
                            break l1;
                        }
                    } catch (IllegalArgumentException e3) {
                        try {
                            throw checkError(e3);
                        } catch (IllegalArgumentException e4) {
                            e2 = e4;
                            throw checkError(e2);
                        }
                    }
                    try {
                        isInitialStart.complete(false);
                        break l1;
                    } catch (IllegalArgumentException e3) {
                        e2 = e3;
                    }
                    throw checkError(e2);
                }
                try {
                    throw checkError(e);
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                }
                throw checkError(e1);
            }
            // The Runnable captures enabled, so runStartup receives it as startManually on an
            // executor thread.
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] args = ReflectionHelper.args((Runnable) () -> runStartup(enabled));
            Method method = ReflectionHelper.method(3742432693989899669L, key1);
            try {
                method.invoke(appExecutorService, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs on the executor. It calls into the AbstractFeedbackSupport held in a field of this,
     * reads a ConsentLevel and its EntryInfo, and decides through isAccepted and further checks
     * which path to take. One path is a stopping call with key3's halves. The other is a last
     * stage whose Boolean may trigger a key15 call. Apart from the early returns, it ends with a
     * call on the support object that passes another field of this and key16; this call runs both
     * after success and when the last stage throws.
     */
    private void runStartup(boolean startManually) {
        try {
            // The Runnable passes no key, so a fixed one is used, and the others derive from it.
            long key = 121897514826199L;
            long key1 = key ^ 0x601099d606a0L;
            long key2 = key ^ 0x6a1316f37790L;
            long key3 = key ^ 0x4b0b58eaf7deL;
            int high = (int) (key3 >>> 32);
            long key4 = key3 << 32 >>> 32;
            long key5 = key ^ 0x4c040244c55dL;
            long key6 = key ^ 0x8a5cba1940dL;
            long key7 = key ^ 0x66b8ccf7d3adL;
            long key8 = key ^ 0x6ad2e35fcea9L;
            int high1 = (int) (key8 >>> 32);
            long key9 = key8 << 32 >>> 32;
            long key10 = key ^ 0x141610671a1eL;
            long key11 = key ^ 0x4039b10ec7b1L;
            long key12 = key ^ 0x4df544daecb3L;
            long key13 = key ^ 0x3a39a510d7fbL;
            int high2 = (int) (key13 >>> 32);
            long key14 = key13 << 32 >>> 32;
            long key15 = key ^ 0x2d3e2c20ab03L;
            long key16 = key ^ 0x5737a63cfb89L;
            int[] flags = Flags.current();
            // The support object is read by ID; the casts near the end show it is an
            // AbstractFeedbackSupport. Two chained calls on it run before any branch.
            Object value = ReflectionHelper.field(-296989265885780056L, key).get(this);
            Object[] args = ReflectionHelper.args(key1);
            Method method = ReflectionHelper.method(-546621263021088674L, key);
            Object value1;
            try {
                value1 = method.invoke(value, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args1 = ReflectionHelper.args(key2);
            Method method1 = ReflectionHelper.method(-546386093810587345L, key);
            int[] flagsCopy;
            try {
                method1.invoke(value1, args1);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        // With flags non-null, startManually makes the support object take the
                        // key3-halves call and the method then returns; otherwise the main checks
                        // follow. With flags null the checks always run.
                        if (flagsCopy == null) {
                            break l2;
                        }
                        try {
                            if (startManually) {
                                Object value2 = ReflectionHelper.field(-296989265885780056L, key).get(this);
                                Object[] args2 = ReflectionHelper.args(high, key4);
                                Method method2 = ReflectionHelper.method(-555353428533727338L, key);
                                try {
                                    method2.invoke(value2, args2);
                                    break l2;
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                            break l1;
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw checkError(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                        }
                    }
                    throw checkError(e);
                }
                if (flagsCopy != null) {
                    return;
                }
            }
            // isAccepted serves as the predicate. The entry is tested against it here, and it is
            // passed to the support object in the last stage.
            Predicate predicate = (Predicate<EntryInfo>) DeferredStartupState::isAccepted;
            Object value2 = ReflectionHelper.field(-296989265885780056L, key).get(this);
            Object[] args2 = ReflectionHelper.args(key5);
            // The support object yields a ConsentLevel, and that yields the EntryInfo the checks
            // examine. A null entry takes the stopping path.
            Method method2 = ReflectionHelper.method(-543207971181411181L, key);
            ConsentLevel level;
            try {
                level = (ConsentLevel) method2.invoke(value2, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ConsentLevel levelCopy = level;
            Object[] args3 = ReflectionHelper.args(key6);
            Method method3 = ReflectionHelper.method(-542464846364947695L, key);
            EntryInfo entry;
            try {
                entry = (EntryInfo) method3.invoke(levelCopy, args3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractFeedbackSupport support;
            DeferredStartupState self;
            l3: {
                Throwable e;
                l4: {
                    boolean booleanValue;
                    l5: {
                        l6: {
                            l7: {
                                IllegalArgumentException e1;
                                l8: {
                                    l9: {
                                        l10: {
                                            IllegalArgumentException e2;
                                            l11: {
                                                IllegalArgumentException e3;
                                                l12: {
                                                    IllegalArgumentException e4;
                                                    try {
                                                        if (flagsCopy == null) {
                                                            break l7;
                                                        }
                                                        try {
                                                            // For a non-null entry the predicate is evaluated
                                                            // through a reflective call. If it accepts, the
                                                            // entry's own key7 method gives the next Boolean; if
                                                            // it rejects, the stopping path runs.
                                                            if (entry != null) {
                                                                try {
                                                                    Object[] args4 = ReflectionHelper.args(entry);
                                                                    Method method4 = ReflectionHelper.method(-545454881064138621L, key);
                                                                    try {
                                                                        booleanValue = (Boolean) method4.invoke(predicate,
                                                                                args4);
                                                                    } catch (InvocationTargetException e5) {
                                                                        throw e5.getTargetException();
                                                                    }
                                                                    if (flagsCopy != null) {
                                                                        try {
                                                                            if (booleanValue) {
                                                                                Object[] args5 = ReflectionHelper.args(key7);
                                                                                Method method5 = ReflectionHelper.method(-547421476048251458L, key);
                                                                                try {
                                                                                    booleanValue = (Boolean) method5.invoke(entry, args5);
                                                                                    break l10;
                                                                                } catch (InvocationTargetException e5) {
                                                                                    throw e5.getTargetException();
                                                                                }
                                                                            }
                                                                            break l9;
                                                                        } catch (IllegalArgumentException e5) {
                                                                            e2 = e5;
                                                                            break l11;
                                                                        }
                                                                    }
                                                                    break l10;
                                                                } catch (IllegalArgumentException e5) {
                                                                    e3 = e5;
                                                                    break l12;
                                                                }
                                                            }
                                                            break l9;
                                                        } catch (IllegalArgumentException e5) {
                                                            e4 = e5;
                                                        }
                                                    } catch (IllegalArgumentException e5) {
                                                        try {
                                                            throw checkError(e5);
                                                        } catch (IllegalArgumentException e6) {
                                                            e4 = e6;
                                                        }
                                                    }
                                                    try {
                                                        throw checkError(e4);
                                                    } catch (IllegalArgumentException e5) {
                                                        e3 = e5;
                                                    }
                                                }
                                                try {
                                                    throw checkError(e3);
                                                } catch (IllegalArgumentException e4) {
                                                    e2 = e4;
                                                }
                                            }
                                            throw checkError(e2);
                                        }
                                        IllegalArgumentException e2;
                                        l13: {
                                            IllegalArgumentException e3;
                                            try {
                                                if (flagsCopy == null) {
                                                    break l5;
                                                }
                                                try {
                                                    // When the entry's answer is true, a sub-field of
                                                    // the support object receives three things: a value
                                                    // derived from the ConsentLevel (through key9's
                                                    // halves, then key10), the entry, and key11. False
                                                    // takes the stopping path and true moves on. When
                                                    // the entry's answer is false, control moves on at
                                                    // once.
                                                    if (booleanValue) {
                                                        try {
                                                            Object value3 = ReflectionHelper.field(-296989265885780056L, key).get(this);
                                                            Object value4 = ReflectionHelper.field(-552624701570785219L, key).get(value3);
                                                            Object[] args4 = ReflectionHelper.args(high1, key9);
                                                            Method method4 = ReflectionHelper.method(-542731510468194391L, key);
                                                            Object value5;
                                                            try {
                                                                value5 = method4.invoke(levelCopy, args4);
                                                            } catch (InvocationTargetException e4) {
                                                                throw e4.getTargetException();
                                                            }
                                                            Object[] args5 = ReflectionHelper.args(key10);
                                                            Method method5 = ReflectionHelper.method(-550900820074823762L, key);
                                                            Object value6;
                                                            try {
                                                                value6 = method5.invoke(value5, args5);
                                                            } catch (InvocationTargetException e4) {
                                                                throw e4.getTargetException();
                                                            }
                                                            Object[] args6 = ReflectionHelper.args(value6, entry, key11);
                                                            Method method6 = ReflectionHelper.method(-545260264977111007L, key);
                                                            try {
                                                                booleanValue = (Boolean) method6.invoke(value4, args6);
                                                            } catch (InvocationTargetException e4) {
                                                                throw e4.getTargetException();
                                                            }
                                                            if (flagsCopy != null) {
                                                                try {
                                                                    if (!booleanValue) {
                                                                        break l9;
                                                                    }
                                                                    break l6;
                                                                } catch (IllegalArgumentException e4) {
                                                                    e1 = e4;
                                                                    break l8;
                                                                }
                                                            }
                                                            break l5;
                                                        } catch (IllegalArgumentException e4) {
                                                            e2 = e4;
                                                            break l13;
                                                        }
                                                    }
                                                    break l6;
                                                } catch (IllegalArgumentException e4) {
                                                    e3 = e4;
                                                }
                                            } catch (IllegalArgumentException e4) {
                                                try {
                                                    throw checkError(e4);
                                                } catch (IllegalArgumentException e5) {
                                                    e3 = e5;
                                                }
                                            }
                                            try {
                                                throw checkError(e3);
                                            } catch (IllegalArgumentException e4) {
                                                e2 = e4;
                                            }
                                        }
                                        try {
                                            throw checkError(e2);
                                        } catch (IllegalArgumentException e3) {
                                            e1 = e3;
                                            break l8;
                                        }
                                    }
                                    // Stopping path: the support object's call with key3's halves,
                                    // then a return that skips the closing call.
                                    try {
                                        Object value3 = ReflectionHelper.field(-296989265885780056L, key).get(this);
                                        Object[] args4 = ReflectionHelper.args(high, key4);
                                        Method method4 = ReflectionHelper.method(-555353428533727338L, key);
                                        try {
                                            method4.invoke(value3, args4);
                                            break l7;
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e2) {
                                        e1 = e2;
                                    }
                                }
                                throw checkError(e1);
                            }
                            if (flagsCopy != null) {
                                return;
                            }
                        }
                        try {
                            try {
                                // Last stage: the support object is asked with key12, false and
                                // the predicate. The result goes back into the support object with
                                // key13's halves, and a no-argument method on that yields the
                                // Boolean.
                                support = (AbstractFeedbackSupport) ReflectionHelper.field(-296989265885780056L, key).get(this);
                                self = this;
                                if (flagsCopy == null) {
                                    break l3;
                                }
                                Object value3 = ReflectionHelper.field(-296989265885780056L, key).get(self);
                                Object[] args4 = ReflectionHelper.args(key12, false, predicate);
                                Method method4 = ReflectionHelper.method(-552681156089849008L, key);
                                Object value4;
                                try {
                                    value4 = method4.invoke(value3, args4);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                Object[] args5 = ReflectionHelper.args(value4, high2, key14);
                                Method method5 = ReflectionHelper.method(-542858130214446780L, key);
                                AbstractFeedbackSupport receiver = support;
                                Object value5;
                                try {
                                    value5 = method5.invoke(receiver, args5);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                Object[] args6 = ReflectionHelper.noArgs();
                                Method method6 = ReflectionHelper.method(-568630896888077489L, key);
                                try {
                                    booleanValue = (Boolean) method6.invoke(value5, args6);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            } catch (IllegalArgumentException e1) {
                                throw checkError(e1);
                            }
                        } catch (Throwable e1) {
                            // Any Throwable is held in e so that the closing call can run before
                            // it is rethrown.
                            e = e1;
                            break l4;
                        }
                    }
                    try {
                        try {
                            // A false Boolean makes the support object take the key15 call.
                            if (!booleanValue) {
                                Object value3 = ReflectionHelper.field(-296989265885780056L, key).get(this);
                                Object[] args4 = ReflectionHelper.args(key15);
                                Method method4 = ReflectionHelper.method(-568652014461342199L, key);
                                try {
                                    method4.invoke(value3, args4);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e1) {
                            throw checkError(e1);
                        }
                    } catch (Throwable e1) {
                        e = e1;
                        break l4;
                    }
                    support = (AbstractFeedbackSupport) ReflectionHelper.field(-296989265885780056L, key).get(this);
                    self = this;
                    break l3;
                }
                // Failure path: the closing call runs, then the saved throwable is thrown.
                Object value3 = ReflectionHelper.field(-296989265885780056L, key).get(this);
                Object[] args4 = ReflectionHelper.args(ReflectionHelper.field(-293240418198132790L, key).get(this), key16);
                Method method4 = ReflectionHelper.method(-557927683186325387L, key);
                try {
                    method4.invoke(value3, args4);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                throw e;
            }
            // Success path: a method of the support object is called with another field of this
            // and key16.
            Object[] args4 = ReflectionHelper.args(ReflectionHelper.field(-293240418198132790L, key).get(self), key16);
            Method method4 = ReflectionHelper.method(-557927683186325387L, key);
            AbstractFeedbackSupport receiver = support;
            try {
                method4.invoke(receiver, args4);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Accepts any entry that is not DateAware when flags is non-null. A DateAware entry is
     * accepted only when its method, called with key1, returns true. With flags null, the result
     * is simply whether the entry is DateAware.
     */
    private static boolean isAccepted(EntryInfo entry) {
        try {
            long key = 94972030385750L;
            long key1 = key ^ 0x444c1fff17feL;
            int[] flags = Flags.current();
            IllegalArgumentException e;
            IllegalArgumentException e1;
            l1: {
                boolean accepted;
                try {
                    // A null entry is not an instance of DateAware, so with flags non-null it is
                    // accepted.
                    accepted = entry instanceof DateAware;
                    if (flags == null) {
                        return accepted;
                    }
                    if (!accepted) {
                        accepted = true;
                        return accepted;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw checkError(e2);
                    } catch (IllegalArgumentException e3) {
                        e = e3;
                        break l1;
                    }
                }
                try {
                    try {
                        DateAware aware = (DateAware) entry;
                        Object[] args = ReflectionHelper.args(key1);
                        Method method = ReflectionHelper.method(9206425578674264445L, key);
                        try {
                            accepted = (Boolean) method.invoke(aware, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        if (flags == null) {
                            return accepted;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        break l1;
                    }
                    if (accepted) {
                        accepted = true;
                        return accepted;
                    }
                    return false;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw checkError(e1);
                }
            }
            try {
                throw checkError(e);
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw checkError(e1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument (IllegalArgumentException) or a null result (IllegalStateException).
    private static void throwIllegal(int index) {
        try {
            long key = 47910987680434L;
            int[] flags = Flags.current();
            String format;
            // One format string serves index 2 to 4 and another serves every other index.
            l1: {
                try {
                    switch (index) {
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            format = decode(627432090 + (char) -6208, 627432090 + (char) -16835, (int) key);
                            break l1;
                    }
                } catch (IllegalArgumentException e) {
                    throw checkError(e);
                }
                format = decode(627432090 + (char) -6207, 627432090 + (char) -21675, (int) key);
            }
            int size;
            // size is the number of format arguments: 3 for indexes 0 and 1 (null arguments), 2
            // for indexes 2 to 4 (null results). With flags null it is index itself.
            l3: {
                IllegalArgumentException e;
                try {
                    size = index;
                    if (flags == null) {
                        break l3;
                    }
                    switch (size) {
                        case 2:
                        case 3:
                        case 4:
                            size = 2;
                            break l3;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw checkError(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw checkError(e);
                    }
                }
                try {
                    size = 3;
                    break l3;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw checkError(e);
            }
            Object[] params;
            // First argument: index 1 has its own string, indexes 2 to 4 share another, and the
            // rest get a third.
            l5: {
                IllegalArgumentException e;
                l6: {
                    IllegalArgumentException e1;
                    l7: {
                        l8: {
                            IllegalArgumentException e2;
                            l9: {
                                try {
                                    params = new Object[size];
                                    if (flags == null) {
                                        break l5;
                                    }
                                    switch (index) {
                                        case 1:
                                            break l8;
                                        case 2:
                                        case 3:
                                        case 4:
                                            break l6;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw checkError(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l9;
                                    }
                                }
                                try {
                                    try {
                                        params[0] = decode(627432090 + (char) -6210, -627432090 + -(char) -20290, (int) key);
                                        if (flags == null) {
                                            break l8;
                                        }
                                        break l5;
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    break l7;
                                }
                            }
                            try {
                                throw checkError(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l7;
                            }
                        }
                        try {
                            try {
                                params[0] = decode(627432090 + (char) -6209, 627563160 - (char) -3956, (int) key);
                                if (flags == null) {
                                    break l6;
                                }
                                break l5;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw checkError(e);
                        }
                    }
                    try {
                        throw checkError(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw checkError(e);
                    }
                }
                try {
                    params[0] = decode(627432090 + (char) -6204, 627563160 - (char) -3885, (int) key);
                    break l5;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw checkError(e);
            }
            l11: {
                IllegalArgumentException e;
                l12: {
                    IllegalArgumentException e1;
                    l13: {
                        l14: {
                            IllegalArgumentException e2;
                            l15: {
                                // Second argument: indexes 2, 3 and 4 each get their own string,
                                // and the others share one.
                                try {
                                    switch (index) {
                                        case 2:
                                            break;
                                        case 3:
                                            break l14;
                                        case 4:
                                            break l12;
                                        default:
                                            params[1] = decode(627432090 + (char) -6203, 627563160 - (char) -6189, (int) key);
                                            if (flags == null) {
                                                break;
                                            }
                                            break l11;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw checkError(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l15;
                                    }
                                }
                                try {
                                    try {
                                        params[1] = decode(627432090 + (char) -6206, -627432090 + -(char) -21176, (int) key);
                                        if (flags == null) {
                                            break l14;
                                        }
                                        break l11;
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    break l13;
                                }
                            }
                            try {
                                throw checkError(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l13;
                            }
                        }
                        try {
                            try {
                                params[1] = decode(627432090 + (char) -6205, -627432090 + -(char) -4241, (int) key);
                                if (flags == null) {
                                    break l12;
                                }
                                break l11;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw checkError(e);
                        }
                    }
                    try {
                        throw checkError(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw checkError(e);
                    }
                }
                try {
                    params[1] = decode(627432090 + (char) -6216, -627563160 - -(char) -9200, (int) key);
                    break l11;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw checkError(e);
            }
            try {
                // Only the argument cases fill a third slot, matching the size chosen above.
                switch (index) {
                    case 2:
                    case 3:
                    case 4:
                        break;
                    default:
                        params[2] = decode(627432090 + (char) -6215, 627563160 - (char) -5429, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw checkError(e);
                } catch (IllegalArgumentException e1) {
                    throw checkError(e1);
                }
            }
            RuntimeException error;
            l18: {
                String message;
                try {
                    // Indexes 2 to 4 produce IllegalStateException and all others
                    // IllegalArgumentException; every path through the method ends in a throw.
                    message = String.format(format, params);
                    switch (index) {
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            error = new IllegalArgumentException(message);
                            break l18;
                    }
                } catch (IllegalArgumentException e1) {
                    throw checkError(e1);
                }
                error = new IllegalStateException(message);
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. Every call site throws the result, so the caught exception
     * is rethrown as it was.
     */
    private static Throwable checkError(Throwable e) {
        return e;
    }

    // Decrypts an entry of the string table and caches the result.
    private static String decode(int id, int seed, int salt) {
        // id and salt together pick the slot, and & 0xffff keeps the index non-negative; it must
        // still be below 10, the table size.
        int index = (id ^ salt ^ 0x8e8) & 0xffff;
        // Only the first request for a slot decrypts; after that, the cached interned string is
        // returned.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encrypted char selects a base value from this 256-case
            // table. The base is subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 193;
                    break;
                case 1:
                    shift = 179;
                    break;
                case 2:
                    shift = 209;
                    break;
                case 3:
                    shift = 79;
                    break;
                case 4:
                    shift = 238;
                    break;
                case 5:
                    shift = 104;
                    break;
                case 6:
                    shift = 138;
                    break;
                case 7:
                    shift = 23;
                    break;
                case 8:
                    shift = 190;
                    break;
                case 9:
                    shift = 162;
                    break;
                case 10:
                    shift = 42;
                    break;
                case 11:
                    shift = 176;
                    break;
                case 12:
                    shift = 59;
                    break;
                case 13:
                    shift = 62;
                    break;
                case 14:
                    shift = 87;
                    break;
                case 15:
                    shift = 8;
                    break;
                case 16:
                    shift = 78;
                    break;
                case 17:
                    shift = 54;
                    break;
                case 18:
                    shift = 246;
                    break;
                case 19:
                    shift = 228;
                    break;
                case 20:
                    shift = 58;
                    break;
                case 21:
                    shift = 121;
                    break;
                case 22:
                    shift = 151;
                    break;
                case 23:
                    shift = 202;
                    break;
                case 24:
                    shift = 135;
                    break;
                case 25:
                    shift = 119;
                    break;
                case 26:
                    shift = 126;
                    break;
                case 27:
                    shift = 188;
                    break;
                case 28:
                    shift = 88;
                    break;
                case 29:
                    shift = 1;
                    break;
                case 30:
                    shift = 44;
                    break;
                case 31:
                    shift = 50;
                    break;
                case 32:
                    shift = 65;
                    break;
                case 33:
                    shift = 15;
                    break;
                case 34:
                    shift = 125;
                    break;
                case 35:
                    shift = 131;
                    break;
                case 36:
                    shift = 117;
                    break;
                case 37:
                    shift = 247;
                    break;
                case 38:
                    shift = 195;
                    break;
                case 39:
                    shift = 220;
                    break;
                case 40:
                    shift = 26;
                    break;
                case 41:
                    shift = 206;
                    break;
                case 42:
                    shift = 61;
                    break;
                case 43:
                    shift = 66;
                    break;
                case 44:
                    shift = 229;
                    break;
                case 45:
                    shift = 45;
                    break;
                case 46:
                    shift = 147;
                    break;
                case 47:
                    shift = 89;
                    break;
                case 48:
                    shift = 170;
                    break;
                case 49:
                    shift = 29;
                    break;
                case 50:
                    shift = 81;
                    break;
                case 51:
                    shift = 204;
                    break;
                case 52:
                    shift = 145;
                    break;
                case 53:
                    shift = 57;
                    break;
                case 54:
                    shift = 24;
                    break;
                case 55:
                    shift = 222;
                    break;
                case 56:
                    shift = 214;
                    break;
                case 57:
                    shift = 21;
                    break;
                case 58:
                    shift = 231;
                    break;
                case 59:
                    shift = 203;
                    break;
                case 60:
                    shift = 13;
                    break;
                case 61:
                    shift = 134;
                    break;
                case 62:
                    shift = 2;
                    break;
                case 63:
                    shift = 183;
                    break;
                case 64:
                    shift = 83;
                    break;
                case 65:
                    shift = 94;
                    break;
                case 66:
                    shift = 240;
                    break;
                case 67:
                    shift = 185;
                    break;
                case 68:
                    shift = 177;
                    break;
                case 69:
                    shift = 168;
                    break;
                case 70:
                    shift = 82;
                    break;
                case 71:
                    shift = 142;
                    break;
                case 72:
                    shift = 109;
                    break;
                case 73:
                    shift = 173;
                    break;
                case 74:
                    shift = 69;
                    break;
                case 75:
                    shift = 96;
                    break;
                case 76:
                    shift = 201;
                    break;
                case 77:
                    shift = 219;
                    break;
                case 78:
                    shift = 169;
                    break;
                case 79:
                    shift = 215;
                    break;
                case 80:
                    shift = 236;
                    break;
                case 81:
                    shift = 216;
                    break;
                case 82:
                    shift = 148;
                    break;
                case 83:
                    shift = 116;
                    break;
                case 84:
                    shift = 192;
                    break;
                case 85:
                    shift = 97;
                    break;
                case 86:
                    shift = 127;
                    break;
                case 87:
                    shift = 95;
                    break;
                case 88:
                    shift = 210;
                    break;
                case 89:
                    shift = 74;
                    break;
                case 90:
                    shift = 157;
                    break;
                case 91:
                    shift = 186;
                    break;
                case 92:
                    shift = 48;
                    break;
                case 93:
                    shift = 102;
                    break;
                case 94:
                    shift = 225;
                    break;
                case 95:
                    shift = 237;
                    break;
                case 96:
                    shift = 191;
                    break;
                case 97:
                    shift = 226;
                    break;
                case 98:
                    shift = 22;
                    break;
                case 99:
                    shift = 34;
                    break;
                case 100:
                    shift = 136;
                    break;
                case 101:
                    shift = 84;
                    break;
                case 102:
                    shift = 56;
                    break;
                case 103:
                    shift = 93;
                    break;
                case 104:
                    shift = 60;
                    break;
                case 105:
                    shift = 106;
                    break;
                case 106:
                    shift = 28;
                    break;
                case 107:
                    shift = 199;
                    break;
                case 108:
                    shift = 161;
                    break;
                case 109:
                    shift = 16;
                    break;
                case 110:
                    shift = 205;
                    break;
                case 111:
                    shift = 19;
                    break;
                case 112:
                    shift = 144;
                    break;
                case 113:
                    shift = 47;
                    break;
                case 114:
                    shift = 77;
                    break;
                case 115:
                    shift = 143;
                    break;
                case 116:
                    shift = 3;
                    break;
                case 117:
                    shift = 160;
                    break;
                case 118:
                    shift = 112;
                    break;
                case 119:
                    shift = 5;
                    break;
                case 120:
                    shift = 187;
                    break;
                case 121:
                    shift = 107;
                    break;
                case 122:
                    shift = 221;
                    break;
                case 123:
                    shift = 14;
                    break;
                case 124:
                    shift = 100;
                    break;
                case 125:
                    shift = 43;
                    break;
                case 126:
                    shift = 67;
                    break;
                case 127:
                    shift = 118;
                    break;
                case 128:
                    shift = 230;
                    break;
                case 129:
                    shift = 239;
                    break;
                case 130:
                    shift = 99;
                    break;
                case 131:
                    shift = 4;
                    break;
                case 132:
                    shift = 198;
                    break;
                case 133:
                    shift = 196;
                    break;
                case 134:
                    shift = 51;
                    break;
                case 135:
                    shift = 249;
                    break;
                case 136:
                    shift = 181;
                    break;
                case 137:
                    shift = 251;
                    break;
                case 138:
                    shift = 9;
                    break;
                case 139:
                    shift = 175;
                    break;
                case 140:
                    shift = 207;
                    break;
                case 141:
                    shift = 141;
                    break;
                case 142:
                    shift = 248;
                    break;
                case 143:
                    shift = 73;
                    break;
                case 144:
                    shift = 244;
                    break;
                case 145:
                    shift = 71;
                    break;
                case 146:
                    shift = 122;
                    break;
                case 147:
                    shift = 137;
                    break;
                case 148:
                    shift = 35;
                    break;
                case 149:
                    shift = 92;
                    break;
                case 150:
                    shift = 182;
                    break;
                case 151:
                    shift = 105;
                    break;
                case 152:
                    shift = 27;
                    break;
                case 153:
                    shift = 68;
                    break;
                case 154:
                    shift = 63;
                    break;
                case 155:
                    shift = 55;
                    break;
                case 156:
                    shift = 164;
                    break;
                case 157:
                    shift = 242;
                    break;
                case 158:
                    shift = 11;
                    break;
                case 159:
                    shift = 241;
                    break;
                case 160:
                    shift = 227;
                    break;
                case 161:
                    shift = 243;
                    break;
                case 162:
                    shift = 17;
                    break;
                case 163:
                    shift = 33;
                    break;
                case 164:
                    shift = 245;
                    break;
                case 165:
                    shift = 149;
                    break;
                case 166:
                    shift = 146;
                    break;
                case 167:
                    shift = 123;
                    break;
                case 168:
                    shift = 110;
                    break;
                case 169:
                    shift = 38;
                    break;
                case 170:
                    shift = 90;
                    break;
                case 171:
                    shift = 12;
                    break;
                case 172:
                    shift = 113;
                    break;
                case 173:
                    shift = 108;
                    break;
                case 174:
                    shift = 155;
                    break;
                case 175:
                    shift = 232;
                    break;
                case 176:
                    shift = 167;
                    break;
                case 177:
                    shift = 212;
                    break;
                case 178:
                    shift = 124;
                    break;
                case 179:
                    shift = 120;
                    break;
                case 180:
                    shift = 152;
                    break;
                case 181:
                    shift = 156;
                    break;
                case 182:
                    shift = 180;
                    break;
                case 183:
                    shift = 213;
                    break;
                case 184:
                    shift = 32;
                    break;
                case 185:
                    shift = 153;
                    break;
                case 186:
                    shift = 194;
                    break;
                case 187:
                    shift = 70;
                    break;
                case 188:
                    shift = 115;
                    break;
                case 189:
                    shift = 72;
                    break;
                case 190:
                    shift = 98;
                    break;
                case 191:
                    shift = 172;
                    break;
                case 192:
                    shift = 208;
                    break;
                case 193:
                    shift = 7;
                    break;
                case 194:
                    shift = 174;
                    break;
                case 195:
                    shift = 200;
                    break;
                case 196:
                    shift = 223;
                    break;
                case 197:
                    shift = 218;
                    break;
                case 198:
                    shift = 30;
                    break;
                case 199:
                    shift = 150;
                    break;
                case 200:
                    shift = 233;
                    break;
                case 201:
                    shift = 76;
                    break;
                case 202:
                    shift = 178;
                    break;
                case 203:
                    shift = 101;
                    break;
                case 204:
                    shift = 20;
                    break;
                case 205:
                    shift = 171;
                    break;
                case 206:
                    shift = 40;
                    break;
                case 207:
                    shift = 211;
                    break;
                case 208:
                    shift = 165;
                    break;
                case 209:
                    shift = 224;
                    break;
                case 210:
                    shift = 139;
                    break;
                case 211:
                    shift = 36;
                    break;
                case 212:
                    shift = 25;
                    break;
                case 213:
                    shift = 10;
                    break;
                case 214:
                    shift = 103;
                    break;
                case 215:
                    shift = 217;
                    break;
                case 216:
                    shift = 140;
                    break;
                case 217:
                    shift = 189;
                    break;
                case 218:
                    shift = 129;
                    break;
                case 219:
                    shift = 253;
                    break;
                case 220:
                    shift = 6;
                    break;
                case 221:
                    shift = 86;
                    break;
                case 222:
                    shift = 75;
                    break;
                case 223:
                    shift = 91;
                    break;
                case 224:
                    shift = 163;
                    break;
                case 225:
                    shift = 39;
                    break;
                case 226:
                    shift = 49;
                    break;
                case 227:
                    shift = 254;
                    break;
                case 228:
                    shift = 130;
                    break;
                case 229:
                    shift = 53;
                    break;
                case 230:
                    shift = 252;
                    break;
                case 231:
                    shift = 184;
                    break;
                case 232:
                    shift = 85;
                    break;
                case 233:
                    shift = 0;
                    break;
                case 234:
                    shift = 250;
                    break;
                case 235:
                    shift = 166;
                    break;
                case 236:
                    shift = 114;
                    break;
                case 237:
                    shift = 52;
                    break;
                case 238:
                    shift = 111;
                    break;
                case 239:
                    shift = 18;
                    break;
                case 240:
                    shift = 64;
                    break;
                case 241:
                    shift = 255;
                    break;
                case 242:
                    shift = 133;
                    break;
                case 243:
                    shift = 31;
                    break;
                case 244:
                    shift = 159;
                    break;
                case 245:
                    shift = 41;
                    break;
                case 246:
                    shift = 128;
                    break;
                case 247:
                    shift = 46;
                    break;
                case 248:
                    shift = 197;
                    break;
                case 249:
                    shift = 132;
                    break;
                case 250:
                    shift = 80;
                    break;
                case 251:
                    shift = 154;
                    break;
                case 252:
                    shift = 234;
                    break;
                case 253:
                    shift = 37;
                    break;
                case 254:
                    shift = 235;
                    break;
                default:
                    shift = 158;
                    break;
            }
            int base = shift;
            int mixed;
            // Two running keys: evenKey starts from the low byte of seed ^ salt and oddKey from
            // its second byte, each minus base and wrapped into 0..255. For example, a low byte of
            // 10 with base 42 gives 10 - 42 = -32, wrapped to 224.
            int evenKey = ((mixed = seed ^ salt) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions oddKey, so the string is two
            // interleaved streams.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int slot = pos;
                char ch = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (ch ^ evenKey);
                    // After each char the key is rotated right by 3 bits within a byte and XORed
                    // with the char just produced. For example, 224 (11100000) rotates to 28
                    // (00011100) before the XOR. Because the next key depends on the output char,
                    // a wrong char spoils every later char of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[slot] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning means equal decoded strings share one instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the throwable leaves unchanged whatever
        // its type, and the method never returns. Call sites write throw rethrow(...) only so the
        // compiler sees the path end; T is inferred as RuntimeException there, so no throws clause
        // is needed.
        throw (T) thrown;
    }
}
