// Stand-in for the host platform: an element of a parsed file that covers a range of its text (files other than Java
// build their trees from these). An element stays valid until its file is parsed again.
package com.intellij.psi.impl.source;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.ArrayList;
import java.util.List;

public class RangeElement extends UserDataHolderBase implements PsiElement {
  /** One parse of a file: its elements are valid while it is the file's last. */
  public static final class Generation {
    private volatile boolean valid = true;

    public void invalidate() { valid = false; }
  }

  private final PsiFileImpl file;
  private final Generation generation;
  private final int start;
  private final int end;
  private final List<PsiElement> children = new ArrayList<>();
  private PsiElement parent;

  public RangeElement(PsiFileImpl file, Generation generation, int start, int end) {
    this.file = file;
    this.generation = generation;
    this.start = start;
    this.end = end;
  }

  /** Adds the child (in text order) and makes this its parent; answers the child. */
  public <T extends RangeElement> T addChild(T child) {
    ((RangeElement) child).parent = this;
    children.add(child);
    return child;
  }

  /** Makes the element a top-level element of its file. */
  public void setParent(PsiElement parent) { this.parent = parent; }

  @Override public PsiElement[] getChildren() { return children.toArray(PsiElement.EMPTY_ARRAY); }

  @Override public PsiElement getParent() { return parent; }

  @Override public PsiFile getContainingFile() { return file; }

  @Override public Project getProject() { return file.getProject(); }

  @Override public String getText() { return file.text().substring(start, end); }

  @Override public TextRange getTextRange() { return new TextRange(start, end); }

  @Override public boolean isValid() { return generation.valid && file.isValid(); }

  @Override public String toString() { return getClass().getSimpleName() + ":" + getText(); }
}
