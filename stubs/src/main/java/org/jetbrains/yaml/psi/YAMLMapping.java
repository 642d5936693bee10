// Stand-in for the host platform: a mapping in a YAML file (block or flow style).
package org.jetbrains.yaml.psi;

import java.util.Collection;

public interface YAMLMapping extends YAMLValue {
  Collection<YAMLKeyValue> getKeyValues();
}
