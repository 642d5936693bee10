// Stand-in for the host platform: a folder on disk seen as an element.
package com.intellij.psi.impl.file;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import com.intellij.util.IncorrectOperationException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PsiDirectoryImpl extends UserDataHolderBase implements PsiDirectory {
  private final PsiManager manager;
  private final VirtualFile file;

  public PsiDirectoryImpl(PsiManager manager, VirtualFile file) {
    this.manager = manager;
    this.file = file;
  }

  @Override public VirtualFile getVirtualFile() { return file; }

  @Override public String getName() { return file.getName(); }

  @Override public Project getProject() { return manager.getProject(); }

  @Override public PsiManager getManager() { return manager; }

  @Override public PsiElement getParent() { return getParentDirectory(); }

  @Override public PsiFile getContainingFile() { return null; }

  @Override public String getText() { return null; }

  @Override public TextRange getTextRange() { return null; }

  @Override public boolean isValid() { return file.isValid(); }

  @Override public PsiDirectory getParentDirectory() { return file.getParent() == null ? null : manager.findDirectory(file.getParent()); }

  @Override
  public PsiDirectory[] getSubdirectories() {
    List<PsiDirectory> result = new ArrayList<>();
    for (VirtualFile child : file.getChildren()) if (child.isDirectory()) result.add(manager.findDirectory(child));
    return result.toArray(PsiDirectory.EMPTY_ARRAY);
  }

  @Override
  public PsiFile[] getFiles() {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile child : file.getChildren()) if (!child.isDirectory()) result.add(manager.findFile(child));
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>(List.of(getSubdirectories()));
    result.addAll(List.of(getFiles()));
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiFile findFile(String name) {
    VirtualFile child = file.findChild(name);
    return child == null || child.isDirectory() ? null : manager.findFile(child);
  }

  @Override
  public PsiDirectory findSubdirectory(String name) {
    VirtualFile child = file.findChild(name);
    return child == null || !child.isDirectory() ? null : manager.findDirectory(child);
  }

  @Override
  public PsiDirectory createSubdirectory(String name) {
    if (file.findChild(name) != null) throw new IncorrectOperationException(name + " already exists in " + file.getPath());
    try {
      return manager.findDirectory(file.createChildDirectory(this, name));
    } catch (IOException e) {
      throw new IncorrectOperationException("cannot create " + name, e);
    }
  }

  @Override public PsiFile createFile(String name) { return write(name, ""); }

  /** Adds a copy of a file (one made in memory, say) to this folder, and answers the new file. */
  @Override
  public PsiElement add(PsiElement element) {
    // Only files are accepted here; the platform also copies in a directory.
    if (!(element instanceof PsiFile psiFile)) throw new IncorrectOperationException("only files can be added to a folder");
    return write(psiFile.getName(), psiFile.getText());
  }

  private PsiFile write(String name, String text) {
    if (file.findChild(name) != null) throw new IncorrectOperationException(name + " already exists in " + file.getPath());
    try {
      VirtualFile child = file.createChildData(this, name);
      // Always UTF-8 here; the platform uses the file's configured encoding.
      child.setBinaryContent(text.getBytes(StandardCharsets.UTF_8));
      PsiModificationTrackerImpl.increment();
      return manager.findFile(child);
    } catch (IOException e) {
      throw new IncorrectOperationException("cannot create " + name, e);
    }
  }

  @Override
  public void delete() {
    try {
      file.delete(this);
    } catch (IOException e) {
      throw new IncorrectOperationException("cannot delete " + file.getPath(), e);
    }
    PsiModificationTrackerImpl.increment();
  }

  @Override public String toString() { return "PsiDirectory:" + file.getPath(); }
}
