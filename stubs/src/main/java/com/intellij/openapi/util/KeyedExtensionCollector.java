// Stand-in for the host platform: the extensions of a point grouped by their "key" attribute.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;
import launcher.Plugins;

public class KeyedExtensionCollector<T, KeyT> {
  private final String epName;

  public KeyedExtensionCollector(String epName) { this.epName = epName; }

  protected String keyToString(KeyT key) { return String.valueOf(key); }

  /** The extensions registered under the key, in registration order. */
  @SuppressWarnings("unchecked")
  public List<T> forKey(KeyT key) {
    List<T> result = new ArrayList<>();
    String text = keyToString(key);
    for (Plugins.Extension e : Plugins.get().extensionElements(epName)) {
      if (!text.equals(e.attributes().get("key"))) continue;
      String className = e.attributes().getOrDefault("implementationClass", e.attributes().get("implementation"));
      if (className != null) result.add((T) Plugins.get().extensionInstance(className));
    }
    return result;
  }

  /** The one extension registered under the key, or null when there is none or more than one. */
  public T findSingle(KeyT key) {
    List<T> all = forKey(key);
    return all.size() == 1 ? all.get(0) : null;
  }
}
