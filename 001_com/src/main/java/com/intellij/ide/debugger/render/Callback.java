package com.intellij.ide.debugger.render;

/**
 * Declares no members; implementing it adds no obligation to a class.
 */
public interface Callback {
}
