/*
 * Interface pairing an entry lookup by offset with a call that takes an endpoint, an int
 * distribution guarantee, an offset and an entry.
 */
package com.intellij.v.j;

import com.intellij.remote.rpc.F;

import org.jetbrains.annotations.Nullable;

public interface Z {

  /**
   * Unlike the lookup in M, this result may be null, so callers must check it before use.
   */
  @Nullable
  com.intellij.store.entry.Z v(final long offset);

  void v(final F endpoint,
         final int distributionGuarantee,
         final long offset,
         final com.intellij.store.entry.Z entry);
}
