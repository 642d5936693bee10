// Stand-in for the host platform: a data source of the database plug-in's model.
package com.intellij.database.model;

public interface DasDataSource extends DasObject {
  String getName();

  /** The data source's id (its uuid in .idea/dataSources.xml); the name where it has none. */
  default String getUniqueId() { return getName(); }

  @Override default String getKind() { return "database"; }
}
