/*
 * Builds a DialogWrapper whose title, center and south panels, OK-button text and closing steps
 * come from methods and fields that ReflectionHelper resolves at runtime from a numeric id and a
 * long key. Each method derives its helper arguments by XORing a key, either passed in or fixed in
 * the method, with constants, and it splits some derived keys into a high int half and a low long
 * half. Each reflective invocation unwraps InvocationTargetException, and the reflective methods
 * pass all throwables on through sneakyThrow, so callers see the original exception. Title and
 * button text come from decrypt, which decodes entries of a table that the static initializer
 * unpacks once. The constructor sets the three fields before its final call on the dialog, and
 * init wires the OK-text callback and hides cancel. confirmAndClose closes only after a settings
 * check or a user confirmation, followed by logging or a fallback call.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.eventlog.EventGroup;
import com.intellij.ide.eventlog.EventOptions;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.actionhelpers.ProjectActions;
import com.intellij.ide.debugger.render.banners.ActionPanel;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReflectiveDialogWrapper extends DialogWrapper {
    /**
     * Held for the dialog's lifetime; all three fields are assigned in the second constructor
     * before its final reflective call on this dialog, so that call and later overrides can read
     * them through reflection.
     */
    private final ProjectActions context;
    /**
     * Holds a ConfirmationChecker; the first constructor also hands the same object to the
     * ValueRenderer that becomes panelFactory.
     */
    private final ConfirmationChecker model;
    /**
     * When the first constructor is used, this is a ValueRenderer built from the same packed
     * frame/thread value, XORed with a different constant than the dialog's own key.
     */
    private final ConfirmContext panelFactory;

    // Per-string key offsets, selected by the first character of an encoded string
    private static final int[] STRING_KEY_OFFSETS = {
            138, 89, 112, 91, 127, 233, 153, 121, 135, 2,
            129, 252, 149, 57, 159, 77, 97, 230, 119, 12,
            227, 26, 34, 128, 49, 213, 28, 27, 47, 3,
            182, 86, 64, 132, 117, 176, 115, 178, 137, 87,
            194, 133, 69, 25, 116, 99, 35, 226, 199, 113,
            7, 19, 80, 157, 90, 212, 109, 104, 162, 192,
            195, 152, 197, 235, 220, 67, 56, 33, 136, 10,
            163, 71, 111, 161, 59, 249, 171, 184, 17, 124,
            120, 65, 229, 48, 6, 155, 134, 181, 208, 37,
            243, 130, 173, 54, 154, 22, 237, 1, 72, 39,
            238, 165, 55, 106, 200, 123, 43, 81, 126, 73,
            32, 172, 141, 93, 9, 15, 107, 234, 21, 88,
            228, 83, 16, 253, 245, 108, 204, 46, 151, 103,
            11, 114, 158, 131, 196, 84, 166, 215, 60, 255,
            150, 185, 190, 224, 144, 191, 187, 232, 0, 18,
            223, 76, 250, 61, 74, 240, 193, 254, 45, 139,
            146, 247, 222, 148, 179, 75, 180, 225, 140, 14,
            95, 40, 189, 174, 242, 160, 170, 168, 53, 79,
            221, 246, 66, 8, 51, 175, 164, 24, 105, 188,
            100, 68, 85, 29, 241, 38, 244, 217, 207, 30,
            251, 201, 31, 186, 36, 70, 147, 58, 183, 206,
            239, 20, 92, 96, 205, 231, 142, 236, 122, 102,
            156, 214, 13, 42, 63, 216, 4, 5, 118, 210,
            78, 143, 44, 169, 98, 23, 203, 209, 219, 41,
            110, 50, 198, 218, 94, 52, 248, 101, 167, 202,
            62, 145, 82, 177, 211, 125
    };

    /**
     * Filled once by the static initializer with the 13 decoded chunks; decrypt reads an entry by
     * slot and never writes here.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache with the same 13 slots; a null slot means decrypt has not yet decoded that entry.
     */
    private static final String[] decryptedStrings;

    // Unpacks the length-prefixed chunks of both string blobs into the encoded string table
    static {
        // The mask is chosen by position modulo 7, so characters 0, 7 and 14 share masks[0], and
        // each mask is further XORed with the blob's key (28 for the first blob, 26 for the
        // second).
        int[] masks = {25, 74, 93, 78, 65, 37, 95};
        // Capacity 13 bounds the total number of chunks from both blobs together; a 14th chunk
        // would overflow this array.
        String[] strings = new String[13];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // The first chunk's length is set here rather than read from the blob; '!' is 33, so the
        // first chunk spans blob positions 0 to 32.
        char chunkLength = '!';
        int index = -1;
        int key = 28;
        boolean lastBlob = false;
        while (true) {
            // Steps past the length character just read; on the first pass it moves from -1 to 0,
            // where no length character comes before the chunk.
            index++;
            char[] chars = blob.substring(index, index + chunkLength).toCharArray();
            int position = 0;
            do {
                chars[position] = (char) (chars[position] ^ (key ^ masks[position % 7]));
            } while (++position < chars.length);
            // Interned so that equal decoded texts share one instance.
            strings[count++] = new String(chars).intern();
            // After a 33-character first chunk, index becomes 33; if that lies inside the blob,
            // the char there is the next chunk's length, and the next pass skips over it with
            // index++.
            if ((index += chunkLength) < blobLength) {
                chunkLength = blob.charAt(index);
                continue;
            }
            // Reaching the end of the second blob ends unpacking; reaching the end of the first
            // switches to the second blob, with its own fixed first length of 16 and key 26.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0010';
            index = -1;
            key = 26;
            lastBlob = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[13];
    }

    /**
     * Packs frameId into the high 32 bits and the low 32 bits of threadId into the low half; for
     * frameId 1 and threadId 5 the packed value is 0x0000000100000005. The dialog key and the
     * ValueRenderer key are this value XORed with two different constants, so the two keys never
     * coincide.
     */
    ReflectiveDialogWrapper(ProjectActions context, int frameId, long threadId, ConfirmationChecker model) {
        this(((long) frameId << 32 | threadId << 32 >>> 32) ^ 0x2bacf91321ebL, context, model, new ValueRenderer(((long) frameId << 32 | threadId << 32 >>> 32) ^ 0x2287f42e7f70L, model));
    }

    ReflectiveDialogWrapper(long key, ProjectActions context, ConfirmationChecker model, ConfirmContext panelFactory) {
        // Passes true as DialogWrapper's canBeParent flag, so other dialogs may use this one as
        // their parent.
        super(true);
        try {
            // Each sub-key is the incoming key XORed with a fixed constant; the helpers receive
            // these derived values, while findMethod takes the raw key together with each id.
            final long stateKey = key ^ 0x2de27d2be2c9L;
            final long titleKey = key ^ 0x4901e8a92dc5L;
            final Object[] stateArgs = ReflectionHelper.args(stateKey);
            final Method stateMethod = ReflectionHelper.findMethod(1307641160751905998L, key);
            Object state;
            try {
                // Static call with a null receiver; its result becomes the receiver of the boolean
                // query that follows.
                state = stateMethod.invoke(null, stateArgs);
            }
            catch (InvocationTargetException ex) {
                // Rethrows the exception raised inside the target method instead of the reflection
                // wrapper, so callers see the same exception a direct call would raise; the outer
                // catch passes it on unchanged through sneakyThrow.
                throw ex.getTargetException();
            }
            final Object[] flagArgs = ReflectionHelper.noArgs();
            final Method flagMethod = ReflectionHelper.findMethod(1258760273967457264L, key);
            boolean flag;
            try {
                // Unboxing the Boolean result throws NullPointerException if the method returns
                // null; that exception also leaves through sneakyThrow.
                flag = (Boolean) flagMethod.invoke(state, flagArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            String string;
            // The flag only chooses which decoded table entry goes to the same static method,
            // which has the same id in both branches; either way the result is the title string.
            if (flag) {
                // decrypt takes an index, a seed and the low 32 bits of key; the trailing empty
                // Object[] is passed as one more argument after the decoded text.
                final Object[] o = ReflectionHelper.args(titleKey, decrypt(370272750 + (char) -3811, 370403820 - (char) -5516, (int) key), new Object[0]);
                final Method method = ReflectionHelper.findMethod(1322387333707196105L, key);
                try {
                    string = (String) method.invoke(null, o);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            else {
                final Object[] o2 = ReflectionHelper.args(titleKey, decrypt(370272750 + (char) -3812, 370272750 + (char) -14580, (int) key), new Object[0]);
                final Method method2 = ReflectionHelper.findMethod(1322387333707196105L, key);
                try {
                    string = (String) method2.invoke(null, o2);
                }
                catch (InvocationTargetException ex2) {
                    throw ex2.getTargetException();
                }
            }
            // setTitle runs before the fields are assigned; it uses only the string computed
            // above.
            this.setTitle(string);
            this.context = context;
            this.model = model;
            this.panelFactory = panelFactory;
            // The cancel action is disabled here, and init later hides its button as well.
            this.getCancelAction().setEnabled(false);
            final Object[] o3 = ReflectionHelper.noArgs();
            final Method method3 = ReflectionHelper.findMethod(1258843732148008401L, key);
            try {
                // This no-argument call on the dialog runs last, so the three fields above are
                // already set when it executes.
                method3.invoke(this, o3);
            }
            catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
            }
        }
        catch (Throwable thrown) {
            // Any failure, checked or not, including IllegalAccessException from a reflective
            // invoke, is rethrown as is through sneakyThrow, although the constructor declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void init() {
        try {
            final long key = 105491623828219L;
            final long l = key ^ 0x181b0106001aL;
            // super.init() comes first because DialogWrapper builds the center and south panels
            // there, so the buttons exist before the cancel button is looked up below.
            super.init();
            final Object get = ReflectionHelper.findField(-2856109892293194932L, key).get(this);
            // updateOkButtonText is handed over as a Consumer<Boolean>, together with a static
            // field value and a derived key, to the object read from the instance field; the
            // OK-button text is recomputed whenever that consumer is called.
            final Object[] o = ReflectionHelper.args(l, ReflectionHelper.findField(-2859412583576815825L, key).get(null), (Consumer<Boolean>) this::updateOkButtonText);
            final Method method = ReflectionHelper.findMethod(-2857733169676412581L, key);
            try {
                method.invoke(get, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Hides the cancel button rather than removing it; its action was already disabled in
            // the constructor.
            this.getButton(this.getCancelAction()).setVisible(false);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void show() {
        try {
            final long key = 118297777333166L;
            // The derived key is split into halves: l >>> 32 cast to int gives the high 32 bits,
            // and l << 32 >>> 32 gives the low 32 bits as a non-negative long. For l =
            // 0x0000000700000009 the arguments are 7 and 9.
            final long l = key ^ 0x7f1c01cb0afcL;
            final Object[] o = ReflectionHelper.args((int) (l >>> 32), l << 32 >>> 32, ReflectionHelper.findField(-2231993819274694318L, key).get(this));
            final Method method = ReflectionHelper.findMethod(-2232424360339708089L, key);
            try {
                method.invoke(null, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The static call runs before super.show(), so its effect is in place before the
            // dialog is displayed.
            super.show();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * n serves twice: as the raw key for resolving the field and method ids, and XORed with a
     * constant as the last argument. A null result from the invoked method would fail the Boolean
     * unboxing with NullPointerException.
     */
    public boolean isApproved(long n) {
        try {
            final long l = n ^ 0x495e67a0b578L;
            final Object get = ReflectionHelper.findField(-8722547024537791006L, n).get(this);
            final Object[] o = ReflectionHelper.args(ReflectionHelper.findField(-8719226193733916287L, n).get(null), l);
            final Method method = ReflectionHelper.findMethod(-8719942041562470662L, n);
            Object result;
            try {
                result = method.invoke(get, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (Boolean) result;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    @Override
    protected Border createContentPaneBorder() {
        // Null means no border around the content pane; the south panel instead gets
        // createDefaultBorder in createSouthPanel.
        return null;
    }

    @Override
    public void doCancelAction() {
        try {
            final long key = 110687529170288L;
            // The trailing 1 equals DialogWrapper.CANCEL_EXIT_CODE, and the call passes a (long,
            // int) pair, the same parameter shape as confirmAndClose. Nothing here calls
            // super.doCancelAction, so whether the dialog closes depends entirely on the invoked
            // method.
            final Object[] o = ReflectionHelper.args(key ^ 0x6b8d126c5fefL, 1);
            final Method method = ReflectionHelper.findMethod(8636959671550462339L, key);
            try {
                method.invoke(this, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void doOKAction() {
        try {
            final long key = 127936798793L;
            // 0 equals DialogWrapper.OK_EXIT_CODE; as with cancel, super.doOKAction is not called,
            // so the invoked method decides whether and how the dialog closes.
            final Object[] o = ReflectionHelper.args(key ^ 0xf3ba9178ad6L, 0);
            final Method method = ReflectionHelper.findMethod(-6708743068757517126L, key);
            try {
                method.invoke(this, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    @Override
    protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtonList, @NotNull List<? extends JButton> rightButtonList, boolean hasSeparator) {
        try {
            final long key = 79147742275236L;
            final long l = key ^ 0x8d7e6314d2aL;
            final long l2 = key ^ 0x5b57e90d0989L;
            // The super panel is built first so the default buttons exist; adding them to the box
            // below moves them, because a Swing component has only one parent.
            final JPanel southPanel = super.createSouthPanel(leftButtonList, rightButtonList, hasSeparator);
            final JBBox horizontalBox = JBBox.createHorizontalBox();
            final Object[] o3 = ReflectionHelper.args(l);
            final Method method3 = ReflectionHelper.findMethod(2594840188985361138L, key);
            JComponent comp;
            try {
                // The component returned by this method on the dialog, which takes a long, sits
                // leftmost in the box, followed by a fixed 20-pixel gap.
                comp = (JComponent) method3.invoke(this, o3);
            }
            catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
            }
            horizontalBox.add(comp);
            horizontalBox.add(Box.createHorizontalStrut(20));
            final Object[] o4 = ReflectionHelper.noArgs();
            final Method method4 = ReflectionHelper.findMethod(2869692298306302559L, key);
            Iterator iterator;
            try {
                // Walks rightButtonList through reflective iterator, hasNext and next calls, and
                // resolves the hasNext and next lookups again on every pass. Buttons are added in
                // list order; an empty list leaves only the component and the gap in the box.
                iterator = (Iterator) method4.invoke(rightButtonList, o4);
            }
            catch (InvocationTargetException ex4) {
                throw ex4.getTargetException();
            }
            while (true) {
                final Object[] o5 = ReflectionHelper.noArgs();
                final Method method5 = ReflectionHelper.findMethod(2868439178059303274L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) method5.invoke(iterator, o5);
                }
                catch (InvocationTargetException ex5) {
                    throw ex5.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                final Object[] o6 = ReflectionHelper.noArgs();
                final Method method6 = ReflectionHelper.findMethod(2868614350756069863L, key);
                Object invoke;
                try {
                    invoke = method6.invoke(iterator, o6);
                }
                catch (InvocationTargetException ex6) {
                    throw ex6.getTargetException();
                }
                // The list is typed JButton, so this cast holds for each element the iterator
                // returns.
                final JButton button = (JButton) invoke;
                horizontalBox.add(button);
            }
            // Clears whatever the super panel still holds so that it contains only the two pieces
            // added next, each placed with a decoded layout-constraint string.
            southPanel.removeAll();
            // The ContextInfoPanel receives the value of an instance field, cast to
            // ProjectActions, and a second derived key.
            southPanel.add(new ContextInfoPanel((ProjectActions) ReflectionHelper.findField(2594661773431895827L, key).get(this), l2), decrypt(-84933360 - 5790, 84933360 + 24386, (int) key));
            southPanel.add(horizontalBox, decrypt(-84933360 - 5789, -84933360 - 20495, (int) key));
            // Gives the rebuilt panel the dialog's default border.
            southPanel.setBorder(this.createDefaultBorder());
            return southPanel;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        try {
            final long key = 41209393718194L;
            final long l = key ^ 0x332c2ddc93aaL;
            // Passes three instance-field values interleaved with the two halves of the derived
            // key (high half as int, low half as long). The static method's result is cast to
            // JPanel, so any other return type throws ClassCastException.
            final Object[] o = ReflectionHelper.args(ReflectionHelper.findField(2383659450287747589L, key).get(this), ReflectionHelper.findField(2385240530477609294L, key).get(this), (int) (l >>> 32), ReflectionHelper.findField(2386473142703336571L, key).get(this), l << 32 >>> 32);
            final Method method = ReflectionHelper.findMethod(2386516729907943329L, key);
            try {
                return (JPanel) method.invoke(null, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Works in a fixed order: it obtains an ActionPanelModel from an instance field's object,
     * configures it with the action-key halves, a static value and refreshRunnable as a
     * Supplier<Runnable>, turns it into an ActionPanel through a static factory, and then attaches
     * registerListener to that panel. The model is configured before the factory receives it.
     */
    private JComponent buildPanel(long key) {
        try {
            final long modelKey = key ^ 0x1f1abde85aa3L;
            final long actionKey = key ^ 0x49b27ce3fe1aL;
            // The high and low halves are split as in show: an actionKey of 0x0000000200000003
            // becomes 2 and 3L.
            final int actionKeyHigh = (int) (actionKey >>> 32);
            final long actionKeyLow = actionKey << 32 >>> 32;
            final long panelKey = key ^ 0x6cf240c8130L;
            final long listenerKey = key ^ 0x3dab9950361cL;
            final int listenerKeyHigh = (int) (listenerKey >>> 32);
            final long listenerKeyLow = listenerKey << 32 >>> 32;
            final Object owner = ReflectionHelper.findField(7577341510773914169L, key).get(this);
            final Object[] modelArgs = ReflectionHelper.args(ReflectionHelper.findField(7576382096307286579L, key).get(null), modelKey);
            final Method modelMethod = ReflectionHelper.findMethod(7577267533877889313L, key);
            Object created;
            try {
                created = modelMethod.invoke(owner, modelArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The created object must be an ActionPanelModel, or this cast throws
            // ClassCastException, which leaves through sneakyThrow.
            final ActionPanelModel actionModel = (ActionPanelModel) created;
            // this::refreshRunnable is passed as a Supplier, so each get() on it yields a new
            // Runnable bound to this dialog's refresh.
            final Object[] o = ReflectionHelper.args(actionKeyHigh, actionKeyLow, ReflectionHelper.findField(7576536124484773892L, key).get(null), (Supplier<Runnable>) this::refreshRunnable);
            final Method method = ReflectionHelper.findMethod(7576532186236860339L, key);
            try {
                method.invoke(actionModel, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] o2 = ReflectionHelper.args(panelKey, actionModel);
            final Method method2 = ReflectionHelper.findMethod(7576685677950392097L, key);
            ActionPanel split;
            try {
                split = (ActionPanel) method2.invoke(null, o2);
            }
            catch (InvocationTargetException ex2) {
                throw ex2.getTargetException();
            }
            // registerListener goes in as a Runnable together with the listener-key halves; it
            // runs on this dialog whenever the panel invokes it.
            final Object[] o3 = ReflectionHelper.args((Runnable) this::registerListener, listenerKeyHigh, listenerKeyLow);
            final Method method3 = ReflectionHelper.findMethod(7576650414598104786L, key);
            try {
                method3.invoke(split, o3);
            }
            catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
            }
            return split;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Closes with exitCode only after the steps below; the single early return, taken when the
     * user declines the confirmation, leaves the dialog open. If a settings lookup returns true,
     * an event is logged at once; otherwise the user is asked, then the checker is queried, and
     * its answer chooses between logging and a fallback call. Each path without the early return
     * ends with the finish call and close(exitCode).
     */
    private void confirmAndClose(long key, final int exitCode) {
        try {
            final long optionKey = key ^ 0x5f173e7e1bb2L;
            final long confirmKey = key ^ 0x21d10309de7eL;
            final long modelKey = key ^ 0x4997da1a8032L;
            final long logKey = key ^ 0x3436c130555L;
            final long fallbackKey = key ^ 0x73b9e3460cacL;
            final int fallbackKeyHigh = (int) (fallbackKey >>> 32);
            final long fallbackKeyLow = fallbackKey << 32 >>> 32;
            final long finishKey = key ^ 0x70dc115334d3L;
            // The same field id is read again later as optionsHolder; the same method id with a
            // different static argument returns a Boolean here and an EventOptions value there.
            final Object settings = ReflectionHelper.findField(2898453356631980840L, key).get(this);
            final Object[] checkArgs = ReflectionHelper.args(ReflectionHelper.findField(2897225991878068043L, key).get(null), optionKey);
            final Method checkMethod = ReflectionHelper.findMethod(2897675623674808368L, key);
            Object checked;
            try {
                checked = checkMethod.invoke(settings, checkArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // A null result would fail unboxing here with NullPointerException.
            if ((Boolean) checked) {
                final Object logTarget = ReflectionHelper.findField(2897848396344359011L, key).get(this);
                final Object group = ReflectionHelper.findField(2884912893088737766L, key).get(null);
                final Object optionsHolder = ReflectionHelper.findField(2898453356631980840L, key).get(this);
                final Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.findField(2897341296858074935L, key).get(null), optionKey);
                final Method optionMethod = ReflectionHelper.findMethod(2897675623674808368L, key);
                Object options;
                try {
                    options = optionMethod.invoke(optionsHolder, optionArgs);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // The arguments are the checker-holding field, the static EventGroup value, logKey
                // and the options object; the cast to EventOptions throws ClassCastException if
                // the lookup returns another type.
                final Object[] logArgs = ReflectionHelper.args(logTarget, group, logKey, (EventOptions) options);
                final Method logMethod = ReflectionHelper.findMethod(2897516288137538953L, key);
                try {
                    logMethod.invoke(null, logArgs);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            else {
                // Ask the user first; closing is abandoned when the confirmation is declined
                final Object[] confirmArgs = ReflectionHelper.args(ReflectionHelper.findField(2897848396344359011L, key).get(this), confirmKey, this.getRootPane());
                final Method confirmMethod = ReflectionHelper.findMethod(2897756395039930791L, key);
                boolean confirmed;
                try {
                    confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!confirmed) {
                    return;
                }
                // This field, read by the same id as the confirmation's first argument, holds a
                // ConfirmationChecker; its boolean query picks logging or the fallback.
                final ConfirmationChecker checker = (ConfirmationChecker) ReflectionHelper.findField(2897848396344359011L, key).get(this);
                final Object[] modelArgs = ReflectionHelper.args(modelKey);
                final Method modelMethod = ReflectionHelper.findMethod(2898289494920436323L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) modelMethod.invoke(checker, modelArgs);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (accepted) {
                    // Same logging sequence as in the first branch, so a change to one branch must
                    // be mirrored in the other.
                    final Object logTarget = ReflectionHelper.findField(2897848396344359011L, key).get(this);
                    final Object group = ReflectionHelper.findField(2884912893088737766L, key).get(null);
                    final Object optionsHolder = ReflectionHelper.findField(2898453356631980840L, key).get(this);
                    final Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.findField(2897341296858074935L, key).get(null), optionKey);
                    final Method optionMethod = ReflectionHelper.findMethod(2897675623674808368L, key);
                    Object options;
                    try {
                        options = optionMethod.invoke(optionsHolder, optionArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final Object[] logArgs = ReflectionHelper.args(logTarget, group, logKey, (EventOptions) options);
                    final Method logMethod = ReflectionHelper.findMethod(2897516288137538953L, key);
                    try {
                        logMethod.invoke(null, logArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                else {
                    final ConfirmationChecker current = (ConfirmationChecker) ReflectionHelper.findField(2897848396344359011L, key).get(this);
                    final EventGroup group = (EventGroup) ReflectionHelper.findField(2884912893088737766L, key).get(null);
                    // The fallback receives the high half of fallbackKey as an int first and the
                    // low half as a long last, with the checker and the event group between them.
                    final Object[] fallbackArgs = ReflectionHelper.args(fallbackKeyHigh, current, group, fallbackKeyLow);
                    final Method fallbackMethod = ReflectionHelper.findMethod(2897633285177825381L, key);
                    try {
                        fallbackMethod.invoke(null, fallbackArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            }
            // Runs on each path that did not return early, before close, so it completes while the
            // dialog is still open.
            final Object[] finishArgs = ReflectionHelper.args(ReflectionHelper.findField(2897848396344359011L, key).get(this), finishKey);
            final Method finishMethod = ReflectionHelper.findMethod(2898060543571869822L, key);
            try {
                finishMethod.invoke(null, finishArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // DialogWrapper.close ends the dialog with the exit code passed in.
            this.close(exitCode);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches a target object through a static call, computes a value from an instance field, and
     * then gives the target submitKey, a static constant and that value. buildPanel hands this
     * method to the ActionPanel as a Runnable.
     */
    private void registerListener() {
        try {
            final long key = 62606845974993L;
            final long targetKey = key ^ 0x1eecab86cf8bL;
            final long valueKey = key ^ 0x221f7db8c18bL;
            final long submitKey = key ^ 0x1cc2d833aca8L;
            final Object[] o = ReflectionHelper.args(targetKey);
            final Method method = ReflectionHelper.findMethod(-7459718028841073442L, key);
            Object target;
            try {
                target = method.invoke(null, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object constant = ReflectionHelper.findField(-7257705644317730136L, key).get(null);
            final Object[] o2 = ReflectionHelper.args(ReflectionHelper.findField(-7244206928649140122L, key).get(this), valueKey);
            final Method method2 = ReflectionHelper.findMethod(-7243643953729713344L, key);
            Object value;
            try {
                value = method2.invoke(null, o2);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] o3 = ReflectionHelper.args(submitKey, constant, value);
            final Method method3 = ReflectionHelper.findMethod(-7243601824695304097L, key);
            try {
                method3.invoke(target, o3);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new method reference on each call; buildPanel passes this method as a
     * Supplier<Runnable>, so each get() gives a Runnable that calls refresh on this dialog.
     */
    private Runnable refreshRunnable() {
        return this::refresh;
    }

    /**
     * Invokes a (long, int) method on this dialog with 0, the OK exit code, the same argument
     * shape that doOKAction uses.
     */
    private void refresh() {
        try {
            final long key = 1019742974927L;
            final Object[] o = ReflectionHelper.args(key ^ 0xfcb0dddd950L, 0);
            final Method method = ReflectionHelper.findMethod(-1052785366088396996L, key);
            try {
                method.invoke(this, o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Receives the Boolean from the consumer registered in init. A true argument, or a true answer
     * from the checker when the argument is false, selects the default text built from a decoded
     * string; otherwise the text comes from a static method given the checker. A null argument
     * fails unboxing with NullPointerException.
     */
    private void updateOkButtonText(final Boolean b) {
        try {
            final long key = 105438682460641L;
            final long checkKey = key ^ 0x1954e19b1b4cL;
            final long textKey = key ^ 0x336e5a728ffbL;
            final long nameKey = key ^ 0x7895f1d93588L;
            boolean useDefaultText = b;
            if (!useDefaultText) {
                final ConfirmationChecker checker = (ConfirmationChecker) ReflectionHelper.findField(-5527771617044995299L, key).get(this);
                final Object[] o = ReflectionHelper.args(checkKey);
                final Method method = ReflectionHelper.findMethod(-5528561945973948131L, key);
                try {
                    useDefaultText = (Boolean) method.invoke(checker, o);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            String setOKButtonText;
            if (useDefaultText) {
                final Object[] o = ReflectionHelper.args(textKey, decrypt(-1530242250 + -(char) -7675, -1530373320 - -(char) -495, (int) key), new Object[0]);
                final Method method = ReflectionHelper.findMethod(-5736343298288892681L, key);
                try {
                    setOKButtonText = (String) method.invoke(null, o);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            else {
                final ConfirmationChecker checker = (ConfirmationChecker) ReflectionHelper.findField(-5527771617044995299L, key).get(this);
                final Object[] o = ReflectionHelper.args(nameKey, checker);
                final Method method = ReflectionHelper.findMethod(-5528483533487226709L, key);
                try {
                    setOKButtonText = (String) method.invoke(null, o);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // setOKButtonText renames the OK action, and the OK button displays the new name.
            this.setOKButtonText(setOKButtonText);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the string table once and caches the result
    private static String decrypt(int index, int seed, int key) {
        // Only the low 16 bits select the slot, and the result must lie in 0..12, or the array
        // access throws ArrayIndexOutOfBoundsException. The cache is keyed by slot alone: once the
        // first call fills a slot, later calls return that text whatever seed they pass.
        int slot = (index ^ key ^ 0xffffc8d4) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            // The first encoded character, masked to 0..255, indexes the 256-entry offset table;
            // the loop below decodes that character too.
            int offset = STRING_KEY_OFFSETS[chars[0] & 0xff];
            int mixed = seed ^ key;
            // Even positions start from the low byte of seed ^ key and odd positions from its
            // second byte, each minus offset and wrapped into 0..255. For a low byte of 16 and an
            // offset of 20, 16 - 20 = -4 becomes 252.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each character the key is rotated right by 3 within 8 bits and XORed
                    // with the decoded character, so each key depends on all earlier text at that
                    // parity. Rotating 0x01 gives 0x01 >>> 3 | 0x01 << 5 = 0x20, and XOR with a
                    // decoded 'A' (0x41) makes 0x61.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored so that later lookups of this slot skip decoding.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the unchecked cast is erased at
        // runtime, so the original throwable is thrown unchanged without a checked-exception
        // declaration. The RuntimeException return type lets callers write throw sneakyThrow(t),
        // so the compiler treats that path as ending; the method never actually returns.
        throw (T) thrown;
    }
}
