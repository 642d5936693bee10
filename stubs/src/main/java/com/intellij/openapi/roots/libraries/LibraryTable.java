// Stand-in for the host platform: a table of libraries.
package com.intellij.openapi.roots.libraries;

public interface LibraryTable {
  Library[] getLibraries();
}
