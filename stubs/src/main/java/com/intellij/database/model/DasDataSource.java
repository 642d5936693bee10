// Stand-in for the host platform: a data source of the database plug-in's model.
package com.intellij.database.model;

public interface DasDataSource {
  String getName();
}
