/*
 * Chooses a platform provider icon for a database type, mostly by testing the type's class against
 * a fixed chain of checks. The first matching branch wins. A null type, or any type not covered by
 * the chain, yields null, so callers must handle a missing icon.
 */
package com.intellij.jpa.jpb.model.core.model;

import com.intellij.icons.AllIcons;
import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.H2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlFileType;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlInMemoryType;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MariaType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoSrvDbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;
import com.intellij.jpa.jpb.model.core.model.dbtype.PostgresType;

import javax.swing.Icon;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public final class DbTypeIcon {

  /**
   * Pure lookup with no caching; it returns the shared icon constants.
   */
  @Contract(pure = true, value = "null -> null")
  @Nullable
  public static Icon getDbTypeIcon(@Nullable DbType dbType) {
  if (dbType == null) {
    return null;
  }

  // All three HSQL variants share one icon.
  if (dbType instanceof HsqlType ||
      dbType instanceof HsqlInMemoryType ||
      dbType instanceof HsqlFileType) {
    return AllIcons.Providers.Hsqldb;
  } else if (dbType instanceof PostgresType) {
    return AllIcons.Providers.Postgresql;
  } else if (dbType.isMssql()) {
    return AllIcons.Providers.SqlServer;
  } else if (dbType instanceof OracleType) {
    return AllIcons.Providers.Oracle;
  } else if (dbType instanceof MysqlType) {
    return AllIcons.Providers.Mysql;
  } else if (dbType instanceof MariaType) {
    return AllIcons.Providers.Mariadb;
  } else if (dbType instanceof H2Type) {
    return AllIcons.Providers.H2;
  } else if (dbType instanceof Db2Type) {
    return AllIcons.Providers.DB2;
  } else if (dbType instanceof MongoDbType || dbType instanceof MongoSrvDbType) {
    return AllIcons.Providers.MongoDB;
  }
  return null;
}
}
