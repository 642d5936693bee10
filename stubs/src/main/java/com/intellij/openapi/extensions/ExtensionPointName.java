// Stand-in for the host platform: a named extension point filled from plugin.xml files.
package com.intellij.openapi.extensions;

import java.util.List;
import launcher.Plugins;

public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) { this.name = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  public String getName() { return name; }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() { return (List<T>) Plugins.get().extensions(name); }
}
