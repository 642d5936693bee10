// Stand-in for the host platform: asks the registered reference contributors (extension psi.referenceContributor) for an element's references.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.util.ProcessingContext;
import java.util.ArrayList;
import java.util.List;
import launcher.Plugins;

public final class ReferenceProvidersRegistry {
  private static volatile PsiReferenceRegistrar registrar;

  private ReferenceProvidersRegistry() {}

  public static PsiReferenceRegistrar getRegistrar() {
    if (registrar == null) {
      synchronized (ReferenceProvidersRegistry.class) {
        if (registrar == null) {
          PsiReferenceRegistrar r = new PsiReferenceRegistrar();
          for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.psi.referenceContributor")) {
            ((PsiReferenceContributor) Plugins.get().extensionInstance(e.attributes().get("implementation"))).registerReferenceProviders(r);
          }
          registrar = r;
        }
      }
    }
    return registrar;
  }

  /** The references of every provider whose pattern accepts the element. */
  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    List<PsiReference> result = new ArrayList<>();
    for (PsiReferenceRegistrar.Registration r : getRegistrar().getRegistrations()) {
      ProcessingContext context = new ProcessingContext();
      if (r.pattern().accepts(element, context)) result.addAll(List.of(r.provider().getReferencesByElement(element, context)));
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
