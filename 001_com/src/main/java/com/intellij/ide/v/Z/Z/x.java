/*
 * Switches a panel between two layouts as the watched component is shown or hidden. componentShown
 * makes both separators visible and gives the i panel a border computed by a w2-resolved method on
 * that same panel. It then calls a static helper with the scroll pane and one more field, and pads
 * the scroll pane and buttons panel horizontally with an inset taken from a static method.
 * componentHidden reverses this: it hides the separators, sets a border from a second method key,
 * calls the helper with null in place of the extra field, and clears both paddings. Every field
 * and method is reached through w2 handles, and reflective failures are unwrapped and rethrown
 * unchecked.
 */
package com.intellij.ide.v.Z.Z;

import com.intellij.ide.reflect.w2;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBUI;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

class x extends ComponentAdapter {
    /**
     * Captured at construction; both handlers read them back only through w2 field handles, never
     * by name.
     */
    final JSeparator val$upperSeparator;
    final JSeparator val$lowerSeparator;
    final JScrollPane val$scrollPane;
    final JBEmptyBorder val$overflowViewBorder;
    final JComponent val$buttonsPanel;
    final i this$0;

    x(i owner, JSeparator separator, JSeparator separator1, JScrollPane pane, JBEmptyBorder border, JComponent component) {
        this$0 = owner;
        val$upperSeparator = separator;
        val$lowerSeparator = separator1;
        val$scrollPane = pane;
        val$overflowViewBorder = border;
        val$buttonsPanel = component;
    }

    @Override
    public void componentShown(ComponentEvent event) {
        try {
            long seed = 98804492154901L;
            long borderKey = seed ^ 0x26af35696cc8L;
            long updateKey = seed ^ 0x32c3805514f2L;
            ((JSeparator) w2.c(4418236212537937053L, seed).get(this)).setVisible(true);
            ((JSeparator) w2.c(4418993986972360446L, seed).get(this)).setVisible(true);
            // The same handle is read twice: once typed as i to receive the border, and once as
            // the receiver of the method that computes that border.
            i panel = (i) w2.c(4418897905095580780L, seed).get(this);
            Object owner = w2.c(4418897905095580780L, seed).get(this);
            Object[] borderArgs = w2.a(borderKey);
            Method borderMethod = w2.d(4277488706597393418L, seed);
            Border border;
            try {
                border = (Border) borderMethod.invoke(owner, borderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.setBorder(border);
            Object[] updateArgs = w2.a(updateKey, w2.c(4419125927638905099L, seed).get(this), w2.c(4418676976368882503L, seed).get(this));
            Method updateMethod = w2.d(4278254363192167888L, seed);
            try {
                // A null receiver means the helper is invoked as a static method.
                updateMethod.invoke(null, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JScrollPane pane = (JScrollPane) w2.c(4419125927638905099L, seed).get(this);
            Object[] insetArgs = w2.d();
            Method insetMethod = w2.d(4277524997662015302L, seed);
            int inset;
            try {
                inset = (Integer) insetMethod.invoke(null, insetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // JBUI.Borders.empty(0, inset) gives zero top and bottom and the inset on the left and
            // right; an inset of 8 pads the pane by 8 on each side.
            pane.setBorder(JBUI.Borders.empty(0, inset));
            JComponent component = (JComponent) w2.c(4419026157198123770L, seed).get(this);
            Object[] buttonsInsetArgs = w2.d();
            // The inset method is resolved and invoked again rather than reusing inset, so the
            // buttons panel takes whatever this second call returns.
            Method buttonsInsetMethod = w2.d(4277524997662015302L, seed);
            int buttonsInset;
            try {
                buttonsInset = (Integer) buttonsInsetMethod.invoke(null, buttonsInsetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            component.setBorder(JBUI.Borders.empty(0, buttonsInset));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void componentHidden(ComponentEvent event) {
        try {
            long seed = 105494264816058L;
            long borderKey = seed ^ 0x55963bfb84ceL;
            long updateKey = seed ^ 0x34ed7ad30d5dL;
            ((JSeparator) w2.c(2666056503941748018L, seed).get(this)).setVisible(false);
            ((JSeparator) w2.c(2665125685140719441L, seed).get(this)).setVisible(false);
            i panel = (i) w2.c(2665024963072132547L, seed).get(this);
            Object owner = w2.c(2665024963072132547L, seed).get(this);
            Object[] borderArgs = w2.a(borderKey);
            Method borderMethod = w2.d(2521062346110350097L, seed);
            Border border;
            try {
                border = (Border) borderMethod.invoke(owner, borderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.setBorder(border);
            // Unlike in componentShown, the helper's last argument is null; after the helper runs,
            // the scroll pane and buttons panel borders are set to null, removing the horizontal
            // padding that componentShown added.
            Object[] updateArgs = w2.a(updateKey, w2.c(2665257627401103524L, seed).get(this), null);
            Method updateMethod = w2.d(2517634803928634495L, seed);
            try {
                updateMethod.invoke(null, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((JScrollPane) w2.c(2665257627401103524L, seed).get(this)).setBorder(null);
            ((JComponent) w2.c(2665162096965204821L, seed).get(this)).setBorder(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site, and the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
