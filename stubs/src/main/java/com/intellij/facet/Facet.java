// Stand-in for the host platform: a framework's support switched on in a module, with its settings.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;

public abstract class Facet<C extends FacetConfiguration> extends UserDataHolderBase {
  private final FacetType<?, ?> type;
  private final Module module;
  private final String name;
  private final C configuration;

  /**
   * Drops underlyingFacet; the platform's Facet keeps it.
   */
  protected Facet(FacetType<?, ?> type, Module module, String name, C configuration, Facet<?> underlyingFacet) {
    this.type = type;
    this.module = module;
    this.name = name;
    this.configuration = configuration;
  }

  public FacetType<?, ?> getType() { return type; }

  public Module getModule() { return module; }

  public String getName() { return name; }

  public C getConfiguration() { return configuration; }

  @Override public String toString() { return name + " (" + module.getName() + ")"; }
}
