/*
 * Interface that maps one entry to an M from the same package.
 */
package com.intellij.v.j;

public interface j {

  M v(final com.intellij.store.entry.Z entry);
}
