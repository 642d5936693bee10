// Stand-in for the host platform: the data an action event carries, by key name.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  Object getData(String dataId);

  default <T> T getData(DataKey<T> key) { return key.getData(this); }
}
