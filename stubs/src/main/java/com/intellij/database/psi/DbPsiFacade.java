// Stand-in for the host platform: the project's data sources, read from .idea/dataSources.xml
// (<data-source name=...><jdbc-url>...</jdbc-url></data-source>) each time they are asked for.
package com.intellij.database.psi;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.model.DasDataSource;
import com.intellij.openapi.project.Project;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DbPsiFacade {
  private final Project project;

  public DbPsiFacade(Project project) { this.project = project; }

  public static DbPsiFacade getInstance(Project project) { return project.getService(DbPsiFacade.class); }

  public List<DbDataSource> getDataSources() {
    Path file = Path.of(project.getBasePath(), ".idea", "dataSources.xml");
    List<DbDataSource> result = new ArrayList<>();
    if (!Files.isRegularFile(file)) return result;
    try {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getElementsByTagName("data-source");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element e = (Element) nodes.item(i);
        LocalDataSource local = new LocalDataSource(e.getAttribute("name"), text(e, "jdbc-url"));
        result.add(new DbDataSource() {
          @Override public String getName() { return local.getName(); }

          @Override public DasDataSource getDelegateDataSource() { return local; }

          @Override public String toString() { return local.toString(); }
        });
      }
    } catch (Exception e) {
      throw new IllegalStateException("cannot read " + file + ": " + e, e);
    }
    return result;
  }

  private static String text(Element parent, String tag) {
    NodeList list = parent.getElementsByTagName(tag);
    return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
  }
}
