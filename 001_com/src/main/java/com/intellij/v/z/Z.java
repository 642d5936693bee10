/*
 * Checked exception that also holds a static int code, set by v(int) and read by Z(). v() returns
 * 0x0019 when the code is 0 and 0x0000 otherwise.
 */
package com.intellij.v.z;

import com.intellij.v.b.v.b;

public class Z extends Exception {

  public Z() {
  }

  public Z(final Throwable cause) {
    super(cause);
  }

  public static void v(int code) {
    Z.v = code;
  }

  public static int Z() {
    return Z.v;
  }

  private static b a(final b t) {
    return t;
  }

  public static int v() {
    final int code = Z.Z();
    try {
      if (code == 0)
        return 0x0019;
      return 0x0000;
    } catch (b th) {
      throw a(th);
    }
  }

  static {
    if (Z.v() == 0)
      Z.v(0x0068);
  }
  /**
   * The field holds 0 until v(int) is called.
   */
  private static int v;
}
