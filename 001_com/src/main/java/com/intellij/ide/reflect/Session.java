package com.intellij.ide.reflect;

/** The kind of licence session; its constants are reached only through the member ids. */
public enum Session {
}
