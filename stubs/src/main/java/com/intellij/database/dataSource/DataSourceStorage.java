// Stand-in for the host platform: the data sources of a project, read from DIR/.idea/dataSources.xml.
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The file has the IDE's layout: {@code <component name="DataSourceManagerImpl"><data-source name=".." uuid="..">
 * <jdbc-url>..</jdbc-url><user-name>..</user-name><password>..</password></data-source>}; user and password may also
 * stand in dataSources.local.xml beside it (by uuid). The setting {@code -Ddatasource.url} (with {@code datasource.user},
 * {@code datasource.password}) adds a data source named "datasource" for a database outside the project's settings.
 */
public class DataSourceStorage {
  private final Project project;

  public DataSourceStorage(Project project) { this.project = project; }

  public static DataSourceStorage getProjectStorage(Project project) { return project.getService(DataSourceStorage.class); }

  public List<LocalDataSource> getDataSources() {
    List<LocalDataSource> result = new ArrayList<>();
    String settingUrl = System.getProperty("datasource.url");
    if (settingUrl != null && !settingUrl.isBlank()) {
      result.add(new LocalDataSource("datasource", "datasource", settingUrl, System.getProperty("datasource.user"), System.getProperty("datasource.password")));
    }
    if (project.getBasePath() == null) return result;
    File file = new File(project.getBasePath(), ".idea/dataSources.xml");
    if (!file.isFile()) return result;
    File local = new File(project.getBasePath(), ".idea/dataSources.local.xml");
    try {
      NodeList sources = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("data-source");
      NodeList localSources = local.isFile() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(local).getElementsByTagName("data-source") : null;
      for (int i = 0; i < sources.getLength(); i++) {
        Element source = (Element) sources.item(i);
        String uuid = source.getAttribute("uuid").isEmpty() ? source.getAttribute("name") : source.getAttribute("uuid");
        String user = text(source, "user-name");
        String password = text(source, "password");
        for (int j = 0; localSources != null && j < localSources.getLength(); j++) {
          Element localSource = (Element) localSources.item(j);
          if (!uuid.equals(localSource.getAttribute("uuid"))) continue;
          if (text(localSource, "user-name") != null) user = text(localSource, "user-name");
          if (text(localSource, "password") != null) password = text(localSource, "password");
        }
        result.add(new LocalDataSource(source.getAttribute("name"), uuid, text(source, "jdbc-url"), user, password));
      }
    } catch (Exception e) {
      throw new IllegalStateException("cannot read " + file + ": " + e, e);
    }
    return result;
  }

  private static String text(Element parent, String tag) {
    NodeList nodes = parent.getElementsByTagName(tag);
    return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
  }
}
