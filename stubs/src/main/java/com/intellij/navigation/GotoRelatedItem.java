// Stand-in for the host platform: an element offered by "go to related", under a group name.
package com.intellij.navigation;

import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GotoRelatedItem {
  private final PsiElement element;
  private final String group;

  public GotoRelatedItem(PsiElement element, String group) {
    this.element = element;
    this.group = group;
  }

  public static List<GotoRelatedItem> createItems(Collection<? extends PsiElement> elements, String group) {
    List<GotoRelatedItem> result = new ArrayList<>();
    for (PsiElement e : elements) result.add(new GotoRelatedItem(e, group));
    return result;
  }

  public PsiElement getElement() { return element; }

  public String getGroup() { return group; }
}
