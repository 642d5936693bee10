package com.intellij.ide.v.b;

/**
 * Has no members beyond the implicit public no-argument constructor.
 */
public class ZB {
}
