// Stand-in for the host platform: helpers over exceptions.
package com.intellij.util;

public final class ExceptionUtil {
  private ExceptionUtil() {}

  /** The innermost cause of the chain (the throwable itself when it has none). */
  public static Throwable getRootCause(Throwable e) {
    Throwable root = e;
    while (root.getCause() != null && root.getCause() != root) root = root.getCause();
    return root;
  }
}
