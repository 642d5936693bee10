// Stand-in for the host platform: limits an index query to some files.
package com.intellij.util.indexing;

public abstract class IdFilter {
  public abstract boolean containsFileId(int id);
}
