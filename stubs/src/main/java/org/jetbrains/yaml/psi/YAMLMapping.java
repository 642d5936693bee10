// Stand-in for the host platform: a mapping in a YAML file (block or flow style).
package org.jetbrains.yaml.psi;

import java.util.Collection;

public interface YAMLMapping extends YAMLValue {
  Collection<YAMLKeyValue> getKeyValues();

  default YAMLKeyValue getKeyValueByKey(String keyText) {
    for (YAMLKeyValue kv : getKeyValues()) if (keyText.equals(kv.getKeyText())) return kv;
    return null;
  }
}
