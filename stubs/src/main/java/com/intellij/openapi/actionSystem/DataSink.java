// Stand-in for the host platform: where a component puts the data an action may read.
package com.intellij.openapi.actionSystem;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);

  /** Data computed only when an action asks for it (at once here). */
  default <T> void lazy(DataKey<T> key, java.util.function.Supplier<? extends T> data) { set(key, data.get()); }
}
