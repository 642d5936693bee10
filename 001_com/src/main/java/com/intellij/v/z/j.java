/*
 * Interface converting between an id with an M reader and a byte array, each direction throwing
 * its own checked exception.
 */
package com.intellij.v.z;

public interface j {

  byte[] v(final long id, final com.intellij.v.j.M reader) throws Z;
  com.intellij.v.j.M v(final byte[] source) throws M;
}
