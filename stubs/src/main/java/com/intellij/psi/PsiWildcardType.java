// Stand-in for the host platform: a wildcard type argument, {@code ?}, {@code ? extends X} or {@code ? super X}.
package com.intellij.psi;

public class PsiWildcardType extends PsiType {
  private final PsiType bound;
  private final boolean isExtends;

  public PsiWildcardType(PsiType bound, boolean isExtends) {
    this.bound = bound;
    this.isExtends = isExtends;
  }

  public PsiType getBound() { return bound; }

  public boolean isExtends() { return bound != null && isExtends; }

  public boolean isSuper() { return bound != null && !isExtends; }

  @Override public String getCanonicalText() { return bound == null ? "?" : (isExtends ? "? extends " : "? super ") + bound.getCanonicalText(); }

  @Override public String getPresentableText() { return bound == null ? "?" : (isExtends ? "? extends " : "? super ") + bound.getPresentableText(); }
}
