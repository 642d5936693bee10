// Stand-in for the host platform: registers reference providers for the elements that patterns accept.
package com.intellij.psi;

public abstract class PsiReferenceContributor {
  public abstract void registerReferenceProviders(PsiReferenceRegistrar registrar);
}
