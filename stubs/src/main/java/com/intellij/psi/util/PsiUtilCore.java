// Stand-in for the host platform: small element helpers.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import java.util.Collection;

public class PsiUtilCore {
  /** Stands for "no element" where null can't be used; it belongs to no project and has no text. */
  public static final PsiElement NULL_PSI_ELEMENT = new NullElement();

  public static VirtualFile getVirtualFile(PsiElement element) {
    if (element == null || !element.isValid()) return null;
    if (element instanceof PsiFileSystemItem item && !(element instanceof PsiFile)) return item.getVirtualFile();
    PsiFile file = element.getContainingFile();
    return file == null ? null : file.getOriginalFile().getVirtualFile();
  }

  public static PsiElement[] toPsiElementArray(Collection<? extends PsiElement> collection) { return collection.toArray(PsiElement.EMPTY_ARRAY); }

  private static final class NullElement extends UserDataHolderBase implements PsiElement {
    @Override public Project getProject() { throw new UnsupportedOperationException("NULL_PSI_ELEMENT has no project"); }

    @Override public PsiElement getParent() { return null; }

    @Override public String getText() { return null; }

    @Override public TextRange getTextRange() { return null; }

    @Override public boolean isValid() { return false; }

    @Override public String toString() { return "NULL_PSI_ELEMENT"; }
  }
}
