// Stand-in for the host platform: one root of a library in the workspace model.
package com.intellij.platform.workspace.jps.entities;

import com.intellij.platform.workspace.storage.url.VirtualFileUrl;

public record LibraryRoot(VirtualFileUrl getUrl) {}
