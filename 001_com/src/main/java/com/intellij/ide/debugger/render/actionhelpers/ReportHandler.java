/*
 * Runs a set of project actions by sending nearly every step through ReflectionHelper. Each call
 * site resolves a Field or Method from a numeric id and a long key, builds an argument array,
 * invokes it, and unwraps InvocationTargetException so the callee's own exception surfaces. Keys
 * travel between methods either whole or split into an int upper half and a long lower half. Each
 * method XORs its key with constants to get the keys for its own downstream calls. The constructor
 * stores the injected references and runs two setup calls before the ProjectActions callbacks are
 * used, and the nullness of StaticSlot.getHandlers() picks branches throughout.
 */
package com.intellij.ide.debugger.render.actionhelpers;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.LicenseStore;
import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.eventlog.EventOptions;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.ActionContext;
import com.intellij.ide.debugger.render.Callback;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.debugger.render.ViewKind;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.store.entry.EntryInfo;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Extends ReflectiveBridge, whose constructor takes a ViewKind plus a key split into halves.
 * Implements the ProjectActions callbacks (onStart, onUpdate, onStop, onReset, openUrl). Every
 * non-trivial member access in the bodies below goes through ReflectionHelper by id and key rather
 * than by direct reference, so the Java compiler cannot show which member a given call reaches.
 */
public class ReportHandler extends ReflectiveBridge implements ProjectActions {

    /**
     * Assigned at the very end of the static initializer, after the string table has been built,
     * so nothing in the initializer may log through it.
     */
    private static final Logger LOG;

    // Injected data
    @NotNull
    private final CacheGuard host2;
    /**
     * Map from action descriptors to their sessions. The constructor takes it as a raw Map, so its
     * key and value types are not checked when it is stored; a null map is rejected with argument
     * index 3.
     */
    private final Map<ActionDescriptor, BaseSession> sessions;
    /**
     * Checker injected by the constructor; a null value is rejected with argument index 2 before
     * any field is assigned.
     */
    private final ConfirmationChecker model;
    /**
     * Component host injected by the constructor; a null value is rejected with argument index 1,
     * while a null CacheGuard host is rejected with index 0.
     */
    private final ComponentHost context;

    /**
     * Shared application executor, fetched once per instance when fields are initialized, which
     * happens before the constructor body runs.
     */
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    /**
     * Encoded string table of 12 slots, filled by the static initializer. decodeString5 only reads
     * these entries and writes its results to cache, never back here.
     */
    private static final String[] strings2;
    /**
     * Decoded counterparts of strings2, at the same 12 indices. Each slot starts null, is filled
     * on its first request by decodeString5, and is reused afterwards.
     */
    private static final String[] cache;

