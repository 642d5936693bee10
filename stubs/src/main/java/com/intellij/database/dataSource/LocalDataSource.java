// Stand-in for the host platform: a data source kept in the project's settings (.idea/dataSources.xml).
package com.intellij.database.dataSource;

import com.intellij.database.model.DasDataSource;

public class LocalDataSource implements DasDataSource {
  private final String name;
  private final String url;

  public LocalDataSource(String name, String url) {
    this.name = name;
    this.url = url;
  }

  @Override public String getName() { return name; }

  public String getUrl() { return url; }

  @Override public String toString() { return name + " (" + url + ")"; }
}
