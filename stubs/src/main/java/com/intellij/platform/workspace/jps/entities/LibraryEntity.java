// Stand-in for the host platform: a library of the workspace model (here one jar of a module's lib folder).
package com.intellij.platform.workspace.jps.entities;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.workspace.storage.url.VirtualFileUrl;
import java.util.List;

public final class LibraryEntity {
  private final VirtualFile root;

  public LibraryEntity(VirtualFile root) { this.root = root; }

  public String getName() { return root.getName(); }

  public List<LibraryRoot> getRoots() {
    VirtualFileUrl url = () -> root.getUrl();
    return List.of(new LibraryRoot(url));
  }

  @Override public boolean equals(Object o) { return o instanceof LibraryEntity l && l.root.equals(root); }

  @Override public int hashCode() { return root.hashCode(); }
}
