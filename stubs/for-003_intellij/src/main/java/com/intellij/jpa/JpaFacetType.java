// Stand-in for the host platform: the JPA plug-in's facet type (the stand-in's facet manager gives every module one
// facet of each registered type). It lives in this module because it implements this part's persistence API.
package com.intellij.jpa;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.facet.PersistenceFacetType;

public final class JpaFacetType extends PersistenceFacetType<JpaFacet, FacetConfiguration> {
  public static final FacetTypeId<JpaFacet> ID = new FacetTypeId<>("jpa");

  public JpaFacetType() {
    super(ID, "jpa", "JPA");
  }

  @Override
  public FacetConfiguration createDefaultConfiguration() {
    return new FacetConfiguration() {
    };
  }

  @Override
  public JpaFacet createFacet(Module module, String name, FacetConfiguration configuration, Facet underlyingFacet) {
    return new JpaFacet(this, module, name, configuration);
  }
}
