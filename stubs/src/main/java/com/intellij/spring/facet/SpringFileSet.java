// Stand-in for the host platform (Spring plug-in): a named set of configuration files of a Spring facet.
package com.intellij.spring.facet;

public class SpringFileSet {
  private final String id;
  private final boolean autodetected;

  public SpringFileSet(String id, boolean autodetected) {
    this.id = id;
    this.autodetected = autodetected;
  }

  public String getId() { return id; }

  public boolean isAutodetected() { return autodetected; }
}
