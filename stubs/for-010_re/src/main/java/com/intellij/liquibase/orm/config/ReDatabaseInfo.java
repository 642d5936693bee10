// Stand-in for the host platform: the reverse-engineering type overrides of one database kind (by DbType id).
package com.intellij.liquibase.orm.config;

import java.util.ArrayList;
import java.util.List;

public class ReDatabaseInfo {
  private String dbmsId;
  private List<ReMappingType> mappingTypes = new ArrayList<>();

  public ReDatabaseInfo() {}

  public String getDbmsId() { return dbmsId; }

  public void setDbmsId(String dbmsId) { this.dbmsId = dbmsId; }

  public List<ReMappingType> getMappingTypes() { return mappingTypes; }

  public void setMappingTypes(List<ReMappingType> mappingTypes) { this.mappingTypes = mappingTypes; }
}
