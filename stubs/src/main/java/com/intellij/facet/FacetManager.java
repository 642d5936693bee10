// Stand-in for the host platform: the facets of a module. The stand-in's modules have no stored facet settings: each
// module has one facet of every registered facet type, made with the type's default configuration.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import java.util.ArrayList;
import java.util.List;

public final class FacetManager {
  private static final Key<FacetManager> KEY = Key.create("FacetManager");
  private final Facet<?>[] facets;

  @SuppressWarnings({"unchecked", "rawtypes"})
  private FacetManager(Module module) {
    List<Facet<?>> result = new ArrayList<>();
    for (FacetType type : FacetType.EP_NAME.getExtensionList()) {
      result.add(type.createFacet(module, type.getDefaultFacetName(), type.createDefaultConfiguration(), null));
    }
    facets = result.toArray(new Facet<?>[0]);
  }

  public static FacetManager getInstance(Module module) {
    synchronized (module) {
      FacetManager manager = module.getUserData(KEY);
      if (manager == null) module.putUserData(KEY, manager = new FacetManager(module));
      return manager;
    }
  }

  public Facet<?>[] getAllFacets() { return facets.clone(); }
}
