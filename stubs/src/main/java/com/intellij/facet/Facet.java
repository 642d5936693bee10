// Stand-in for the host platform: a framework's support switched on in a module, with its settings.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;

public abstract class Facet<C extends FacetConfiguration> extends UserDataHolderBase {
  private final FacetType<?, ?> type;
  private final Module module;
  private final String name;
  private final C configuration;
  private final Facet<?> underlyingFacet;

  protected Facet(FacetType<?, ?> type, Module module, String name, C configuration, Facet<?> underlyingFacet) {
    this.type = type;
    this.module = module;
    this.name = name;
    this.configuration = configuration;
    this.underlyingFacet = underlyingFacet;
  }

  public FacetType<?, ?> getType() { return type; }

  public FacetTypeId<?> getTypeId() { return type.getId(); }

  public Module getModule() { return module; }

  public String getName() { return name; }

  public C getConfiguration() { return configuration; }

  public Facet<?> getUnderlyingFacet() { return underlyingFacet; }

  @Override public String toString() { return name + " (" + module.getName() + ")"; }
}
