package com.intellij.ide.v.b;

/** A static state slot read by the obfuscated control flow; nobody sets it, so it stays null. */
final class v1 {
    private static int[] guard;

    /**
     * The guard field is private and never assigned, so this always returns null.
     */
    static int[] v_19() {
        return guard;
    }
}
