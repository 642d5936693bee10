// Stand-in for the host platform: hears a registry value change.
package com.intellij.openapi.util.registry;

public interface RegistryValueListener {
  default void afterValueChanged(RegistryValue value) {}
}
