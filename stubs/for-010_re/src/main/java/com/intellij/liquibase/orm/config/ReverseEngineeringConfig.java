// Stand-in for the host platform: the project's reverse-engineering settings (type overrides per database), read from
// DIR/.idea/jpa-re.xml: <component name="ReverseEngineeringConfig"><database id="H2"><mapping sql="JSON" java="java.lang.String" column-definition="true"/></database></component>.
package com.intellij.liquibase.orm.config;

import com.intellij.openapi.project.Project;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReverseEngineeringConfig {
  private final State state = new State();

  public ReverseEngineeringConfig(Project project) {
    if (project.getBasePath() == null) return;
    File file = new File(project.getBasePath(), ".idea/jpa-re.xml");
    if (!file.isFile()) return;
    try {
      NodeList databases = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("database");
      for (int i = 0; i < databases.getLength(); i++) {
        Element database = (Element) databases.item(i);
        ReDatabaseInfo info = new ReDatabaseInfo();
        info.setDbmsId(database.getAttribute("id"));
        NodeList mappings = database.getElementsByTagName("mapping");
        for (int j = 0; j < mappings.getLength(); j++) {
          Element mapping = (Element) mappings.item(j);
          ReMappingType type = new ReMappingType();
          type.setSqlType(mapping.getAttribute("sql"));
          type.setJavaClass(mapping.getAttribute("java"));
          type.setUseColumnDefinition(Boolean.parseBoolean(mapping.getAttribute("column-definition")));
          info.getMappingTypes().add(type);
        }
        state.databaseInfos.add(info);
      }
    } catch (Exception e) {
      throw new IllegalStateException("cannot read " + file + ": " + e, e);
    }
  }

  public static ReverseEngineeringConfig getInstance(Project project) { return project.getService(ReverseEngineeringConfig.class); }

  public State getState() { return state; }

  public static class State {
    private List<ReDatabaseInfo> databaseInfos = new ArrayList<>();

    public List<ReDatabaseInfo> getDatabaseInfos() { return databaseInfos; }

    public void setDatabaseInfos(List<ReDatabaseInfo> databaseInfos) { this.databaseInfos = databaseInfos; }
  }
}
