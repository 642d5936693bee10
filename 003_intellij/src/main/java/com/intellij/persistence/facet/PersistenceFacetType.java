package com.intellij.persistence.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;

/**
 * The base of the facet types whose facets are persistence facets.
 */
public abstract class PersistenceFacetType<F extends Facet<C> & PersistenceFacet, C extends FacetConfiguration> extends FacetType<F, C> {
  /**
   * getFacetCacheDependencies finds persistence facet types by an instanceof check against this
   * class, so every persistence facet type must extend it.
   */
  protected PersistenceFacetType(FacetTypeId<F> id, String stringId, String presentableName) {
    super(id, stringId, presentableName);
  }
}
