// Stand-in for the host platform: a sequence in a YAML file; its children are the item values.
package org.jetbrains.yaml.psi;

public interface YAMLSequence extends YAMLValue {}
