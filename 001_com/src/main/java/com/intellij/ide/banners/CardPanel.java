package com.intellij.ide.banners;

import com.intellij.ide.feature.model.CardKind;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.actionhelpers.Condition;
import com.intellij.ide.actionhelpers.Session;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CardPanel<T extends JBPanel<?>> extends DetailComponent<Session> {
    @NotNull
    private final T panel;
    @NotNull
    private final JComponent component;
    @Nullable
    private final JComponent fallback;
    @Nullable
    private final Consumer<Condition<CardKind>> listener;
    private final boolean active;

    CardPanel(@NotNull ComponentContext context,
              @NotNull Session session,
              @NotNull JBPanel panel,
              @NotNull JComponent component,
              @Nullable JComponent fallback,
              @Nullable Consumer listener,
              boolean active,
              long seed) {
        super(0x11ba4a132db6L ^ seed, session);
        if (context == null) {
            fail(0);
        }
        if (session == null) {
            fail(1);
        }
        if (panel == null) {
            fail(2);
        }
        if (component == null) {
            fail(3);
        }
        this.component = component;
        this.panel = (T) panel;
        this.fallback = fallback;
        this.listener = listener;
        this.active = active;
    }

    @NotNull
    JBPanel getPanel(long seed) {
        JBPanel panel = this.panel;
        if (panel == null) {
            fail(4);
        }
        return panel;
    }

    @Override
    void buildCards(long seed) {
        try {
            long $ = 0x6c950be9303aL ^ seed;
            CardLayout card_layout = new CardLayout();
            setLayout(card_layout);

            CardKind first_card = (CardKind) ReflectionHelper.field(-1703379952655300562L, seed).get(null);
            add(first_card.name(), panel);
            if (active) {
                if (component != panel) {
                    add(((CardKind) ReflectionHelper.field(-1703308551136983035L, seed).get(null)).name(), component);
                }
                if (fallback != null) {
                    add(decodeString(-1540596780 - -31494, 1540596780 - (char) -26108, (int) seed), fallback);
                }
            }
            Session session = (Session) ReflectionHelper.field(-1727223692465244042L, seed).get(this);
            // Registers a listener on the session that switches the visible card on each state change
            Object[] args = ReflectionHelper.args($, ReflectionHelper.field(-1722108497416321095L, seed).get(null),
                    (Consumer<Condition>) next -> {
                try {
                    long lambdaSeed = 58256028251044L;
                    long $0 = lambdaSeed ^ 0x7e1f87b1a8f1L;
                    long $1 = lambdaSeed ^ 0x20bda46cfdd9L;
                    long $2 = lambdaSeed ^ 0x767408eec06aL;
                    Object[] checkArgs = ReflectionHelper.args((int) ($0 >>> 32), $0 << 32 >>> 32);
                    Method check = ReflectionHelper.method(-5687332361770386572L, lambdaSeed);
                    boolean applicable;
                    try {
                        applicable = (Boolean) check.invoke(next, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (applicable) {
                        if (fallback != null) {
                            addCard(this, card_layout,
                                    decodeString(-908184030 - -22914, 908184030 - 20953, (int) lambdaSeed),
                                    fallback, active, $1);
                        } else {
                            addCard(this, card_layout,
                                    ((CardKind) ReflectionHelper.field(-5682558180135546543L, lambdaSeed).get(null)).name(),
                                    panel, active, $1);
                        }
                    } else {
                        Object[] valueArgs = ReflectionHelper.args((int) ($2 >>> 32), $2 << 32 >>> 32);
                        Method getValue = ReflectionHelper.method(-5687790270526281986L, lambdaSeed);
                        CardKind value;
                        try {
                            value = (CardKind) getValue.invoke(next, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (value != null) {
                            switch (((int[]) ReflectionHelper.field(-5216078196986603930L, lambdaSeed).get(null))[value.ordinal()]) {
                                case 1:
                                    addCard(this, card_layout,
                                            ((CardKind) ReflectionHelper.field(-5682558180135546543L, lambdaSeed).get(null)).name(),
                                            panel, active, $1);
                                    break;
                                case 2:
                                    if (component != panel) {
                                        addCard(this, card_layout,
                                                ((CardKind) ReflectionHelper.field(-5682488977242058374L, lambdaSeed).get(null)).name(),
                                                component, active, $1);
                                    } else {
                                        addCard(this, card_layout,
                                                ((CardKind) ReflectionHelper.field(-5682558180135546543L, lambdaSeed).get(null)).name(),
                                                panel, active, $1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    Consumer<Condition<CardKind>> listener = this.listener;
                    if (listener != null) {
                        listener.accept(next);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method addListener = ReflectionHelper.method(-1695818166661731973L, seed);
            try {
                addListener.invoke(session, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void addCard(@NotNull JComponent component,
                                @NotNull CardLayout card_layout,
                                @NotNull String key,
                                @NotNull JComponent panel,
                                boolean active,
                                long seed) {
        if (component == null) {
            fail(5);
        }
        if (card_layout == null) {
            fail(6);
        }
        if (key == null) {
            fail(7);
        }
        if (panel == null) {
            fail(8);
        }
        if (active) {
            card_layout.show(component, key);
        } else {
            // Without card switching the content is replaced by the requested card
            component.removeAll();
            component.add(key, panel);
            component.revalidate();
            component.repaint();
        }
    }

    // Reports a null argument (0..3, 5..8) or a null return value (4)
    private static void fail(int r) {
        long seed0x0 = 105728484546842L;
        String label = r == 4
                ? decodeString(-725341380 + -(char) -31196, -725341380 - 13541, (int) seed0x0)
                : decodeString(-725341380 + -(char) -31197, -725341380 - 15002, (int) seed0x0);
        Object[] particles = new Object[r == 4 ? 2 : 3];
        switch (r) {
            case 1:
                particles[0] = decodeString(-725341380 + -(char) -31202, -725341380 - 32051, (int) seed0x0);
                break;
            case 2:
                particles[0] = decodeString(-725341380 + -(char) -31201, 725341380 + 16046, (int) seed0x0);
                break;
            case 3:
                particles[0] = decodeString(-725341380 + -(char) -31200, -725341380 + -(char) -22449, (int) seed0x0);
                break;
            case 4:
                particles[0] = decodeString(-725341380 + -(char) -31191, 725341380 + (char) -21949, (int) seed0x0);
                break;
            case 5:
                particles[0] = decodeString(-725341380 + -(char) -31190, 725341380 + (char) -29351, (int) seed0x0);
                break;
            case 6:
                particles[0] = decodeString(-725341380 + -(char) -31189, -725341380 - 24113, (int) seed0x0);
                break;
            case 7:
                particles[0] = decodeString(-725341380 + -(char) -31188, 725341380 + 12761, (int) seed0x0);
                break;
            case 8:
                particles[0] = decodeString(-725341380 + -(char) -31195, 725341380 + 15137, (int) seed0x0);
                break;
            default:
                particles[0] = decodeString(-725341380 + -(char) -31203, 725341380 + 28101, (int) seed0x0);
                break;
        }
        particles[1] = r == 4
                ? decodeString(-725341380 + -(char) -31193, 725341380 + 26177, (int) seed0x0)
                : decodeString(-725341380 + -(char) -31194, 725341380 + (char) -32275, (int) seed0x0);
        switch (r) {
            case 4:
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                particles[2] = decodeString(-725341380 + -(char) -31183, 725341380 + (char) -29323, (int) seed0x0);
                break;
            default:
                particles[2] = decodeString(-725341380 + -(char) -31192, 725341380 + 27262, (int) seed0x0);
                break;
        }
        String message = String.format(label, particles);
        final RuntimeException error;
        switch (r) {
            case 4:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    private static String decodeString(final int octet, final int position, final int size) {
        final int index = ((octet ^ size) ^ 0x3c01) & 0xffff;
        if (CardPanel.decodedStrings[index] == null) {
            final char[] data = CardPanel.encodedStrings[index].toCharArray();
            final int key;
            switch (data[0] & 0xff) {
                case 0: key = 43; break;
                case 1: key = 248; break;
                case 2: key = 102; break;
                case 3: key = 200; break;
                case 4: key = 95; break;
                case 5: key = 15; break;
                case 6: key = 160; break;
                case 7: key = 171; break;
                case 8: key = 224; break;
                case 9: key = 4; break;
                case 10: key = 245; break;
                case 11: key = 1; break;
                case 12: key = 10; break;
                case 13: key = 108; break;
                case 14: key = 7; break;
                case 15: key = 235; break;
                case 16: key = 93; break;
                case 17: key = 204; break;
                case 18: key = 31; break;
                case 19: key = 48; break;
                case 20: key = 154; break;
                case 21: key = 166; break;
                case 22: key = 208; break;
                case 23: key = 164; break;
                case 24: key = 237; break;
                case 25: key = 32; break;
                case 26: key = 189; break;
                case 27: key = 64; break;
                case 28: key = 110; break;
                case 29: key = 145; break;
                case 30: key = 188; break;
                case 31: key = 119; break;
                case 32: key = 92; break;
                case 33: key = 225; break;
                case 34: key = 147; break;
                case 35: key = 8; break;
                case 36: key = 146; break;
                case 37: key = 65; break;
                case 38: key = 55; break;
                case 39: key = 240; break;
                case 40: key = 216; break;
                case 41: key = 126; break;
                case 42: key = 19; break;
                case 43: key = 75; break;
                case 44: key = 112; break;
                case 45: key = 60; break;
                case 46: key = 63; break;
                case 47: key = 229; break;
                case 48: key = 22; break;
                case 49: key = 12; break;
                case 50: key = 73; break;
                case 51: key = 181; break;
                case 52: key = 180; break;
                case 53: key = 137; break;
                case 54: key = 202; break;
                case 55: key = 177; break;
                case 56: key = 221; break;
                case 57: key = 96; break;
                case 58: key = 85; break;
                case 59: key = 38; break;
                case 60: key = 49; break;
                case 61: key = 72; break;
                case 62: key = 59; break;
                case 63: key = 79; break;
                case 64: key = 114; break;
                case 65: key = 198; break;
                case 66: key = 196; break;
                case 67: key = 36; break;
                case 68: key = 35; break;
                case 69: key = 226; break;
                case 70: key = 127; break;
                case 71: key = 169; break;
                case 72: key = 67; break;
                case 73: key = 39; break;
                case 74: key = 69; break;
                case 75: key = 105; break;
                case 76: key = 141; break;
                case 77: key = 242; break;
                case 78: key = 21; break;
                case 79: key = 152; break;
                case 80: key = 228; break;
                case 81: key = 186; break;
                case 82: key = 14; break;
                case 83: key = 129; break;
                case 84: key = 109; break;
                case 85: key = 230; break;
                case 86: key = 89; break;
                case 87: key = 203; break;
                case 88: key = 115; break;
                case 89: key = 30; break;
                case 90: key = 173; break;
                case 91: key = 136; break;
                case 92: key = 17; break;
                case 93: key = 47; break;
                case 94: key = 209; break;
                case 95: key = 113; break;
                case 96: key = 151; break;
                case 97: key = 176; break;
                case 98: key = 193; break;
                case 99: key = 52; break;
                case 100: key = 244; break;
                case 101: key = 82; break;
                case 102: key = 195; break;
                case 103: key = 46; break;
                case 104: key = 252; break;
                case 105: key = 71; break;
                case 106: key = 90; break;
                case 107: key = 201; break;
                case 108: key = 33; break;
                case 109: key = 0; break;
                case 110: key = 41; break;
                case 111: key = 156; break;
                case 112: key = 128; break;
                case 113: key = 185; break;
                case 114: key = 86; break;
                case 115: key = 159; break;
                case 116: key = 222; break;
                case 117: key = 234; break;
                case 118: key = 250; break;
                case 119: key = 212; break;
                case 120: key = 150; break;
                case 121: key = 236; break;
                case 122: key = 251; break;
                case 123: key = 11; break;
                case 124: key = 187; break;
                case 125: key = 206; break;
                case 126: key = 162; break;
                case 127: key = 84; break;
                case 128: key = 70; break;
                case 129: key = 233; break;
                case 130: key = 3; break;
                case 131: key = 61; break;
                case 132: key = 175; break;
                case 133: key = 138; break;
                case 134: key = 88; break;
                case 135: key = 213; break;
                case 136: key = 158; break;
                case 137: key = 197; break;
                case 138: key = 239; break;
                case 139: key = 40; break;
                case 140: key = 58; break;
                case 141: key = 87; break;
                case 142: key = 232; break;
                case 143: key = 215; break;
                case 144: key = 91; break;
                case 145: key = 2; break;
                case 146: key = 99; break;
                case 147: key = 122; break;
                case 148: key = 13; break;
                case 149: key = 77; break;
                case 150: key = 238; break;
                case 151: key = 132; break;
                case 152: key = 157; break;
                case 153: key = 210; break;
                case 154: key = 174; break;
                case 155: key = 124; break;
                case 156: key = 211; break;
                case 157: key = 163; break;
                case 158: key = 199; break;
                case 159: key = 104; break;
                case 160: key = 149; break;
                case 161: key = 194; break;
                case 162: key = 249; break;
                case 163: key = 135; break;
                case 164: key = 153; break;
                case 165: key = 16; break;
                case 166: key = 29; break;
                case 167: key = 24; break;
                case 168: key = 42; break;
                case 169: key = 6; break;
                case 170: key = 123; break;
                case 171: key = 125; break;
                case 172: key = 68; break;
                case 173: key = 94; break;
                case 174: key = 168; break;
                case 175: key = 183; break;
                case 176: key = 217; break;
                case 177: key = 172; break;
                case 178: key = 37; break;
                case 179: key = 27; break;
                case 180: key = 51; break;
                case 181: key = 45; break;
                case 182: key = 254; break;
                case 183: key = 76; break;
                case 184: key = 107; break;
                case 185: key = 178; break;
                case 186: key = 57; break;
                case 187: key = 155; break;
                case 188: key = 161; break;
                case 189: key = 231; break;
                case 190: key = 103; break;
                case 191: key = 100; break;
                case 192: key = 227; break;
                case 193: key = 9; break;
                case 194: key = 144; break;
                case 195: key = 54; break;
                case 196: key = 133; break;
                case 197: key = 220; break;
                case 198: key = 219; break;
                case 199: key = 130; break;
                case 200: key = 26; break;
                case 201: key = 255; break;
                case 202: key = 53; break;
                case 203: key = 170; break;
                case 204: key = 191; break;
                case 205: key = 78; break;
                case 206: key = 134; break;
                case 207: key = 101; break;
                case 208: key = 116; break;
                case 209: key = 205; break;
                case 210: key = 190; break;
                case 211: key = 167; break;
                case 212: key = 50; break;
                case 213: key = 83; break;
                case 214: key = 121; break;
                case 215: key = 118; break;
                case 216: key = 20; break;
                case 217: key = 182; break;
                case 218: key = 111; break;
                case 219: key = 97; break;
                case 220: key = 179; break;
                case 221: key = 44; break;
                case 222: key = 120; break;
                case 223: key = 98; break;
                case 224: key = 131; break;
                case 225: key = 106; break;
                case 226: key = 25; break;
                case 227: key = 74; break;
                case 228: key = 80; break;
                case 229: key = 247; break;
                case 230: key = 218; break;
                case 231: key = 148; break;
                case 232: key = 5; break;
                case 233: key = 246; break;
                case 234: key = 140; break;
                case 235: key = 207; break;
                case 236: key = 214; break;
                case 237: key = 117; break;
                case 238: key = 34; break;
                case 239: key = 62; break;
                case 240: key = 66; break;
                case 241: key = 223; break;
                case 242: key = 241; break;
                case 243: key = 23; break;
                case 244: key = 184; break;
                case 245: key = 81; break;
                case 246: key = 142; break;
                case 247: key = 143; break;
                case 248: key = 165; break;
                case 249: key = 253; break;
                case 250: key = 18; break;
                case 251: key = 56; break;
                case 252: key = 192; break;
                case 253: key = 28; break;
                case 254: key = 243; break;
                default: key = 139; break;
            }
            final int mixed = position ^ size;
            int key2 = (mixed & 0xff) - key;
            if (key2 < 0) {
                key2 += 256;
            }
            int key3 = ((mixed & 0xffff) >>> 8) - key;
            if (key3 < 0) {
                key3 += 256;
            }
            for (int kk = 0; kk < data.length; ++kk) {
                if (kk % 2 == 0) {
                    data[kk] ^= (char) key2;
                    key2 = ((key2 >>> 3 | key2 << 5) ^ data[kk]) & 0xff;
                } else {
                    data[kk] ^= (char) key3;
                    key3 = ((key3 >>> 3 | key3 << 5) ^ data[kk]) & 0xff;
                }
            }
            CardPanel.decodedStrings[index] = new String(data).intern();
        }
        return CardPanel.decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Splits the two packed string tables into chunks and removes their first XOR layer
    static {
        String[] strings = new String[17];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\n';
        int offset = -1;
        int xorKey = 2;
        boolean secondTable = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 47;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondTable) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0006';
            offset = -1;
            xorKey = 85;
            secondTable = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[17];
    }
}
