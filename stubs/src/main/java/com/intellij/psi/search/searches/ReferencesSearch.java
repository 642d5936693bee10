// Stand-in for the host platform: finds references to an element through the registered searchers (extension referencesSearch).
package com.intellij.psi.search.searches;

import com.intellij.openapi.application.QueryExecutorBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;
import launcher.Plugins;

public final class ReferencesSearch {
  private ReferencesSearch() {}

  public static final class SearchParameters {
    private final PsiElement elementToSearch;
    private final SearchScope scope;

    public SearchParameters(PsiElement elementToSearch, SearchScope scope) {
      this.elementToSearch = elementToSearch;
      this.scope = scope;
    }

    public PsiElement getElementToSearch() { return elementToSearch; }

    public SearchScope getScopeDeterminedByUser() { return scope; }

    /**
     * The scope comes back as given, while the platform narrows it to the element's use scope.
     */
    public SearchScope getEffectiveSearchScope() { return scope; }
  }

  public static Query<PsiReference> search(PsiElement element) { return search(element, GlobalSearchScope.allScope(element.getProject())); }

  @SuppressWarnings("unchecked")
  public static Query<PsiReference> search(PsiElement element, SearchScope scope) {
    SearchParameters parameters = new SearchParameters(element, scope);
    return consumer -> {
      for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.referencesSearch")) {
        QueryExecutorBase<PsiReference, SearchParameters> executor =
            (QueryExecutorBase<PsiReference, SearchParameters>) Plugins.get().extensionInstance(e.attributes().get("implementation"));
        if (!executor.execute(parameters, consumer)) return false;
      }
      return true;
    };
  }
}
