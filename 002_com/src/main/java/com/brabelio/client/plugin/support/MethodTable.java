package com.brabelio.client.plugin.support;

import java.lang.reflect.Method;

/** Resolves the licence dialogs' numeric method ids; no id table ships, so each lookup fails naming its id. */
public final class MethodTable {
  private MethodTable() {}

  public static Method lookup(long id, long key) {
    throw new IllegalStateException("cannot resolve method id " + id + " (key " + key + "): no member table for this id");
  }

  public static Object[] args(Object... arguments) { return arguments; }
}
