// Stand-in for the host platform: a resolve result holding one element.
package com.intellij.psi;

import java.util.Collection;
import java.util.List;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement element;
  private final boolean validResult;

  public PsiElementResolveResult(PsiElement element) { this(element, true); }

  public PsiElementResolveResult(PsiElement element, boolean validResult) {
    this.element = element;
    this.validResult = validResult;
  }

  @Override public PsiElement getElement() { return element; }

  @Override public boolean isValidResult() { return validResult; }

  public static ResolveResult[] createResults(PsiElement... elements) { return createResults(List.of(elements)); }

  public static ResolveResult[] createResults(Collection<? extends PsiElement> elements) {
    return elements.stream().map(PsiElementResolveResult::new).toArray(ResolveResult[]::new);
  }
}
