package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ConsentLevel;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ConsentFlags {
    private static ConsentLevel[] levels;

    public static ConsentLevel[] get() {
        return levels;
    }
}
