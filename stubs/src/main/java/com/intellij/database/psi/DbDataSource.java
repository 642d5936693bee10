// Stand-in for the host platform: a data source as the database plug-in shows it in the project.
package com.intellij.database.psi;

import com.intellij.database.model.DasDataSource;

public interface DbDataSource extends DasDataSource {
  String getName();

  /** The model data source behind it. */
  DasDataSource getDelegateDataSource();

  default Object getDelegate() { return getDelegateDataSource(); }

  @Override default String getUniqueId() { return getDelegateDataSource().getUniqueId(); }
}
