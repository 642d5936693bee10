// Stand-in for the host platform: a value in a YAML file (scalar, mapping or sequence).
package org.jetbrains.yaml.psi;

public interface YAMLValue extends YAMLPsiElement {}
