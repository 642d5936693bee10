package com.intellij.ide.consent;

/**
 * A step of the consent panel; its constants are reached only through the member ids.
 * Its static slots are read and set by the obfuscated control flow.
 */
public enum ConsentStep {
    /**
     * No constants are declared, so values() returns an empty array.
     */
    ;

    private static int flag;
    private static int altFlag;

    public static int readFlag() {
        return flag;
    }

    public static int readAltFlag() {
        return altFlag;
    }

    /**
     * Only flag can be set; altFlag keeps its default of zero.
     */
    public static void setFlag(int value) {
        flag = value;
    }
}
