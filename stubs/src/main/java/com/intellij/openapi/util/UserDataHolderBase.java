// Stand-in for the host platform: a plain map-backed holder of user data.
package com.intellij.openapi.util;

import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase implements UserDataHolder {
  private final ConcurrentHashMap<Key<?>, Object> userData = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  @Override public <T> T getUserData(Key<T> key) { return (T) userData.get(key); }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) userData.remove(key);
    else userData.put(key, value);
  }

  /** Stores the value unless one is there already; returns the one stored. */
  @SuppressWarnings("unchecked")
  public <T> T putUserDataIfAbsent(Key<T> key, T value) { return (T) userData.computeIfAbsent(key, k -> value); }
}
