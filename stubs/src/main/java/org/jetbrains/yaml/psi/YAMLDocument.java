// Stand-in for the host platform: one document of a YAML file; its child is the top-level value.
package org.jetbrains.yaml.psi;

public interface YAMLDocument extends YAMLPsiElement {}
