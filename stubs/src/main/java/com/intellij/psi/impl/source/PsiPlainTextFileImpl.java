// Stand-in for the host platform: a file read as plain text, with no tree.
package com.intellij.psi.impl.source;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPlainTextFile;

public class PsiPlainTextFileImpl extends PsiFileImpl implements PsiPlainTextFile {
  public PsiPlainTextFileImpl(PsiManager manager, VirtualFile file) { super(manager, file); }

  @Override protected void reparse(String text, boolean first) {}

  @Override public com.intellij.psi.PsiReference[] getReferences() { return com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry.getReferencesFromProviders(this); }

  @Override
  public com.intellij.psi.PsiReference findReferenceAt(int offset) {
    for (com.intellij.psi.PsiReference r : getReferences()) if (r.getRangeInElement().containsOffset(offset)) return r;
    return null;
  }
}
