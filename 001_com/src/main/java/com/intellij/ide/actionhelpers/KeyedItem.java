package com.intellij.ide.actionhelpers;

/**
 * Declares no members; implementing it adds no obligation to a class.
 */
public interface KeyedItem {
}
