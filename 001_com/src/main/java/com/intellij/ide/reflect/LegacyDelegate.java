package com.intellij.ide.reflect;

public class LegacyDelegate extends DelegateBase {

    private static final String DECODED_LITERAL;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // Decode the literal in place; the first character is always processed.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 12;
                    break;
                case 4:
                    mask = 80;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (18 ^ mask));
            index++;
        } while (index < chars.length);
        DECODED_LITERAL = new String(chars).intern();
    }

    public LegacyDelegate() {
        super(DECODED_LITERAL);
    }
}
