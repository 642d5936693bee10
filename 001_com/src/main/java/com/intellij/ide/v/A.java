package com.intellij.ide.v;

/** A typed key of the licensing client's view model. */
public interface A<T> {
}
