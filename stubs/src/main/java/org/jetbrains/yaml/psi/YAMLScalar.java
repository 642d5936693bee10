// Stand-in for the host platform: a scalar value in a YAML file.
package org.jetbrains.yaml.psi;

public interface YAMLScalar extends YAMLValue {
  /** The value, quotes and escapes resolved. */
  String getTextValue();
}
