/*
 * A modal IDE dialog that shows a message label above a button row with an OK button, a Cancel
 * button that is disabled and hidden, and a footer link that opens the HTTP proxy settings. Most
 * members reach fields and helper methods through ReflectionHelper lookups keyed by 64-bit values;
 * each value comes from XORing a per-call key with a constant and is often split into an int high
 * half and a long low half that the callee puts back together. Text comes from a static table
 * filled once when the class loads, and decrypt decodes each entry on first use and caches it.
 * setMessage and setRememberChoice update the label and the button state, and showDialog hides the
 * splash and shows the window. Once doOKAction gets past its check, it always reports a boolean to
 * the ConfirmationChecker from a finally block. Exceptions thrown by reflective targets are
 * unwrapped and passed on through sneakyThrow without being wrapped.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.events.EventLogger;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog that implements ProxyDialogListener; the constructor makes it IDE-modal with no project,
 * so it is not tied to any open project window.
 */
final class ExitWindow extends DialogWrapper implements ProxyDialogListener {
    /**
     * Pane built in the constructor from the checker, a derived key and this dialog, then given a
     * bottom border line.
     */
    private final DialogWrapperPane centerPanel;
    /**
     * The checker handed to the constructor, assigned once and never replaced.
     */
    private final ConfirmationChecker callback;
    private final JLabel messageLabel;
    private boolean rememberChoice;
    private boolean initialized;
    /**
     * Table filled once by the static initializer; decrypt reads entries from it by index and
     * never writes to it.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache with the same eight slots as the table; a null slot means that entry has not been
     * decoded yet, and decrypt fills it on first request.
     */
    private static final String[] decryptedStrings;

