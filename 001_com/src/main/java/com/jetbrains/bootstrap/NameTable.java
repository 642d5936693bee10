package com.jetbrains.bootstrap;

/**
 * Has no members beyond the implicit public no-argument constructor.
 */
public class NameTable {
}
