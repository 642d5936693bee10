package com.intellij.ide.debugger.render;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ControlFlags {
    private static ReporterState[] states;

    public static ReporterState[] get() {
        return states;
    }
}
