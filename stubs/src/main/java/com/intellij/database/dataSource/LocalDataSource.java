// Stand-in for the host platform: a data source kept in the project's settings (.idea/dataSources.xml).
package com.intellij.database.dataSource;

public class LocalDataSource extends AbstractDataSource {
  public LocalDataSource(String name, String url) { this(name, name, url, null, null); }

  public LocalDataSource(String name, String uniqueId, String url, String user, String password) {
    super(name, uniqueId, url, user, password);
  }
}
