// Stand-in for the host platform: the migration plug-in's SQL type to Java type table of reverse engineering, per
// database kind, with the project's overrides (ReverseEngineeringConfig) applied.
package com.intellij.liquibase.orm.mapping;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype;
import com.intellij.liquibase.orm.config.ReDatabaseInfo;
import com.intellij.liquibase.orm.config.ReMappingType;
import com.intellij.liquibase.orm.config.ReverseEngineeringConfig;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ReMappingSettings {
  /** SQL type -> default Java type (the names a JDBC driver reports, upper case). */
  private final Map<String, BasicDatatype> mappingTypes = new LinkedHashMap<>();
  /** SQL type -> the other names of the same type. */
  private final Map<String, List<String>> sqlSynonymTypes = new LinkedHashMap<>();
  /** SQL type -> the Java types a column of it may take, the default first. */
  private final Map<String, List<BasicDatatype>> compatible = new LinkedHashMap<>();
  private final Map<String, ReMappingType> overrides = new LinkedHashMap<>();

  private ReMappingSettings(Project project, DbType dbType) {
    List<BasicDatatype> text = List.of(BasicDatatype.String, BasicDatatype.Character, BasicDatatype.UUID);
    List<BasicDatatype> integers = List.of(BasicDatatype.Integer, BasicDatatype.Long, BasicDatatype.Short, BasicDatatype.Byte, BasicDatatype.BigInteger, BasicDatatype.BigDecimal);
    List<BasicDatatype> decimals = List.of(BasicDatatype.BigDecimal, BasicDatatype.Double, BasicDatatype.Float, BasicDatatype.BigInteger, BasicDatatype.Long, BasicDatatype.Integer);
    List<BasicDatatype> timestamps = List.of(BasicDatatype.LocalDateTime, BasicDatatype.Instant, BasicDatatype.Date, BasicDatatype.SqlTimestamp, BasicDatatype.Calendar);
    List<BasicDatatype> zoned = List.of(BasicDatatype.OffsetDateTime, BasicDatatype.ZonedDateTime, BasicDatatype.Instant, BasicDatatype.LocalDateTime);
    List<BasicDatatype> bytes = List.of(BasicDatatype.PByteArray, BasicDatatype.ByteArray, BasicDatatype.Blob);
    boolean oracle = dbType == DbType.ORACLE || dbType == DbType.ORACLE_SID;
    boolean mysql = dbType == DbType.MYSQL || dbType == DbType.MYSQL_51 || dbType == DbType.MARIA;

    add("VARCHAR", BasicDatatype.String, text, "CHARACTER VARYING", "VARCHAR2", "NVARCHAR", "NVARCHAR2", "NATIONAL CHARACTER VARYING", "VARCHAR_IGNORECASE", "LONGVARCHAR", "LONG VARCHAR");
    add("CHAR", BasicDatatype.String, text, "CHARACTER", "NCHAR", "NATIONAL CHARACTER", "BPCHAR");
    add("TEXT", BasicDatatype.String, text, "TINYTEXT", "MEDIUMTEXT", "LONGTEXT", "NTEXT", "CITEXT");
    add("CLOB", BasicDatatype.String, List.of(BasicDatatype.String, BasicDatatype.Clob), "CHARACTER LARGE OBJECT", "NCLOB", "NATIONAL CHARACTER LARGE OBJECT");
    add("BLOB", BasicDatatype.PByteArray, bytes, "BINARY LARGE OBJECT", "LONGBLOB", "MEDIUMBLOB", "TINYBLOB", "BYTEA", "IMAGE", "OID");
    add("VARBINARY", BasicDatatype.PByteArray, bytes, "BINARY VARYING", "BINARY", "RAW", "LONGVARBINARY");
    add("INTEGER", BasicDatatype.Integer, integers, "INT", "INT4", "MEDIUMINT", "SERIAL", "SERIAL4");
    add("BIGINT", BasicDatatype.Long, integers, "INT8", "BIGSERIAL", "SERIAL8");
    add("SMALLINT", BasicDatatype.Short, integers, "INT2", "SMALLSERIAL");
    add("TINYINT", mysql ? BasicDatatype.Byte : BasicDatatype.Short, integers);
    add("BOOLEAN", BasicDatatype.Boolean, List.of(BasicDatatype.Boolean), "BOOL", "BIT");
    add("NUMERIC", BasicDatatype.BigDecimal, decimals, "DECIMAL", "NUMBER", "DECFLOAT", "MONEY", "SMALLMONEY", "DEC");
    add("DOUBLE PRECISION", BasicDatatype.Double, decimals, "DOUBLE", "FLOAT8", "FLOAT", "BINARY_DOUBLE");
    add("REAL", BasicDatatype.Float, decimals, "FLOAT4", "BINARY_FLOAT");
    add("DATE", oracle ? BasicDatatype.LocalDateTime : BasicDatatype.LocalDate, List.of(BasicDatatype.LocalDate, BasicDatatype.LocalDateTime, BasicDatatype.SqlDate, BasicDatatype.Date));
    add("TIME", BasicDatatype.LocalTime, List.of(BasicDatatype.LocalTime, BasicDatatype.SqlTime, BasicDatatype.Date), "TIME WITHOUT TIME ZONE");
    add("TIME WITH TIME ZONE", BasicDatatype.OffsetTime, List.of(BasicDatatype.OffsetTime, BasicDatatype.LocalTime), "TIMETZ");
    add("TIMESTAMP", BasicDatatype.LocalDateTime, timestamps, "DATETIME", "DATETIME2", "SMALLDATETIME", "TIMESTAMP WITHOUT TIME ZONE");
    add("TIMESTAMP WITH TIME ZONE", BasicDatatype.OffsetDateTime, zoned, "TIMESTAMPTZ", "DATETIMEOFFSET", "TIMESTAMP WITH LOCAL TIME ZONE");
    add("UUID", BasicDatatype.UUID, List.of(BasicDatatype.UUID, BasicDatatype.String), "UNIQUEIDENTIFIER");
    add("INTERVAL", BasicDatatype.Duration, List.of(BasicDatatype.Duration), "INTERVAL DAY TO SECOND");
    add("JSON", BasicDatatype.String, List.of(BasicDatatype.String), "JSONB", "XML", "XMLTYPE");

    for (ReDatabaseInfo info : ReverseEngineeringConfig.getInstance(project).getState().getDatabaseInfos()) {
      if (!dbType.getId().equalsIgnoreCase(info.getDbmsId())) continue;
      for (ReMappingType override : info.getMappingTypes()) {
        if (override.getSqlType() == null || override.getJavaClass() == null) continue;
        String sql = override.getSqlType().toUpperCase(Locale.ROOT).trim();
        overrides.put(sql, override);
        BasicDatatype type = BasicDatatype.getInstance(override.getJavaClass());
        mappingTypes.put(canonical(sql), type);
        List<BasicDatatype> list = new ArrayList<>(compatible.getOrDefault(canonical(sql), List.of()));
        list.remove(type);
        list.add(0, type);
        compatible.put(canonical(sql), list);
      }
    }
  }

  public static ReMappingSettings getInstance(Project project, DbType dbType) { return new ReMappingSettings(project, dbType); }

  private void add(String sqlType, BasicDatatype javaType, List<BasicDatatype> compatibleTypes, String... synonyms) {
    mappingTypes.put(sqlType, javaType);
    sqlSynonymTypes.put(sqlType, List.of(synonyms));
    List<BasicDatatype> list = new ArrayList<>(compatibleTypes);
    list.remove(javaType);
    list.add(0, javaType);
    compatible.put(sqlType, list);
  }

  /** The SQL type the name stands for (a synonym's main name), upper case. */
  public String canonical(String sqlType) {
    String upper = sqlType.toUpperCase(Locale.ROOT).trim();
    if (mappingTypes.containsKey(upper)) return upper;
    for (Map.Entry<String, List<String>> e : sqlSynonymTypes.entrySet()) if (e.getValue().contains(upper)) return e.getKey();
    return upper;
  }

  public Map<String, BasicDatatype> getMappingTypes() { return mappingTypes; }

  public Map<String, List<String>> getSqlSynonymTypes() { return sqlSynonymTypes; }

  /** The SQL type with its synonyms -> the Java types a column of it may take, the default first. */
  public Map<Set<String>, List<BasicDatatype>> getAllCompatibleMappingTypes() {
    Map<Set<String>, List<BasicDatatype>> result = new LinkedHashMap<>();
    for (Map.Entry<String, List<BasicDatatype>> e : compatible.entrySet()) {
      Set<String> names = new LinkedHashSet<>();
      names.add(e.getKey());
      names.addAll(sqlSynonymTypes.getOrDefault(e.getKey(), List.of()));
      result.put(names, e.getValue());
    }
    return result;
  }

  /** The Java type of a column of the SQL type (synonyms resolved, overrides first), or null when the type is unknown. */
  public BasicDatatype getJavaType(String sqlType) {
    if (sqlType == null) return null;
    ReMappingType override = overrides.get(sqlType.toUpperCase(Locale.ROOT).trim());
    if (override != null) return BasicDatatype.getInstance(override.getJavaClass());
    return mappingTypes.get(canonical(sqlType));
  }

  /** The project's override of the SQL type, or null. */
  public ReMappingType getOverride(String sqlType) {
    if (sqlType == null) return null;
    ReMappingType direct = overrides.get(sqlType.toUpperCase(Locale.ROOT).trim());
    return direct != null ? direct : overrides.get(canonical(sqlType));
  }
}
