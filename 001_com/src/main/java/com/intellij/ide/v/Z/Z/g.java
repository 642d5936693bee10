/*
 * Builds a Swing panel that centres a header block above a column of buttons, and rebuilds each
 * block whenever a model reports new data. v_5 creates the outer panel and places two child
 * components under a GroupLayout. It gets them by reflective instance calls whose argument lists
 * match v_6 (one long) and Z (an int and a long). v_6 and Z each create a panel, read a model from
 * a field of this, and pass it a Consumer that clears and re-lays out that panel on every
 * callback. Members are reached through w2 by passing a numeric key together with the caller's
 * 64-bit key. Strings come from d, which decodes lazily from tables filled in the static
 * initializer.
 */
package com.intellij.ide.v.Z.Z;

import com.intellij.ide.reflect.w2;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

// Panel with an application header above a column of action buttons.
// Methods and fields are resolved through w2 from numeric keys.
class g extends m<com.intellij.ide.v.Z.v.a> {

    /**
     * The 64-bit key is formed by putting keyHigh in the upper 32 bits and only the low 32 bits of
     * keyLow in the lower half. The key is XORed with a constant, then split back into an int and
     * a low 32-bit long for the superclass.
     */
    g(int keyHigh, long keyLow, @NotNull com.intellij.ide.v.Z.v.a model) {
        // the key handed to the superclass is derived from the caller's key
        super((int) ((((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x500eef0874e7L) >>> 32),
                (((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x500eef0874e7L) << 32 >>> 32, model);
    }

    @Override
    protected boolean M() {
        return true;
    }

    @Override
    @NotNull
    JPanel v_5(int keyHigh, long keyLow) {
        try {
            // Same packing as the constructor. Every derived key below is this value XORed with
            // its own constant.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long panelKey = key ^ 0x772ff9c0e99cL;
            long headerKey = key ^ 0x170cd79cad13L;
            long listKey = key ^ 0x67ad62dbc104L;
            // The list builder takes its key as an int/long pair, so listKey is split back into
            // high and low 32-bit halves.
            int listKeyHigh = (int) (listKey >>> 32);
            long listKeyLow = listKey << 32 >>> 32;
            Object[] panelArgs = w2.a(panelKey);
            Method createPanel = w2.d(-3070924090106423890L, key);
            JBPanel contentPanel;
            try {
                // The target is null, so the resolved method must be static. Its result has to be
                // a JBPanel or the cast throws.
                contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflection wrapper means the outer catch rethrows the exception
                // the called method actually raised.
                throw e.getTargetException();
            }
            // The groups are installed empty and filled only after both children exist.
            // GroupLayout needs each added component to appear in both groups, so both groups get
            // the same two children below.
            GroupLayout verticalLayout = new GroupLayout(contentPanel);
            contentPanel.setLayout(verticalLayout);
            GroupLayout.SequentialGroup horizontalGroup = verticalLayout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = verticalLayout.createSequentialGroup();
            verticalLayout.setHorizontalGroup(horizontalGroup);
            verticalLayout.setVerticalGroup(verticalGroup);

            Object[] headerArgs = w2.a(headerKey);
            Method buildHeader = w2.d(-3098889522955581647L, key);
            JComponent headerPanel;
            try {
                // Invoked on this, so the resolved method is an instance method. Its single-long
                // argument list matches v_6.
                headerPanel = (JComponent) buildHeader.invoke(this, headerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listArgs = w2.a(listKeyHigh, listKeyLow);
            Method buildList = w2.d(-3098781630339879957L, key);
            JComponent buttonList;
            try {
                // The two-value argument list (int high, long low) matches the signature of Z.
                buttonList = (JComponent) buildList.invoke(this, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Flexible gaps of 0 to Short.MAX_VALUE on both sides absorb all spare width. The
            // CENTER parallel group keeps the header and list aligned on a common centre line.
            horizontalGroup.addGap(0, 0, Short.MAX_VALUE)
                    .addGroup(verticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(headerPanel)
                            .addComponent(buttonList))
                    .addGap(0, 0, Short.MAX_VALUE);

            // Vertically the order is: flexible space, header, a 40 px gap scaled for HiDPI, the
            // list, a fixed 14 px gap, then flexible space. The column therefore sits centred,
            // with slightly more room below it.
            verticalGroup.addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(headerPanel)
                    .addGap(JBUI.scale(40))
                    .addComponent(buttonList)
                    .addGap(JBUI.scale(14))
                    .addGap(0, 0, Short.MAX_VALUE);

            return contentPanel;
        } catch (Throwable t) {
            // rethrow$ passes any Throwable through unchanged, checked ones included. Wrapping it
            // in throw lets the compiler treat this branch as ending the method.
            throw rethrow$(t);
        }
    }

    @Override
    int M_3(long key) {
        return 0;
    }

    @NotNull
    private JComponent v_6(long key) {
        try {
            // listenerKey is passed with the listener registration; panelKey is passed to the
            // static panel factory.
            long panelKey = key ^ 0x60232e5c448fL;
            long listenerKey = key ^ 0x58324e7fa04fL;
            Object[] panelArgs = w2.a(panelKey);
            Method createPanel = w2.d(8679269652625946813L, key);
            JBPanel headerPanel;
            try {
                headerPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The model is read from a field of this, so it must already be set when this method
            // runs. A null value here would make the later listen invoke fail.
            com.intellij.ide.v.Z.v.a model = (com.intellij.ide.v.Z.v.a) w2.c(8679174892977842179L, key).get(this);
            Object[] listenArgs = w2.a(listenerKey, w2.c(8679053919871155339L, key).get(null), (Consumer<String>) headerText -> {
                try {
                    // This key is a fixed constant rather than one derived from the outer key,
                    // because the lambda may run later under any caller.
                    long lambdaKey = 69302593089043L;
                    long messageKey = lambdaKey ^ 0x538cc5355009L;
                    // Clearing first makes each callback replace the previous header instead of
                    // stacking a second copy under it.
                    headerPanel.removeAll();
                    int guard = X.v();
                    // A new GroupLayout is installed on every callback, so its groups refer only
                    // to the components added in this run and never to the ones just removed.
                    GroupLayout verticalLayout = new GroupLayout(headerPanel);
                    headerPanel.setLayout(verticalLayout);
                    GroupLayout.ParallelGroup horizontalGroup = verticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
                    GroupLayout.SequentialGroup verticalGroup = verticalLayout.createSequentialGroup();
                    verticalLayout.setHorizontalGroup(horizontalGroup);
                    verticalLayout.setVerticalGroup(verticalGroup);
                    // When X.v() returns zero, the lambda stops here. The panel is left cleared
                    // with an empty layout, and no revalidate or repaint is done.
                    if (guard == 0) {
                        return;
                    }
                    // A null text leaves the panel empty; revalidate and repaint still run below,
                    // so the old header disappears from the screen.
                    if (headerText != null) {
                        // The application icon is loaded at 48 px for the scale of this panel, so
                        // it matches the panel's HiDPI factor.
                        JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(headerPanel), 48));
                        JLabel header = new JLabel(headerText);
                        // The string from d, the derived message key and an empty varargs array
                        // form the arguments of a static call. That call's String result becomes
                        // the third label.
                        Object[] messageArgs = w2.a(messageKey, d(-999146610 + -(char) -12281, 999277680 - (char) -11137, (int) lambdaKey),
                                new Object[0]);
                        Method messageMethod = w2.d(8040626052727020293L, lambdaKey);
                        String actionsText;
                        try {
                            actionsText = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        JLabel actions = new JLabel(actionsText);
                        // The header label uses a bold regular font enlarged by 17 points, setting
                        // it apart from the plain third label.
                        header.setFont(JBFont.regular().biggerOn(17f).asBold());
                        horizontalGroup.addComponent(icon)
                                .addComponent(header)
                                .addComponent(actions);
                        // Top to bottom: 8 px, icon, 14 px, header, 6 px, third label, all scaled.
                        // The horizontal parallel group centres the three labels on one axis.
                        verticalGroup.addGap(JBUI.scale(8))
                                .addComponent(icon)
                                .addGap(JBUI.scale(14))
                                .addComponent(header)
                                .addGap(JBUI.scale(6))
                                .addComponent(actions);
                    }
                    // revalidate makes Swing lay out the replaced children again, and repaint
                    // clears whatever the removed ones had drawn.
                    headerPanel.revalidate();
                    headerPanel.repaint();
                } catch (Throwable t) {
                    throw rethrow$(t);
                }
            });
            Method listen = w2.d(8647486311851079950L, key);
            try {
                // Registering on the model is what later triggers the Consumer. Until it fires,
                // the returned panel has no children.
                listen.invoke(model, listenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return headerPanel;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @NotNull
    private JComponent Z(int keyHigh, long keyLow) {
        try {
            // Packs the int/long pair into one 64-bit key, as in the constructor and v_5.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long panelKey = key ^ 0x10829b1b2898L;
            long listenerKey = key ^ 0x2893fb38cc58L;
            Object[] panelArgs = w2.a(panelKey);
            Method createPanel = w2.d(1469727509894370474L, key);
            JBPanel buttonGroupPanel;
            try {
                buttonGroupPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.v.Z.v.a model = (com.intellij.ide.v.Z.v.a) w2.c(1469843864354915348L, key).get(this);
            Object[] listenArgs = w2.a(listenerKey, w2.c(1471917677078074568L, key).get(null), (Consumer<List>) actionItems -> {
                try {
                    // A fixed key, independent of the caller's. Every per-button key below is
                    // derived from it by XOR, and some are split into halves for calls that take
                    // int/long pairs.
                    long lambdaKey = 120976673031485L;
                    long nameKey = lambdaKey ^ 0x4319babf9d0cL;
                    long descriptionKey = lambdaKey ^ 0x18bb31404febL;
                    int descriptionKeyHigh = (int) (descriptionKey >>> 32);
                    long descriptionKeyLow = descriptionKey << 32 >>> 32;
                    long buttonKey = lambdaKey ^ 0x7a5821417d16L;
                    long firstButtonKey = lambdaKey ^ 0x458d79395ff9L;
                    int firstButtonKeyHigh = (int) (firstButtonKey >>> 32);
                    long firstButtonKeyLow = firstButtonKey << 32 >>> 32;
                    long firstButtonExtraKey = lambdaKey ^ 0x3551db56420dL;
                    long closeButtonKey = lambdaKey ^ 0x71c965414bd6L;
                    // Each callback replaces every button, so buttons from the previous list never
                    // linger.
                    buttonGroupPanel.removeAll();
                    GroupLayout verticalLayout = new GroupLayout(buttonGroupPanel);
                    buttonGroupPanel.setLayout(verticalLayout);
                    GroupLayout.ParallelGroup horizontalGroup = verticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
                    int guard = X.Z();
                    GroupLayout.SequentialGroup verticalGroup = verticalLayout.createSequentialGroup();
                    verticalLayout.setHorizontalGroup(horizontalGroup);
                    verticalLayout.setVerticalGroup(verticalGroup);

                    List<JButton> buttons = new ArrayList<>();
                    // When X.Z() returns non-zero, the lambda returns before adding anything. The
                    // panel is left cleared, and no revalidate or repaint runs.
                    if (guard != 0) {
                        return;
                    }
                    // A null list skips the buttons and the close button. The still-empty buttons
                    // list then goes to linkSize, and the panel is refreshed with no children.
                    if (actionItems != null) {
                        int index = 0;
                        while (true) {
                            // size() is looked up again on every pass rather than cached. The loop
                            // bound therefore follows the list as it is at each step.
                            Object[] sizeArgs = w2.d();
                            Method sizeMethod = w2.d(4923356031740278267L, lambdaKey);
                            int size;
                            try {
                                size = (Integer) sizeMethod.invoke(actionItems, sizeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (index >= size) {
                                break;
                            }
                            Object[] getArgs = w2.a(index);
                            Method getMethod = w2.d(4922681691602745463L, lambdaKey);
                            Object item;
                            try {
                                item = getMethod.invoke(actionItems, getArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Every element must be a v3, or this cast throws and the rest of the
                            // rebuild is abandoned.
                            com.intellij.ide.v.Z.v.v3 action = (com.intellij.ide.v.Z.v.v3) item;
                            Object[] nameArgs = w2.a(nameKey);
                            Method nameMethod = w2.d(5079937070637230043L, lambdaKey);
                            String actionName;
                            try {
                                actionName = (String) nameMethod.invoke(action, nameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] descriptionArgs = w2.a(descriptionKeyHigh, descriptionKeyLow);
                            Method descriptionMethod = w2.d(5079573606468426053L, lambdaKey);
                            String actionDescription;
                            try {
                                actionDescription = (String) descriptionMethod.invoke(action, descriptionArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] actionHookArgs = w2.a(action);
                            Method actionHook = w2.d(5121609904345870908L, lambdaKey);
                            try {
                                // This static call receives the action before its button is built,
                                // once per item and in list order.
                                actionHook.invoke(null, actionHookArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The Supplier defers action.v(). It runs only when the button's code
                            // calls get, not while the panel is being built.
                            Object[] buttonArgs = w2.a(actionName, actionDescription, buttonKey,
                                    (Supplier<CompletionStage>) () -> action.v());
                            Method createJButton = w2.d(5078972216945138497L, lambdaKey);
                            JButton button;
                            try {
                                button = (JButton) createJButton.invoke(this, buttonArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // only the first button gets this extra setup
                            if (index == 0) {
                                // Both extra setup calls receive the button already created. They
                                // run on this before the button is added to the list and the
                                // layout.
                                Object[] firstButtonArgs = w2.a(button, firstButtonKeyHigh, firstButtonKeyLow);
                                Method firstButtonSetup = w2.d(5176464673747519979L, lambdaKey);
                                try {
                                    firstButtonSetup.invoke(this, firstButtonArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] firstButtonExtraArgs = w2.a(firstButtonExtraKey, button);
                                Method firstButtonExtra = w2.d(5045043115076463291L, lambdaKey);
                                try {
                                    firstButtonExtra.invoke(this, firstButtonExtraArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] addArgs = w2.a(button);
                            Method addMethod = w2.d(5139064832900321709L, lambdaKey);
                            try {
                                // Only action buttons go into this list; the close button added
                                // later is not in it, so it is left out of the width linking.
                                addMethod.invoke(buttons, addArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            // Each action button gets a preferred and maximum size of 286 × 46
                            // scaled pixels, with the default minimum. Buttons can shrink but
                            // never grow past that size.
                            int innerButtonWidth = JBUI.scale(286);
                            int innerButtonHeight = JBUI.scale(46);
                            horizontalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, innerButtonWidth, innerButtonWidth);
                            verticalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, innerButtonHeight, innerButtonHeight);
                            Object[] lastSizeArgs = w2.d();
                            Method lastSizeMethod = w2.d(4923356031740278267L, lambdaKey);
                            int lastSize;
                            try {
                                lastSize = (Integer) lastSizeMethod.invoke(actionItems, lastSizeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // A 6 px gap follows every button except the last. With three items,
                            // gaps follow indices 0 and 1 only, so no trailing gap appears before
                            // the 24 px spacer.
                            if (index < lastSize - 1) {
                                verticalGroup.addGap(JBUI.scale(6));
                            }
                            index++;
                        }
                        // After the action buttons come a 24 px gap, the close button from a
                        // static factory, and a final 8 px gap.
                        verticalGroup.addGap(JBUI.scale(24));
                        Object[] closeArgs = w2.a(closeButtonKey);
                        Method createCloseButton = w2.d(5044604371965719229L, lambdaKey);
                        JButton closeButton;
                        try {
                            closeButton = (JButton) createCloseButton.invoke(null, closeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        horizontalGroup.addComponent(closeButton);
                        verticalGroup.addComponent(closeButton).addGap(JBUI.scale(8));
                    }
                    // The JBUTTON[0] argument makes the list produce a JButton[], which can be
                    // cast to Component[] because Java arrays are covariant.
                    Object[] toArrayArgs = w2.a(new JButton[0]);
                    Method toArrayMethod = w2.d(5044868457163686829L, lambdaKey);
                    Object linkedButtons;
                    try {
                        linkedButtons = toArrayMethod.invoke(buttons, toArrayArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Axis 0 is SwingConstants.HORIZONTAL, so every action button gets the width
                    // of the widest one, capped by its 286 px maximum.
                    verticalLayout.linkSize(0, (Component[]) linkedButtons);

                    // Revalidate and repaint are needed because components were removed and added
                    // after the panel may already be showing.
                    buttonGroupPanel.revalidate();
                    buttonGroupPanel.repaint();
                } catch (Throwable t) {
                    throw rethrow$(t);
                }
            });
            Method listen = w2.d(1447197383521260825L, key);
            try {
                listen.invoke(model, listenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The panel is returned empty; the model fills it through the Consumer.
            return buttonGroupPanel;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Returns a string decoded on first use and cached in i. Later calls with the same index
     * return the interned instance without decoding again.
     */
    private static String d(int slot, int seed, int salt) {
        // Only slot and salt choose the entry, masked to 16 bits. The resulting index must fall
        // within the ten-entry arrays d and i.
        int index = (slot ^ salt ^ 1428) & 65535;
        if (i[index] == null) {
            char[] chars = d[index].toCharArray();
            int offset;
            // The first character, taken as a byte, selects an offset from a fixed 256-way table;
            // any value above 254 falls to the default.
            switch (chars[0] & 0xFF) {
            case 0: { offset = 55; break; }
            case 1: { offset = 52; break; }
            case 2: { offset = 116; break; }
            case 3: { offset = 137; break; }
            case 4: { offset = 123; break; }
            case 5: { offset = 132; break; }
            case 6: { offset = 13; break; }
            case 7: { offset = 200; break; }
            case 8: { offset = 199; break; }
            case 9: { offset = 133; break; }
            case 10: { offset = 208; break; }
            case 11: { offset = 135; break; }
            case 12: { offset = 159; break; }
            case 13: { offset = 164; break; }
            case 14: { offset = 197; break; }
            case 15: { offset = 186; break; }
            case 16: { offset = 15; break; }
            case 17: { offset = 84; break; }
            case 18: { offset = 101; break; }
            case 19: { offset = 139; break; }
            case 20: { offset = 4; break; }
            case 21: { offset = 114; break; }
            case 22: { offset = 3; break; }
            case 23: { offset = 243; break; }
            case 24: { offset = 89; break; }
            case 25: { offset = 143; break; }
            case 26: { offset = 46; break; }
            case 27: { offset = 75; break; }
            case 28: { offset = 158; break; }
            case 29: { offset = 14; break; }
            case 30: { offset = 161; break; }
            case 31: { offset = 179; break; }
            case 32: { offset = 113; break; }
            case 33: { offset = 166; break; }
            case 34: { offset = 0; break; }
            case 35: { offset = 152; break; }
            case 36: { offset = 107; break; }
            case 37: { offset = 236; break; }
            case 38: { offset = 10; break; }
            case 39: { offset = 47; break; }
            case 40: { offset = 194; break; }
            case 41: { offset = 220; break; }
            case 42: { offset = 33; break; }
            case 43: { offset = 60; break; }
            case 44: { offset = 20; break; }
            case 45: { offset = 228; break; }
            case 46: { offset = 62; break; }
            case 47: { offset = 151; break; }
            case 48: { offset = 110; break; }
            case 49: { offset = 29; break; }
            case 50: { offset = 211; break; }
            case 51: { offset = 57; break; }
            case 52: { offset = 251; break; }
            case 53: { offset = 163; break; }
            case 54: { offset = 82; break; }
            case 55: { offset = 140; break; }
            case 56: { offset = 71; break; }
            case 57: { offset = 141; break; }
            case 58: { offset = 232; break; }
            case 59: { offset = 183; break; }
            case 60: { offset = 190; break; }
            case 61: { offset = 169; break; }
            case 62: { offset = 81; break; }
            case 63: { offset = 120; break; }
            case 64: { offset = 49; break; }
            case 65: { offset = 215; break; }
            case 66: { offset = 122; break; }
            case 67: { offset = 173; break; }
            case 68: { offset = 7; break; }
            case 69: { offset = 115; break; }
            case 70: { offset = 43; break; }
            case 71: { offset = 180; break; }
            case 72: { offset = 149; break; }
            case 73: { offset = 181; break; }
            case 74: { offset = 70; break; }
            case 75: { offset = 204; break; }
            case 76: { offset = 108; break; }
            case 77: { offset = 92; break; }
            case 78: { offset = 224; break; }
            case 79: { offset = 157; break; }
            case 80: { offset = 196; break; }
            case 81: { offset = 18; break; }
            case 82: { offset = 175; break; }
            case 83: { offset = 249; break; }
            case 84: { offset = 22; break; }
            case 85: { offset = 118; break; }
            case 86: { offset = 28; break; }
            case 87: { offset = 63; break; }
            case 88: { offset = 176; break; }
            case 89: { offset = 45; break; }
            case 90: { offset = 237; break; }
            case 91: { offset = 231; break; }
            case 92: { offset = 1; break; }
            case 93: { offset = 253; break; }
            case 94: { offset = 30; break; }
            case 95: { offset = 142; break; }
            case 96: { offset = 255; break; }
            case 97: { offset = 221; break; }
            case 98: { offset = 109; break; }
            case 99: { offset = 67; break; }
            case 100: { offset = 246; break; }
            case 101: { offset = 174; break; }
            case 102: { offset = 21; break; }
            case 103: { offset = 96; break; }
            case 104: { offset = 24; break; }
            case 105: { offset = 54; break; }
            case 106: { offset = 213; break; }
            case 107: { offset = 130; break; }
            case 108: { offset = 32; break; }
            case 109: { offset = 23; break; }
            case 110: { offset = 121; break; }
            case 111: { offset = 240; break; }
            case 112: { offset = 124; break; }
            case 113: { offset = 177; break; }
            case 114: { offset = 97; break; }
            case 115: { offset = 42; break; }
            case 116: { offset = 65; break; }
            case 117: { offset = 188; break; }
            case 118: { offset = 80; break; }
            case 119: { offset = 165; break; }
            case 120: { offset = 226; break; }
            case 121: { offset = 239; break; }
            case 122: { offset = 233; break; }
            case 123: { offset = 56; break; }
            case 124: { offset = 61; break; }
            case 125: { offset = 205; break; }
            case 126: { offset = 178; break; }
            case 127: { offset = 147; break; }
            case 128: { offset = 201; break; }
            case 129: { offset = 17; break; }
            case 130: { offset = 91; break; }
            case 131: { offset = 207; break; }
            case 132: { offset = 247; break; }
            case 133: { offset = 209; break; }
            case 134: { offset = 229; break; }
            case 135: { offset = 146; break; }
            case 136: { offset = 6; break; }
            case 137: { offset = 66; break; }
            case 138: { offset = 88; break; }
            case 139: { offset = 192; break; }
            case 140: { offset = 93; break; }
            case 141: { offset = 11; break; }
            case 142: { offset = 37; break; }
            case 143: { offset = 53; break; }
            case 144: { offset = 214; break; }
            case 145: { offset = 39; break; }
            case 146: { offset = 162; break; }
            case 147: { offset = 222; break; }
            case 148: { offset = 131; break; }
            case 149: { offset = 48; break; }
            case 150: { offset = 26; break; }
            case 151: { offset = 172; break; }
            case 152: { offset = 210; break; }
            case 153: { offset = 58; break; }
            case 154: { offset = 254; break; }
            case 155: { offset = 217; break; }
            case 156: { offset = 85; break; }
            case 157: { offset = 182; break; }
            case 158: { offset = 206; break; }
            case 159: { offset = 5; break; }
            case 160: { offset = 72; break; }
            case 161: { offset = 235; break; }
            case 162: { offset = 103; break; }
            case 163: { offset = 127; break; }
            case 164: { offset = 148; break; }
            case 165: { offset = 19; break; }
            case 166: { offset = 8; break; }
            case 167: { offset = 90; break; }
            case 168: { offset = 195; break; }
            case 169: { offset = 78; break; }
            case 170: { offset = 59; break; }
            case 171: { offset = 155; break; }
            case 172: { offset = 44; break; }
            case 173: { offset = 234; break; }
            case 174: { offset = 125; break; }
            case 175: { offset = 153; break; }
            case 176: { offset = 100; break; }
            case 177: { offset = 105; break; }
            case 178: { offset = 87; break; }
            case 179: { offset = 117; break; }
            case 180: { offset = 111; break; }
            case 181: { offset = 106; break; }
            case 182: { offset = 185; break; }
            case 183: { offset = 218; break; }
            case 184: { offset = 76; break; }
            case 185: { offset = 170; break; }
            case 186: { offset = 187; break; }
            case 187: { offset = 38; break; }
            case 188: { offset = 73; break; }
            case 189: { offset = 245; break; }
            case 190: { offset = 160; break; }
            case 191: { offset = 128; break; }
            case 192: { offset = 35; break; }
            case 193: { offset = 184; break; }
            case 194: { offset = 64; break; }
            case 195: { offset = 136; break; }
            case 196: { offset = 104; break; }
            case 197: { offset = 248; break; }
            case 198: { offset = 189; break; }
            case 199: { offset = 77; break; }
            case 200: { offset = 112; break; }
            case 201: { offset = 230; break; }
            case 202: { offset = 41; break; }
            case 203: { offset = 138; break; }
            case 204: { offset = 227; break; }
            case 205: { offset = 40; break; }
            case 206: { offset = 86; break; }
            case 207: { offset = 27; break; }
            case 208: { offset = 145; break; }
            case 209: { offset = 50; break; }
            case 210: { offset = 193; break; }
            case 211: { offset = 167; break; }
            case 212: { offset = 144; break; }
            case 213: { offset = 51; break; }
            case 214: { offset = 252; break; }
            case 215: { offset = 129; break; }
            case 216: { offset = 198; break; }
            case 217: { offset = 212; break; }
            case 218: { offset = 223; break; }
            case 219: { offset = 102; break; }
            case 220: { offset = 79; break; }
            case 221: { offset = 95; break; }
            case 222: { offset = 219; break; }
            case 223: { offset = 168; break; }
            case 224: { offset = 31; break; }
            case 225: { offset = 134; break; }
            case 226: { offset = 2; break; }
            case 227: { offset = 25; break; }
            case 228: { offset = 203; break; }
            case 229: { offset = 225; break; }
            case 230: { offset = 191; break; }
            case 231: { offset = 36; break; }
            case 232: { offset = 9; break; }
            case 233: { offset = 94; break; }
            case 234: { offset = 98; break; }
            case 235: { offset = 69; break; }
            case 236: { offset = 238; break; }
            case 237: { offset = 202; break; }
            case 238: { offset = 126; break; }
            case 239: { offset = 216; break; }
            case 240: { offset = 156; break; }
            case 241: { offset = 16; break; }
            case 242: { offset = 12; break; }
            case 243: { offset = 34; break; }
            case 244: { offset = 68; break; }
            case 245: { offset = 74; break; }
            case 246: { offset = 241; break; }
            case 247: { offset = 250; break; }
            case 248: { offset = 99; break; }
            case 249: { offset = 119; break; }
            case 250: { offset = 244; break; }
            case 251: { offset = 150; break; }
            case 252: { offset = 83; break; }
            case 253: { offset = 242; break; }
            case 254: { offset = 171; break; }
            default: { offset = 154; break; }
            }
            // seed XOR salt supplies two byte keys. The low byte serves even positions and the
            // second byte odd ones, each reduced by the offset modulo 256.
            int key = seed ^ salt;
            int evenKey = (key & 255) - offset;
            // Adding 256 wraps a negative difference. For example, a low byte of 10 with an offset
            // of 55 gives -45, which becomes 211.
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((key & 65535) >>> 8) - offset;
            if (oddKey < 0) oddKey += 256;
            // Even and odd positions keep separate running keys, so each character depends on the
            // earlier output characters of its own parity.
            for (int k = 0; k < chars.length; k++) {
                if (k % 2 == 0) {
                    chars[k] ^= evenKey;
                    // The key is rotated right by 3 within 8 bits and XORed with the character
                    // just produced. The & 255 keeps it a single byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 255;
                } else {
                    chars[k] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 255;
                }
            }
            i[index] = new String(chars).intern();
        }
        return i[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op. The original Throwable, checked or not, is
        // thrown without wrapping, and the declared return type is never produced.
        throw (T) thrown;
    }

    /**
     * Holds the entries produced by the static initializer; d() reads from it by index.
     */
    private static final String[] d;
    /**
     * A cache parallel to d, of equal length, filled lazily by d().
     */
    private static final String[] i;
    static {
        // Sized for at most ten entries; count indexes the next free slot.
        String[] decoded = new String[10];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // Length of the first chunk. After that, each length is read from the character that
        // follows the previous chunk.
        char chunkLength = '\u0015';
        int position = -1;
        int key = 32;
        boolean lastBlob = false;
        // position starts at -1 and is bumped first, so the first chunk is read from offset 0.
        while (true) {
            position++;
            // Trace: with length 21, characters 0 to 20 are read. position then moves to 21,
            // character 21 gives the next length, and the next pass reads from 22.
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by index within the chunk and is combined
                // with the blob's key. The same position in different chunks therefore uses the
                // same mask.
                switch (index % 7) {
                case 0: mask = 106; break;
                case 1: mask = 90; break;
                case 2: mask = 30; break;
                case 3: mask = 75; break;
                case 4: mask = 9; break;
                case 5: mask = 78; break;
                default: mask = 88; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Entries are stored in reading order across both blobs, so an entry's index follows
            // from its place in that sequence.
            decoded[count++] = new String(chars).intern();
            // each chunk is prefixed by the length of the next one
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // After the second blob is finished the loop ends. Otherwise the state is reset for
            // the second blob below.
            if (lastBlob) {
                break;
            }
            // the second blob uses its own key and first chunk length
            blob = "";
            // The reset mirrors the initial setup: new length, first chunk length, start position
            // and key, with the flag marking this blob as the last.
            blobLength = "".length();
            chunkLength = '\u0012';
            position = -1;
            key = 8;
            lastBlob = true;
        }
        // Both arrays are assigned only after decoding ends, so d() always sees the complete
        // table.
        d = decoded;
        // Every cache slot starts null, which is what makes d() decode an entry on its first
        // request.
        i = new String[10];
    }
}
