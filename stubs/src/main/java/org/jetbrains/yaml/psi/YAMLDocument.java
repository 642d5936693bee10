// Stand-in for the host platform: one document of a YAML file.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLDocument extends PsiElement {}
