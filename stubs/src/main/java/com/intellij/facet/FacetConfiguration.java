// Stand-in for the host platform: the settings of a facet.
package com.intellij.facet;

public interface FacetConfiguration {}
