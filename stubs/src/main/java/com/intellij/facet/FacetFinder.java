// Stand-in for the host platform: finds facets across the project; a type's tracker moves when a facet of that type is
// added or removed (the stand-in's facets are fixed when a module opens, so it stays).
package com.intellij.facet;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FacetFinder {
  private final Map<FacetTypeId<?>, SimpleModificationTracker> trackers = new ConcurrentHashMap<>();

  public FacetFinder(Project project) {}

  public static FacetFinder getInstance(Project project) { return project.getService(FacetFinder.class); }

  public <F extends Facet<?>> ModificationTracker getAllFacetsOfTypeModificationTracker(FacetTypeId<F> type) {
    return trackers.computeIfAbsent(type, t -> new SimpleModificationTracker());
  }
}
