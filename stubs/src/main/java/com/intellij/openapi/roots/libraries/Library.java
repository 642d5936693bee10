// Stand-in for the host platform: a library of the project (none here: the projects carry sources only).
package com.intellij.openapi.roots.libraries;

public interface Library {
  String getName();
}
