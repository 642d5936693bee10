// Stand-in for the host platform: an object of a database model (data source, schema, table, column, sequence).
package com.intellij.database.model;

public interface DasObject {
  String getName();

  /** The object holding this one (a table's schema, a schema's database), or null. */
  default DasObject getDasParent() { return null; }

  /** The kind: "database", "schema", "table", "view", "sequence", ... */
  default String getKind() { return ""; }
}
