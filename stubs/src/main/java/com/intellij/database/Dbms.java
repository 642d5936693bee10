// Stand-in for the host platform: the database products the IDE's database support knows, told by JDBC URL.
package com.intellij.database;

import java.util.List;

public final class Dbms {
  public static final Dbms H2 = new Dbms("H2", "jdbc:h2:");
  public static final Dbms HSQL = new Dbms("HSQLDB", "jdbc:hsqldb:");
  public static final Dbms POSTGRES = new Dbms("POSTGRES", "jdbc:postgresql:");
  public static final Dbms MYSQL = new Dbms("MYSQL", "jdbc:mysql:");
  public static final Dbms MSSQL = new Dbms("MSSQL", "jdbc:sqlserver:");
  public static final Dbms MARIA = new Dbms("MARIADB", "jdbc:mariadb:");
  public static final Dbms DB2 = new Dbms("DB2", "jdbc:db2:");
  public static final Dbms ORACLE = new Dbms("ORACLE", "jdbc:oracle:");
  public static final Dbms UNKNOWN = new Dbms("UNKNOWN", "");
  private static final List<Dbms> ALL = List.of(H2, HSQL, POSTGRES, MYSQL, MSSQL, MARIA, DB2, ORACLE);

  private final String name;
  private final String urlPrefix;

  private Dbms(String name, String urlPrefix) {
    this.name = name;
    this.urlPrefix = urlPrefix;
  }

  public String getName() { return name; }

  /** The products known, UNKNOWN last. */
  public static List<Dbms> allValues() { return java.util.stream.Stream.concat(ALL.stream(), java.util.stream.Stream.of(UNKNOWN)).toList(); }

  /** The product of a JDBC URL. */
  public static Dbms fromUrl(String url) {
    if (url != null) for (Dbms dbms : ALL) if (url.startsWith(dbms.urlPrefix)) return dbms;
    return UNKNOWN;
  }

  @Override public String toString() { return name; }
}
