package com.jetbrains.bootstrap;

/**
 * Has no members of its own, so it only names a type.
 */
public interface ProbeClass {
}
