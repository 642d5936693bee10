// Stand-in for the host platform: the URL of a file in the workspace model.
package com.intellij.platform.workspace.storage.url;

public interface VirtualFileUrl {
  String getUrl();
}
