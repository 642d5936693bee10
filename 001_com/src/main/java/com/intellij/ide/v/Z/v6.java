package com.intellij.ide.v.Z;

/** A state of the licensing client's view model; its constants are reached only through the member ids. */
public enum v6 {
}
