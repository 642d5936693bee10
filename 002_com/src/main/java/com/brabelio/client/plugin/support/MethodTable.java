package com.brabelio.client.plugin.support;

import com.valmetix.internal.Reflect;
import java.lang.reflect.Method;

/** Resolves the licence dialogs' numeric method ids; no id table ships, so each lookup fails naming its id. */
public final class MethodTable {
  private MethodTable() {}

  public static Method lookup(long id, long key) {
    throw Reflect.unresolved("method", id, key);
  }

  public static Object[] args(Object... arguments) { return arguments; }
}
