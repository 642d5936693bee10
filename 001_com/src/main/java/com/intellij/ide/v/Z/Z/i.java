package com.intellij.ide.v.Z.Z;

import com.intellij.ide.v.Z.v6;
import com.intellij.ide.v.Z.vV;
import com.intellij.ide.v.Z.vl;
import com.intellij.ide.reflect.Zj;
import com.intellij.ide.reflect.w2;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Most methods and fields used here are resolved at runtime through w2 by numeric key.
class i extends K<com.intellij.ide.v.Z.v.Q> {
    @NotNull
    private final vl z;
    private static final String[] d;
    private static final String[] g;

    // Fills the encoded string table read by c(...).
    static {
        String[] ss = new String[38];
        int i1 = 0;
        String s = "";
        int length = ""
                .length();
        char c = '\u0006';
        int i2 = -1;
        l1: while (true) {
            int i3 = 40;
            i2++;
            String s1 = s.substring(i2, i2 + c);
            int i4 = -1;
            while (true) {
                int i5 = i4;
                int i6 = i4;
                char[] cs = s1.toCharArray();
                int length1 = cs.length;
                int i7 = 0;
                int i8 = length1;
                char[] cs1 = cs;
                int i9 = i3;
                int i10;
                if (length1 <= 1) {
                    i10 = 0;
                } else {
                    i10 = 1;
                }
                while (true) {
                    if (i10 != 0) {
                        int i11 = i8;
                        char[] cs2 = cs1;
                        int i12 = i9;
                        i8 = i11;
                        if (i11 <= i7) {
                            String s2 = new String(cs1).intern();
                            int i13 = i8;
                            switch (i5) {
                                case 0:
                                    ss[i1++] = s2;
                                    if ((i2 += c) < length) {
                                        c = s.charAt(i2);
                                        break;
                                    }
                                    d = ss;
                                    g = new String[38];
                                    break l1;
                                default:
                                    ss[i1++] = s2;
                                    if ((i2 += c) < length) {
                                        c = s.charAt(i2);
                                        continue l1;
                                    }
                                    s = "";
                                    length = ""
                                            .length();
                                    c = '\n';
                                    i2 = -1;
                                    break;
                            }
                            i3 = 123;
                            i2++;
                            s1 = s.substring(i2, i2 + c);
                            i4 = 0;
                            break;
                        }
                        i10 = 0;
                        continue;
                    }
                    int i11 = i9;
                    char[] cs2 = cs1;
                    int i12 = i7;
                    while (true) {
                        char[] cs3 = cs2;
                        int i13 = i12;
                        int i14 = i11;
                        char c1 = cs2[i12];
                        int i15;
                        switch (i7 % 7) {
                            case 0:
                                i15 = 78;
                                break;
                            case 1:
                                i15 = 63;
                                break;
                            case 2:
                                i15 = 114;
                                break;
                            case 3:
                                i15 = 121;
                                break;
                            case 4:
                                i15 = 19;
                                break;
                            case 5:
                                i15 = 66;
                                break;
                            default:
                                i15 = 82;
                                break;
                        }
                        cs3[i13] = (char) (c1 ^ (i14 ^ i15));
                        i7++;
                        if (i9 != 0) {
                            i10 = 1;
                            break;
                        }
                        i11 = i9;
                        cs2 = cs1;
                        i12 = i9;
                    }
                }
            }
        }
    }

    private static int b() {
        return 8;
    }

