// Stand-in for the host platform: the project's data sources, read from .idea/dataSources.xml
// (<data-source name=... uuid=...><jdbc-url>...</jdbc-url></data-source>, see DataSourceStorage) each time they are asked for.
package com.intellij.database.psi;

import com.intellij.database.dataSource.DataSourceStorage;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.model.DasDataSource;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;

public class DbPsiFacade {
  private final Project project;

  public DbPsiFacade(Project project) { this.project = project; }

  public static DbPsiFacade getInstance(Project project) { return project.getService(DbPsiFacade.class); }

  public List<DbDataSource> getDataSources() {
    List<DbDataSource> result = new ArrayList<>();
    for (LocalDataSource local : DataSourceStorage.getProjectStorage(project).getDataSources()) {
      result.add(new DbDataSource() {
        @Override public String getName() { return local.getName(); }

        @Override public DasDataSource getDelegateDataSource() { return local; }

        @Override public String toString() { return local.toString(); }
      });
    }
    return result;
  }
}
