// Stand-in for the host platform: the nullability of a type or declaration.
package com.intellij.codeInsight;

public enum Nullability { NOT_NULL, NULLABLE, UNKNOWN }
