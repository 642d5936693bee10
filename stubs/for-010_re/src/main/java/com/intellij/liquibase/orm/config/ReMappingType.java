// Stand-in for the host platform: one SQL type to Java type override of reverse engineering.
package com.intellij.liquibase.orm.config;

public class ReMappingType {
  private String sqlType;
  private String javaClass;
  private boolean useColumnDefinition;

  public ReMappingType() {}

  public String getSqlType() { return sqlType; }

  public void setSqlType(String sqlType) { this.sqlType = sqlType; }

  public String getJavaClass() { return javaClass; }

  public void setJavaClass(String javaClass) { this.javaClass = javaClass; }

  public boolean isUseColumnDefinition() { return useColumnDefinition; }

  public void setUseColumnDefinition(boolean useColumnDefinition) { this.useColumnDefinition = useColumnDefinition; }

  @Override public String toString() { return sqlType + " -> " + javaClass + (useColumnDefinition ? " (column definition)" : ""); }
}
