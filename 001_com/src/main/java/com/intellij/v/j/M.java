/*
 * Interface with a never-null entry lookup by offset and an operation taking a Z, an offset and an
 * endpoint that may throw any Exception.
 */
package com.intellij.v.j;

import com.intellij.remote.rpc.F;

import org.jetbrains.annotations.NotNull;

public interface M {

  @NotNull
  com.intellij.store.entry.Z v(long offset);
  void v(final Z writer, long offset, final F endpoint) throws Exception;
}
