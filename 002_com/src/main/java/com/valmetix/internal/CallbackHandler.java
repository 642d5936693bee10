package com.valmetix.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Backs the proxied probe function of the token check: it answers the object methods and has no answer otherwise. */
enum CallbackHandler implements InvocationHandler {
  /**
   * The single instance serves every probe proxy.
   */
  INSTANCE;

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    return switch (method.getName()) {
      case "hashCode" -> System.identityHashCode(proxy);
      // Identity equality, matching the identity hash above. equals always passes exactly one
      // argument.
      case "equals" -> proxy == args[0];
      case "toString" -> "probe";
      // Any other method gets null. A method that returns a primitive then throws
      // NullPointerException when the proxy unboxes it.
      default -> null;
    };
  }
}
