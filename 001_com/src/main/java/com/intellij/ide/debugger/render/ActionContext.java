package com.intellij.ide.debugger.render;

/**
 * Declares no members; it serves only as a type to pass and hold.
 */
public interface ActionContext {
}
