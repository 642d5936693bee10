package com.intellij.ide.core;

/**
 * Declares no members, so it places no requirement on implementers.
 */
public interface NodeContext {
}
