// Stand-in for the host platform: the parsed files and folders of a project.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import com.intellij.psi.impl.file.PsiDirectoryImpl;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.PsiFiles;
import com.intellij.psi.util.PsiModificationTracker;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private final Project project;
  private final ConcurrentHashMap<String, PsiFileImpl> files = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, PsiDirectoryImpl> directories = new ConcurrentHashMap<>();

  public PsiManager(Project project) { this.project = project; }

  public static PsiManager getInstance(Project project) { return project.getService(PsiManager.class); }

  public Project getProject() { return project; }

  /** The parsed file, re-parsed first when its text changed; null for a folder or a missing file. */
  public PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid()) {
      if (file != null) files.remove(file.getPath());
      return null;
    }
    PsiFileImpl psiFile = files.computeIfAbsent(file.getPath(), p -> PsiFiles.create(this, file));
    psiFile.ensureUpToDate();
    return psiFile;
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    if (file == null || !file.isDirectory()) return null;
    return directories.computeIfAbsent(file.getPath(), p -> new PsiDirectoryImpl(this, file));
  }

  public boolean areElementsEquivalent(PsiElement a, PsiElement b) {
    if (a == b) return true;
    if (a == null || b == null) return false;
    if (a.isEquivalentTo(b) || b.isEquivalentTo(a)) return true;
    return a instanceof PsiClass ca && b instanceof PsiClass cb && ca.getQualifiedName() != null && ca.getQualifiedName().equals(cb.getQualifiedName());
  }

  public PsiModificationTracker getModificationTracker() { return PsiModificationTracker.MODIFICATION_COUNT; }

  public boolean isInProject(PsiElement element) {
    PsiFile file = element instanceof PsiFile f ? f : element.getContainingFile();
    VirtualFile vf = file == null ? null : file.getVirtualFile();
    return vf != null && com.intellij.openapi.roots.ProjectFileIndex.getInstance(project).isInContent(vf);
  }

  /** Forgets the parsed files (they are read again on next use) and moves the modification count. */
  public void dropPsiCaches() {
    files.clear();
    directories.clear();
    PsiModificationTrackerImpl.increment();
  }
}
