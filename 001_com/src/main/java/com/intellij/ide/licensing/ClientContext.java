package com.intellij.ide.licensing;

/** The client a floating licence is asked for; it derives the keys of its requests. */
public interface ClientContext {
    long key(long seed);
}
