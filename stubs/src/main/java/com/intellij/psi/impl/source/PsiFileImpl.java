// Stand-in for the host platform: the base of parsed files; the text comes from the document when there is one, else from the file.
package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import com.intellij.util.IncorrectOperationException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public abstract class PsiFileImpl extends UserDataHolderBase implements PsiFile {
  protected final PsiManager manager;
  private final VirtualFile virtualFile;
  private PsiFile originalFile;
  private PsiElement context;
  private DocumentImpl document;
  private String text;
  private String parsedKey;
  private long modificationStamp;

  protected PsiFileImpl(PsiManager manager, VirtualFile virtualFile) {
    this.manager = manager;
    this.virtualFile = virtualFile;
  }

  /** Builds the tree from the text; {@code first} is false when the file is parsed again after a change. */
  protected abstract void reparse(String text, boolean first);

  /** Reads the text again when the document or the file changed since the last parse, and re-parses when it differs. */
  public final synchronized void ensureUpToDate() {
    String key = sourceKey();
    if (key.equals(parsedKey)) return;
    String newText = document != null ? document.getText() : load();
    parsedKey = key;
    if (newText.equals(text)) return;
    boolean first = text == null;
    text = newText;
    modificationStamp++;
    reparse(newText, first);
    if (!first && isPhysical()) PsiModificationTrackerImpl.increment();
  }

  private String sourceKey() { return document != null ? "d" + document.getModificationStamp() : "f" + virtualFile.getModificationStamp(); }

  private String load() {
    try {
      return new String(virtualFile.contentsToByteArray(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return "";
    }
  }

  /** The text as last parsed, without looking for changes. */
  public final String text() {
    if (text == null) ensureUpToDate();
    return text;
  }

  /** Replaces the whole text: the document (if any) and the file are written, then the file is re-parsed. */
  public synchronized void updateText(String newText) {
    if (document != null) document.setText(newText);
    try {
      // The file is written at once here, where the platform changes only the document and saves
      // it later.
      virtualFile.setBinaryContent(newText.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    ensureUpToDate();
  }

  public synchronized Document getDocument(boolean create) {
    if (document == null && create) {
      ensureUpToDate();
      document = new DocumentImpl(text);
      document.putUserData(PsiDocumentManager.PSI_FILE, this);
      parsedKey = sourceKey();
    }
    return document;
  }

  /** Re-parses from the document and saves it to the file. */
  public synchronized void commit() {
    ensureUpToDate();
    if (document != null && isPhysical() && !document.getText().equals(load())) {
      try {
        // Committing also saves to the file here. The platform's commit only brings the tree in
        // line with the document.
        virtualFile.setBinaryContent(document.getText().getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public synchronized boolean isCommitted() { return sourceKey().equals(parsedKey); }

  /** The file behind this one, also for a file made in memory (which answers null to getVirtualFile). */
  public VirtualFile getViewVirtualFile() { return virtualFile; }

  public void setOriginalFile(PsiFile originalFile) { this.originalFile = originalFile; }

  public void setContext(PsiElement context) { this.context = context; }

  @Override public VirtualFile getVirtualFile() { return isPhysical() ? virtualFile : null; }

  @Override public boolean isPhysical() { return virtualFile.isInLocalFileSystem() || virtualFile.getFileSystem() instanceof com.intellij.openapi.vfs.JarFileSystem; }

  @Override public String getName() { return virtualFile.getName(); }

  @Override public Project getProject() { return manager.getProject(); }

  @Override public PsiManager getManager() { return manager; }

  @Override public PsiElement getParent() { return getContainingDirectory(); }

  @Override public PsiElement getContext() { return context != null ? context : getParent(); }

  @Override public PsiDirectory getContainingDirectory() { return isPhysical() ? manager.findDirectory(virtualFile.getParent()) : null; }

  @Override public PsiFile getContainingFile() { return this; }

  @Override public PsiFile getOriginalFile() { return originalFile != null ? originalFile : this; }

  @Override public FileType getFileType() { return virtualFile.getFileType(); }

  @Override public Language getLanguage() { return getFileType() instanceof LanguageFileType l ? l.getLanguage() : Language.ANY; }

  @Override
  public long getModificationStamp() {
    ensureUpToDate();
    return modificationStamp;
  }

  @Override public String getText() {
    ensureUpToDate();
    return text;
  }

  @Override public TextRange getTextRange() { return new TextRange(0, getText().length()); }

  @Override public boolean isValid() { return virtualFile.isValid(); }

  @Override
  public void delete() {
    if (!isPhysical()) throw new IncorrectOperationException("not a file on disk: " + getName());
    try {
      virtualFile.delete(this);
    } catch (IOException e) {
      throw new IncorrectOperationException("cannot delete " + getName(), e);
    }
    PsiModificationTrackerImpl.increment();
  }

  @Override public String toString() { return getClass().getSimpleName() + ":" + getName(); }
}
