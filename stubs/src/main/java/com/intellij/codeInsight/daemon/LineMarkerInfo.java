// Stand-in for the host platform: a gutter mark on an element, with its icon, tooltip and navigation targets.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.Icon;

public class LineMarkerInfo<T extends PsiElement> {
  private final T element;
  private final Icon icon;
  private final String tooltip;
  private final Supplier<? extends Collection<? extends PsiElement>> targets;

  public LineMarkerInfo(T element, Icon icon, String tooltip, Supplier<? extends Collection<? extends PsiElement>> targets) {
    this.element = element;
    this.icon = icon;
    this.tooltip = tooltip;
    this.targets = targets;
  }

  public T getElement() { return element; }

  public Icon getIcon() { return icon; }

  public String getLineMarkerTooltip() { return tooltip; }

  /** The elements the mark navigates to (computed now). */
  public Collection<? extends PsiElement> getTargets() { return targets == null ? List.of() : targets.get(); }
}
