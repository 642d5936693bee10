/*
 * Checked exception with a no-argument constructor and one that wraps a cause.
 */
package com.intellij.v.z;

public class M extends Exception {

  public M() {
  }

  public M(final Throwable cause) {
    super(cause);
  }
}
