package com.intellij.ide.ticket;

/**
 * Declares no members, so it serves only as a type.
 */
public interface ActionDescriptor {
}
