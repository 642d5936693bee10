package com.intellij.ide.license;

/** The descriptor of a licensed product, as the license classes see it. */
public interface ActionDescriptor extends com.intellij.ide.debugger.ActionDescriptor {
}
