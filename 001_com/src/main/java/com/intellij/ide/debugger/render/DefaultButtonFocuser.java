/*
 * Moves keyboard focus inside a dialog pane: depending on reflectively checked conditions, it
 * makes a button the root pane's default and focuses it, or clears the default button and focuses
 * a list held by the pane. restoreFocus drives the flow; it reaches hasSelection, the pane's
 * fields and further checks only through ReflectionHelper, which resolves members and builds
 * argument arrays from numeric keys combined with a seed. A non-null ConsentLevel array from
 * ConsentFlags.get() skips every check and sends control straight to the list focus. Any
 * Throwable, checked or not, leaves restoreFocus and hasSelection unchanged through rethrow$.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.ConsentLevel;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.store.entry.EntryInfo;
import com.intellij.store.remote.rpc.ReflectiveAccessException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRootPane;

class DefaultButtonFocuser implements FocusAction {
    /**
     * Pane whose root pane, button and list are focused; set once in the constructor, and read
     * back reflectively rather than directly.
     */
    final DialogWrapperPane pane;

    DefaultButtonFocuser(DialogWrapperPane p_85271_) {
        this.pane = p_85271_;
    }

    @Override
    public void restoreFocus(ActionDescriptor p_85274_) {
        try {
            // Members are resolved reflectively through keys derived from this seed.
            long seed = 18133790415093L;
            long derived = seed ^ 0x24e5c0cc1586L;
            // The high 32 bits of derived become an int that hasSelection later rejoins with
            // keyLow.
            int keyHigh = (int) (derived >>> 32);
            // Shifting left then unsigned-right by 32 keeps only the low 32 bits, zero-extended:
            // for a derived value of 0x00000005FFFFFFFF, keyHigh is 5 and keyLow is 4294967295,
            // where an int cast would give -1.
            long keyLow = derived << 32 >>> 32;
            long argsKey = seed ^ 0x3790f55f7a77L;
            ConsentLevel[] flags = ConsentFlags.get();
            DefaultButtonFocuser self;
            checked: {
                selected: {
                    ReflectiveAccessException failure;
                    try {
                        self = this;
                        // With flags present, the reflective selection check is skipped and the
                        // root pane is looked up directly.
                        if (flags != null) {
                            break checked;
                        }
                        Object[] selectionArgs = ReflectionHelper.args(keyHigh, p_85274_, keyLow);
                        Method selectionMethod = ReflectionHelper.method(-2541327572884069880L, seed);
                        DefaultButtonFocuser target = self;
                        boolean hasSelection;
                        try {
                            // The resolved method is invoked on this pane focuser with the split
                            // key and descriptor, so it can reach private members; its Boolean
                            // result is unboxed, so a null return would throw.
                            hasSelection = (Boolean) selectionMethod.invoke(target, selectionArgs);
                        } catch (InvocationTargetException invocationException) {
                            // Unwraps reflection's wrapper so the invoked method's own exception
                            // propagates, as if called directly.
                            throw invocationException.getTargetException();
                        }
                        if (hasSelection) {
                            break selected;
                        }
                    } catch (ReflectiveAccessException accessException) {
                        try {
                            throw passThrough(accessException);
                        } catch (ReflectiveAccessException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // A false check ends the method without touching focus.
                        return;
                    } catch (ReflectiveAccessException accessException) {
                        failure = accessException;
                    }
                    throw passThrough(failure);
                }
                self = this;
            }
            JRootPane rootPane = ((DialogWrapperPane) ReflectionHelper.field(-2541408504222187172L, seed).get(self)).getRootPane();
            try {
                // A pane not yet placed in a root pane has nothing to focus, so the method stops
                // here.
                if (rootPane == null) {
                    return;
                }
            } catch (ReflectiveAccessException accessException) {
                throw passThrough(accessException);
            }
            DialogWrapperPane owner;
            focusList: {
                ReflectiveAccessException failure;
                clearDefault: {
                    try {
                        owner = (DialogWrapperPane) ReflectionHelper.field(-2541408504222187172L, seed).get(this);
                        // Flags present means no default-button decision: control jumps to
                        // focusing the list of owner.
                        if (flags != null) {
                            break focusList;
                        }
                        Object[] lookupArgs = ReflectionHelper.args(true, argsKey);
                        Method lookupMethod = ReflectionHelper.method(-2697232684751441111L, seed);
                        DialogWrapperPane target = owner;
                        Object lookupResult;
                        try {
                            lookupResult = lookupMethod.invoke(target, lookupArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                        Object[] checkArgs = ReflectionHelper.noArgs();
                        Method checkMethod = ReflectionHelper.method(-2794009038673706387L, seed);
                        boolean useDefaultButton;
                        try {
                            // The lookup result is the receiver of a second no-arg check; its
                            // answer picks between the button path and the clearing path.
                            useDefaultButton = (Boolean) checkMethod.invoke(lookupResult, checkArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                        if (!useDefaultButton) {
                            break clearDefault;
                        }
                    } catch (ReflectiveAccessException accessException) {
                        throw passThrough(accessException);
                    }
                    Object dialog = ReflectionHelper.field(-2541408504222187172L, seed).get(this);
                    // The button comes from a field of the dialog object, read through the pane
                    // field of this focuser, not from owner.
                    Object buttonPanel = ReflectionHelper.field(-2697132773664613326L, seed).get(dialog);
                    Object[] buttonArgs = ReflectionHelper.noArgs();
                    Method buttonGetter = ReflectionHelper.method(-2541236621555679976L, seed);
                    JButton button;
                    try {
                        button = (JButton) buttonGetter.invoke(buttonPanel, buttonArgs);
                    } catch (InvocationTargetException invocationException) {
                        throw invocationException.getTargetException();
                    }
                    try {
                        // The button becomes the default before it takes focus, so Enter acts on
                        // it once focused.
                        rootPane.setDefaultButton(button);
                        button.requestFocus();
                        // On this path flags was already null at the earlier check, so the method
                        // returns with the button focused.
                        if (flags == null) {
                            return;
                        }
                    } catch (ReflectiveAccessException accessException) {
                        failure = accessException;
                        throw passThrough(failure);
                    }
                }
                try {
                    // Clearing the default button keeps Enter from firing a stale button while the
                    // list has focus.
                    rootPane.setDefaultButton(null);
                    owner = (DialogWrapperPane) ReflectionHelper.field(-2541408504222187172L, seed).get(this);
                    break focusList;
                } catch (ReflectiveAccessException accessException) {
                    failure = accessException;
                }
                throw passThrough(failure);
            }
            ((JList) ReflectionHelper.field(-2693312295617473823L, seed).get(owner)).requestFocus();
        } catch (Throwable undeclared$) {
            // Every Throwable, including the invoked methods' checked exceptions, is rethrown
            // unchanged without being declared.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns whether a guard obtained for the descriptor yields a non-null EntryInfo; only
     * restoreFocus calls it, reflectively.
     */
    private boolean hasSelection(int keyHigh, ActionDescriptor actionDescriptor, long keyLow) {
        try {
            // Rejoins the halves split in restoreFocus: keyHigh 1 and keyLow 2 give
            // 0x0000000100000002, and masking keyLow stops its upper bits from overwriting
            // keyHigh.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long argsKey = key ^ 0x3ce03181b9a6L;
            long lookupArgsKey = key ^ 0x52e36b5ea0a9L;
            ConsentLevel[] flags = ConsentFlags.get();
            Object owner = ReflectionHelper.field(-3945928927819459366L, key).get(this);
            Object registry = ReflectionHelper.field(-3524211563395361645L, key).get(owner);
            Object[] guardArgs = ReflectionHelper.args(actionDescriptor, argsKey);
            Method guardMethod = ReflectionHelper.method(-3524545485381590742L, key);
            CacheGuard guard;
            ConsentLevel[] flagsCopy;
            try {
                // The registry, read through the owner field of this focuser, supplies a
                // CacheGuard for the descriptor and a key-derived argument.
                guard = (CacheGuard) guardMethod.invoke(registry, guardArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }
            CacheGuard target;
            Object[] entryArgs;
            ReflectiveAccessException failure;
            prepared: {
                try {
                    target = guard;
                    entryArgs = flagsCopy;
                    // A non-positive keyHigh skips argument rebuilding, so the flags array itself
                    // is passed as the argument array of the entry lookup.
                    if (keyHigh <= 0) {
                        break prepared;
                    }
                    if (entryArgs == null) {
                        if (target == null) {
                            // Without flags and without a guard there is no receiver to query, so
                            // the answer is false.
                            return false;
                        }
                        target = guard;
                    }
                } catch (ReflectiveAccessException accessException) {
                    throw passThrough(accessException);
                }
                try {
                    // For a positive keyHigh the entry lookup gets a fresh argument array built
                    // from lookupArgsKey in place of flags.
                    entryArgs = ReflectionHelper.args(lookupArgsKey);
                } catch (ReflectiveAccessException accessException) {
                    failure = accessException;
                    throw passThrough(failure);
                }
            }
            try {
                Method entryMethod = ReflectionHelper.method(-3684897367880302667L, key);
                CacheGuard receiver = target;
                Object[] callArgs = entryArgs;
                EntryInfo entry;
                try {
                    entry = (EntryInfo) entryMethod.invoke(receiver, callArgs);
                } catch (InvocationTargetException invocationException) {
                    throw invocationException.getTargetException();
                }
                // Only a non-null entry counts as a selection.
                if (entry != null) {
                    return true;
                }
                return false;
            } catch (ReflectiveAccessException accessException) {
                failure = accessException;
            }
            throw passThrough(failure);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns its argument unchanged, so callers can write throw passThrough(e) and let the
     * compiler see that the block ends.
     */
    private static ReflectiveAccessException passThrough(ReflectiveAccessException exception) {
        return exception;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable leaves without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
