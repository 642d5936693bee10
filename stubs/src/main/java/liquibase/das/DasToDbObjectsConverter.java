// Stand-in for the host platform: reads tables, views, columns, keys, indexes and sequences of a data source through
// JDBC DatabaseMetaData and builds liquibase's structure objects from them.
package liquibase.das;

import com.intellij.database.dataSource.AbstractDataSource;
import com.intellij.database.model.DasObject;
import com.intellij.database.psi.DbDataSource;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import liquibase.structure.core.Column;
import liquibase.structure.core.DataType;
import liquibase.structure.core.ForeignKey;
import liquibase.structure.core.Index;
import liquibase.structure.core.PrimaryKey;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Schema;
import liquibase.structure.core.Sequence;
import liquibase.structure.core.Table;
import liquibase.structure.core.UniqueConstraint;
import liquibase.structure.core.View;

public final class DasToDbObjectsConverter {
  private static final Set<String> SYSTEM_SCHEMAS = Set.of("INFORMATION_SCHEMA", "PG_CATALOG", "SYS", "SYSTEM_LOBS", "MYSQL", "PERFORMANCE_SCHEMA");

  private DasToDbObjectsConverter() {}

  private static DasObject namespace(String name, String kind, DasObject parent) {
    return new DasObject() {
      @Override public String getName() { return name; }
      @Override public String getKind() { return kind; }
      @Override public DasObject getDasParent() { return parent; }
    };
  }