    i(@NotNull v6 v, @NotNull com.intellij.ide.v.Z.v.Q q, @NotNull int i1, long l, @NotNull vl z) {
        long l1 = (long) i1 << 32 | l << 32 >>> 32;
        long l2 = l1 ^ 0x7872941b2c07L;
        long l3 = l1 ^ 0x523dda385cb6L;
        long l4 = l1 ^ 0x378482659b1L;
        if (v == null) {
            j(0);
        }
        if (q == null) {
            j(1);
        }
        if (z == null) {
            j(2);
        }
        super(l2, q);
        try {
            setLayout(new BorderLayout());
            this.z = z;
            Object[] os = w2.a(l3);
            Method method = w2.d(-395019947513287831L, l1);
            Border border;
            try {
                border = (Border) method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            setBorder(border);
            Object[] os1 = w2.a(w2.c(-326469251858820484L, l1).get(null), w2.c(-325211091997053332L, l1).get(null), l4,
                    (Consumer<Pair>) pair -> {
                try {
                    long l5 = 69522938359507L;
                    long l6 = l5 ^ 0x355f65decba7L;
                    long l7 = l5 ^ 0x75df5c647586L;
                    int i2 = (int) (l7 >>> 32);
                    long l8 = l7 << 32 >>> 32;
                    long l9 = l5 ^ 0x7f3b6035ca04L;
                    long l10 = l5 ^ 0x24a35f69198bL;
                    long l11 = l5 ^ 0x7db4d33b1d1dL;
                    int i3 = (int) (l11 >>> 32);
                    long l12 = l11 << 32 >>> 32;
                    long l13 = l5 ^ 0x1c36c5650a43L;
                    long l14 = l5 ^ 0x5b1bd4c5e1dfL;
                    long l15 = l5 ^ 0xd5164fe7de8L;
                    Object[] os2 = w2.a(l6);
                    Method method2 = w2.d(7896494675410844792L, l5);
                    Border border1;
                    try {
                        border1 = (Border) method2.invoke(this, os2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    setBorder(border1);
                    int v1 = X.v();
                    com.intellij.ide.v.Z.v.v8 first = (com.intellij.ide.v.Z.v.v8) pair.getFirst();
                    int i4 = v1;
                    com.intellij.ide.v.a second = (com.intellij.ide.v.a) pair.getSecond();
                    Object o1;
                    l1: {
                        IllegalArgumentException e1;
                        l2: {
                            l3: {
                                IllegalArgumentException e2;
                                l4: {
                                    IllegalArgumentException e3;
                                    l5: {
                                        IllegalArgumentException e4;
                                        l6: {
                                            try {
                                                if (i4 == 0) {
                                                    break l3;
                                                }
                                                if (first == null) {
                                                    break l4;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l6;
                                                }
                                            }
                                            try {
                                                try {
                                                    o1 = first;
                                                    if (i4 == 0) {
                                                        break l1;
                                                    }
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                    break l6;
                                                }
                                                Object[] os3 = w2.a(i2, l8);
                                                Method method3 = w2.d(7810792723774072323L, l5);
                                                Object o2 = o1;
                                                boolean booleanValue;
                                                try {
                                                    booleanValue = (Boolean) method3.invoke(o2, os3);
                                                } catch (InvocationTargetException e5) {
                                                    throw e5.getTargetException();
                                                }
                                                if (booleanValue) {
                                                    break l4;
                                                }
                                                break l2;
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l5;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                        }
                                    }
                                    try {
                                        throw a(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        throw a(e2);
                                    }
                                }
                                try {
                                    Object[] os3 = w2.a(l9, first);
                                    Method method3 = w2.d(7895976459950959529L, l5);
                                    Object o2;
                                    try {
                                        o2 = method3.invoke(null, os3);
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                    Object[] os4 = w2.a(o2, l10);
                                    Method method4 = w2.d(7896039058778608413L, l5);
                                    try {
                                        method4.invoke(this, os4);
                                        break l3;
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                                throw a(e2);
                            }
                            try {
                                if (i4 != 0) {
                                    return;
                                }
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                                throw a(e1);
                            }
                        }
                        try {
                            Object[] os3 = w2.a(i3, l12);
                            Method method3 = w2.d(7811461816072960905L, l5);
                            try {
                                o1 = (Object) method3.invoke(first, os3);
                                break l1;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw a(e1);
                    }
                    List list = (List) o1;
                    List list1;
                    try {
                        list1 = list;
                        if (i4 != 0) {
                            if (list1 == null) {
                                return;
                            }
                            list1 = list;
                        }
                    } catch (IllegalArgumentException e1) {
                        throw a(e1);
                    }
                    int booleanValue;
                    l7: {
                        IllegalArgumentException e1;
                        l8: {
                            IllegalArgumentException e2;
                            l9: {
                                try {
                                    Object[] os3 = w2.d();
                                    Method method3 = w2.d(8032015653776068299L, l5);
                                    List list2 = list1;
                                    try {
                                        booleanValue = ((Boolean) method3.invoke(list2, os3)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                    if (i4 == 0) {
                                        break l7;
                                    }
                                    if (booleanValue == 0) {
                                        break l8;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw a(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l9;
                                    }
                                }
                                try {
                                    try {
                                        Object[] os3 = w2.a(l13);
                                        Method method3 = w2.d(7896112329038599045L, l5);
                                        Object o2;
                                        try {
                                            o2 = method3.invoke(this, os3);
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                        Object[] os4 = w2.a(o2, l10);
                                        Method method4 = w2.d(7896039058778608413L, l5);
                                        try {
                                            method4.invoke(this, os4);
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                        if (i4 == 0) {
                                            break l8;
                                        }
                                        return;
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw a(e1);
                                }
                            }
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw a(e1);
                            }
                        }
                        try {
                            Object[] os3 = w2.d();
                            Method method3 = w2.d(8051617022526873109L, l5);
                            try {
                                booleanValue = (Integer) method3.invoke(list, os3);
                                break l7;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw a(e1);
                    }
                    IllegalArgumentException e1;
                    try {
                        if (booleanValue == 1) {
                            Object[] os3 = w2.a(0);
                            Method method3 = w2.d(8052068719751910297L, l5);
                            Object o2;
                            try {
                                o2 = method3.invoke(list, os3);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] os4 = w2.a(l14, (Zj) o2, second);
                            Method method4 = w2.d(7896175336662331952L, l5);
                            Object o3;
                            try {
                                o3 = method4.invoke(this, os4);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] os5 = w2.a(o3, l10);
                            Method method5 = w2.d(7896039058778608413L, l5);
                            try {
                                method5.invoke(this, os5);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            if (i4 != 0) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw a(e1);
                        }
                    }
                    try {
                        Object[] os3 = w2.a(l15, list, second);
                        Method method3 = w2.d(7897935008114848934L, l5);
                        Object o2;
                        try {
                            o2 = method3.invoke(this, os3);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        Object[] os4 = w2.a(o2, l10);
                        Method method4 = w2.d(7896039058778608413L, l5);
                        try {
                            method4.invoke(this, os4);
                            return;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw a(e1);
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method method1 = w2.d(-351793145258327675L, l1);
            try {
                method1.invoke(q, os1);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private Border Z(long l) {
        try {
            long l1 = l ^ 0x43b4e1eca673L;
            int i1 = (int) (l1 >>> 32);
            long l2 = l1 << 32 >>> 32;
            try {
                Object[] os = w2.a(i1, l2);
                Method method = w2.d(-6467239912287764267L, l);
                JBInsets insets;
                try {
                    insets = (JBInsets) method.invoke(this, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Border border = JBUI.Borders.empty(insets);
                if (l > 0L && border == null) {
                    Object[] os1 = w2.a(3);
                    Method method1 = w2.d(-6471426303056848729L, l);
                    try {
                        method1.invoke(null, os1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return border;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JBInsets v_4(int i1, long l) {
        try {
            long l1 = (long) i1 << 32 | l << 32 >>> 32;
            long l2 = l1 ^ 0x14bcb41cf195L;
            Object[] os = w2.d();
            Method method = w2.d(136997134227537877L, l1);
            int intValue;
            try {
                intValue = (Integer) method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int scale = JBUI.scale(intValue);
            Object[] os1 = w2.a(l2);
            Method method1 = w2.d(137285346966811767L, l1);
            int intValue1;
            try {
                intValue1 = (Integer) method1.invoke(this, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os2 = w2.a(l2);
            Method method2 = w2.d(137285346966811767L, l1);
            int intValue2;
            try {
                intValue2 = (Integer) method2.invoke(this, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new JBInsets(scale, intValue1, 0, intValue2);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private Border v(long l) {
        try {
            Object[] os = w2.a(l ^ 0x221fa1e4a64fL);
            Method method = w2.d(6214275792682804141L, l);
            int intValue;
            try {
                intValue = (Integer) method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os1 = w2.d();
            Method method1 = w2.d(6310938346492662670L, l);
            int i1;
            try {
                i1 = intValue - ((Integer) method1.invoke(null, os1)).intValue();
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                JBEmptyBorder border = JBUI.Borders.empty(4, i1, 8, i1);
                if (l > 0L && border == null) {
                    Object[] os2 = w2.a(4);
                    Method method2 = w2.d(6312240211983706382L, l);
                    try {
                        method2.invoke(null, os2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return border;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static int j() {
        return 16;
    }

    @Override
    void M(long l) {}

    private void v(@NotNull JComponent component, long l) {
        try {
            try {
                if (l < 0L) {
                    return;
                }
                if (component == null) {
                    Object[] os = w2.a(5);
                    Method method = w2.d(8366828206792805003L, l);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            removeAll();
            add(component, c(1298248350 + (char) -31795, -1298248350 - 31699, (int) l));
            revalidate();
            repaint();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private static JComponent v(long l, com.intellij.ide.v.Z.v.v8 v) {
        try {
            long l1 = l ^ 0x3ffbbdd89af6L;
            long l2 = l ^ 0x439f71b0378cL;
            long l3 = l ^ 0x2c8b737a9acdL;
            long l4 = l ^ 0x7902425efc7cL;
            Object[] os = w2.a(l1);
            Method method = w2.d(-6481900204770711868L, l);
            JBPanel panel;
            try {
                panel = (JBPanel) method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel1 = panel;
            Object[] os1 = w2.a(l2);
            Method method1 = w2.d(-6368369792769318985L, l);
            JBEmptyBorder border;
            try {
                border = (JBEmptyBorder) method1.invoke(null, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel1.setBorder(border);
            GroupLayout layout = new GroupLayout(panel1);
            panel1.setLayout(layout);
            GroupLayout.SequentialGroup group = layout.createSequentialGroup();
            GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
            layout.setHorizontalGroup(group);
            layout.setVerticalGroup(group1);
            Object[] os2 = w2.a(l3, c(1916767680 - (char) -22565, -1916767680 - -(char) -28383, (int) l), new Object[0]);
            Method method2 = w2.d(-6534030587999268415L, l);
            String s;
            try {
                s = (String) method2.invoke(null, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel label = new JLabel(s);
            label.setIcon(AnimatedIcon.Default.INSTANCE);
            Object[] os3 = w2.a(l3, c(1916767680 - (char) -22566, 1916767680 - (char) -3020, (int) l), new Object[0]);
            Method method3 = w2.d(-6534030587999268415L, l);
            Object o;
            try {
                o = method3.invoke(null, os3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os4 = w2.a(o, (ActionListener) event -> {
                try {
                    long l5 = 55086373574626L;
                    Object[] os6 = w2.a(l5 ^ 0x19e0d7f6f1b1L);
                    Method method6 = w2.d(-7734437044533687126L, l5);
                    try {
                        method6.invoke(v, os6);
                        return;
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, l4);
            Method method4 = w2.d(-6470800253404293177L, l);
            ActionLink link;
            try {
                link = (ActionLink) method4.invoke(null, os4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                group.addComponent(label).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, 32767);
                group1.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label)
                        .addComponent(link)).addGap(0, 0, 32767);
                if (l >= 0L && panel1 == null) {
                    Object[] os5 = w2.a(6);
                    Method method5 = w2.d(-6371561630361822972L, l);
                    try {
                        method5.invoke(null, os5);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel1;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private static JBEmptyBorder v_5(long l) {
        try {
            try {
                JBEmptyBorder border = JBUI.Borders.empty(15, 0, 18, 0);
                if (l >= 0L && border == null) {
                    Object[] os = w2.a(7);
                    Method method = w2.d(-8061467608341909880L, l);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return border;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JComponent v_6(long l) {
        try {
            long l1 = l ^ 0x733c89a755bdL;
            long l2 = l ^ 0x6182165e175eL;
            int i1 = (int) (l2 >>> 32);
            long l3 = l2 << 32 >>> 32;
            long l4 = l ^ 0x4db8de66c073L;
            long l5 = l ^ 0x4f86d62a5a8aL;
            long l6 = l ^ 0x7d6d053e3152L;
            int i2 = (int) (l6 >>> 32);
            long l7 = l6 << 32 >>> 32;
            long l8 = l ^ 0x887bdc87e54L;
            int i3 = (int) (l8 >>> 32);
            long l9 = l8 << 32 >>> 32;
            long l10 = l ^ 0x785b1fa763a0L;
            long l11 = l ^ 0x2b2f1a4ba6d0L;
            long l12 = l ^ 0x346058d2dbdbL;
            long l13 = l ^ 0x191cb51492efL;
            long l14 = l ^ 0xaeef9fed207L;
            int i4 = (int) (l14 >>> 32);
            long l15 = l14 << 32 >>> 32;
            int v = X.v();
            com.intellij.ide.v.Z.v.Q q = (com.intellij.ide.v.Z.v.Q) w2.c(7371446191843374653L, l).get(this);
            Object[] os = w2.a(w2.c(7360350318015000561L, l).get(null), l1);
            Method method = w2.d(7366112777538848319L, l);
            Object o;
            try {
                o = method.invoke(q, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.v.Z.v.v8 v1 = (com.intellij.ide.v.Z.v.v8) o;
            int i5 = v;
            vV v2;
            l1: {
                Object o1;
                l2: {
                    l3: {
                        IllegalArgumentException e;
                        try {
                            o1 = v1;
                            if (i5 == 0) {
                                break l2;
                            }
                            if (o1 != null) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e1) {
                            try {
                                throw a(e1);
                            } catch (IllegalArgumentException e2) {
                                e = e2;
                                throw a(e);
                            }
                        }
                        try {
                            v2 = null;
                            break l1;
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                        }
                        throw a(e);
                    }
                    Object[] os1 = w2.a(i1, l3);
                    Method method1 = w2.d(7360288153584497098L, l);
                    try {
                        o1 = (Object) method1.invoke(v1, os1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                v2 = (vV) o1;
            }
            vV v3 = v2;
            String s;
            l4: {
                Object o1;
                InvocationTargetException e;
                l5: {
                    l6: {
                        l7: {
                            IllegalArgumentException e1;
                            try {
                                o1 = v3;
                                if (l <= 0L) {
                                    break l5;
                                }
                                if (i5 == 0) {
                                    break l6;
                                }
                                if (o1 != null) {
                                    break l7;
                                }
                            } catch (IllegalArgumentException e2) {
                                try {
                                    throw a(e2);
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw a(e1);
                                }
                            }
                            try {
                                s = null;
                                break l4;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                            throw a(e1);
                        }
                        o1 = v3;
                    }
                    Object[] os1 = w2.a(l4);
                    Method method1 = w2.d(7387920767105962515L, l);
                    Object o2 = o1;
                    try {
                        o1 = method1.invoke(o2, os1);
                    } catch (InvocationTargetException e1) {
                        e = e1;
                        throw e.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    s = (String) o1;
                    break l4;
                } catch (InvocationTargetException e1) {
                    e = e1;
                }
                throw e.getTargetException();
            }
            String s1 = s;
            Object[] os1 = w2.a(l5, c(-680646510 - 754, 680646510 - 11984, (int) l),
                    new Object[]{StringUtil.notNullize(s1)});
            Method method1 = w2.d(7283752991324410246L, l);
            String s2;
            try {
                s2 = (String) method1.invoke(null, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel label = new JLabel(s2);
            Object[] os2 = w2.a(l5, c(-680646510 - 747, -680646510 - -16987, (int) l), new Object[0]);
            Method method2 = w2.d(7283752991324410246L, l);
            Object o1;
            try {
                o1 = method2.invoke(null, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os3 = w2.a(o1, i2, l7, w2.c(7371749945227134135L, l).get(this));
            Method method3 = w2.d(7382703781696327883L, l);
            JButton button;
            try {
                button = (JButton) method3.invoke(null, os3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JButton button1 = button;
            button1.addActionListener(event -> {
                try {
                    long l16 = 112315859418616L;
                    long l17 = l16 ^ 0x41dc02e32c23L;
                    com.intellij.ide.v.Z.v.Q q1 = (com.intellij.ide.v.Z.v.Q) w2.c(4550014869783686997L, l16).get(this);
                    Object[] os10 = w2.a(l17);
                    Method method10 = w2.d(4517514867286915230L, l16);
                    try {
                        method10.invoke(q1, os10);
                        return;
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Object[] os4 = w2.a(button1, i3, l9);
            Method method4 = w2.d(7384551243322320966L, l);
            try {
                method4.invoke(this, os4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os5 = w2.a(l10, button1);
            Method method5 = w2.d(7471149562528828182L, l);
            try {
                method5.invoke(this, os5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent[] components = new JComponent[3];
            components[0] = button1;
            Object[] os6 = w2.a(l11);
            Method method6 = w2.d(7481698269253348399L, l);
            JButton button2;
            try {
                button2 = (JButton) method6.invoke(this, os6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[1] = button2;
            Object[] os7 = w2.a(l12);
            Method method7 = w2.d(7481944564311691309L, l);
            JComponent component;
            try {
                component = (JComponent) method7.invoke(this, os7);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[2] = component;
            Object[] os8 = w2.a(l13, components);
            Method method8 = w2.d(7384577544267208371L, l);
            Object o2;
            try {
                o2 = method8.invoke(null, os8);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os9 = w2.a(label, i4, l15, o2);
            Method method9 = w2.d(7481991456655102532L, l);
            try {
                return (JComponent) method9.invoke(null, os9);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JComponent v(@NotNull long l, @NotNull @Nullable Zj zj, @Nullable com.intellij.ide.v.a a1) {
        try {
            long l1 = l ^ 0x771e1e94f902L;
            long l2 = l ^ 0x320256aeeefaL;
            int i1 = (int) (l2 >>> 32);
            long l3 = l2 << 32 >>> 32;
            long l4 = l ^ 0x39e5a170b1aaL;
            long l5 = l ^ 0x6c020beb4d4cL;
            long l6 = l ^ 0x734d49723047L;
            long l7 = l ^ 0x5e31a4b47973L;
            long l8 = l ^ 0x4dc3e85e399bL;
            int i2 = (int) (l8 >>> 32);
            long l9 = l8 << 32 >>> 32;
            try {
                if (zj == null) {
                    Object[] os = w2.a(8);
                    Method method = w2.d(-8338258217822424353L, l);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object[] os = w2.a(a1, l1);
            Method method = w2.d(-8337874651002547242L, l);
            Q q;
            try {
                q = (Q) method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Q q1 = q;
            JBBox box = JBBox.createHorizontalBox();
            Object[] os1 = w2.a(zj, i1, false, l3);
            Method method1 = w2.d(-8338913551706940242L, l);
            JComponent component;
            try {
                component = (JComponent) method1.invoke(q1, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            box.add(component);
            box.add(Box.createHorizontalGlue());
            JComponent[] components = new JComponent[3];
            Object[] os2 = w2.a(l4, (Supplier<Zj>) () -> zj);
            Method method2 = w2.d(-8337949358209076841L, l);
            JButton button;
            try {
                button = (JButton) method2.invoke(this, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[0] = button;
            Object[] os3 = w2.a(l5);
            Method method3 = w2.d(-8338392983076288589L, l);
            JButton button1;
            try {
                button1 = (JButton) method3.invoke(this, os3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[1] = button1;
            Object[] os4 = w2.a(l6);
            Method method4 = w2.d(-8338005839367996495L, l);
            JComponent component3;
            try {
                component3 = (JComponent) method4.invoke(this, os4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[2] = component3;
            Object[] os5 = w2.a(l7, components);
            Method method5 = w2.d(-8221588250892993233L, l);
            Object o;
            try {
                o = method5.invoke(null, os5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os6 = w2.a(box, i2, l9, o);
            Method method6 = w2.d(-8338106040510858792L, l);
            try {
                return (JComponent) method6.invoke(null, os6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private Q v(@Nullable com.intellij.ide.v.a a1, long l) {
        try {
            long l1 = l ^ 0x1e06140968f6L;
            long l2 = l ^ 0x5460ad3aec09L;
            int i1 = (int) (l2 >>> 32);
            long l3 = l2 << 32 >>> 32;
            long l4 = l ^ 0x7e3540e450ffL;
            long l5 = l ^ 0x6679b5731c4bL;
            Q q = new Q(l1, (vl) w2.c(8450146240732294056L, l).get(this));
            Object[] os = w2.a(a1, i1, l3);
            Method method = w2.d(8450080029951868237L, l);
            Object o;
            try {
                o = method.invoke(q, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os1 = w2.a(l4);
            Method method1 = w2.d(8450202336162412024L, l);
            Object o1;
            try {
                o1 = method1.invoke(o, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os2 = w2.a(l5);
            Method method2 = w2.d(8450263910366525204L, l);
            try {
                return (Q) method2.invoke(o1, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JComponent v(@NotNull long l, @NotNull @Nullable List list, @Nullable com.intellij.ide.v.a a1) {
        try {
            long l1 = l ^ 0x2154aeaf6535L;
            long l2 = l ^ 0x4c38469f6f6dL;
            long l3 = l ^ 0x4d91b9132d1aL;
            long l4 = l ^ 0x66f3946b8361L;
            long l5 = l ^ 0x6faf114b2d9dL;
            long l6 = l ^ 0x3a48bbd0d17bL;
            long l7 = l ^ 0x2507f949ac70L;
            long l8 = l ^ 0x87b148fe544L;
            long l9 = l ^ 0x43609db3fce9L;
            long l10 = l ^ 0x8daad8f42c1L;
            long l11 = l ^ 0x1b895865a5acL;
            int i1 = (int) (l11 >>> 32);
            long l12 = l11 << 32 >>> 32;
            int v = X.v();
            try {
                if (list == null) {
                    Object[] os = w2.a(9);
                    Method method = w2.d(1188906452174892776L, l);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object[] os = w2.a(a1, l1);
            Method method = w2.d(1188595593119387617L, l);
            Object o;
            try {
                o = method.invoke(this, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os1 = w2.a(l2);
            Method method1 = w2.d(1188108229649659885L, l);
            Q q;
            try {
                q = (Q) method1.invoke(o, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Q q1 = q;
            Object[] os2 = w2.a(l3);
            Method method2 = w2.d(1290237799145378088L, l);
            JBPanel panel;
            try {
                panel = (JBPanel) method2.invoke(null, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel1 = panel;
            GroupLayout layout = new GroupLayout(panel1);
            panel1.setLayout(layout);
            GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
            layout.setHorizontalGroup(group);
            layout.setVerticalGroup(group1);
            ButtonGroup group2 = new ButtonGroup();
            AtomicReference<Zj> reference = new AtomicReference<>();
            int i2 = 0;
            while (true) {
                int i3 = i2;
                Object[] os3 = w2.d();
                Method method3 = w2.d(1320991016665064445L, l);
                int intValue;
                try {
                    intValue = (Integer) method3.invoke(list, os3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int i4;
                if (i3 < intValue) {
                    i4 = 0;
                } else {
                    i4 = 1;
                }
                while (true) {
                    int i5;
                    l2: {
                        if (i4 == 0) {
                            Object[] os4 = w2.a(i2);
                            Method method4 = w2.d(1321450831490756209L, l);
                            Object o1;
                            try {
                                o1 = method4.invoke(list, os4);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Zj zj = (Zj) o1;
                            Object[] os5 = w2.d();
                            Method method5 = w2.d(1188213426056990817L, l);
                            int intValue1;
                            try {
                                intValue1 = (Integer) method5.invoke(null, os5);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            group1.addGap(JBUI.scale(intValue1));
                            Object[] os6 = w2.a(zj, layout, group, l4, group1, false);
                            Method method6 = w2.d(1188814226914621438L, l);
                            Object o2;
                            try {
                                o2 = method6.invoke(q1, os6);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] os7 = w2.a(o2);
                            Method method7 = w2.d(1231102828517401658L, l);
                            Object o3;
                            try {
                                o3 = method7.invoke(null, os7);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            JRadioButton button = (JRadioButton) o3;
                            int i6;
                            l3: {
                                l4: {
                                    IllegalArgumentException e;
                                    IllegalArgumentException e1;
                                    l5: {
                                        try {
                                            group2.add(button);
                                            i6 = v;
                                            if (l <= 0L) {
                                                break l3;
                                            }
                                            if (i6 == 0) {
                                                break l4;
                                            }
                                            i5 = i2;
                                            if (v == 0) {
                                                break l2;
                                            }
                                        } catch (IllegalArgumentException e2) {
                                            try {
                                                throw a(e2);
                                            } catch (IllegalArgumentException e3) {
                                                e = e3;
                                                break l5;
                                            }
                                        }
                                        l6: {
                                            try {
                                                try {
                                                    if (i5 != 0) {
                                                        break l6;
                                                    }
                                                } catch (IllegalArgumentException e2) {
                                                    e = e2;
                                                    break l5;
                                                }
                                                button.setSelected(true);
                                                Object[] os8 = w2.a(zj);
                                                Method method8 = w2.d(1336576770545932834L, l);
                                                try {
                                                    method8.invoke(reference, os8);
                                                } catch (InvocationTargetException e2) {
                                                    throw e2.getTargetException();
                                                }
                                            } catch (IllegalArgumentException e2) {
                                                e1 = e2;
                                                throw a(e1);
                                            }
                                        }
                                        button.addActionListener(event -> {
                                            try {
                                                long l13 = 48545635463683L;
                                                Object[] os12 = w2.a(zj);
                                                Method method12 = w2.d(8337402271809911578L, l13);
                                                try {
                                                    method12.invoke(reference, os12);
                                                    return;
                                                } catch (InvocationTargetException e4) {
                                                    throw e4.getTargetException();
                                                }
                                            } catch (Throwable undeclared$) {
                                                throw rethrow$(undeclared$);
                                            }
                                        });
                                        Object[] os8 = w2.d();
                                        Method method8 = w2.d(1188213426056990817L, l);
                                        int intValue2;
                                        try {
                                            intValue2 = (Integer) method8.invoke(null, os8);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                        group1.addGap(JBUI.scale(intValue2));
                                        i2++;
                                        break l4;
                                    }
                                    try {
                                        throw a(e);
                                    } catch (IllegalArgumentException e2) {
                                        e1 = e2;
                                    }
                                    throw a(e1);
                                }
                                i6 = v;
                            }
                            if (i6 == 0) {
                                i4 = 1;
                                continue;
                            }
                            break;
                        }
                        if (l <= 0L) {
                            i4 = 0;
                            continue;
                        }
                        i5 = 3;
                    }
                    JComponent[] components = new JComponent[i5];
                    Object[] os4 = w2.a(reference);
                    Method method4 = w2.d(1231102828517401658L, l);
                    try {
                        method4.invoke(null, os4);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] os5 = w2.a(l5, (Supplier<Zj>) () -> reference.get());
                    Method method5 = w2.d(1188652843414580640L, l);
                    JButton button;
                    try {
                        button = (JButton) method5.invoke(this, os5);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    components[0] = button;
                    Object[] os6 = w2.a(l6);
                    Method method6 = w2.d(1188745277169425284L, l);
                    JButton button1;
                    try {
                        button1 = (JButton) method6.invoke(this, os6);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    components[1] = button1;
                    Object[] os7 = w2.a(l7);
                    Method method7 = w2.d(1188428682435094406L, l);
                    JComponent component;
                    try {
                        component = (JComponent) method7.invoke(this, os7);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    components[2] = component;
                    Object[] os8 = w2.a(l8, components);
                    Method method8 = w2.d(1283626229064589592L, l);
                    JComponent component1;
                    try {
                        component1 = (JComponent) method8.invoke(null, os8);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    JComponent component2 = component1;
                    Object[] os9 = w2.a(l9, panel1);
                    Method method9 = w2.d(1188677026938476623L, l);
                    Object o1;
                    try {
                        o1 = method9.invoke(null, os9);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] os10 = w2.a(o1, component2, l10);
                    Method method10 = w2.d(1188256992502048136L, l);
                    Object o2;
                    try {
                        o2 = method10.invoke(this, os10);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] os11 = w2.a(o2, i1, l12, component2);
                    Method method11 = w2.d(1188474148867024367L, l);
                    try {
                        return (JComponent) method11.invoke(null, os11);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JComponent v(@NotNull JScrollPane pane, @NotNull JComponent component, long l) {
        try {
            long l1 = l ^ 0x454b149c6fdbL;
            long l2 = l ^ 0x5b015883f724L;
            long l3 = l ^ 0x45c358bb0527L;
            long l4 = l ^ 0x30d4acaff48eL;
            long l5 = l ^ 0x51afed877d1dL;
            int i1 = X.Z();
            Object o;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        o = pane;
                        if (i1 != 0) {
                            break l1;
                        }
                        if (o != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] os = w2.a(10);
                        Method method = w2.d(5962432497664044073L, l);
                        try {
                            method.invoke(null, os);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                o = component;
            }
            InvocationTargetException e;
            l3: {
                try {
                    if (l < 0L) {
                        break l3;
                    }
                    if (o == null) {
                        Object[] os = w2.a(11);
                        Method method = w2.d(5962432497664044073L, l);
                        try {
                            method.invoke(null, os);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e1) {
                    throw a(e1);
                }
                Object[] os = w2.a(l1);
                Method method = w2.d(5991705789542749161L, l);
                try {
                    o = method.invoke(null, os);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            JBPanel panel;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                panel = (JBPanel) o;
            } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
            }
            JBPanel panel1 = panel;
            GroupLayout layout = new GroupLayout(panel1);
            panel1.setLayout(layout);
            GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
            layout.setHorizontalGroup(group);
            layout.setVerticalGroup(group1);
            JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
            Object[] os = w2.a(verticalScrollBar.isVisible(), l2);
            Method method = w2.d(5959187992849465594L, l);
            JSeparator separator;
            try {
                separator = (JSeparator) method.invoke(null, os);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            JSeparator separator1 = separator;
            Object[] os1 = w2.a(verticalScrollBar.isVisible(), l2);
            Method method1 = w2.d(5959187992849465594L, l);
            JSeparator separator2;
            try {
                separator2 = (JSeparator) method1.invoke(null, os1);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            JSeparator separator3 = separator2;
            int scale = JBUI.scale(1);
            Object[] os2 = w2.d();
            Method method2 = w2.d(5988597054319078696L, l);
            int intValue;
            try {
                intValue = (Integer) method2.invoke(null, os2);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] os3 = w2.d();
            Method method3 = w2.d(5961755500096082592L, l);
            int intValue1;
            try {
                intValue1 = (Integer) method3.invoke(null, os3);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            JBEmptyBorder border = JBUI.Borders.emptyTop(intValue - intValue1);
            Border border1;
            l4: {
                Object o1;
                InvocationTargetException e1;
                l5: {
                    try {
                        o1 = verticalScrollBar;
                        if (l <= 0L) {
                            break l5;
                        }
                        if (((JScrollBar) o1).isVisible()) {
                            Object[] os4 = w2.a(l3);
                            Method method4 = w2.d(5959337889944436197L, l);
                            try {
                                border1 = (Border) method4.invoke(this, os4);
                                break l4;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e2) {
                        throw a(e2);
                    }
                    Object[] os4 = w2.a(l4);
                    Method method4 = w2.d(5961914447287108433L, l);
                    try {
                        o1 = method4.invoke(this, os4);
                    } catch (InvocationTargetException e2) {
                        e1 = e2;
                        throw e1.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    border1 = (Border) o1;
                    break l4;
                } catch (InvocationTargetException e2) {
                    e1 = e2;
                }
                throw e1.getTargetException();
            }
            JBEmptyBorder border2;
            try {
                setBorder(border1);
                border2 = verticalScrollBar.isVisible() ? border : null;
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
            JBEmptyBorder border3;
            l6: {
                int visible;
                int i2;
                l7: {
                    try {
                        Object[] os4 = w2.a(l5, pane, border2);
                        Method method4 = w2.d(5958274133019583551L, l);
                        try {
                            method4.invoke(null, os4);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        visible = verticalScrollBar.isVisible() ? 1 : 0;
                        i2 = i1;
                        if (l <= 0L) {
                            break l7;
                        }
                        if (i2 == 0) {
                            if (visible == 0) {
                                border3 = null;
                                break l6;
                            }
                            visible = 0;
                        }
                    } catch (IllegalArgumentException e1) {
                        throw a(e1);
                    }
                    Object[] os4 = w2.d();
                    Method method4 = w2.d(5959301612302046889L, l);
                    try {
                        i2 = (Integer) method4.invoke(null, os4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                border3 = JBUI.Borders.empty(visible, i2);
            }
            JBEmptyBorder border4;
            l8: {
                int visible;
                int i2;
                l9: {
                    try {
                        pane.setBorder(border3);
                        visible = verticalScrollBar.isVisible() ? 1 : 0;
                        i2 = i1;
                        if (l <= 0L) {
                            break l9;
                        }
                        if (i2 == 0) {
                            if (visible == 0) {
                                border4 = null;
                                break l8;
                            }
                            visible = 0;
                        }
                    } catch (IllegalArgumentException e1) {
                        throw a(e1);
                    }
                    Object[] os4 = w2.d();
                    Method method4 = w2.d(5959301612302046889L, l);
                    try {
                        i2 = (Integer) method4.invoke(null, os4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                border4 = JBUI.Borders.empty(visible, i2);
            }
            try {
                component.setBorder(border4);
                verticalScrollBar.addComponentListener(new x(this, separator1, separator3, pane, border, component));
                group.addComponent(separator1).addComponent(pane, -1, -1, 32767).addComponent(separator3);
                group1.addComponent(separator1, scale, scale, scale).addComponent(pane)
                        .addComponent(separator3, scale, scale, scale);
                if (l >= 0L && panel1 == null) {
                    Object[] os4 = w2.a(12);
                    Method method4 = w2.d(5962432497664044073L, l);
                    try {
                        method4.invoke(null, os4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return panel1;
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static void v(@NotNull long l, @NotNull @Nullable JScrollPane pane, @Nullable Border border) {
        try {
            int i1 = X.Z();
            Component component;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        component = pane;
                        if (i1 != 0) {
                            break l1;
                        }
                        if (component != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] os = w2.a(13);
                        Method method = w2.d(3432729640786317620L, l);
                        try {
                            method.invoke(null, os);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                component = pane.getViewport().getView();
            }
            Component component1 = component;
            Component component2;
            l3: {
                IllegalArgumentException e;
                try {
                    component2 = component1;
                    if (i1 != 0) {
                        break l3;
                    }
                    if (!(component2 instanceof JComponent)) {
                        return;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    component2 = component1;
                    break l3;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            ((JComponent) component2).setBorder(border);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    static JSeparator v(boolean z, long l) {
        try {
            JSeparator separator = new JSeparator(0);
            int v = X.v();
            separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
            int i1 = v;
            JSeparator separator1;
            int i2;
            l1: {
                IllegalArgumentException e;
                try {
                    separator.setVisible(z);
                    separator1 = separator;
                    if (l < 0L) {
                        return separator1;
                    }
                    i2 = 1;
                    if (i1 == 0) {
                        break l1;
                    }
                    separator1.setOpaque(i2 != 0);
                    separator1 = separator;
                    if (separator1 != null) {
                        return separator1;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    i2 = 14;
                    break l1;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            Object[] os = w2.a(i2);
            Method method = w2.d(-6513740230866937075L, l);
            try {
                method.invoke(null, os);
                return separator1;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private static JComponent v(@NotNull JComponent component, @NotNull int i1, long l, @NotNull JComponent component1) {
        try {
            long l1 = (long) i1 << 32 | l << 32 >>> 32;
            long l2 = l1 ^ 0x5618e17688b6L;
            int i2 = X.Z();
            Object o;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        o = component;
                        if (i2 != 0) {
                            break l1;
                        }
                        if (o != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] os = w2.a(15);
                        Method method = w2.d(-5344713275803677884L, l1);
                        try {
                            method.invoke(null, os);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                o = component1;
            }
            InvocationTargetException e;
            l3: {
                try {
                    if (i1 < 0) {
                        break l3;
                    }
                    if (o == null) {
                        Object[] os = w2.a(16);
                        Method method = w2.d(-5344713275803677884L, l1);
                        try {
                            method.invoke(null, os);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e1) {
                    throw a(e1);
                }
                Object[] os = w2.a(l2);
                Method method = w2.d(-5455051052003740540L, l1);
                try {
                    o = method.invoke(null, os);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            JBPanel panel;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                panel = (JBPanel) o;
            } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
            }
            JBPanel panel1 = panel;
            GroupLayout layout = new GroupLayout(panel1);
            panel1.setLayout(layout);
            GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
            l4: {
                IllegalArgumentException e1;
                try {
                    layout.setHorizontalGroup(group);
                    layout.setVerticalGroup(group1);
                    group.addComponent(component).addComponent(component1);
                    if (i1 >= 0) {
                        group1.addComponent(component, -1, -1, -2).addGap(JBUI.scale(16))
                                .addComponent(component1, -1, -1, -2);
                        if (i2 != 0) {
                            break l4;
                        }
                    }
                    if (l <= 0L || component instanceof JScrollPane) {
                        break l4;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw a(e2);
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw a(e1);
                    }
                }
                try {
                    group1.addGap(0, 0, 32767);
                    break l4;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                }
                throw a(e1);
            }
            try {
                if (i1 > 0 && panel1 == null) {
                    Object[] os = w2.a(17);
                    Method method = w2.d(-5344713275803677884L, l1);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return panel1;
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JButton v(@NotNull long l, @NotNull Supplier supplier) {
        try {
            long l1 = l ^ 0x314e66fa00bcL;
            long l2 = l ^ 0x7212a76e1755L;
            long l3 = l ^ 0x693af773996L;
            try {
                if (supplier == null) {
                    Object[] os = w2.a(18);
                    Method method = w2.d(4459328554307863413L, l);
                    try {
                        method.invoke(null, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object[] os = w2.a(l1, c(1740478530 + (char) -6322, -1740478530 + -(char) -26098, (int) l), new Object[0]);
            Method method = w2.d(4549594439110413232L, l);
            Object o;
            try {
                o = method.invoke(null, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os1 = w2.a(o, l2, (Runnable) () -> {
                try {
                    long l4 = 73254016146583L;
                    long l5 = l4 ^ 0x56c365127c6dL;
                    int i1 = (int) (l5 >>> 32);
                    long l6 = l5 << 32 >>> 32;
                    com.intellij.ide.v.Z.v.Q q = (com.intellij.ide.v.Z.v.Q) w2.c(6794738676749880890L, l4).get(this);
                    Object[] os4 = w2.d();
                    Method method4 = w2.d(6730847962550996190L, l4);
                    Object o2;
                    try {
                        o2 = method4.invoke(supplier, os4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] os5 = w2.a(i1, l6, (Zj) o2);
                    Method method5 = w2.d(6908401438144297892L, l4);
                    try {
                        method5.invoke(q, os5);
                        return;
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method method1 = w2.d(4462766144239453020L, l);
            JButton button;
            try {
                button = (JButton) method1.invoke(this, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] os2 = w2.a(l3, button);
                Method method2 = w2.d(4438478000891679008L, l);
                try {
                    method2.invoke(this, os2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (l > 0L && button == null) {
                    Object[] os3 = w2.a(19);
                    Method method3 = w2.d(4459328554307863413L, l);
                    try {
                        method3.invoke(null, os3);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return button;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private JComponent Z_4(long l) {
        try {
            long l1 = l ^ 0x7be68ef88151L;
            long l2 = l ^ 0x2e6fbfdce7e0L;
            try {
                Object[] os = w2.a(l1, c(-1883475900 - -(char) -29126, 1883475900 - 13067, (int) l), new Object[0]);
                Method method = w2.d(-4697779284414674339L, l);
                Object o;
                try {
                    o = method.invoke(null, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] os1 = w2.a(o, (ActionListener) event -> {
                    try {
                        long l3 = 72654637623214L;
                        long l4 = l3 ^ 0x3501084acb06L;
                        int i1 = (int) (l4 >>> 32);
                        long l5 = l4 << 32 >>> 32;
                        com.intellij.ide.v.Z.v.Q q = (com.intellij.ide.v.Z.v.Q) w2.c(-1913253206603238141L, l3)
                                .get(this);
                        Object[] os3 = w2.a(i1, l5);
                        Method method3 = w2.d(-1916538453103746244L, l3);
                        try {
                            method3.invoke(q, os3);
                            return;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, l2);
                Method method1 = w2.d(-4778514806194418597L, l);
                ActionLink link;
                try {
                    link = (ActionLink) method1.invoke(null, os1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (l > 0L && link == null) {
                    Object[] os2 = w2.a(20);
                    Method method2 = w2.d(-4895415984094690664L, l);
                    try {
                        method2.invoke(null, os2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return link;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Formats the message for a failed check and throws it; the index selects the
    // message arguments and whether an IllegalStateException or IllegalArgumentException is thrown.
    private static void j(int i1) {
        long l = 137855217853863L;
        int i2 = X.Z();
        String s;
        l1: {
            try {
                switch (i1) {
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 12:
                    case 14:
                    case 17:
                    case 19:
                    case 20:
                        break;
                    default:
                        s = c(-347466570 - -4061, 347466570 + 674, (int) l);
                        break l1;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            s = c(-347466570 - -4070, -347466570 - -11960, (int) l);
        }
        int i3;
        l3: {
            IllegalArgumentException e;
            try {
                i3 = i1;
                if (i2 != 0) {
                    break l3;
                }
                switch (i3) {
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 12:
                    case 14:
                    case 17:
                    case 19:
                    case 20:
                        i3 = 2;
                        break l3;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                i3 = 3;
                break l3;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        Object[] os;
        l5: {
            IllegalArgumentException e;
            l6: {
                IllegalArgumentException e1;
                l7: {
                    l8: {
                        IllegalArgumentException e2;
                        l9: {
                            l10: {
                                IllegalArgumentException e3;
                                l11: {
                                    l12: {
                                        IllegalArgumentException e4;
                                        l13: {
                                            l14: {
                                                IllegalArgumentException e5;
                                                l15: {
                                                    l16: {
                                                        IllegalArgumentException e6;
                                                        l17: {
                                                            l18: {
                                                                IllegalArgumentException e7;
                                                                l19: {
                                                                    l20: {
                                                                        IllegalArgumentException e8;
                                                                        l21: {
                                                                            l22: {
                                                                                IllegalArgumentException e9;
                                                                                l23: {
                                                                                    l24: {
                                                                                        IllegalArgumentException e10;
                                                                                        l25: {
                                                                                            try {
                                                                                                os = new Object[i3];
                                                                                                if (i2 != 0) {
                                                                                                break l5;
                                                                                                }
                                                                                                switch (i1) {
                                                                                                case 1:
                                                                                                break l24;
                                                                                                case 2:
                                                                                                break l22;
                                                                                                case 3:
                                                                                                case 4:
                                                                                                case 6:
                                                                                                case 7:
                                                                                                case 12:
                                                                                                case 14:
                                                                                                case 17:
                                                                                                case 19:
                                                                                                case 20:
                                                                                                break l20;
                                                                                                case 5:
                                                                                                case 15:
                                                                                                break l18;
                                                                                                case 8:
                                                                                                break l16;
                                                                                                case 9:
                                                                                                break l14;
                                                                                                case 10:
                                                                                                break l12;
                                                                                                case 11:
                                                                                                case 16:
                                                                                                break l10;
                                                                                                case 13:
                                                                                                break l8;
                                                                                                case 18:
                                                                                                break l6;
                                                                                                default:
                                                                                                break;
                                                                                                }
                                                                                            } catch (IllegalArgumentException e11) {
                                                                                                try {
                                                                                                throw a(e11);
                                                                                                } catch (IllegalArgumentException e12) {
                                                                                                e10 = e12;
                                                                                                break l25;
                                                                                                }
                                                                                            }
                                                                                            try {
                                                                                                try {
                                                                                                os[0] = c(-347466570 - -4071,
                                                                                                        -347466570 - -1511, (int) l);
                                                                                                if (i2 != 0) {
                                                                                                break l24;
                                                                                                }
                                                                                                break l5;
                                                                                                } catch (IllegalArgumentException e11) {
                                                                                                e10 = e11;
                                                                                                }
                                                                                            } catch (IllegalArgumentException e11) {
                                                                                                e9 = e11;
                                                                                                break l23;
                                                                                            }
                                                                                        }
                                                                                        try {
                                                                                            throw a(e10);
                                                                                        } catch (IllegalArgumentException e11) {
                                                                                            e9 = e11;
                                                                                            break l23;
                                                                                        }
                                                                                    }
                                                                                    try {
                                                                                        try {
                                                                                            os[0] = c(-347466570 - -4072, -347466570 - 1906,
                                                                                                    (int) l);
                                                                                            if (i2 != 0) {
                                                                                                break l22;
                                                                                            }
                                                                                            break l5;
                                                                                        } catch (IllegalArgumentException e10) {
                                                                                            e9 = e10;
                                                                                        }
                                                                                    } catch (IllegalArgumentException e10) {
                                                                                        e8 = e10;
                                                                                        break l21;
                                                                                    }
                                                                                }
                                                                                try {
                                                                                    throw a(e9);
                                                                                } catch (IllegalArgumentException e10) {
                                                                                    e8 = e10;
                                                                                    break l21;
                                                                                }
                                                                            }
                                                                            try {
                                                                                try {
                                                                                    os[0] = c(-347466570 - -4073, 347466570 - 10559,
                                                                                            (int) l);
                                                                                    if (i2 != 0) {
                                                                                        break l20;
                                                                                    }
                                                                                    break l5;
                                                                                } catch (IllegalArgumentException e9) {
                                                                                    e8 = e9;
                                                                                }
                                                                            } catch (IllegalArgumentException e9) {
                                                                                e7 = e9;
                                                                                break l19;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw a(e8);
                                                                        } catch (IllegalArgumentException e9) {
                                                                            e7 = e9;
                                                                            break l19;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            os[0] = c(-347466570 - -4066, 347466570 + 3716,
                                                                                    (int) l);
                                                                            if (i2 != 0) {
                                                                                break l18;
                                                                            }
                                                                            break l5;
                                                                        } catch (IllegalArgumentException e8) {
                                                                            e7 = e8;
                                                                        }
                                                                    } catch (IllegalArgumentException e8) {
                                                                        e6 = e8;
                                                                        break l17;
                                                                    }
                                                                }
                                                                try {
                                                                    throw a(e7);
                                                                } catch (IllegalArgumentException e8) {
                                                                    e6 = e8;
                                                                    break l17;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    os[0] = c(-347466570 - -4067, -347466570 - -25077,
                                                                            (int) l);
                                                                    if (i2 != 0) {
                                                                        break l16;
                                                                    }
                                                                    break l5;
                                                                } catch (IllegalArgumentException e7) {
                                                                    e6 = e7;
                                                                }
                                                            } catch (IllegalArgumentException e7) {
                                                                e5 = e7;
                                                                break l15;
                                                            }
                                                        }
                                                        try {
                                                            throw a(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break l15;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            os[0] = c(-347466570 - -4068, -347466570 - -21626, (int) l);
                                                            if (i2 != 0) {
                                                                break l14;
                                                            }
                                                            break l5;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break l13;
                                                    }
                                                }
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l13;
                                                }
                                            }
                                            try {
                                                try {
                                                    os[0] = c(-347466570 - -4069, 347466570 - 4267, (int) l);
                                                    if (i2 != 0) {
                                                        break l12;
                                                    }
                                                    break l5;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l11;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break l11;
                                        }
                                    }
                                    try {
                                        try {
                                            os[0] = c(-347466570 - -4046, 347466570 - 17366, (int) l);
                                            if (i2 != 0) {
                                                break l10;
                                            }
                                            break l5;
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l9;
                                    }
                                }
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l9;
                                }
                            }
                            try {
                                try {
                                    os[0] = c(-347466570 - -4047, 347466570 - 25377, (int) l);
                                    if (i2 != 0) {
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
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l7;
                        }
                    }
                    try {
                        try {
                            os[0] = c(-347466570 - -4048, 347466570 - 3923, (int) l);
                            if (i2 != 0) {
                                break l6;
                            }
                            break l5;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                os[0] = c(-347466570 - -4049, -347466570 - -10589, (int) l);
                break l5;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        l27: {
            IllegalArgumentException e;
            l28: {
                IllegalArgumentException e1;
                l29: {
                    l30: {
                        IllegalArgumentException e2;
                        l31: {
                            l32: {
                                IllegalArgumentException e3;
                                l33: {
                                    l34: {
                                        IllegalArgumentException e4;
                                        l35: {
                                            l36: {
                                                IllegalArgumentException e5;
                                                l37: {
                                                    l38: {
                                                        IllegalArgumentException e6;
                                                        l39: {
                                                            l40: {
                                                                IllegalArgumentException e7;
                                                                l41: {
                                                                    l42: {
                                                                        IllegalArgumentException e8;
                                                                        l43: {
                                                                            try {
                                                                                switch (i1) {
                                                                                    case 3:
                                                                                        break;
                                                                                    case 4:
                                                                                        break l42;
                                                                                    case 6:
                                                                                        break l40;
                                                                                    case 7:
                                                                                        break l38;
                                                                                    case 12:
                                                                                        break l36;
                                                                                    case 14:
                                                                                        break l34;
                                                                                    case 17:
                                                                                        break l32;
                                                                                    case 19:
                                                                                        break l30;
                                                                                    case 20:
                                                                                        break l28;
                                                                                    default:
                                                                                        os[1] = c(-347466570 - -4042,
                                                                                                -347466570 - -24397, (int) l);
                                                                                        if (i2 != 0) {
                                                                                            break;
                                                                                        }
                                                                                        break l27;
                                                                                }
                                                                            } catch (IllegalArgumentException e9) {
                                                                                try {
                                                                                    throw a(e9);
                                                                                } catch (IllegalArgumentException e10) {
                                                                                    e8 = e10;
                                                                                    break l43;
                                                                                }
                                                                            }
                                                                            try {
                                                                                try {
                                                                                    os[1] = c(-347466570 - -4043, 347466570 - 21851,
                                                                                            (int) l);
                                                                                    if (i2 != 0) {
                                                                                        break l42;
                                                                                    }
                                                                                    break l27;
                                                                                } catch (IllegalArgumentException e9) {
                                                                                    e8 = e9;
                                                                                }
                                                                            } catch (IllegalArgumentException e9) {
                                                                                e7 = e9;
                                                                                break l41;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw a(e8);
                                                                        } catch (IllegalArgumentException e9) {
                                                                            e7 = e9;
                                                                            break l41;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            os[1] = c(-347466570 - -4044, 347466570 + 3199,
                                                                                    (int) l);
                                                                            if (i2 != 0) {
                                                                                break l40;
                                                                            }
                                                                            break l27;
                                                                        } catch (IllegalArgumentException e8) {
                                                                            e7 = e8;
                                                                        }
                                                                    } catch (IllegalArgumentException e8) {
                                                                        e6 = e8;
                                                                        break l39;
                                                                    }
                                                                }
                                                                try {
                                                                    throw a(e7);
                                                                } catch (IllegalArgumentException e8) {
                                                                    e6 = e8;
                                                                    break l39;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    os[1] = c(-347466570 - -4045, -347466570 - -17321,
                                                                            (int) l);
                                                                    if (i2 != 0) {
                                                                        break l38;
                                                                    }
                                                                    break l27;
                                                                } catch (IllegalArgumentException e7) {
                                                                    e6 = e7;
                                                                }
                                                            } catch (IllegalArgumentException e7) {
                                                                e5 = e7;
                                                                break l37;
                                                            }
                                                        }
                                                        try {
                                                            throw a(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break l37;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            os[1] = c(-347466570 - -4054, 347466570 - 14562, (int) l);
                                                            if (i2 != 0) {
                                                                break l36;
                                                            }
                                                            break l27;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break l35;
                                                    }
                                                }
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l35;
                                                }
                                            }
                                            try {
                                                try {
                                                    os[1] = c(-347466570 - -4055, -347466570 - -22734, (int) l);
                                                    if (i2 != 0) {
                                                        break l34;
                                                    }
                                                    break l27;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l33;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break l33;
                                        }
                                    }
                                    try {
                                        try {
                                            os[1] = c(-347466570 - -4056, -347466570 - -22526, (int) l);
                                            if (i2 != 0) {
                                                break l32;
                                            }
                                            break l27;
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l31;
                                    }
                                }
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l31;
                                }
                            }
                            try {
                                try {
                                    os[1] = c(-347466570 - -4057, 347466570 - 19893, (int) l);
                                    if (i2 != 0) {
                                        break l30;
                                    }
                                    break l27;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l29;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l29;
                        }
                    }
                    try {
                        try {
                            os[1] = c(-347466570 - -4050, -347466570 - -2262, (int) l);
                            if (i2 != 0) {
                                break l28;
                            }
                            break l27;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                os[1] = c(-347466570 - -4051, -347466570 - -19300, (int) l);
                break l27;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        l45: {
            IllegalArgumentException e;
            l46: {
                IllegalArgumentException e1;
                l47: {
                    l48: {
                        IllegalArgumentException e2;
                        l49: {
                            l50: {
                                IllegalArgumentException e3;
                                l51: {
                                    l52: {
                                        IllegalArgumentException e4;
                                        l53: {
                                            l54: {
                                                IllegalArgumentException e5;
                                                l55: {
                                                    l56: {
                                                        IllegalArgumentException e6;
                                                        l57: {
                                                            l58: {
                                                                IllegalArgumentException e7;
                                                                l59: {
                                                                    try {
                                                                        switch (i1) {
                                                                            case 3:
                                                                            case 4:
                                                                            case 6:
                                                                            case 7:
                                                                            case 12:
                                                                            case 14:
                                                                            case 17:
                                                                            case 19:
                                                                            case 20:
                                                                                break;
                                                                            case 5:
                                                                                break l58;
                                                                            case 8:
                                                                                break l56;
                                                                            case 9:
                                                                                break l54;
                                                                            case 10:
                                                                            case 11:
                                                                                break l52;
                                                                            case 13:
                                                                                break l50;
                                                                            case 15:
                                                                            case 16:
                                                                                break l48;
                                                                            case 18:
                                                                                break l46;
                                                                            default:
                                                                                os[2] = c(-347466570 - -4052, 347466570 - 10321,
                                                                                        (int) l);
                                                                                if (i2 != 0) {
                                                                                    break;
                                                                                }
                                                                                break l45;
                                                                        }
                                                                    } catch (IllegalArgumentException e8) {
                                                                        try {
                                                                            throw a(e8);
                                                                        } catch (IllegalArgumentException e9) {
                                                                            e7 = e9;
                                                                            break l59;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            if (i2 != 0) {
                                                                                break l58;
                                                                            }
                                                                            break l45;
                                                                        } catch (IllegalArgumentException e8) {
                                                                            e7 = e8;
                                                                        }
                                                                    } catch (IllegalArgumentException e8) {
                                                                        e6 = e8;
                                                                        break l57;
                                                                    }
                                                                }
                                                                try {
                                                                    throw a(e7);
                                                                } catch (IllegalArgumentException e8) {
                                                                    e6 = e8;
                                                                    break l57;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    os[2] = c(-347466570 - -4053, 347466570 - 1167,
                                                                            (int) l);
                                                                    if (i2 != 0) {
                                                                        break l56;
                                                                    }
                                                                    break l45;
                                                                } catch (IllegalArgumentException e7) {
                                                                    e6 = e7;
                                                                }
                                                            } catch (IllegalArgumentException e7) {
                                                                e5 = e7;
                                                                break l55;
                                                            }
                                                        }
                                                        try {
                                                            throw a(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break l55;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            os[2] = c(-347466570 - -4094, -347466570 - -771, (int) l);
                                                            if (i2 != 0) {
                                                                break l54;
                                                            }
                                                            break l45;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break l53;
                                                    }
                                                }
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l53;
                                                }
                                            }
                                            try {
                                                try {
                                                    os[2] = c(-347466570 - -4095, -347466570 - 1660, (int) l);
                                                    if (i2 != 0) {
                                                        break l52;
                                                    }
                                                    break l45;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l51;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break l51;
                                        }
                                    }
                                    try {
                                        try {
                                            os[2] = c(-347466570 - -4096, -347466570 - -15877, (int) l);
                                            if (i2 != 0) {
                                                break l50;
                                            }
                                            break l45;
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l49;
                                    }
                                }
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l49;
                                }
                            }
                            try {
                                try {
                                    os[2] = c(-347466570 - -4097, 347466570 - 26785, (int) l);
                                    if (i2 != 0) {
                                        break l48;
                                    }
                                    break l45;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l47;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l47;
                        }
                    }
                    try {
                        try {
                            os[2] = c(-347466570 - -4090, 347466570 - 101, (int) l);
                            if (i2 != 0) {
                                break l46;
                            }
                            break l45;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                os[2] = c(-347466570 - -4091, -347466570 - -686, (int) l);
                break l45;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        RuntimeException e;
        l61: {
            String s1;
            try {
                s1 = String.format(s, os);
                switch (i1) {
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 12:
                    case 14:
                    case 17:
                    case 19:
                    case 20:
                        break;
                    default:
                        e = new IllegalArgumentException(s1);
                        break l61;
                }
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
            e = new IllegalStateException(s1);
        }
        throw e;
    }

    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decodes the table entry selected by the arguments and caches the result.
    private static String c(int i1, int i2, int i3) {
        int i4 = (i1 ^ i3 ^ 0x4133) & 0xffff;
        if (g[i4] == null) {
            char[] cs = d[i4].toCharArray();
            int i5;
            switch (cs[0] & 0xff) {
                case 0:
                    i5 = 125;
                    break;
                case 1:
                    i5 = 23;
                    break;
                case 2:
                    i5 = 15;
                    break;
                case 3:
                    i5 = 63;
                    break;
                case 4:
                    i5 = 131;
                    break;
                case 5:
                    i5 = 37;
                    break;
                case 6:
                    i5 = 227;
                    break;
                case 7:
                    i5 = 151;
                    break;
                case 8:
                    i5 = 36;
                    break;
                case 9:
                    i5 = 127;
                    break;
                case 10:
                    i5 = 215;
                    break;
                case 11:
                    i5 = 143;
                    break;
                case 12:
                    i5 = 84;
                    break;
                case 13:
                    i5 = 68;
                    break;
                case 14:
                    i5 = 237;
                    break;
                case 15:
                    i5 = 199;
                    break;
                case 16:
                    i5 = 192;
                    break;
                case 17:
                    i5 = 212;
                    break;
                case 18:
                    i5 = 16;
                    break;
                case 19:
                    i5 = 105;
                    break;
                case 20:
                    i5 = 239;
                    break;
                case 21:
                    i5 = 94;
                    break;
                case 22:
                    i5 = 31;
                    break;
                case 23:
                    i5 = 234;
                    break;
                case 24:
                    i5 = 17;
                    break;
                case 25:
                    i5 = 136;
                    break;
                case 26:
                    i5 = 208;
                    break;
                case 27:
                    i5 = 128;
                    break;
                case 28:
                    i5 = 35;
                    break;
                case 29:
                    i5 = 38;
                    break;
                case 30:
                    i5 = 251;
                    break;
                case 31:
                    i5 = 238;
                    break;
                case 32:
                    i5 = 42;
                    break;
                case 33:
                    i5 = 236;
                    break;
                case 34:
                    i5 = 41;
                    break;
                case 35:
                    i5 = 163;
                    break;
                case 36:
                    i5 = 243;
                    break;
                case 37:
                    i5 = 93;
                    break;
                case 38:
                    i5 = 74;
                    break;
                case 39:
                    i5 = 121;
                    break;
                case 40:
                    i5 = 19;
                    break;
                case 41:
                    i5 = 178;
                    break;
                case 42:
                    i5 = 135;
                    break;
                case 43:
                    i5 = 229;
                    break;
                case 44:
                    i5 = 214;
                    break;
                case 45:
                    i5 = 254;
                    break;
                case 46:
                    i5 = 241;
                    break;
                case 47:
                    i5 = 88;
                    break;
                case 48:
                    i5 = 173;
                    break;
                case 49:
                    i5 = 43;
                    break;
                case 50:
                    i5 = 83;
                    break;
                case 51:
                    i5 = 5;
                    break;
                case 52:
                    i5 = 182;
                    break;
                case 53:
                    i5 = 47;
                    break;
                case 54:
                    i5 = 194;
                    break;
                case 55:
                    i5 = 119;
                    break;
                case 56:
                    i5 = 53;
                    break;
                case 57:
                    i5 = 39;
                    break;
                case 58:
                    i5 = 129;
                    break;
                case 59:
                    i5 = 122;
                    break;
                case 60:
                    i5 = 6;
                    break;
                case 61:
                    i5 = 106;
                    break;
                case 62:
                    i5 = 180;
                    break;
                case 63:
                    i5 = 161;
                    break;
                case 64:
                    i5 = 160;
                    break;
                case 65:
                    i5 = 202;
                    break;
                case 66:
                    i5 = 248;
                    break;
                case 67:
                    i5 = 225;
                    break;
                case 68:
                    i5 = 26;
                    break;
                case 69:
                    i5 = 209;
                    break;
                case 70:
                    i5 = 211;
                    break;
                case 71:
                    i5 = 219;
                    break;
                case 72:
                    i5 = 149;
                    break;
                case 73:
                    i5 = 32;
                    break;
                case 74:
                    i5 = 22;
                    break;
                case 75:
                    i5 = 130;
                    break;
                case 76:
                    i5 = 101;
                    break;
                case 77:
                    i5 = 28;
                    break;
                case 78:
                    i5 = 95;
                    break;
                case 79:
                    i5 = 230;
                    break;
                case 80:
                    i5 = 196;
                    break;
                case 81:
                    i5 = 55;
                    break;
                case 82:
                    i5 = 153;
                    break;
                case 83:
                    i5 = 174;
                    break;
                case 84:
                    i5 = 54;
                    break;
                case 85:
                    i5 = 96;
                    break;
                case 86:
                    i5 = 118;
                    break;
                case 87:
                    i5 = 217;
                    break;
                case 88:
                    i5 = 156;
                    break;
                case 89:
                    i5 = 97;
                    break;
                case 90:
                    i5 = 13;
                    break;
                case 91:
                    i5 = 124;
                    break;
                case 92:
                    i5 = 224;
                    break;
                case 93:
                    i5 = 172;
                    break;
                case 94:
                    i5 = 60;
                    break;
                case 95:
                    i5 = 232;
                    break;
                case 96:
                    i5 = 164;
                    break;
                case 97:
                    i5 = 117;
                    break;
                case 98:
                    i5 = 240;
                    break;
                case 99:
                    i5 = 9;
                    break;
                case 100:
                    i5 = 210;
                    break;
                case 101:
                    i5 = 66;
                    break;
                case 102:
                    i5 = 109;
                    break;
                case 103:
                    i5 = 59;
                    break;
                case 104:
                    i5 = 46;
                    break;
                case 105:
                    i5 = 189;
                    break;
                case 106:
                    i5 = 10;
                    break;
                case 107:
                    i5 = 132;
                    break;
                case 108:
                    i5 = 52;
                    break;
                case 109:
                    i5 = 86;
                    break;
                case 110:
                    i5 = 187;
                    break;
                case 111:
                    i5 = 71;
                    break;
                case 112:
                    i5 = 168;
                    break;
                case 113:
                    i5 = 57;
                    break;
                case 114:
                    i5 = 100;
                    break;
                case 115:
                    i5 = 99;
                    break;
                case 116:
                    i5 = 204;
                    break;
                case 117:
                    i5 = 147;
                    break;
                case 118:
                    i5 = 195;
                    break;
                case 119:
                    i5 = 7;
                    break;
                case 120:
                    i5 = 159;
                    break;
                case 121:
                    i5 = 190;
                    break;
                case 122:
                    i5 = 4;
                    break;
                case 123:
                    i5 = 30;
                    break;
                case 124:
                    i5 = 148;
                    break;
                case 125:
                    i5 = 141;
                    break;
                case 126:
                    i5 = 158;
                    break;
                case 127:
                    i5 = 247;
                    break;
                case 128:
                    i5 = 171;
                    break;
                case 129:
                    i5 = 162;
                    break;
                case 130:
                    i5 = 145;
                    break;
                case 131:
                    i5 = 137;
                    break;
                case 132:
                    i5 = 79;
                    break;
                case 133:
                    i5 = 181;
                    break;
                case 134:
                    i5 = 144;
                    break;
                case 135:
                    i5 = 49;
                    break;
                case 136:
                    i5 = 242;
                    break;
                case 137:
                    i5 = 98;
                    break;
                case 138:
                    i5 = 77;
                    break;
                case 139:
                    i5 = 146;
                    break;
                case 140:
                    i5 = 113;
                    break;
                case 141:
                    i5 = 25;
                    break;
                case 142:
                    i5 = 78;
                    break;
                case 143:
                    i5 = 34;
                    break;
                case 144:
                    i5 = 102;
                    break;
                case 145:
                    i5 = 186;
                    break;
                case 146:
                    i5 = 56;
                    break;
                case 147:
                    i5 = 155;
                    break;
                case 148:
                    i5 = 200;
                    break;
                case 149:
                    i5 = 166;
                    break;
                case 150:
                    i5 = 11;
                    break;
                case 151:
                    i5 = 116;
                    break;
                case 152:
                    i5 = 223;
                    break;
                case 153:
                    i5 = 179;
                    break;
                case 154:
                    i5 = 1;
                    break;
                case 155:
                    i5 = 75;
                    break;
                case 156:
                    i5 = 24;
                    break;
                case 157:
                    i5 = 133;
                    break;
                case 158:
                    i5 = 231;
                    break;
                case 159:
                    i5 = 111;
                    break;
                case 160:
                    i5 = 61;
                    break;
                case 161:
                    i5 = 81;
                    break;
                case 162:
                    i5 = 45;
                    break;
                case 163:
                    i5 = 112;
                    break;
                case 164:
                    i5 = 157;
                    break;
                case 165:
                    i5 = 87;
                    break;
                case 166:
                    i5 = 233;
                    break;
                case 167:
                    i5 = 85;
                    break;
                case 168:
                    i5 = 65;
                    break;
                case 169:
                    i5 = 73;
                    break;
                case 170:
                    i5 = 91;
                    break;
                case 171:
                    i5 = 123;
                    break;
                case 172:
                    i5 = 221;
                    break;
                case 173:
                    i5 = 44;
                    break;
                case 174:
                    i5 = 108;
                    break;
                case 175:
                    i5 = 107;
                    break;
                case 176:
                    i5 = 150;
                    break;
                case 177:
                    i5 = 114;
                    break;
                case 178:
                    i5 = 82;
                    break;
                case 179:
                    i5 = 92;
                    break;
                case 180:
                    i5 = 103;
                    break;
                case 181:
                    i5 = 249;
                    break;
                case 182:
                    i5 = 0;
                    break;
                case 183:
                    i5 = 255;
                    break;
                case 184:
                    i5 = 170;
                    break;
                case 185:
                    i5 = 140;
                    break;
                case 186:
                    i5 = 89;
                    break;
                case 187:
                    i5 = 175;
                    break;
                case 188:
                    i5 = 51;
                    break;
                case 189:
                    i5 = 220;
                    break;
                case 190:
                    i5 = 169;
                    break;
                case 191:
                    i5 = 64;
                    break;
                case 192:
                    i5 = 62;
                    break;
                case 193:
                    i5 = 139;
                    break;
                case 194:
                    i5 = 193;
                    break;
                case 195:
                    i5 = 58;
                    break;
                case 196:
                    i5 = 222;
                    break;
                case 197:
                    i5 = 134;
                    break;
                case 198:
                    i5 = 20;
                    break;
                case 199:
                    i5 = 3;
                    break;
                case 200:
                    i5 = 115;
                    break;
                case 201:
                    i5 = 197;
                    break;
                case 202:
                    i5 = 198;
                    break;
                case 203:
                    i5 = 228;
                    break;
                case 204:
                    i5 = 165;
                    break;
                case 205:
                    i5 = 191;
                    break;
                case 206:
                    i5 = 245;
                    break;
                case 207:
                    i5 = 250;
                    break;
                case 208:
                    i5 = 72;
                    break;
                case 209:
                    i5 = 207;
                    break;
                case 210:
                    i5 = 48;
                    break;
                case 211:
                    i5 = 21;
                    break;
                case 212:
                    i5 = 177;
                    break;
                case 213:
                    i5 = 27;
                    break;
                case 214:
                    i5 = 50;
                    break;
                case 215:
                    i5 = 246;
                    break;
                case 216:
                    i5 = 216;
                    break;
                case 217:
                    i5 = 185;
                    break;
                case 218:
                    i5 = 252;
                    break;
                case 219:
                    i5 = 167;
                    break;
                case 220:
                    i5 = 253;
                    break;
                case 221:
                    i5 = 188;
                    break;
                case 222:
                    i5 = 29;
                    break;
                case 223:
                    i5 = 104;
                    break;
                case 224:
                    i5 = 218;
                    break;
                case 225:
                    i5 = 67;
                    break;
                case 226:
                    i5 = 206;
                    break;
                case 227:
                    i5 = 126;
                    break;
                case 228:
                    i5 = 244;
                    break;
                case 229:
                    i5 = 33;
                    break;
                case 230:
                    i5 = 80;
                    break;
                case 231:
                    i5 = 40;
                    break;
                case 232:
                    i5 = 2;
                    break;
                case 233:
                    i5 = 183;
                    break;
                case 234:
                    i5 = 213;
                    break;
                case 235:
                    i5 = 69;
                    break;
                case 236:
                    i5 = 176;
                    break;
                case 237:
                    i5 = 18;
                    break;
                case 238:
                    i5 = 76;
                    break;
                case 239:
                    i5 = 226;
                    break;
                case 240:
                    i5 = 110;
                    break;
                case 241:
                    i5 = 235;
                    break;
                case 242:
                    i5 = 154;
                    break;
                case 243:
                    i5 = 203;
                    break;
                case 244:
                    i5 = 205;
                    break;
                case 245:
                    i5 = 90;
                    break;
                case 246:
                    i5 = 8;
                    break;
                case 247:
                    i5 = 70;
                    break;
                case 248:
                    i5 = 184;
                    break;
                case 249:
                    i5 = 120;
                    break;
                case 250:
                    i5 = 12;
                    break;
                case 251:
                    i5 = 14;
                    break;
                case 252:
                    i5 = 152;
                    break;
                case 253:
                    i5 = 142;
                    break;
                case 254:
                    i5 = 138;
                    break;
                default:
                    i5 = 201;
                    break;
            }
            int i6 = i5;
            int i7;
            int i8 = ((i7 = i2 ^ i3) & 0xff) - i6;
            if (i8 < 0) {
                i8 += 256;
            }
            int i9 = ((i7 & 0xffff) >>> 8) - i6;
            if (i9 < 0) {
                i9 += 256;
            }
            for (int i10 = 0; i10 < cs.length; i10++) {
                int i11 = i10 % 2;
                int i12 = i10;
                char c = cs[i12];
                if (i11 == 0) {
                    cs[i12] = (char) (c ^ i8);
                    i8 = ((i8 >>> 3 | i8 << 5) ^ cs[i10]) & 0xff;
                } else {
                    cs[i12] = (char) (c ^ i9);
                    i9 = ((i9 >>> 3 | i9 << 5) ^ cs[i10]) & 0xff;
                }
            }
            g[i4] = new String(cs).intern();
        }
        return g[i4];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
