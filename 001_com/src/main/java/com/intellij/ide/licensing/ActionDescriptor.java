package com.intellij.ide.licensing;

/** The descriptor of a licensed product, as the licensing classes see it. */
public interface ActionDescriptor extends com.intellij.ide.debugger.ActionDescriptor {
}
