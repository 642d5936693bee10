// Stand-in for the host platform: an element of a YAML file.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.List;

public interface YAMLPsiElement extends PsiElement {
  /** The YAML elements among the children. */
  default List<YAMLPsiElement> getYAMLElements() {
    List<YAMLPsiElement> result = new ArrayList<>();
    for (PsiElement child : getChildren()) if (child instanceof YAMLPsiElement y) result.add(y);
    return result;
  }
}
