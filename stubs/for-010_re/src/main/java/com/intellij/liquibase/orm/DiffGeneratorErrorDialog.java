// Stand-in for the host platform: the migration plug-in's error dialog for database loading (headless: printed).
package com.intellij.liquibase.orm;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.openapi.project.Project;
import com.intellij.util.ExceptionUtil;

public final class DiffGeneratorErrorDialog {
  private DiffGeneratorErrorDialog() {}

  public static void show(Project project, Throwable exception, DbType dbType, String message) {
    Throwable root = ExceptionUtil.getRootCause(exception);
    System.err.println("[error dialog] " + message + (dbType != null ? " (" + dbType.getCaption() + ")" : "") + ": " + root);
  }
}
