// Stand-in for the host platform: helpers of the database plug-in's data sources.
package com.intellij.database.dataSource;

import com.intellij.database.model.DasDataSource;

public final class DataSourceFun {
  private DataSourceFun() {}

  /** The data source as kept in the project's settings, or null when it is of another kind. */
  public static LocalDataSource getLocalDataSource(DasDataSource dataSource) { return dataSource instanceof LocalDataSource local ? local : null; }
}
