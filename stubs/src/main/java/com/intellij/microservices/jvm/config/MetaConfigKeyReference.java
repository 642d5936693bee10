// Stand-in for the host platform (microservices plug-in): a reference from a written key to the configuration key it binds to.
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;

public class MetaConfigKeyReference<T extends PsiElement> extends PsiReferenceBase<T> {
  private final MetaConfigKey key;

  public MetaConfigKeyReference(T element, TextRange range, MetaConfigKey key) {
    super(element, range, true);
    this.key = key;
  }

  public MetaConfigKey getResolvedKey() { return key; }

  @Override public PsiElement resolve() { return key == null ? null : key.getDeclaration(); }

  /** Where navigating from the key leads: its declaration's navigation element. */
  public PsiElement createNavigationElement() { return key == null ? getElement() : key.getDeclaration().getNavigationElement(); }

  /** The key a key reference of the element resolves to, or null. */
  public static MetaConfigKey getResolvedMetaConfigKey(PsiElement element) {
    if (element == null) return null;
    for (PsiReference r : element.getReferences()) if (r instanceof MetaConfigKeyReference<?> m && m.getResolvedKey() != null) return m.getResolvedKey();
    return null;
  }
}
