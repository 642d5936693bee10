/*
 * Named, cloneable data store with a validity check and a database type.
 */
package com.intellij.jpa.jpb.model.core.model;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

public interface DataStore extends Cloneable{

  String getName();

  void setName(String name);

  boolean isValid();

  DbType getDbType();
}