  /** The tables and views outside the system schemas. */
  public static List<DasObject> getNonSystemTables(DbDataSource dataSource) {
    AbstractDataSource source = (AbstractDataSource) dataSource.getDelegate();
    List<DasObject> result = new ArrayList<>();
    try (Connection connection = source.connect(); ResultSet rs = connection.getMetaData().getTables(null, null, "%", new String[]{"TABLE", "VIEW", "BASE TABLE"})) {
      while (rs.next()) {
        String schema = rs.getString("TABLE_SCHEM");
        if (schema != null && SYSTEM_SCHEMAS.contains(schema.toUpperCase(Locale.ROOT))) continue;
        String kind = "VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE")) ? "view" : "table";
        result.add(new Table(source, rs.getString("TABLE_CAT"), schema, rs.getString("TABLE_NAME"), kind).das());
      }
    } catch (SQLException e) {
      throw new IllegalStateException("cannot read the tables of " + source.getName() + ": " + e.getMessage(), e);
    }
    return result;
  }

  /** The sequences outside the system schemas. */
  public static List<DasObject> getNonSystemSequences(DbDataSource dataSource) {
    AbstractDataSource source = (AbstractDataSource) dataSource.getDelegate();
    List<DasObject> result = new ArrayList<>();
    try (Connection connection = source.connect(); ResultSet rs = connection.getMetaData().getTables(null, null, "%", new String[]{"SEQUENCE"})) {
      while (rs.next()) {
        String schema = rs.getString("TABLE_SCHEM");
        if (schema != null && SYSTEM_SCHEMAS.contains(schema.toUpperCase(Locale.ROOT))) continue;
        result.add(new Table(source, rs.getString("TABLE_CAT"), schema, rs.getString("TABLE_NAME"), "sequence").das());
      }
      if (result.isEmpty()) {
        // drivers that don't list sequences as tables (H2 2.x): the standard view of them
        try (ResultSet seq = connection.createStatement().executeQuery("SELECT SEQUENCE_CATALOG, SEQUENCE_SCHEMA, SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES")) {
          while (seq.next()) {
            String schema = seq.getString(2);
            if (schema != null && SYSTEM_SCHEMAS.contains(schema.toUpperCase(Locale.ROOT))) continue;
            result.add(new Table(source, seq.getString(1), schema, seq.getString(3), "sequence").das());
          }
        } catch (SQLException ignored) {
          // no such view: no sequences
        }
      }
    } catch (SQLException e) {
      throw new IllegalStateException("cannot read the sequences of " + source.getName() + ": " + e.getMessage(), e);
    }
    return result;
  }

  /** Liquibase tables and views of the objects, with columns, primary keys, foreign keys between them, unique constraints and indexes. */
  public static List<Relation> createRelations(List<? extends DasObject> objects, Object dbType, Object options) {
    Map<String, Relation> byName = new LinkedHashMap<>();
    Map<Relation, Table> sources = new LinkedHashMap<>();
    for (DasObject object : objects) {
      Table item = Table.of(object);
      Relation relation = "view".equals(item.kind) ? new View(item.catalog, item.schema, item.name) : new liquibase.structure.core.Table(item.catalog, item.schema, item.name);
      relation.setSchema(new Schema(item.catalog, item.schema));
      byName.put(key(item.schema, item.name), relation);
      sources.put(relation, item);
    }
    // columns first, so that keys find the columns they reference in any table
    for (boolean keys : new boolean[] {false, true}) {
      for (Map.Entry<Relation, Table> entry : sources.entrySet()) {
        Relation relation = entry.getKey();
        Table item = entry.getValue();
        try (Connection connection = item.source.connect()) {
          DatabaseMetaData meta = connection.getMetaData();
          if (!keys) readColumns(meta, item, relation);
          else if (relation instanceof liquibase.structure.core.Table table) {
            readPrimaryKey(meta, item, table);
            readForeignKeys(meta, item, table, byName);
            readIndexes(meta, item, table);
          }
        } catch (SQLException e) {
          throw new IllegalStateException("cannot read " + item.name + ": " + e.getMessage(), e);
        }
      }
    }
    return new ArrayList<>(byName.values());
  }

  /** Liquibase sequences of the objects, with their start value and increment. */
  public static List<Sequence> createSequences(List<? extends DasObject> objects) {
    List<Sequence> result = new ArrayList<>();
    for (DasObject object : objects) {
      Table item = Table.of(object);
      Sequence sequence = new Sequence(item.catalog, item.schema, item.name);
      try (Connection connection = item.source.connect();
           var statement = connection.prepareStatement("SELECT START_VALUE, INCREMENT FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME = ?")) {
        statement.setString(1, item.name);
        try (ResultSet rs = statement.executeQuery()) {
          if (rs.next()) {
            sequence.setStartValue(BigInteger.valueOf(rs.getLong(1)));
            sequence.setIncrementBy(BigInteger.valueOf(rs.getLong(2)));
          }
        }
      } catch (SQLException ignored) {
        // databases without INFORMATION_SCHEMA.SEQUENCES keep the sequence without its numbers
      }
      result.add(sequence);
    }
    return result;
  }

  private static String key(String schema, String name) { return (schema == null ? "" : schema + ".") + name; }

  private static void readColumns(DatabaseMetaData meta, Table item, Relation relation) throws SQLException {
    try (ResultSet rs = meta.getColumns(item.catalog, item.schema, item.name, "%")) {
      while (rs.next()) {
        Column column = new Column(rs.getString("COLUMN_NAME"));
        DataType type = new DataType(rs.getString("TYPE_NAME"));
        int size = rs.getInt("COLUMN_SIZE");
        if (!rs.wasNull()) type.setColumnSize(size);
        int digits = rs.getInt("DECIMAL_DIGITS");
        if (!rs.wasNull()) type.setDecimalDigits(digits);
        type.setDataTypeId(rs.getInt("DATA_TYPE"));
        column.setType(type);
        column.setNullable(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
        column.setRemarks(rs.getString("REMARKS"));
        if ("YES".equalsIgnoreCase(rs.getString("IS_AUTOINCREMENT"))) column.setAutoIncrementInformation(new Column.AutoIncrementInformation());
        column.setRelation(relation);
        relation.getColumns().add(column);
      }
    }
  }

  private static void readPrimaryKey(DatabaseMetaData meta, Table item, liquibase.structure.core.Table table) throws SQLException {
    PrimaryKey primaryKey = null;
    java.util.TreeMap<Integer, Column> columns = new java.util.TreeMap<>();
    try (ResultSet rs = meta.getPrimaryKeys(item.catalog, item.schema, item.name)) {
      while (rs.next()) {
        if (primaryKey == null) {
          primaryKey = new PrimaryKey();
          primaryKey.setName(rs.getString("PK_NAME"));
          primaryKey.setTable(table);
        }
        columns.put(rs.getInt("KEY_SEQ"), table.getColumn(rs.getString("COLUMN_NAME")));
      }
    }
    if (primaryKey != null) primaryKey.getColumns().addAll(columns.values());
    table.setPrimaryKey(primaryKey);
  }

  private static void readForeignKeys(DatabaseMetaData meta, Table item, liquibase.structure.core.Table table, Map<String, Relation> byName) throws SQLException {
    Map<String, ForeignKey> keys = new LinkedHashMap<>();
    try (ResultSet rs = meta.getImportedKeys(item.catalog, item.schema, item.name)) {
      while (rs.next()) {
        Relation target = byName.get(key(rs.getString("PKTABLE_SCHEM"), rs.getString("PKTABLE_NAME")));
        if (target == null) target = new liquibase.structure.core.Table(rs.getString("PKTABLE_CAT"), rs.getString("PKTABLE_SCHEM"), rs.getString("PKTABLE_NAME"));
        String name = rs.getString("FK_NAME");
        ForeignKey foreignKey = keys.get(name);
        if (foreignKey == null) {
          foreignKey = new ForeignKey(name);
          foreignKey.setForeignKeyTable(table);
          foreignKey.setPrimaryKeyTable((liquibase.structure.core.Table) (target instanceof liquibase.structure.core.Table t ? t : new liquibase.structure.core.Table(null, null, target.getName())));
          foreignKey.setForeignKeyColumns(new ArrayList<>());
          foreignKey.setPrimaryKeyColumns(new ArrayList<>());
          keys.put(name, foreignKey);
        }
        foreignKey.getForeignKeyColumns().add(table.getColumn(rs.getString("FKCOLUMN_NAME")));
        Column referenced = target.getColumn(rs.getString("PKCOLUMN_NAME"));
        foreignKey.getPrimaryKeyColumns().add(referenced != null ? referenced : new Column(rs.getString("PKCOLUMN_NAME")));
      }
    }
    // liquibase's table hands out a fresh list while it has none
    table.setAttribute("outgoingForeignKeys", new ArrayList<>(keys.values()));
  }

  private static void readIndexes(DatabaseMetaData meta, Table item, liquibase.structure.core.Table table) throws SQLException {
    Map<String, List<Column>> indexes = new LinkedHashMap<>();
    Map<String, Boolean> unique = new LinkedHashMap<>();
    try (ResultSet rs = meta.getIndexInfo(item.catalog, item.schema, item.name, false, true)) {
      while (rs.next()) {
        String name = rs.getString("INDEX_NAME");
        String columnName = rs.getString("COLUMN_NAME");
        if (name == null || columnName == null) continue;
        // the indexes a database makes for its foreign keys are no indexes of the model
        if (rs.getBoolean("NON_UNIQUE") && (name.startsWith("CONSTRAINT_INDEX_") || foreignKeyNames(table).contains(name))) continue;
        indexes.computeIfAbsent(name, n -> new ArrayList<>()).add(table.getColumn(columnName));
        unique.put(name, !rs.getBoolean("NON_UNIQUE"));
      }
    }
    for (Map.Entry<String, List<Column>> index : indexes.entrySet()) {
      List<Column> columns = index.getValue();
      if (table.getPrimaryKey() != null && table.getPrimaryKey().getColumnNames().equalsIgnoreCase(String.join(", ", columns.stream().map(Column::getName).toList()))) continue;
      if (unique.get(index.getKey())) {
        String constraintName = uniqueConstraintName(meta, item, columns, index.getKey());
        UniqueConstraint constraint = new UniqueConstraint(constraintName, item.catalog, item.schema, item.name, columns.toArray(new Column[0]));
        table.getUniqueConstraints().add(constraint);
      } else {
        Index idx = new Index(index.getKey(), item.catalog, item.schema, item.name, columns.toArray(new Column[0]));
        table.getIndexes().add(idx);
      }
    }
  }

  private static Set<String> foreignKeyNames(liquibase.structure.core.Table table) {
    Set<String> names = new java.util.HashSet<>();
    for (ForeignKey key : table.getOutgoingForeignKeys()) names.add(key.getName());
    return names;
  }

  /** The name of the unique constraint over the columns (the standard INFORMATION_SCHEMA views), else the index's name. */
  private static String uniqueConstraintName(DatabaseMetaData meta, Table item, List<Column> columns, String indexName) {
    String sql = "SELECT tc.CONSTRAINT_NAME, k.COLUMN_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                 + " ON k.CONSTRAINT_NAME = tc.CONSTRAINT_NAME AND k.TABLE_NAME = tc.TABLE_NAME WHERE tc.CONSTRAINT_TYPE = 'UNIQUE' AND tc.TABLE_NAME = ?";
    Map<String, Set<String>> constraints = new LinkedHashMap<>();
    try (var statement = meta.getConnection().prepareStatement(sql)) {
      statement.setString(1, item.name);
      try (ResultSet rs = statement.executeQuery()) {
        while (rs.next()) constraints.computeIfAbsent(rs.getString(1), n -> new java.util.HashSet<>()).add(rs.getString(2).toUpperCase(Locale.ROOT));
      }
    } catch (SQLException e) {
      return indexName;
    }
    Set<String> wanted = new java.util.HashSet<>();
    for (Column column : columns) wanted.add(column.getName().toUpperCase(Locale.ROOT));
    for (Map.Entry<String, Set<String>> e : constraints.entrySet()) if (e.getValue().equals(wanted)) return e.getKey();
    return indexName;
  }

  /** What a table object carries: its data source, database, schema, name and kind. */
  private record Table(AbstractDataSource source, String catalog, String schema, String name, String kind) {
    DasObject das() {
      DasObject database = namespace(catalog, "database", null);
      DasObject schemaObject = namespace(schema, "schema", database);
      Table self = this;
      return new DasTableObject(self, schemaObject);
    }

    static Table of(DasObject object) { return ((DasTableObject) object).table(); }
  }

  private record DasTableObject(Table table, DasObject parent) implements DasObject {
    @Override public String getName() { return table.name(); }

    @Override public String getKind() { return table.kind(); }

    @Override public DasObject getDasParent() { return parent; }
  }
}