    static {
        // Unpacks the string table in two passes, each with its own key.
        String[] unpacked = new String[8];
        // Next free slot in the eight-entry table; both passes together must produce at most eight
        // chunks, or the store below throws ArrayIndexOutOfBoundsException.
        int count = 0;
        // Source text for the first pass; its length marks where that pass ends.
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk ('\f' is 12); every later chunk length is read from the
        // character that directly follows the previous chunk.
        char chunkLength = '\f';
        // Starts at -1 because the loop increments before slicing, so the first chunk begins at
        // position 0.
        int offset = -1;
        // Per-pass value XORed with the position mask; the second pass swaps in a different value.
        int passKey = 38;
        boolean secondPass = false;
        // The loop has no condition; the only exit is the break after the second pass runs out of
        // text.
        while (true) {
            offset++;
            // The chunk spans offset to offset+chunkLength; substring throws if that range runs
            // past the end of the source.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every 7 positions, so position 7 reuses the mask of position 0,
                // position 8 that of position 1, and so on.
                switch (index % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 70;
                        break;
                    default:
                        mask = 20;
                        break;
                }
                // Each char is XORed with passKey^mask; for passKey 38 at position 0 the mask is
                // 7, and 38^7 gives 33. Applying the same XOR again restores the original char.
                chars[index] = (char) (chars[index] ^ (passKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal decoded strings share one instance.
            unpacked[count++] = new String(chars).intern();
            // Skips offset past the chunk to the length character of the next chunk; the offset++
            // at the top of the loop then steps over that character. For example, a 12-char chunk
            // at 0..11 leaves offset at 12, the length is read from 12, and the next chunk starts
            // at 13.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // Running out of text on the second pass ends the loop; on the first pass it falls
            // through to the reset below.
            if (secondPass) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0012';
            offset = -1;
            passKey = 72;
            secondPass = true;
        }
        // Publishes the table; the cache starts with eight null slots, so nothing is decoded until
        // decrypt is first called.
        encryptedStrings = unpacked;
        decryptedStrings = new String[8];
    }

    /**
     * Package-private constructor that takes its key split into two halves and rebuilds it before
     * doing any lookup.
     */
    ExitWindow(int keyHigh, ConfirmationChecker confirmationChecker, long keyLow) {
        super(null, true, DialogWrapper.IdeModalityType.IDE);
        // Puts keyHigh in the upper 32 bits and the lower 32 bits of keyLow below it;
        // keyLow<<32>>>32 clears keyLow's upper half so it cannot spill over. With keyHigh 1 and
        // keyLow -1 the result is 0x1FFFFFFFF.
        long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        // Each derived key is the combined key XORed with its own constant and goes to a different
        // callee; a wrong combined key changes all of them together.
        long panelKey = key ^ 0x24a9ee5f3df0L;
        long bundleKey = key ^ 0x55d8f05be33L;
        long textKey = key ^ 0x26c7a0a8081eL;
        try {
            // Two boolean fields are written through lookups before any component exists; the
            // first one, written as true here, is read back below to choose where the OK text
            // comes from.
            ReflectionHelper.findField(-8944355280431147917L, key).setBoolean(this, true);
            ReflectionHelper.findField(-8944377564059343099L, key).setBoolean(this, false);
            messageLabel = new JLabel();
            // State is sampled once and reused for every null test in this constructor.
            CacheGuard[] guards = ReporterState.getState();
            ((JLabel) ReflectionHelper.findField(-8944219086891483841L, key).get(this)).setForeground(JBColor.GRAY);
            callback = confirmationChecker;
            // The pane has to exist before init() below, because init() builds the dialog through
            // overrides such as createCenterPanel that read it.
            centerPanel = new DialogWrapperPane(confirmationChecker, panelKey, this);
            ((DialogWrapperPane) ReflectionHelper.findField(-8944229817950756042L, key).get(this))
                    .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
            boolean useBundleText;
            try {
                // Text from the table is used only when the state is null and the flag written as
                // true above still reads true; otherwise the else branch builds the text from a
                // field value.
                useBundleText = guards == null
                        && ReflectionHelper.findField(-8944355280431147917L, key).getBoolean(this);
            } catch (IllegalStateException e) {
                // unwrapState returns its argument unchanged, so the original exception is
                // rethrown as is.
                throw unwrapState(e);
            }
            String okText;
            if (useBundleText) {
                // Builds the argument array from the derived key, a decoded table entry and an
                // empty varargs array, then invokes the looked-up method statically (null target).
                Object[] args = ReflectionHelper.packArgs(bundleKey,
                        decrypt(1908248130 + (char) -15866, -1908248130 + -(char) -16578, (int) key),
                        new Object[0]);
                Method method = ReflectionHelper.findMethod(-9102799478091713217L, key);
                try {
                    okText = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so callers see the exception the target
                    // itself threw.
                    throw e.getTargetException();
                }
            } else {
                // Passes a field's current value with the text key to a different static method,
                // which returns the label text.
                Object[] args = ReflectionHelper.packArgs(textKey,
                        ReflectionHelper.findField(-8944630252117844517L, key).get(this));
                Method method = ReflectionHelper.findMethod(-8944642304351384486L, key);
                try {
                    okText = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The OK text is set before init() so that the button is created with it.
            setOKButtonText(okText);
            // Cancel is disabled before init() so the action is already inert when its button is
            // built.
            getCancelAction().setEnabled(false);
            init();
            // getButton finds the button only after init() has built the south panel, so hiding it
            // must come after init().
            getButton(getCancelAction()).setVisible(false);
            // Registers the pane as a child of the dialog's disposable, so disposing the dialog
            // also disposes the pane.
            Disposer.register(getDisposable(),
                    (DialogWrapperPane) ReflectionHelper.findField(-8944229817950756042L, key).get(this));
        } catch (Throwable thrown) {
            // Rethrows any failure, checked ones included, without wrapping, even though the
            // constructor declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the key from its halves, fetches the link text through a static call with a decoded
     * table entry, and returns a link whose click runs openProxySettings.
     */
    private JComponent createHelpLink(int keyHigh, long keyLow) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            Object[] args = ReflectionHelper.packArgs(key ^ 0x314cd7ece96dL,
                    decrypt(693622440 - (char) -12399, 693622440 - (char) -31027, (int) key),
                    new Object[0]);
            Method method = ReflectionHelper.findMethod(-2958187607997930911L, key);
            String text;
            try {
                text = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The method reference binds to this dialog, so clicks use this dialog's content panel
            // as the parent for the settings.
            return new ActionLink(text, this::openProxySettings);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a target object from a field, calls a looked-up method on it with the action and a
     * derived key, and returns the result cast to Handler; a result of another type fails with
     * ClassCastException.
     */
    Handler invokeDelegate(long key, ActionDescriptor action) {
        try {
            long argKey = key ^ 0x29e949a2526fL;
            Object target = ReflectionHelper.findField(-5608237319045868862L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(action, argKey);
            Method method = ReflectionHelper.findMethod(-5609922032967340122L, key);
            try {
                return (Handler) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Nullable
    public JComponent getPreferredFocusedComponent() {
        try {
            // A fixed key drives every lookup here, so the result does not depend on any
            // caller-supplied key.
            long key = 43118043662645L;
            long argKey = key ^ 0x3b64e9777131L;
            CacheGuard[] guards = ReporterState.getState();
            Object target = ReflectionHelper.findField(775737063323085354L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(argKey);
            Method method = ReflectionHelper.findMethod(778026242751300268L, key);
            JComponent preferredFocusedComponent;
            try {
                // Asks the object held in a field for its preferred component.
                preferredFocusedComponent = (JComponent) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // With a non-null state the component is returned as is, even when it is null.
                if (guards != null) {
                    return preferredFocusedComponent;
                }
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            // With a null state, a null component falls back to the default choice of
            // DialogWrapper.
            return preferredFocusedComponent != null ? preferredFocusedComponent : super.getPreferredFocusedComponent();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected JComponent createCenterPanel() {
        try {
            // Returns the pane read through a field lookup with a fixed key; init() calls this, so
            // the field must be set before init() runs.
            return (DialogWrapperPane) ReflectionHelper.findField(-1064011179024002606L, 1033559208653L).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Nullable
    protected Border createContentPaneBorder() {
        // No border is put around the content pane; the default border goes on the button row in
        // createSouthPanel instead.
        return null;
    }

    @Override
    protected JComponent createSouthPanel() {
        JComponent jComponentCreateSouthPanel = super.createSouthPanel();
        // Moves the standard dialog border onto the south panel, so the button row keeps its
        // padding while the center pane runs edge to edge.
        jComponentCreateSouthPanel.setBorder(createDefaultBorder());
        return jComponentCreateSouthPanel;
    }

    @Override
    protected void createDefaultActions() {
        super.createDefaultActions();
        // Turns off the dialog's automatic size adjustment once the default actions exist.
        setAutoAdjustable(false);
    }

    @Override
    @NotNull
    protected ActionListener createCancelAction() {
        // Sends the Cancel button's action to onCancel instead of the default cancel handling.
        return this::onCancel;
    }

    @Override
    public void doCancelAction(AWTEvent source) {
        try {
            long key = 124554484863224L;
            CacheGuard[] guards = ReporterState.getState();
            try {
                // With a non-null state, a cancel request is ignored and the dialog stays open.
                if (guards != null) {
                    return;
                }
                // ID 201 is WindowEvent.WINDOW_CLOSING: closing from the window frame runs a
                // looked-up no-arg method and returns without reaching super, so only other
                // sources take the default cancel path.
                if (source instanceof WindowEvent && source.getID() == 201) {
                    Object[] args = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.findMethod(5981311851121022116L, key);
                    try {
                        method.invoke(this, args);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            // Any other event source gets the standard DialogWrapper cancel handling.
            super.doCancelAction(source);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void doCancelAction() {
        // Sends the no-argument cancel to a looked-up no-arg method on this dialog instead of the
        // default handling in DialogWrapper.
        try {
            long key = 59886512804755L;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.findMethod(-8040433524376414257L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void doOKAction() {
        try {
            long key = 120649867581088L;
            // Each key that is passed on in halves is split with >>>32 for the high int and
            // <<32>>>32 for the low 32 bits; for 0x123400005678 the halves are 0x1234 and 0x5678,
            // and the callee joins them back together.
            long checkKey = key ^ 0x3483259a7deaL;
            int checkHigh = (int) (checkKey >>> 32);
            long checkLow = checkKey << 32 >>> 32;
            long eventsKey = key ^ 0x4ba69d2980faL;
            long saveKey = key ^ 0x61dff0dbf96aL;
            long choiceKey = key ^ 0x11257f8ef093L;
            int choiceHigh = (int) (choiceKey >>> 32);
            long choiceLow = choiceKey << 32 >>> 32;
            long notifyKey = key ^ 0x415c4a7cf06bL;
            long doneKey = key ^ 0xdee36887738L;
            int doneHigh = (int) (doneKey >>> 32);
            long doneLow = doneKey << 32 >>> 32;
            long resultKey = key ^ 0x5b524e0e775L;
            int resultHigh = (int) (resultKey >>> 32);
            long resultLow = resultKey << 32 >>> 32;
            CacheGuard[] guards = ReporterState.getState();
            boolean proceed;
            try {
                // proceed starts from a flag; only when the state is null and the flag is false
                // does a static check on the content pane get the final say.
                proceed = ReflectionHelper.findField(-3074199126917954822L, key).getBoolean(this);
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            if (guards == null && !proceed) {
                Object[] args = ReflectionHelper.packArgs(checkHigh, getContentPane(), checkLow);
                Method method = ReflectionHelper.findMethod(-3073751389954539604L, key);
                try {
                    proceed = (Boolean) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A false answer returns before the try block, so in that case the finally block does
            // not run and the checker hears nothing.
            if (!proceed) {
                return;
            }
            try {
                Object[] eventsArgs = ReflectionHelper.packArgs(eventsKey);
                Method eventsMethod = ReflectionHelper.findMethod(-2951946055312831569L, key);
                EventLogger events;
                try {
                    // Fetches the event logger first; a later step uses it to record completion.
                    events = (EventLogger) eventsMethod.invoke(null, eventsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean saveChoice;
                try {
                    // The state and the flag together choose between two static calls; both
                    // receive the checker field and the same static field value, but they take the
                    // key differently (whole key plus a trailing null, or split into halves).
                    saveChoice = guards == null
                            && ReflectionHelper.findField(-3074199126917954822L, key).getBoolean(this);
                } catch (IllegalStateException e) {
                    throw unwrapState(e);
                }
                if (saveChoice) {
                    Object[] saveArgs = ReflectionHelper.packArgs(
                            ReflectionHelper.findField(-3073902178143581358L, key).get(this),
                            ReflectionHelper.findField(-3155292289451469351L, key).get(null), saveKey, null);
                    Method saveMethod = ReflectionHelper.findMethod(-3167885230521429578L, key);
                    try {
                        saveMethod.invoke(null, saveArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] choiceArgs = ReflectionHelper.packArgs(choiceHigh,
                            ReflectionHelper.findField(-3073902178143581358L, key).get(this),
                            ReflectionHelper.findField(-3155292289451469351L, key).get(null), choiceLow);
                    Method choiceMethod = ReflectionHelper.findMethod(-3167978313216449446L, key);
                    try {
                        choiceMethod.invoke(null, choiceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Passes the checker field with its own key to a static notifier, after either
                // branch above has run.
                Object[] notifyArgs = ReflectionHelper.packArgs(notifyKey,
                        ReflectionHelper.findField(-3073902178143581358L, key).get(this));
                Method notifyMethod = ReflectionHelper.findMethod(-3073834288594350062L, key);
                try {
                    notifyMethod.invoke(null, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] doneArgs = ReflectionHelper.packArgs(doneHigh, doneLow);
                Method doneMethod = ReflectionHelper.findMethod(-2951557394699635583L, key);
                try {
                    // Records completion on the logger obtained above, using split key halves.
                    doneMethod.invoke(events, doneArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Runs the standard OK handling, which closes the dialog with the OK exit code.
                super.doOKAction();
            } finally {
                ConfirmationChecker checker;
                boolean choice;
                try {
                    checker = (ConfirmationChecker) ReflectionHelper.findField(-3073902178143581358L, key).get(this);
                    // The flag is read again and, with a null state, inverted before it is sent; a
                    // flag of true reaches the checker as false.
                    choice = ReflectionHelper.findField(-3074199126917954822L, key).getBoolean(this);
                    if (guards == null) {
                        choice = !choice;
                    }
                } catch (IllegalStateException e) {
                    throw unwrapState(e);
                }
                Object[] resultArgs = ReflectionHelper.packArgs(resultHigh, resultLow, choice);
                Method resultMethod = ReflectionHelper.findMethod(-3070876991481630870L, key);
                try {
                    // Delivers the boolean to the checker with the split result key, invoked on
                    // the checker instance rather than statically.
                    resultMethod.invoke(checker, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void showDialog(long key) {
        try {
            long argKey = key ^ 0x52351760160eL;
            // Asks the splash manager to hide the startup splash before this window appears, so
            // the splash cannot cover the modal dialog.
            SplashManagerKt.hideSplashBeforeShow(getWindow());
            // Passes a field value and a derived key to a static call before the window is shown.
            Object[] args = ReflectionHelper.packArgs(ReflectionHelper.findField(-1514043832496163592L, key).get(this), argKey);
            Method method = ReflectionHelper.findMethod(-1516790100771483351L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // For this modal dialog, show() blocks until the dialog is closed.
            show();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setRememberChoice(boolean rememberChoice, long key) {
        try {
            long argKey = key ^ 0x65d21b0089a0L;
            CacheGuard[] guards = ReporterState.getState();
            // The argument is stored first, whatever the state.
            ReflectionHelper.findField(296199206118265776L, key).setBoolean(this, rememberChoice);
            try {
                // A non-null state stops here, leaving the second flag and the follow-up call
                // untouched.
                if (guards != null) {
                    return;
                }
                if (!rememberChoice) {
                    // Turning the choice off sets the second flag to true; nothing in this method
                    // sets it back to false.
                    ReflectionHelper.findField(296151428092223686L, key).setBoolean(this, true);
                }
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            Object[] args = ReflectionHelper.packArgs(argKey);
            Method method = ReflectionHelper.findMethod(293384381221115276L, key);
            try {
                // Runs a looked-up method on this dialog with the derived key, after both flags
                // have been updated.
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Recomputes the OK text the same way the constructor does, so the button stays in step after
     * a flag changes.
     */
    private void updateOkButtonText(long key) {
        try {
            long bundleKey = key ^ 0x6b56a668b050L;
            long textKey = key ^ 0x48cc89c5067dL;
            CacheGuard[] guards = ReporterState.getState();
            boolean useBundleText;
            try {
                // Same rule as in the constructor: table text only with a null state and the flag
                // set.
                useBundleText = guards == null
                        && ReflectionHelper.findField(-8233659522155144688L, key).getBoolean(this);
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            String text;
            if (useBundleText) {
                Object result = this;
                if (key >= 0L) {
                    boolean alternative;
                    try {
                        alternative = ReflectionHelper.findField(-8233633495999977114L, key).getBoolean(result);
                    } catch (IllegalStateException e) {
                        throw unwrapState(e);
                    }
                    // A second flag picks between two table entries for the button label.
                    String bundleEntry = alternative
                            ? decrypt(1490265900 - 18691, -1490265900 - -(char) -30761, (int) key)
                            : decrypt(1490265900 - 18692, -1490265900 - -32572, (int) key);
                    Object[] args = ReflectionHelper.packArgs(bundleKey, bundleEntry, new Object[0]);
                    Method method = ReflectionHelper.findMethod(-8084187755903026340L, key);
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                text = (String) result;
            } else {
                // The non-table path passes a field value and the text key to a static method that
                // returns the label text.
                Object[] args = ReflectionHelper.packArgs(textKey,
                        ReflectionHelper.findField(-8233384797899025480L, key).get(this));
                Method method = ReflectionHelper.findMethod(-8233335224829132231L, key);
                try {
                    text = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Applies the chosen text to the existing OK button.
            setOKButtonText(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setMessage(@Nullable String message, long key) {
        try {
            CacheGuard[] guards = ReporterState.getState();
            JLabel jLabel;
            String text;
            try {
                // The label is read through a field lookup, not the field directly.
                jLabel = (JLabel) ReflectionHelper.findField(6662494777349218965L, key).get(this);
                text = message;
                // With a null state a null message becomes an empty string; otherwise the message
                // goes to the label unchanged, null included.
                if (guards == null) {
                    text = text == null ? "" : message;
                }
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            jLabel.setText(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public JButton getOkButton() {
        // Looks the button up by its action; before init() has built the buttons there is nothing
        // to find.
        return getButton(getOKAction());
    }

    @NotNull
    protected JPanel createSouthAdditionalPanel() {
        try {
            long key = 136326455742731L;
            long linkKey = key ^ 0x263b2f5f067cL;
            int linkHigh = (int) (linkKey >>> 32);
            long linkLow = linkKey << 32 >>> 32;
            // FlowLayout keeps the link and the label on one line in the footer, left of the
            // buttons.
            JPanel contentPanel = new JPanel(new FlowLayout());
            CacheGuard[] guards = ReporterState.getState();
            Object[] args = ReflectionHelper.packArgs(linkHigh, linkLow);
            Method method = ReflectionHelper.findMethod(-3245991260600226504L, key);
            JComponent link;
            try {
                // Gets the link component through a reflective call on this dialog with the split
                // key halves.
                link = (JComponent) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            contentPanel.add(link);
            try {
                // With a null state, a 20-pixel gap and the message label follow the link, and the
                // panel is returned.
                if (guards == null) {
                    contentPanel.add(Box.createHorizontalStrut(20));
                    contentPanel.add((JLabel) ReflectionHelper.findField(-3243205210018534371L, key).get(this));
                    return contentPanel;
                }
            } catch (IllegalStateException e) {
                throw unwrapState(e);
            }
            // Otherwise a static method is called with the value 20 and the panel is returned
            // holding only the link.
            Object[] errorArgs = ReflectionHelper.packArgs(20);
            Method errorMethod = ReflectionHelper.findMethod(-3246222395797462557L, key);
            try {
                errorMethod.invoke(null, errorArgs);
                return contentPanel;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void onCancel(ActionEvent it) {
        // Cancel-button handler: sends the event to a looked-up no-arg method on this dialog,
        // ignoring the event itself.
        try {
            long key = 14358617282087L;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.findMethod(6187557996784783995L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void openProxySettings(ActionEvent it) {
        try {
            long key = 21892090419456L;
            long eventsKey = key ^ 0x35f547138f5aL;
            long logKey = key ^ 0x8a7d504bcafL;
            int logHigh = (int) (logKey >>> 32);
            long logLow = logKey << 32 >>> 32;
            // Gets an event sink from a static lookup; the next call logs to it using a static
            // field value and the split key.
            Object[] args = ReflectionHelper.packArgs(eventsKey);
            Method method = ReflectionHelper.findMethod(-2834757716783889393L, key);
            Object events;
            try {
                events = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionHelper.packArgs(logHigh,
                    ReflectionHelper.findField(-2623812758733497735L, key).get(null), logLow);
            Method logMethod = ReflectionHelper.findMethod(-2682647820710114943L, key);
            try {
                logMethod.invoke(events, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The proxy settings are opened only after the click has been logged, with this
            // dialog's content panel as their parent.
            HttpConfigurable.editConfigurable(getContentPanel());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a message from a format taken from the table and two arguments, then always throws
     * IllegalStateException; it never returns normally.
     */
    private static void throwFormattedError(int i) {
        long key = 10272408538636L;
        CacheGuard[] guards = ReporterState.getState();
        String format;
        Object[] args;
        try {
            format = decrypt(1153284930 - (char) -8999, 1153153860 + (char) -8722, (int) key);
            args = new Object[2];
            args[0] = decrypt(1153284930 - (char) -8998, 1153153860 + (char) -5448, (int) key);
            // With a non-null state the second argument stays null and is formatted as such.
            if (guards == null) {
                switch (i) {
                    // An argument of 1 selects one table entry; every other value selects the
                    // other.
                    case 1:
                        args[1] = decrypt(1153284930 - (char) -9000, 1153284930 - (char) -14431, (int) key);
                        break;
                    default:
                        args[1] = decrypt(1153284930 - (char) -9001, -1153284930 - -(char) -12055, (int) key);
                        break;
                }
            }
        } catch (IllegalStateException e) {
            throw unwrapState(e);
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Returns the exception unchanged; callers write throw unwrapState(e), so the original
     * exception is rethrown.
     */
    private static IllegalStateException unwrapState(IllegalStateException e) {
        return e;
    }

    // Decodes a string of the table with a per-string rolling key and caches the result.
    private static String decrypt(int id, int seed, int key) {
        // The index is the low 16 bits of id^key^constant and must land in 0..7, or the table
        // access throws ArrayIndexOutOfBoundsException.
        int index = (id ^ key ^ 0xffffd061) & 0xffff;
        // An entry is decoded only on its first request; later calls return the cached string.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            // The low byte of the first char selects a starting shift from a fixed 256-entry
            // mapping; that first char is itself decoded by the loop below.
            switch (chars[0] & 0xff) {
                case 0: shift = 200; break;
                case 1: shift = 68; break;
                case 2: shift = 151; break;
                case 3: shift = 223; break;
                case 4: shift = 110; break;
                case 5: shift = 204; break;
                case 6: shift = 201; break;
                case 7: shift = 144; break;
                case 8: shift = 134; break;
                case 9: shift = 119; break;
                case 10: shift = 54; break;
                case 11: shift = 52; break;
                case 12: shift = 80; break;
                case 13: shift = 112; break;
                case 14: shift = 235; break;
                case 15: shift = 93; break;
                case 16: shift = 13; break;
                case 17: shift = 57; break;
                case 18: shift = 49; break;
                case 19: shift = 181; break;
                case 20: shift = 239; break;
                case 21: shift = 53; break;
                case 22: shift = 177; break;
                case 23: shift = 104; break;
                case 24: shift = 105; break;
                case 25: shift = 164; break;
                case 26: shift = 158; break;
                case 27: shift = 122; break;
                case 28: shift = 179; break;
                case 29: shift = 60; break;
                case 30: shift = 128; break;
                case 31: shift = 86; break;
                case 32: shift = 159; break;
                case 33: shift = 47; break;
                case 34: shift = 241; break;
                case 35: shift = 208; break;
                case 36: shift = 102; break;
                case 37: shift = 186; break;
                case 38: shift = 149; break;
                case 39: shift = 189; break;
                case 40: shift = 140; break;
                case 41: shift = 95; break;
                case 42: shift = 210; break;
                case 43: shift = 199; break;
                case 44: shift = 188; break;
                case 45: shift = 141; break;
                case 46: shift = 117; break;
                case 47: shift = 192; break;
                case 48: shift = 101; break;
                case 49: shift = 83; break;
                case 50: shift = 48; break;
                case 51: shift = 8; break;
                case 52: shift = 43; break;
                case 53: shift = 120; break;
                case 54: shift = 240; break;
                case 55: shift = 51; break;
                case 56: shift = 248; break;
                case 57: shift = 123; break;
                case 58: shift = 39; break;
                case 59: shift = 11; break;
                case 60: shift = 61; break;
                case 61: shift = 25; break;
                case 62: shift = 31; break;
                case 63: shift = 225; break;
                case 64: shift = 137; break;
                case 65: shift = 165; break;
                case 66: shift = 198; break;
                case 67: shift = 173; break;
                case 68: shift = 209; break;
                case 69: shift = 92; break;
                case 70: shift = 142; break;
                case 71: shift = 245; break;
                case 72: shift = 139; break;
                case 73: shift = 222; break;
                case 74: shift = 157; break;
                case 75: shift = 111; break;
                case 76: shift = 82; break;
                case 77: shift = 169; break;
                case 78: shift = 153; break;
                case 79: shift = 196; break;
                case 80: shift = 129; break;
                case 81: shift = 216; break;
                case 82: shift = 35; break;
                case 83: shift = 56; break;
                case 84: shift = 226; break;
                case 85: shift = 217; break;
                case 86: shift = 187; break;
                case 87: shift = 178; break;
                case 88: shift = 127; break;
                case 89: shift = 100; break;
                case 90: shift = 46; break;
                case 91: shift = 124; break;
                case 92: shift = 194; break;
                case 93: shift = 233; break;
                case 94: shift = 78; break;
                case 95: shift = 74; break;
                case 96: shift = 211; break;
                case 97: shift = 98; break;
                case 98: shift = 22; break;
                case 99: shift = 76; break;
                case 100: shift = 66; break;
                case 101: shift = 232; break;
                case 102: shift = 16; break;
                case 103: shift = 34; break;
                case 104: shift = 118; break;
                case 105: shift = 152; break;
                case 106: shift = 155; break;
                case 107: shift = 90; break;
                case 108: shift = 33; break;
                case 109: shift = 89; break;
                case 110: shift = 65; break;
                case 111: shift = 94; break;
                case 112: shift = 27; break;
                case 113: shift = 109; break;
                case 114: shift = 228; break;
                case 115: shift = 41; break;
                case 116: shift = 167; break;
                case 117: shift = 9; break;
                case 118: shift = 163; break;
                case 119: shift = 220; break;
                case 120: shift = 84; break;
                case 121: shift = 88; break;
                case 122: shift = 28; break;
                case 123: shift = 55; break;
                case 124: shift = 251; break;
                case 125: shift = 132; break;
                case 126: shift = 96; break;
                case 127: shift = 6; break;
                case 128: shift = 115; break;
                case 129: shift = 114; break;
                case 130: shift = 37; break;
                case 131: shift = 205; break;
                case 132: shift = 193; break;
                case 133: shift = 113; break;
                case 134: shift = 5; break;
                case 135: shift = 10; break;
                case 136: shift = 242; break;
                case 137: shift = 254; break;
                case 138: shift = 253; break;
                case 139: shift = 219; break;
                case 140: shift = 121; break;
                case 141: shift = 146; break;
                case 142: shift = 26; break;
                case 143: shift = 106; break;
                case 144: shift = 45; break;
                case 145: shift = 191; break;
                case 146: shift = 50; break;
                case 147: shift = 197; break;
                case 148: shift = 126; break;
                case 149: shift = 38; break;
                case 150: shift = 166; break;
                case 151: shift = 36; break;
                case 152: shift = 58; break;
                case 153: shift = 79; break;
                case 154: shift = 71; break;
                case 155: shift = 59; break;
                case 156: shift = 170; break;
                case 157: shift = 32; break;
                case 158: shift = 81; break;
                case 159: shift = 63; break;
                case 160: shift = 116; break;
                case 161: shift = 190; break;
                case 162: shift = 67; break;
                case 163: shift = 252; break;
                case 164: shift = 203; break;
                case 165: shift = 147; break;
                case 166: shift = 221; break;
                case 167: shift = 87; break;
                case 168: shift = 214; break;
                case 169: shift = 180; break;
                case 170: shift = 244; break;
                case 171: shift = 171; break;
                case 172: shift = 234; break;
                case 173: shift = 29; break;
                case 174: shift = 184; break;
                case 175: shift = 202; break;
                case 176: shift = 99; break;
                case 177: shift = 249; break;
                case 178: shift = 103; break;
                case 179: shift = 247; break;
                case 180: shift = 136; break;
                case 181: shift = 125; break;
                case 182: shift = 17; break;
                case 183: shift = 7; break;
                case 184: shift = 195; break;
                case 185: shift = 230; break;
                case 186: shift = 154; break;
                case 187: shift = 172; break;
                case 188: shift = 185; break;
                case 189: shift = 2; break;
                case 190: shift = 161; break;
                case 191: shift = 24; break;
                case 192: shift = 236; break;
                case 193: shift = 40; break;
                case 194: shift = 238; break;
                case 195: shift = 64; break;
                case 196: shift = 237; break;
                case 197: shift = 135; break;
                case 198: shift = 42; break;
                case 199: shift = 4; break;
                case 200: shift = 150; break;
                case 201: shift = 131; break;
                case 202: shift = 175; break;
                case 203: shift = 215; break;
                case 204: shift = 212; break;
                case 205: shift = 130; break;
                case 206: shift = 133; break;
                case 207: shift = 72; break;
                case 208: shift = 227; break;
                case 209: shift = 85; break;
                case 210: shift = 176; break;
                case 211: shift = 108; break;
                case 212: shift = 23; break;
                case 213: shift = 206; break;
                case 214: shift = 138; break;
                case 215: shift = 18; break;
                case 216: shift = 44; break;
                case 217: shift = 224; break;
                case 218: shift = 97; break;
                case 219: shift = 182; break;
                case 220: shift = 246; break;
                case 221: shift = 213; break;
                case 222: shift = 218; break;
                case 223: shift = 75; break;
                case 224: shift = 229; break;
                case 225: shift = 145; break;
                case 226: shift = 30; break;
                case 227: shift = 21; break;
                case 228: shift = 174; break;
                case 229: shift = 250; break;
                case 230: shift = 168; break;
                case 231: shift = 183; break;
                case 232: shift = 70; break;
                case 233: shift = 19; break;
                case 234: shift = 107; break;
                case 235: shift = 69; break;
                case 236: shift = 12; break;
                case 237: shift = 77; break;
                case 238: shift = 73; break;
                case 239: shift = 0; break;
                case 240: shift = 156; break;
                case 241: shift = 231; break;
                case 242: shift = 14; break;
                case 243: shift = 207; break;
                case 244: shift = 243; break;
                case 245: shift = 143; break;
                case 246: shift = 255; break;
                case 247: shift = 15; break;
                case 248: shift = 20; break;
                case 249: shift = 91; break;
                case 250: shift = 148; break;
                case 251: shift = 160; break;
                case 252: shift = 3; break;
                case 253: shift = 62; break;
                case 254: shift = 1; break;
                default: shift = 162; break;
            }
            // Even positions start from the low byte of seed^key minus the shift, odd positions
            // from the second byte minus the shift, each wrapped into 0..255; a low byte of 5 with
            // shift 10 gives -5, which wraps to 251.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each char is XORed with the key for its parity, then that key is rotated right by 3
            // within 8 bits and XORed with the decoded char. For example, key 0x10 rotates to 0x02
            // and a decoded 0x41 makes the next key 0x43, so each char depends on every earlier
            // char of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored, so repeated requests return the same instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, leaves
     * unwrapped; the RuntimeException return type lets callers write throw sneakyThrow(e) so the
     * compiler sees the path end, and the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
