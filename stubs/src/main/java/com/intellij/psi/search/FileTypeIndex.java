// Stand-in for the host platform: finds the files of a file type.
package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Processor;
import com.intellij.util.indexing.ProjectFiles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FileTypeIndex {
  private FileTypeIndex() {}

  public static boolean processFiles(FileType fileType, Processor<? super VirtualFile> processor, GlobalSearchScope scope) {
    for (VirtualFile file : ProjectFiles.all(scope.getProject())) {
      if (scope.contains(file) && file.getFileType() == fileType && !processor.process(file)) return false;
    }
    return true;
  }

  public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    processFiles(fileType, result::add, scope);
    return result;
  }
}
