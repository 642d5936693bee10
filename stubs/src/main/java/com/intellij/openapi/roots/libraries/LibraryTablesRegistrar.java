// Stand-in for the host platform: the project's library table, which is empty here.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.project.Project;

public class LibraryTablesRegistrar {
  private static final LibraryTablesRegistrar INSTANCE = new LibraryTablesRegistrar();

  public static LibraryTablesRegistrar getInstance() { return INSTANCE; }

  public LibraryTable getLibraryTable(Project project) { return () -> new Library[0]; }
}
