// Stand-in for the host platform: an element of a parsed file (or a folder, a package, a light element).
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.IncorrectOperationException;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  PsiElement getParent();

  String getText();

  TextRange getTextRange();

  default Language getLanguage() { return Language.ANY; }

  default PsiManager getManager() { return PsiManager.getInstance(getProject()); }

  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  default PsiElement getFirstChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[0];
  }

  default PsiElement getLastChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[children.length - 1];
  }

  default PsiElement getNextSibling() { return sibling(1); }

  default PsiElement getPrevSibling() { return sibling(-1); }

  private PsiElement sibling(int delta) {
    PsiElement parent = getParent();
    if (parent == null) return null;
    PsiElement[] children = parent.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] == this) return i + delta >= 0 && i + delta < children.length ? children[i + delta] : null;
    }
    return null;
  }

  default PsiFile getContainingFile() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getContainingFile();
  }

  /** The element that gives this one its meaning when it has no parent of its own (a code fragment's context). */
  default PsiElement getContext() { return getParent(); }

  default int getStartOffsetInParent() {
    PsiElement parent = getParent();
    return parent == null || getTextRange() == null || parent.getTextRange() == null ? 0 : getTextRange().getStartOffset() - parent.getTextRange().getStartOffset();
  }

  default int getTextOffset() { return getTextRange() == null ? 0 : getTextRange().getStartOffset(); }

  default int getTextLength() { return getText() == null ? 0 : getText().length(); }

  default boolean textMatches(CharSequence text) { return text.toString().equals(getText()); }

  default boolean textContains(char c) { return getText() != null && getText().indexOf(c) >= 0; }

  /**
   * Always null in this stub; IntelliJ returns the leaf element at the offset.
   */
  default PsiElement findElementAt(int offset) { return null; }

  default PsiReference findReferenceAt(int offset) { return null; }

  default PsiElement getNavigationElement() { return this; }

  default PsiElement getOriginalElement() { return this; }

  /**
   * Always true in this stub; in IntelliJ an element turns invalid once it is deleted or its file
   * is reparsed.
   */
  default boolean isValid() { return true; }

  default boolean isPhysical() { return true; }

  default boolean isWritable() { return true; }

  default PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references.length == 0 ? null : references[0];
  }

  default PsiReference[] getReferences() { return PsiReference.EMPTY_ARRAY; }

  default GlobalSearchScope getResolveScope() { return GlobalSearchScope.allScope(getProject()); }

  default SearchScope getUseScope() { return GlobalSearchScope.allScope(getProject()); }

  default boolean isEquivalentTo(PsiElement another) { return this == another; }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) { for (PsiElement child : getChildren()) child.accept(visitor); }

  default PsiElement copy() { throw new IncorrectOperationException("copy is not supported by " + getClass().getSimpleName()); }

  default PsiElement add(PsiElement element) { throw new IncorrectOperationException("add is not supported by " + getClass().getSimpleName()); }

  default PsiElement addBefore(PsiElement element, PsiElement anchor) { throw new IncorrectOperationException("addBefore is not supported by " + getClass().getSimpleName()); }

  default PsiElement addAfter(PsiElement element, PsiElement anchor) { throw new IncorrectOperationException("addAfter is not supported by " + getClass().getSimpleName()); }

  default void delete() { throw new IncorrectOperationException("delete is not supported by " + getClass().getSimpleName()); }

  default PsiElement replace(PsiElement newElement) { throw new IncorrectOperationException("replace is not supported by " + getClass().getSimpleName()); }
}
