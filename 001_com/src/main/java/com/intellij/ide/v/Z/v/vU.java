package com.intellij.ide.v.Z.v;

/**
 * Has no members of its own, so it only names a type.
 */
public interface vU {
}
