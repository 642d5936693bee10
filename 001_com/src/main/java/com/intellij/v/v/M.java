/*
 * Abstract base for the v interface that supplies default answers: a null label from j and false
 * from Z. v(boolean, long) calls a Method obtained from w2 on this object, with arguments also
 * obtained from w2 using the seed. A static boolean is written by v(boolean) and read by D(), and
 * u() returns its negation.
 */
package com.intellij.v.v;

import com.intellij.ide.reflect.w2;
import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class M implements v {

  protected M() {
  }

  @Override
  @NlsContexts.Label @Nullable
  public String j(long offset) {
    // Returning null is allowed because the method is annotated @Nullable.
    return null;
  }

  // Resolves the target method and its arguments from the seed and invokes it reflectively.
  public boolean v(final boolean required, final long seed) {
    try {
      final Object[] arguments = w2.a(seed ^ (0x0189B0D56C98L));
      final Method method = w2.d(5139253825602579083L, seed);

      try {
        // The cast assumes the resolved method returns a boolean.
        return (Boolean) method.invoke(this, arguments);
      } catch (InvocationTargetException ex) {
        // Unwrapping makes the invoked method's own exception propagate instead of the reflection
        // wrapper.
        throw ex.getTargetException();
      }
    } catch (Throwable ex2) {
      // rethrow$ lets checked throwables escape even though this method declares none.
      throw rethrow$(ex2);
    }
  }

  @Override
  public boolean Z(final int flagMask, final long offset) {
    return false;
  }

  public static void v(boolean enabled) {
    M.v = enabled;
  }

  public static boolean D() {
    return M.v;
  }

  public static boolean u() {
    final boolean enabled = M.D();
    try {
      // For example, after v(false), u() returns true.
      if (!enabled)
        return true;
      return false;
    } catch (com.intellij.v.b.v.b ex) {
      throw b(ex);
    }
  }

  private static com.intellij.v.b.v.b b(final com.intellij.v.b.v.b ex) {
    return ex;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    if (M.D())
      M.v(true);
  }
  /**
   * The field starts as false until v(boolean) sets it.
   */
  private static boolean v;
}