    // Decodes the string table in two passes with different seeds.
    static {
        // Receives one entry per chunk across both passes, in order; count is shared by the
        // passes, so together they may produce at most 12 chunks before the array index overruns.
        String[] decoded = new String[12];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk. Later chunk lengths are read from the character that follows
        // each chunk, so each input is laid out as chunk, length char, chunk, length char, and so
        // on.
        char chunkLength = '+';
        // Starts at -1 because the loop increments position before every substring. After a chunk,
        // position lands on the following length char, and the next increment steps past it to the
        // chunk itself.
        int position = -1;
        // XORed with the per-position mask to form the key byte for each character. For position 0
        // in the first pass, 47 ^ 54 = 25.
        int seed = 47;
        // -1 marks the first pass and 0 the second. The loop exits only when a chunk ends the
        // input while pass is already 0.
        int pass = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position inside the current chunk:
                // positions 0, 7 and 14 use 54, positions 1, 8 and 15 use 69, and so on. Each
                // chunk restarts at position 0.
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 65;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                // XOR with seed ^ mask is its own inverse, so applying it again would restore the
                // stored character. In the second pass, position 0 uses 37 ^ 54 = 19 instead of
                // 25.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal decoded strings share one instance; count advances once per
            // chunk whatever the chunk's length.
            decoded[count++] = new String(chars).intern();
            // While input remains, the character at the new position gives the next chunk's
            // length, and the loop continues with the same pass, seed and data.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The second input is exhausted, so decoding stops; with pass still -1 the code
            // instead switches inputs below.
            if (pass == 0) {
                break;
            }
            // Switches to the second input with its own first chunk length of 16 and seed 37.
            // count is not reset, so second-pass entries follow the first-pass ones in the table.
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0010';
            position = -1;
            seed = 37;
            pass = 0;
        }
        // Publishes the table only after both passes complete; decodeString5 indexes into it by
        // position.
        strings2 = decoded;
        // Sized to match strings2 so both arrays accept the same index range, 0 to 11.
        cache = new String[12];
        LOG = Logger.getInstance(ReportHandler.class);
    }

    /**
     * Rejects null references, stores them, then runs two setup methods on this instance, resolved
     * by id. Each setup method receives an argument array built from its own derived key, and the
     * second runs only if the first returns normally.
     */
    ReportHandler(@NotNull CacheGuard host, @NotNull ComponentHost context, @NotNull ConfirmationChecker model,
            @NotNull Map sessions, long key) throws IllegalAccessException {
        // The super arguments come from key XOR a constant, split in two. The int is the upper 32
        // bits, and the long is the lower 32 bits; the << 32 >>> 32 shift clears the upper half
        // without sign extension. For example, 0x0000_0ABC_1234_5678 splits into high 0xABC and
        // low 0x12345678. The ViewKind comes from a static field resolved by id.
        super((ViewKind) ReflectionHelper.field(8559003621265728706L, key).get(null),
                (int) ((key ^ 0x6e6e84a03152L) >>> 32), (key ^ 0x6e6e84a03152L) << 32 >>> 32);
        // These checks run after the super call and throw rather than return. The index is the
        // parameter's position in this check order (host 0, context 1, model 2, sessions 3), which
        // throwInvalidArgument uses to pick message parts.
        if (host == null) {
            throwInvalidArgument(0);
        }
        if (context == null) {
            throwInvalidArgument(1);
        }
        if (model == null) {
            throwInvalidArgument(2);
        }
        if (sessions == null) {
            throwInvalidArgument(3);
        }
        // Two keys, each derived with its own constant, feed the argument arrays of the two setup
        // calls below, so each call sees a different key.
        long validateKey = key ^ 0x25d4589d0ad1L;
        long buildKey = key ^ 0x25e23c73c68bL;
        try {
            // All four fields are set before the reflective calls, so a setup method that reads
            // them from this finds them populated.
            this.host2 = host;
            this.sessions = sessions;
            this.model = model;
            this.context = context;
            Object[] args = ReflectionHelper.args(validateKey);
            // The method is resolved from its id together with the constructor key, so a different
            // key can resolve to a different member.
            Method method = ReflectionHelper.method(8632499608495487595L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the setup method's own exception reaches the
                // outer catch, instead of an InvocationTargetException.
                throw e.getTargetException();
            }
            // Runs only after the first setup call returns normally; if the first throws, this
            // second call never happens.
            Object[] args2 = ReflectionHelper.args(buildKey);
            Method method2 = ReflectionHelper.method(8632482385234374094L, key);
            try {
                method2.invoke(this, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow passes any Throwable through unchecked, including the unwrapped target
            // exceptions and IllegalAccessException, so the constructor doesn't have to declare
            // each one.
            throw rethrow(t);
        }
    }

    /**
     * Splits a key derived from the argument into an int upper half and a zero-extended lower
     * half. Reads an object from an instance field resolved by id, then invokes a method on it
     * with the two halves and a null third argument.
     */
    @Override
    public void onStart(long key) {
        try {
            long derived = key ^ 0x7de7d012fc44L;
            int high = (int) (derived >>> 32);
            long low = derived << 32 >>> 32;
            Object target = ReflectionHelper.field(6987384331959673098L, key).get(this);
            Object[] args = ReflectionHelper.args(high, low, null);
            Method method = ReflectionHelper.method(7013555319522354991L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reverses the split used by the other methods: high supplies the upper 32 bits, and only the
     * lower 32 bits of low are kept. For example, high 0x1 and low 0xFFFF_0000_0002 give key
     * 0x1_0000_0002. A static method is then invoked with an instance field's value, true, a
     * derived key and null.
     */
    @Override
    public void onUpdate(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            Object[] args = ReflectionHelper.args(ReflectionHelper.field(8510503124465825769L, key).get(this), true,
                    key ^ 0x6c4852f05f55L, null);
            Method method = ReflectionHelper.method(8627083186619203680L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Confirms, resets, then applies, all through the checker field. With a non-null handler
     * array, a false confirmation returns early and skips both the reset and the final call. With
     * a null handler array, the confirmation and reset are skipped and only the final call runs,
     * on the checker as first read from its field.
     */
    @Override
    public void onStop(long key) {
        try {
            long derived = key ^ 0x559d19c0f5b5L;
            int high = (int) (derived >>> 32);
            long low = derived << 32 >>> 32;
            long resetKey = key ^ 0x2002ca10d1dfL;
            long applyKey = key ^ 0x339c36d881e3L;
            // Read once at entry; its nullness alone decides whether the confirmation and reset
            // steps run.
            CacheGuard[] handlers = StaticSlot.getHandlers();
            ConfirmationChecker checker;
            try {
                // The checker is read through a field lookup by id rather than from the model
                // field directly.
                checker = (ConfirmationChecker) ReflectionHelper.field(4791889740078855501L, key).get(this);
                if (handlers != null) {
                    Object[] args = ReflectionHelper.args(high, low);
                    Method method = ReflectionHelper.method(4793074278113736816L, key);
                    boolean confirmed;
                    try {
                        // Unboxes the callee's Boolean result; the int and long halves of the
                        // derived key are its arguments.
                        confirmed = (Boolean) method.invoke(checker, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false answer ends the call here, so neither the reset nor the final apply
                    // call runs.
                    if (!confirmed) {
                        return;
                    }
                    // The reset targets a second object, read from another instance field, and
                    // receives resetKey.
                    Object target = ReflectionHelper.field(4791903523181888370L, key).get(this);
                    Object[] args2 = ReflectionHelper.args(resetKey);
                    Method method2 = ReflectionHelper.method(4840317694875142424L, key);
                    try {
                        method2.invoke(target, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Re-reads the field after the reset so the final call targets whatever the
                    // field holds at this point, rather than the instance read before the reset.
                    checker = (ConfirmationChecker) ReflectionHelper.field(4791889740078855501L, key).get(this);
                }
            } catch (IllegalStateException e) {
                // unwrap returns the same exception, so an IllegalStateException from this block
                // propagates unchanged.
                throw unwrap(e);
            }
            // The final call runs on both paths that reach here: after a confirmed reset, or
            // directly when the handler array is null.
            Object[] args3 = ReflectionHelper.args(applyKey);
            Method method3 = ReflectionHelper.method(4792981286881114888L, key);
            try {
                method3.invoke(checker, args3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Doesn't open anything itself. It passes a Runnable to a method on an object read from an
     * instance field, and the URL is fetched and opened only when that Runnable is run.
     */
    @Override
    public void onReset(long key) {
        try {
            Object target = ReflectionHelper.field(-1850186112350192067L, key).get(this);
            Object[] args = ReflectionHelper.args((Runnable) () -> {
                try {
                    // The Runnable derives all its lookups from a fixed key of its own rather than
                    // from onReset's argument.
                    long lambdaKey = 16761019248693L;
                    long urlKey = lambdaKey ^ 0x42b20ad95f24L;
                    try {
                        Object[] urlArgs = ReflectionHelper.args(urlKey);
                        Method urlMethod = ReflectionHelper.method(3652408433569351638L, lambdaKey);
                        String url;
                        try {
                            // The URL string comes from a static method resolved by id and is
                            // opened as returned.
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // If fetching or opening the URL throws an Exception, the catch below logs
                        // it through a Logger read from a static field, so it never reaches
                        // whoever runs the Runnable. Other Throwables reach the outer catch and
                        // are rethrown unchecked.
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) ReflectionHelper.field(3677244560115290601L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method method = ReflectionHelper.method(-1751957837729985768L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Checks that a descriptor is known. With a non-negative key, a null descriptor returns
     * quietly; otherwise a registry object read from a field answers whether it knows the
     * descriptor. A true answer returns, and a false answer falls through to an
     * IllegalStateException whose message comes from decodeString5.
     */
    private void loadEntries(long key) {
        try {
            long lookupKey = key ^ 0x5b7f30433b38L;
            Object source = ReflectionHelper.field(9014561137525852887L, key).get(this);
            Object[] args = ReflectionHelper.args(lookupKey);
            Method method = ReflectionHelper.method(8954361328912807628L, key);
            ActionDescriptor descriptor;
            try {
                // The descriptor is obtained by invoking a method, found by id, on an object read
                // from an instance field, using lookupKey.
                descriptor = (ActionDescriptor) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object known = descriptor;
                // Only a non-negative key consults the registry; known is reassigned from the
                // descriptor to the registry's Boolean answer there.
                if (key >= 0L) {
                    if (known == null) {
                        return;
                    }
                    Object registry = ReflectionHelper.field(9014791930726708365L, key).get(this);
                    Object[] args2 = ReflectionHelper.args(descriptor);
                    Method method2 = ReflectionHelper.method(8945423097864986395L, key);
                    try {
                        known = method2.invoke(registry, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Unboxes whatever known holds at this point; for a non-negative key that is the
                // registry's answer.
                boolean present = (Boolean) known;
                if (present) {
                    return;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            // The message index comes from a fixed id combined with the lower 32 bits of key, so
            // the same key always selects the same cached string.
            throw new IllegalStateException(decodeString5(-362408550 - 16540, 362408550 + 28186, (int) key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Populates state in a fixed order. First come two option calls from owner selections and the
     * registration of a session factory. Then listeners are wired to the selected item and the
     * model list is loaded. Finally the item to restore is chosen and applied, context and
     * callbacks are attached, and a final static call runs. Every option call uses the same method
     * id and the optionHigh/optionLow pair, differing only in the static option field and the
     * value.
     */
    private void rebuildTree(long key) {
        try {
            // Each downstream key comes from its own constant. contextOptionKey uses the same
            // constant as optionKey, and callbackKey the same as eventListenerKey, so those pairs
            // of keys and halves are equal.
            long selectionKey = key ^ 0x753b26a8dc7L;
            long optionKey = key ^ 0x79fad910235eL;
            int optionHigh = (int) (optionKey >>> 32);
            long optionLow = optionKey << 32 >>> 32;
            long secondSelectionKey = key ^ 0xf6d10ddbb63L;
            long factoryKey = key ^ 0x770d3d952938L;
            long selectedKey = key ^ 0x5b4954adf762L;
            long pairListenerKey = key ^ 0x62094bf1209L;
            long eventListenerKey = key ^ 0x1aebdeb1689bL;
            long savedKey = key ^ 0x137d3c08144aL;
            long pluginKey = key ^ 0x155413267462L;
            int pluginHigh = (int) (pluginKey >>> 32);
            long pluginLow = pluginKey << 32 >>> 32;
            long contextKey = key ^ 0x7f3723d55382L;
            long sessionKey = key ^ 0xd302fbd8357L;
            long contextOptionKey = key ^ 0x79fad910235eL;
            int contextHigh = (int) (contextOptionKey >>> 32);
            long contextLow = contextOptionKey << 32 >>> 32;
            long callbackKey = key ^ 0x1aebdeb1689bL;
            long finishKey = key ^ 0x453d1655e27dL;
            // First option call: a raw value is read from the owner object, converted by a static
            // method, then applied together with a static option field.
            Object firstOption = ReflectionHelper.field(-5712639050925875432L, key).get(null);
            Object owner = ReflectionHelper.field(-5674444096309694286L, key).get(this);
            Object[] args = ReflectionHelper.args(selectionKey);
            Method method = ReflectionHelper.method(-5698834451550383268L, key);
            Object firstRaw;
            try {
                firstRaw = method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = ReflectionHelper.args(firstRaw);
            Method method2 = ReflectionHelper.method(-5706134976701990423L, key);
            Object firstValue;
            try {
                firstValue = method2.invoke(null, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args3 = ReflectionHelper.args(optionHigh, firstOption, firstValue, optionLow);
            Method method3 = ReflectionHelper.method(-5742180913930568415L, key);
            try {
                method3.invoke(this, args3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Read once here and reused by every branch below in this method body; the lambdas
            // read their own copies when they run.
            CacheGuard[] handlers = StaticSlot.getHandlers();
            // Second option call, mirroring the first with a different selection key and option
            // field but the same conversion and apply method ids.
            Object secondOption = ReflectionHelper.field(-5706261308594357989L, key).get(null);
            Object owner2 = ReflectionHelper.field(-5674444096309694286L, key).get(this);
            Object[] args4 = ReflectionHelper.args(secondSelectionKey);
            Method method4 = ReflectionHelper.method(-5761119964092240232L, key);
            Object secondRaw;
            try {
                secondRaw = method4.invoke(owner2, args4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args5 = ReflectionHelper.args(secondRaw);
            Method method5 = ReflectionHelper.method(-5706134976701990423L, key);
            Object secondValue;
            try {
                secondValue = method5.invoke(null, args5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args6 = ReflectionHelper.args(optionHigh, secondOption, secondValue, optionLow);
            Method method6 = ReflectionHelper.method(-5742180913930568415L, key);
            try {
                method6.invoke(this, args6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers a factory from ActionDescriptor to BaseSession, together with two static
            // field values and factoryKey; sessions are created later by whoever calls the
            // factory.
            Object[] args7 = ReflectionHelper.args(ReflectionHelper.field(-5674374982685636184L, key).get(null),
                    ReflectionHelper.field(-5674135931925999348L, key).get(null), factoryKey,
                    (Function<ActionDescriptor, BaseSession>) descriptor -> {
                try {
                    // The factory uses a fixed key of its own, so its lookups do not depend on the
                    // key passed to this method.
                    long lambdaKey = 102592009314755L;
                    long initKey = lambdaKey ^ 0x32cc269f99eeL;
                    CacheGuard[] lambdaHandlers = StaticSlot.getHandlers();
                    Object store = ReflectionHelper.field(-6703052765547320466L, lambdaKey).get(this);
                    Object[] storeArgs = ReflectionHelper.args(descriptor);
                    Method storeMethod = ReflectionHelper.method(-6911692252155383590L, lambdaKey);
                    Object created;
                    try {
                        // The session is created by a store object read from a field, given the
                        // descriptor.
                        created = storeMethod.invoke(store, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    BaseSession createdSession = (BaseSession) created;
                    try {
                        // A null handler array, or a session that isn't a ComponentHolder, returns
                        // the session without initialization; otherwise an init call with initKey
                        // runs before the session is returned.
                        if (lambdaHandlers == null) {
                            return createdSession;
                        }
                        if (!(createdSession instanceof ComponentHolder)) {
                            return createdSession;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    ComponentHolder holder = (ComponentHolder) createdSession;
                    Object[] initArgs = ReflectionHelper.args(initKey);
                    Method initMethod = ReflectionHelper.method(-6701574914892135659L, lambdaKey);
                    try {
                        initMethod.invoke(holder, initArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return createdSession;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method method7 = ReflectionHelper.method(-5716037101078094976L, key);
            try {
                method7.invoke(this, args7);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object stateHolder = ReflectionHelper.field(-5674491955683539315L, key).get(this);
            Object[] args8 = ReflectionHelper.args(selectedKey);
            Method method8 = ReflectionHelper.method(-5756083997818389866L, key);
            ActionDescriptor selected;
            try {
                // The current selection is read from the state holder and drives both the listener
                // wiring and the later restore choice.
                selected = (ActionDescriptor) method8.invoke(stateHolder, args8);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The labeled blocks choose how listSource is obtained. A null selection with a
            // non-null handler array jumps straight to the default step. Otherwise listeners are
            // attached to a ComponentHolder and listSource becomes the handler array. A negative
            // key then keeps that array; a non-negative key with a non-null array skips the
            // default step, and with a null array falls into it. The default step sets an option
            // to true, after which models are fetched from a registry field.
            Object listSource;
            fetchList:
            {
                fetchModels:
                {
                    useDefault:
                    {
                        Object holderSource;
                        resolveHolder:
                        {
                            // With a null handler array, the selection itself is cast to
                            // ComponentHolder; otherwise the holder is resolved from the selection
                            // through a registry read from a field.
                            holderSource = selected;
                            if (handlers == null) {
                                break resolveHolder;
                            }
                            if (holderSource == null) {
                                break useDefault;
                            }
                            Object registry = ReflectionHelper.field(-5674261435204814633L, key).get(this);
                            Object[] holderArgs = ReflectionHelper.args(selected);
                            Method holderMethod = ReflectionHelper.method(-5499531986390981789L, key);
                            try {
                                holderSource = holderMethod.invoke(registry, holderArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        ComponentHolder componentHolder = (ComponentHolder) holderSource;
                        // Registers a listener for (EntryState, EntryInfo) pairs on the holder,
                        // together with two static fields and pairListenerKey. The listener
                        // reports to this instance whether an entry is present.
                        Object[] pairArgs = ReflectionHelper.args(ReflectionHelper.field(-5706384131620293716L, key).get(null),
                                ReflectionHelper.field(-5709058979946154576L, key).get(null), pairListenerKey,
                                (Consumer<Pair>) pair -> {
                            try {
                                long pairKey = 115475891617761L;
                                long checkKey = pairKey ^ 0x23e21d10e4b4L;
                                int checkHigh = (int) (checkKey >>> 32);
                                long checkLow = checkKey << 32 >>> 32;
                                long valueKey = pairKey ^ 0x2b89924f8c2fL;
                                int valueHigh = (int) (valueKey >>> 32);
                                long valueLow = valueKey << 32 >>> 32;
                                long updateKey = pairKey ^ 0x4dfdfb1b6ec5L;
                                int updateHigh = (int) (updateKey >>> 32);
                                long updateLow = updateKey << 32 >>> 32;
                                CacheGuard[] pairHandlers = StaticSlot.getHandlers();
                                // The pair's components are cast to their expected types; a pair
                                // holding other types fails here with ClassCastException, which
                                // rethrow passes on.
                                EntryState entryState = (EntryState) pair.first;
                                EntryInfo entryInfo = (EntryInfo) pair.second;
                                StaticSlot slot;
                                boolean present;
                                try {
                                    slot = (StaticSlot) ReflectionHelper.field(-194950488433421771L, pairKey).get(null);
                                    Object value = entryState;
                                    boolean secondOnly = false;
                                    // With a non-null handler array, the entry state is checked
                                    // first. A match makes only entryInfo count; otherwise value
                                    // is replaced by a value derived from the entry state.
                                    if (pairHandlers != null) {
                                        Object[] checkArgs = ReflectionHelper.args(checkHigh, checkLow);
                                        Method checkMethod = ReflectionHelper.method(-191450657969473743L, pairKey);
                                        boolean matched;
                                        try {
                                            matched = (Boolean) checkMethod.invoke(value, checkArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (matched) {
                                            secondOnly = true;
                                        } else {
                                            Object[] valueArgs = ReflectionHelper.args(valueHigh, valueLow);
                                            Method valueMethod = ReflectionHelper.method(-192048261073540421L, pairKey);
                                            try {
                                                value = valueMethod.invoke(entryState, valueArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                    }
                                    // Examples: a matched check gives present = entryInfo != null;
                                    // an unmatched check with a null derived value and null
                                    // entryInfo gives false. With a null handler array, present is
                                    // entryState != null || entryInfo != null.
                                    present = !secondOnly && value != null || entryInfo != null;
                                } catch (IllegalStateException e) {
                                    throw unwrap(e);
                                }
                                // The presence flag is boxed and passed with a static slot and the
                                // halves of updateKey to a method on this instance.
                                Object[] updateArgs = ReflectionHelper.args(updateHigh, slot, Boolean.valueOf(present), updateLow);
                                Method updateMethod = ReflectionHelper.method(-156331969294585670L, pairKey);
                                try {
                                    updateMethod.invoke(this, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                        Method pairMethod = ReflectionHelper.method(-5717837977784382915L, key);
                        try {
                            pairMethod.invoke(componentHolder, pairArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Registers a listener that forwards each EventOptions to a method on this
                        // instance, together with a static field and the halves of its own fixed
                        // key.
                        Object[] eventArgs = ReflectionHelper.args(eventListenerKey,
                                ReflectionHelper.field(-5705991836174641198L, key).get(null),
                                (Consumer<EventOptions>) options -> {
                            try {
                                long eventKey = 5868480365780L;
                                long forwardKey = eventKey ^ 0x21adf4d495f0L;
                                Object[] forwardArgs = ReflectionHelper.args((int) (forwardKey >>> 32),
                                        ReflectionHelper.field(467924657573241212L, eventKey).get(null), options,
                                        forwardKey << 32 >>> 32);
                                Method forwardMethod = ReflectionHelper.method(495946500684598159L, eventKey);
                                try {
                                    forwardMethod.invoke(this, forwardArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                        Method eventMethod = ReflectionHelper.method(-5704292565388267046L, key);
                        try {
                            eventMethod.invoke(componentHolder, eventArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The handler array itself becomes the list source; whether it is kept
                        // depends on the key sign and on the array's nullness just below.
                        listSource = handlers;
                        if (key < 0L) {
                            break fetchList;
                        }
                        if (listSource != null) {
                            break fetchModels;
                        }
                    }
                    // Default step: the shared option call is made with a static option field and
                    // Boolean true.
                    Object[] defaultArgs = ReflectionHelper.args(optionHigh,
                            ReflectionHelper.field(-5705971017048367186L, key).get(null), Boolean.valueOf(true), optionLow);
                    Method defaultMethod = ReflectionHelper.method(-5742180913930568415L, key);
                    try {
                        defaultMethod.invoke(this, defaultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Replaces listSource with the result of a no-argument method on the registry
                // field's object.
                Object modelSource = ReflectionHelper.field(-5674261435204814633L, key).get(this);
                Object[] modelArgs = ReflectionHelper.noArgs();
                Method modelMethod = ReflectionHelper.method(-5502407003980072153L, key);
                try {
                    listSource = modelMethod.invoke(modelSource, modelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args9 = ReflectionHelper.args(listSource);
            Method method9 = ReflectionHelper.method(-5674233970241994761L, key);
            List models;
            try {
                // A static method turns the list source into a List. That list is applied as an
                // option and also supplies the contains check and the first-item fallback below.
                models = (List) method9.invoke(null, args9);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args10 = ReflectionHelper.args(optionHigh, ReflectionHelper.field(-5674031603658669395L, key).get(null),
                    models, optionLow);
            Method method10 = ReflectionHelper.method(-5742180913930568415L, key);
            try {
                method10.invoke(this, args10);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object stateHolder2 = ReflectionHelper.field(-5674491955683539315L, key).get(this);
            Object[] args11 = ReflectionHelper.args(savedKey);
            Method method11 = ReflectionHelper.method(-5759856740167923217L, key);
            ActionDescriptor saved;
            try {
                // The saved item is read from the state holder with its own key; it is the first
                // candidate for restoring.
                saved = (ActionDescriptor) method11.invoke(stateHolder2, args11);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Picks the saved item, the current selection or the first model, then applies it.
            restore:
            {
                apply:
                {
                    checkSaved:
                    {
                        // For a positive key and a non-null handler array: a non-null saved item
                        // goes to the membership check below. Otherwise the selection is used if
                        // non-null, else the first model, and an empty list leaves saved null for
                        // the apply call. A negative key leaves through break restore on every
                        // path, skipping the apply call.
                        ActionDescriptor candidate;
                        CacheGuard[] guard;
                        try {
                            prepare:
                            {
                                candidate = saved;
                                guard = handlers;
                                if (key <= 0L) {
                                    break prepare;
                                }
                                if (guard != null) {
                                    if (candidate != null) {
                                        break checkSaved;
                                    }
                                    candidate = selected;
                                }
                                guard = handlers;
                            }
                            pickSelected:
                            {
                                if (guard != null) {
                                    if (candidate == null) {
                                        break pickSelected;
                                    }
                                    candidate = selected;
                                }
                                saved = candidate;
                                if (key <= 0L) {
                                    break restore;
                                }
                                if (handlers != null) {
                                    break apply;
                                }
                            }
                            pickFirst:
                            {
                                Object first;
                                readFirst:
                                {
                                    if (key < 0L) {
                                        break pickFirst;
                                    }
                                    first = models;
                                    if (handlers == null) {
                                        break readFirst;
                                    }
                                    Object[] emptyArgs = ReflectionHelper.noArgs();
                                    Method emptyMethod = ReflectionHelper.method(-5485927964932779422L, key);
                                    boolean empty;
                                    try {
                                        empty = (Boolean) emptyMethod.invoke(first, emptyArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (empty) {
                                        break apply;
                                    }
                                    Object[] firstArgs = ReflectionHelper.args(0);
                                    Method firstMethod = ReflectionHelper.method(-5541727803195060432L, key);
                                    try {
                                        first = firstMethod.invoke(models, firstArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                saved = (ActionDescriptor) first;
                            }
                            if (key >= 0L) {
                                if (handlers == null) {
                                    break checkSaved;
                                }
                                break apply;
                            }
                            break restore;
                        } catch (IllegalStateException e) {
                            throw unwrap(e);
                        }
                    }
                    // Reached with a saved item. With a non-null handler array, an item found in
                    // models is applied as it is. Otherwise a static check on the item decides:
                    // false applies the item unchanged, and true replaces it with a descriptor
                    // read from a static field.
                    ActionDescriptor replacement;
                    replace:
                    {
                        boolean flag;
                        check:
                        {
                            Object[] containsArgs = ReflectionHelper.args(saved);
                            Method containsMethod = ReflectionHelper.method(-5502647837471281960L, key);
                            try {
                                flag = (Boolean) containsMethod.invoke(models, containsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (handlers == null) {
                                break check;
                            }
                            if (flag) {
                                break apply;
                            }
                            replacement = saved;
                            if (handlers == null) {
                                break replace;
                            }
                            Object[] pluginArgs = ReflectionHelper.args(pluginHigh, replacement, pluginLow);
                            Method pluginMethod = ReflectionHelper.method(-5674081888537000182L, key);
                            try {
                                flag = (Boolean) pluginMethod.invoke(null, pluginArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (!flag) {
                            break apply;
                        }
                        replacement = (ActionDescriptor) ReflectionHelper.field(-5759162016581399974L, key).get(null);
                    }
                    saved = replacement;
                }
                // Applies the chosen item through the same option method id used for the earlier
                // option calls; saved may be null when every source was empty.
                Object[] applyArgs = ReflectionHelper.args(optionHigh,
                        ReflectionHelper.field(-5674135931925999348L, key).get(null), saved, optionLow);
                Method applyMethod = ReflectionHelper.method(-5742180913930568415L, key);
                try {
                    applyMethod.invoke(this, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object contextSource = ReflectionHelper.field(-5674491955683539315L, key).get(this);
            Object[] args12 = ReflectionHelper.args(contextKey);
            Method method12 = ReflectionHelper.method(-5672710077683547398L, key);
            ActionContext actionContext;
            try {
                // The action context is read from the state holder before the session is fetched,
                // so it is available to the ComponentHolder step below.
                actionContext = (ActionContext) method12.invoke(contextSource, args12);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Fetches a session from this instance with a static field and sessionKey; the cast to
            // BaseSession fails if another type is returned.
            Object[] args13 = ReflectionHelper.args(ReflectionHelper.field(-5674374982685636184L, key).get(null), sessionKey);
            Method method13 = ReflectionHelper.method(-5698977748760545364L, key);
            Object sessionRaw;
            try {
                sessionRaw = method13.invoke(this, args13);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BaseSession session = (BaseSession) sessionRaw;
            // A null handler array ends the method here, skipping the context and callback wiring
            // and the final static call.
            if (handlers == null) {
                return;
            }
            // Only a positive key attaches the context and registers the callback; a zero or
            // negative key goes straight to the final call.
            if (key > 0L) {
                // Only sessions that are ComponentHolders receive the action context, through a
                // call that uses the context halves.
                if (session instanceof ComponentHolder) {
                    ComponentHolder sessionHolder = (ComponentHolder) session;
                    Object[] contextArgs = ReflectionHelper.args(contextHigh,
                            ReflectionHelper.field(-5718686286497084065L, key).get(null), actionContext, contextLow);
                    Method contextMethod = ReflectionHelper.method(-5703855855513324004L, key);
                    try {
                        contextMethod.invoke(sessionHolder, contextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Registers a Callback consumer. For each callback it registers a ViewKind
                // supplier on the callback, then passes the same callback to every session in a
                // collection read from a field.
                Object[] callbackArgs = ReflectionHelper.args(callbackKey,
                        ReflectionHelper.field(-5705878987959194681L, key).get(null),
                        (Consumer<Callback>) callback -> {
                    try {
                        long callbackLambdaKey = 45188844045556L;
                        long registerKey = callbackLambdaKey ^ 0x2f80c73dd160L;
                        Object[] registerArgs = ReflectionHelper.args((int) (registerKey >>> 32), registerKey << 32 >>> 32,
                                ReflectionHelper.field(5061823881269897141L, callbackLambdaKey).get(null),
                                (Supplier<ViewKind>) () -> {
                            try {
                                // The supplier reads the static field each time it is called
                                // rather than capturing a value once.
                                return (ViewKind) ReflectionHelper.field(-6396094303170284231L, 81981873759498L).get(null);
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                        Method registerMethod = ReflectionHelper.method(5070870468989819081L, callbackLambdaKey);
                        try {
                            registerMethod.invoke(callback, registerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object sessionSource = ReflectionHelper.field(5174228404926467673L, callbackLambdaKey).get(this);
                        Object[] valuesArgs = ReflectionHelper.noArgs();
                        Method valuesMethod = ReflectionHelper.method(4978066473229851498L, callbackLambdaKey);
                        Collection allSessions;
                        try {
                            allSessions = (Collection) valuesMethod.invoke(sessionSource, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The callback is forwarded to each session along with a static field; a
                        // failure for one session rethrows out of forEach and stops the remaining
                        // notifications.
                        allSessions.forEach((Consumer<BaseSession>) listener -> {
                            try {
                                long notifyKey = 124150633959669L;
                                long notifyArgsKey = notifyKey ^ 0x5411ba0b01d1L;
                                Object[] notifyArgs = ReflectionHelper.args((int) (notifyArgsKey >>> 32),
                                        ReflectionHelper.field(-7899444992080836280L, notifyKey).get(null), callback,
                                        notifyArgsKey << 32 >>> 32);
                                Method notifyMethod = ReflectionHelper.method(-7901292065369910125L, notifyKey);
                                try {
                                    notifyMethod.invoke(listener, notifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                Method callbackMethod = ReflectionHelper.method(-5695320541560460917L, key);
                try {
                    callbackMethod.invoke(this, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Final static call with finishKey, this instance and the owner object. It runs for
            // any key sign once the handler array is non-null.
            Object[] args14 = ReflectionHelper.args(finishKey, this,
                    ReflectionHelper.field(-5674444096309694286L, key).get(this));
            Method method14 = ReflectionHelper.method(-5673549208204192117L, key);
            try {
                method14.invoke(null, args14);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the key from its halves, then reports whether any plugin in a list from a static
     * method matches the descriptor's product code. An empty list gives false, and
     * ContainerUtil.exists stops at the first match. A null descriptor first triggers a static
     * call with argument 4.
     */
    private static boolean hasMatchingPlugin(@NotNull int high, @NotNull ActionDescriptor descriptor, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long listKey = key ^ 0x3216a3553708L;
            int listHigh = (int) (listKey >>> 32);
            long listLow = listKey << 32 >>> 32;
            try {
                if (descriptor == null) {
                    Object[] args = ReflectionHelper.args(4);
                    Method method = ReflectionHelper.method(-4240924068170959772L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            Object[] args = ReflectionHelper.args(listHigh, listLow);
            Method method = ReflectionHelper.method(-4287536556578006671L, key);
            List plugins;
            try {
                // The plugin list comes from a static method keyed by the halves of listKey; the
                // matching itself is done by matchesProductCode for each element.
                plugins = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return ContainerUtil.exists(plugins, plugin -> matchesProductCode(descriptor, (IdeaPluginDescriptor) plugin));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the key from its halves. It gets a LicenseStore and the selected descriptor, and
     * computes a flag from the selection. The store then builds a URL from the descriptor, a key
     * and the flag, and the URL is opened with BrowserUtil.
     */
    @Override
    public void openUrl(int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long storeKey = key ^ 0x63845b5207eL;
            long selectionKey = key ^ 0x7a8d4861f610L;
            long compareKey = key ^ 0x41beee4fbb1eL;
            int compareHigh = (int) (compareKey >>> 32);
            long compareLow = compareKey << 32 >>> 32;
            long urlKey = key ^ 0x39468e009ebfL;
            CacheGuard[] handlers = StaticSlot.getHandlers();
            Object source = ReflectionHelper.field(-4322984750018157814L, key).get(this);
            Object[] args = ReflectionHelper.args(storeKey);
            Method method = ReflectionHelper.method(-4132454329298772306L, key);
            LicenseStore store;
            try {
                // The LicenseStore is obtained by invoking a method on an object read from an
                // instance field, using storeKey.
                store = (LicenseStore) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = ReflectionHelper.args(ReflectionHelper.field(-4321735096939240373L, key).get(null), selectionKey);
            Method method2 = ReflectionHelper.method(-4202317687661411605L, key);
            Object selectedRaw;
            try {
                // The selection is fetched from this instance with a static field and
                // selectionKey.
                selectedRaw = method2.invoke(this, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionDescriptor selected = (ActionDescriptor) selectedRaw;
            boolean selectionFlag;
            try {
                Object[] args3 = ReflectionHelper.args(selected, compareHigh, compareLow);
                Method method3 = ReflectionHelper.method(-4322925023783517289L, key);
                try {
                    selectionFlag = (Boolean) method3.invoke(this, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a non-null handler array the flag is inverted, so a true result from the
                // call above is passed on as false, and false as true.
                if (handlers != null) {
                    selectionFlag = !selectionFlag;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            Object[] args4 = ReflectionHelper.args(selected, urlKey, selectionFlag);
            Method method4 = ReflectionHelper.method(-4234688446276668813L, key);
            String url;
            try {
                // The store builds the URL from the selection, urlKey and the flag; the returned
                // String is opened exactly as returned.
                url = (String) method4.invoke(store, args4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the key from its halves and returns whether the given descriptor equals the current
     * one, read from an object in an instance field. With a non-null handler array, a null
     * descriptor first triggers a static call with argument 5.
     */
    private boolean isSameItem(@NotNull ActionDescriptor descriptor, int high, long low) {
        try {
            long key = (long) high << 32 | low << 32 >>> 32;
            long currentKey = key ^ 0x6d4add3e393bL;
            CacheGuard[] handlers = StaticSlot.getHandlers();
            ActionDescriptor checked = descriptor;
            try {
                if (handlers != null && checked == null) {
                    Object[] args = ReflectionHelper.args(5);
                    Method method = ReflectionHelper.method(9159782125995970143L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            Object source = ReflectionHelper.field(9158370704804546772L, key).get(this);
            Object[] args = ReflectionHelper.args(currentKey);
            Method method = ReflectionHelper.method(9099380223688488143L, key);
            ActionDescriptor current;
            try {
                current = (ActionDescriptor) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Equality is decided by the descriptor's own equals, with the current descriptor as
            // the argument, so a null current descriptor gives false.
            return checked.equals(current);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Has no key parameter, so it uses a fixed key. It reads a code from the descriptor through a
     * method resolved by id, and returns the Boolean of a static two-argument method given the
     * plugin's product code and that code.
     */
    private static boolean matchesProductCode(ActionDescriptor descriptor, IdeaPluginDescriptor plugin) {
        try {
            long key = 24737023414760L;
            long codeKey = key ^ 0x6cb4e308b221L;
            String productCode = plugin.getProductCode();
            Object[] args = ReflectionHelper.args(codeKey);
            Method method = ReflectionHelper.method(5793236871133288337L, key);
            Object code;
            try {
                code = method.invoke(descriptor, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = ReflectionHelper.args(productCode, code);
            Method method2 = ReflectionHelper.method(5784067757140882324L, key);
            try {
                return (Boolean) method2.invoke(null, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Reports a null argument by its index.
    private static void throwInvalidArgument(int index) {
        // A fixed key keeps the message indices independent of the caller; its lower 32 bits are
        // the mix passed to every decodeString5 call in this method.
        long key = 105520178632186L;
        CacheGuard[] handlers = StaticSlot.getHandlers();
        String format;
        Object[] args;
        try {
            // The format string is chosen by a fixed id, so it is the same for every argument
            // index.
            format = decodeString5(-1422109500 - 5535, 1422109500 + 7355, (int) key);
            args = new Object[3];
            if (handlers != null) {
                // With a non-null handler array, args[0] depends on index: 1 to 5 each select
                // their own part, and 0 or any other index takes the default part.
                switch (index) {
                    case 1:
                        args[0] = decodeString5(-1422109500 - 5533, 1422109500 + 9319, (int) key);
                        break;
                    case 2:
                        args[0] = decodeString5(-1422109500 - 5540, 1422109500 + 11269, (int) key);
                        break;
                    case 3:
                        args[0] = decodeString5(-1422109500 - 5539, 1422109500 - 9882, (int) key);
                        break;
                    case 4:
                        args[0] = decodeString5(-1422109500 - 5538, 1422109500 - 431, (int) key);
                        break;
                    case 5:
                        args[0] = decodeString5(-1422109500 - 5537, -1422109500 - 19728, (int) key);
                        break;
                    default:
                        args[0] = decodeString5(-1422109500 - 5534, 1422109500 - 9587, (int) key);
                        break;
                }
            }
            // args[1] is the same for every index and is filled whether or not the handler array
            // is null.
            args[1] = decodeString5(-1422109500 - 5528, 1422109500 + 7767, (int) key);
            // args[2] has its own parts for indices 4 and 5, and all other indices share one part.
            if (handlers != null) {
                switch (index) {
                    case 4:
                        args[2] = decodeString5(-1422109500 - 5526, -1422109500 - 5368, (int) key);
                        break;
                    case 5:
                        args[2] = decodeString5(-1422109500 - 5525, 1422109500 + 7134, (int) key);
                        break;
                    default:
                        args[2] = decodeString5(-1422109500 - 5527, 1422109500 + 7513, (int) key);
                        break;
                }
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        // With a null handler array, args[0] and args[2] stay null and are passed to String.format
        // as nulls.
        String message = String.format(format, args);
        // The method never returns normally: it throws here, and a malformed format would already
        // have thrown IllegalFormatException, itself an IllegalArgumentException.
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged; the catch blocks that call it therefore rethrow the original
     * IllegalStateException.
     */
    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }

    // Decodes the string at the index derived from the arguments and caches it.
    private static String decodeString5(int id, int salt, int mix) {
        // Combines id, mix and a fixed constant, then keeps the low 16 bits. For example, if id ^
        // mix ends in 0xAADF, XOR with 0xAADE leaves 0x0001, so the index is 1. The result must
        // fall within 0 to 11, or the array access below fails.
        int index = (id ^ mix ^ 0xffffaade) & 0xffff;
        // A slot is decoded only once; later calls with an index that resolves to it return the
        // cached instance without touching strings2.
        if (cache[index] == null) {
            char[] chars = strings2[index].toCharArray();
            int seed;
            // The seed is picked by the low byte of the stored string's first character, from a
            // fixed table of 256 entries; the default covers 255.
            switch (chars[0] & 0xff) {
                case 0: seed = 220; break;
                case 1: seed = 230; break;
                case 2: seed = 102; break;
                case 3: seed = 19; break;
                case 4: seed = 237; break;
                case 5: seed = 240; break;
                case 6: seed = 235; break;
                case 7: seed = 87; break;
                case 8: seed = 65; break;
                case 9: seed = 255; break;
                case 10: seed = 58; break;
                case 11: seed = 146; break;
                case 12: seed = 229; break;
                case 13: seed = 167; break;
                case 14: seed = 18; break;
                case 15: seed = 80; break;
                case 16: seed = 103; break;
                case 17: seed = 129; break;
                case 18: seed = 173; break;
                case 19: seed = 104; break;
                case 20: seed = 26; break;
                case 21: seed = 192; break;
                case 22: seed = 181; break;
                case 23: seed = 61; break;
                case 24: seed = 245; break;
                case 25: seed = 164; break;
                case 26: seed = 97; break;
                case 27: seed = 197; break;
                case 28: seed = 190; break;
                case 29: seed = 66; break;
                case 30: seed = 75; break;
                case 31: seed = 71; break;
                case 32: seed = 51; break;
                case 33: seed = 38; break;
                case 34: seed = 136; break;
                case 35: seed = 120; break;
                case 36: seed = 189; break;
                case 37: seed = 233; break;
                case 38: seed = 209; break;
                case 39: seed = 127; break;
                case 40: seed = 177; break;
                case 41: seed = 149; break;
                case 42: seed = 236; break;
                case 43: seed = 23; break;
                case 44: seed = 86; break;
                case 45: seed = 107; break;
                case 46: seed = 21; break;
                case 47: seed = 24; break;
                case 48: seed = 142; break;
                case 49: seed = 252; break;
                case 50: seed = 93; break;
                case 51: seed = 243; break;
                case 52: seed = 198; break;
                case 53: seed = 168; break;
                case 54: seed = 60; break;
                case 55: seed = 174; break;
                case 56: seed = 208; break;
                case 57: seed = 52; break;
                case 58: seed = 123; break;
                case 59: seed = 14; break;
                case 60: seed = 74; break;
                case 61: seed = 244; break;
                case 62: seed = 5; break;
                case 63: seed = 200; break;
                case 64: seed = 68; break;
                case 65: seed = 242; break;
                case 66: seed = 194; break;
                case 67: seed = 248; break;
                case 68: seed = 143; break;
                case 69: seed = 111; break;
                case 70: seed = 42; break;
                case 71: seed = 140; break;
                case 72: seed = 49; break;
                case 73: seed = 10; break;
                case 74: seed = 82; break;
                case 75: seed = 150; break;
                case 76: seed = 253; break;
                case 77: seed = 202; break;
                case 78: seed = 157; break;
                case 79: seed = 121; break;
                case 80: seed = 29; break;
                case 81: seed = 231; break;
                case 82: seed = 219; break;
                case 83: seed = 188; break;
                case 84: seed = 43; break;
                case 85: seed = 171; break;
                case 86: seed = 30; break;
                case 87: seed = 221; break;
                case 88: seed = 228; break;
                case 89: seed = 251; break;
                case 90: seed = 67; break;
                case 91: seed = 69; break;
                case 92: seed = 12; break;
                case 93: seed = 186; break;
                case 94: seed = 239; break;
                case 95: seed = 25; break;
                case 96: seed = 118; break;
                case 97: seed = 187; break;
                case 98: seed = 44; break;
                case 99: seed = 115; break;
                case 100: seed = 135; break;
                case 101: seed = 144; break;
                case 102: seed = 28; break;
                case 103: seed = 137; break;
                case 104: seed = 39; break;
                case 105: seed = 170; break;
                case 106: seed = 138; break;
                case 107: seed = 151; break;
                case 108: seed = 20; break;
                case 109: seed = 33; break;
                case 110: seed = 180; break;
                case 111: seed = 48; break;
                case 112: seed = 27; break;
                case 113: seed = 54; break;
                case 114: seed = 92; break;
                case 115: seed = 17; break;
                case 116: seed = 124; break;
                case 117: seed = 210; break;
                case 118: seed = 114; break;
                case 119: seed = 166; break;
                case 120: seed = 133; break;
                case 121: seed = 165; break;
                case 122: seed = 31; break;
                case 123: seed = 11; break;
                case 124: seed = 250; break;
                case 125: seed = 98; break;
                case 126: seed = 109; break;
                case 127: seed = 160; break;
                case 128: seed = 77; break;
                case 129: seed = 191; break;
                case 130: seed = 8; break;
                case 131: seed = 196; break;
                case 132: seed = 96; break;
                case 133: seed = 90; break;
                case 134: seed = 139; break;
                case 135: seed = 132; break;
                case 136: seed = 70; break;
                case 137: seed = 72; break;
                case 138: seed = 216; break;
                case 139: seed = 59; break;
                case 140: seed = 106; break;
                case 141: seed = 238; break;
                case 142: seed = 76; break;
                case 143: seed = 16; break;
                case 144: seed = 3; break;
                case 145: seed = 163; break;
                case 146: seed = 227; break;
                case 147: seed = 4; break;
                case 148: seed = 195; break;
                case 149: seed = 2; break;
                case 150: seed = 218; break;
                case 151: seed = 176; break;
                case 152: seed = 217; break;
                case 153: seed = 53; break;
                case 154: seed = 40; break;
                case 155: seed = 223; break;
                case 156: seed = 162; break;
                case 157: seed = 122; break;
                case 158: seed = 154; break;
                case 159: seed = 55; break;
                case 160: seed = 116; break;
                case 161: seed = 147; break;
                case 162: seed = 175; break;
                case 163: seed = 34; break;
                case 164: seed = 78; break;
                case 165: seed = 50; break;
                case 166: seed = 36; break;
                case 167: seed = 234; break;
                case 168: seed = 130; break;
                case 169: seed = 83; break;
                case 170: seed = 84; break;
                case 171: seed = 232; break;
                case 172: seed = 153; break;
                case 173: seed = 45; break;
                case 174: seed = 41; break;
                case 175: seed = 156; break;
                case 176: seed = 79; break;
                case 177: seed = 207; break;
                case 178: seed = 85; break;
                case 179: seed = 159; break;
                case 180: seed = 201; break;
                case 181: seed = 131; break;
                case 182: seed = 62; break;
                case 183: seed = 182; break;
                case 184: seed = 0; break;
                case 185: seed = 199; break;
                case 186: seed = 128; break;
                case 187: seed = 206; break;
                case 188: seed = 134; break;
                case 189: seed = 15; break;
                case 190: seed = 37; break;
                case 191: seed = 214; break;
                case 192: seed = 161; break;
                case 193: seed = 172; break;
                case 194: seed = 211; break;
                case 195: seed = 183; break;
                case 196: seed = 148; break;
                case 197: seed = 247; break;
                case 198: seed = 113; break;
                case 199: seed = 152; break;
                case 200: seed = 88; break;
                case 201: seed = 215; break;
                case 202: seed = 112; break;
                case 203: seed = 179; break;
                case 204: seed = 246; break;
                case 205: seed = 241; break;
                case 206: seed = 125; break;
                case 207: seed = 193; break;
                case 208: seed = 73; break;
                case 209: seed = 119; break;
                case 210: seed = 205; break;
                case 211: seed = 6; break;
                case 212: seed = 9; break;
                case 213: seed = 56; break;
                case 214: seed = 32; break;
                case 215: seed = 108; break;
                case 216: seed = 22; break;
                case 217: seed = 204; break;
                case 218: seed = 158; break;
                case 219: seed = 212; break;
                case 220: seed = 89; break;
                case 221: seed = 81; break;
                case 222: seed = 249; break;
                case 223: seed = 226; break;
                case 224: seed = 224; break;
                case 225: seed = 7; break;
                case 226: seed = 64; break;
                case 227: seed = 254; break;
                case 228: seed = 141; break;
                case 229: seed = 185; break;
                case 230: seed = 178; break;
                case 231: seed = 57; break;
                case 232: seed = 169; break;
                case 233: seed = 126; break;
                case 234: seed = 13; break;
                case 235: seed = 99; break;
                case 236: seed = 101; break;
                case 237: seed = 95; break;
                case 238: seed = 225; break;
                case 239: seed = 155; break;
                case 240: seed = 100; break;
                case 241: seed = 222; break;
                case 242: seed = 91; break;
                case 243: seed = 110; break;
                case 244: seed = 117; break;
                case 245: seed = 46; break;
                case 246: seed = 1; break;
                case 247: seed = 63; break;
                case 248: seed = 145; break;
                case 249: seed = 203; break;
                case 250: seed = 213; break;
                case 251: seed = 47; break;
                case 252: seed = 94; break;
                case 253: seed = 184; break;
                case 254: seed = 35; break;
                default: seed = 105; break;
            }
            // The low byte of salt ^ mix minus the seed gives the key for even positions, and the
            // second byte minus the seed gives the key for odd positions, each wrapped into 0 to
            // 255. Example: low 16 bits 0x1234 with seed 0x20 give even 0x14 and odd 0x12 - 0x20 +
            // 256 = 0xF2.
            int mixed = salt ^ mix;
            int even = (mixed & 0xff) - seed;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - seed;
            if (odd < 0) {
                odd += 256;
            }
            // Each character is XORed with its parity's running key. That key is then rotated
            // right by 3 within a byte and XORed with the decoded character, so every output
            // depends on the ones before it at the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored, so the decoding work happens at most once per index for the
            // life of the class.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }

    /**
     * Throws the given Throwable unchecked: the cast to T is erased at run time, so checked
     * exceptions pass without wrapping. It never returns, which lets callers write throw
     * rethrow(t) to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
