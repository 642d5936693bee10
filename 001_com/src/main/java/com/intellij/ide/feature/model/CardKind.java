package com.intellij.ide.feature.model;

/** The kind of a card of the licence dialog; its constants are reached only through the member ids. */
public enum CardKind {
}
