// Stand-in for the host platform: the key of a facet type.
package com.intellij.facet;

public final class FacetTypeId<F extends Facet> {
  private final String id;

  public FacetTypeId(String id) { this.id = id; }

  @Override public String toString() { return id; }
}
