// Stand-in for the host platform: the documents of files; committing a document re-parses its file and saves it.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.impl.source.PsiFileImpl;

public class PsiDocumentManager {
  /** The file a document was made for. */
  public static final Key<PsiFile> PSI_FILE = Key.create("PsiDocumentManager.file");

  public PsiDocumentManager(Project project) {}

  public static PsiDocumentManager getInstance(Project project) { return project.getService(PsiDocumentManager.class); }

  public Document getDocument(PsiFile file) { return file instanceof PsiFileImpl f ? f.getDocument(true) : null; }

  public Document getCachedDocument(PsiFile file) { return file instanceof PsiFileImpl f ? f.getDocument(false) : null; }

  public PsiFile getPsiFile(Document document) { return document.getUserData(PSI_FILE); }

  public void commitDocument(Document document) { if (getPsiFile(document) instanceof PsiFileImpl f) f.commit(); }

  /**
   * Does nothing here; IntelliJ commits every uncommitted document.
   */
  public void commitAllDocuments() {}

  public boolean isCommitted(Document document) { return !(getPsiFile(document) instanceof PsiFileImpl f) || f.isCommitted(); }

  public void doPostponedOperationsAndUnblockDocument(Document document) {}
}
