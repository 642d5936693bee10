package com.intellij.ide.v.Z;

/**
 * Has no members of its own, so it only names a type.
 */
public interface v8 {
}
