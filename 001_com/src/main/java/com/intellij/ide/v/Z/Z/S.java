package com.intellij.ide.v.Z.Z;

/**
 * Has no members of its own, so it only names a type.
 */
public interface S {
}
