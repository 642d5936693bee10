package com.intellij.ide.v.v;

/** A state of the licensing client's second view-model store. */
public class z {
}
