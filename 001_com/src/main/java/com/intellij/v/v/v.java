/*
 * Interface of queries keyed by a long offset, some also by an int flag, that return strings,
 * booleans, an int or Dates; M_3 and j may return null.
 */
package com.intellij.v.v;

import com.intellij.openapi.util.NlsContexts;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface v {

  String b(final long offset);
  boolean I(final long offset);
  @Nullable Date M_3(final long offset);
  String M_4(final long offset);
  boolean b(final int flag, final long offset);
  boolean Z(final int flag, final long offset);
  boolean j(final int flag, final long offset);
  boolean M(final long offset);
  boolean v_3(final long offset);
  boolean z(final long offset);
  int v(final long offset);
  Date Z_3(final long offset);

  /**
   * The label is marked as display text, and M's default returns null.
   */
  @NlsContexts.Label @Nullable
  String j(final long offset);
}
