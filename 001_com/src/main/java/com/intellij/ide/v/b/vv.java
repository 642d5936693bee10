package com.intellij.ide.v.b;

/** A parsed notice source of the licensing client. */
public interface vv {
}
