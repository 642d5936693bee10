// Stand-in for the host platform: a data source kept in the project's settings (.idea/dataSources.xml).
package com.intellij.database.dataSource;

import com.intellij.database.model.DasDataSource;

public class LocalDataSource implements DasDataSource {
  private final String name;
  private final String url;
  private final String driverClass;

  public LocalDataSource(String name, String url, String driverClass) {
    this.name = name;
    this.url = url;
    this.driverClass = driverClass;
  }

  @Override public String getName() { return name; }

  public String getUrl() { return url; }

  public String getDriverClass() { return driverClass; }

  @Override public String toString() { return name + " (" + url + ")"; }
}
