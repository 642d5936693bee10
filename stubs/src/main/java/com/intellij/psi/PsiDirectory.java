// Stand-in for the host platform: a folder seen as an element.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];

  PsiDirectory getParentDirectory();

  PsiDirectory[] getSubdirectories();

  PsiFile[] getFiles();

  PsiFile findFile(String name);

  PsiDirectory findSubdirectory(String name);

  PsiDirectory createSubdirectory(String name);

  PsiFile createFile(String name);

  @Override default boolean isDirectory() { return true; }
}
