package com.intellij.ide.debugger.consent;

/**
 * Declares no members; implementing it adds no obligation to a class.
 */
public interface ConsentStatus {
}
