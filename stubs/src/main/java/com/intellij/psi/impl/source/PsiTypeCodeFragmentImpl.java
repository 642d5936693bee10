// Stand-in for the host platform: a type code fragment over an in-memory file; its type is read from its text.
package com.intellij.psi.impl.source;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeCodeFragment;
import com.intellij.testFramework.LightVirtualFile;

public class PsiTypeCodeFragmentImpl extends PsiFileImpl implements PsiTypeCodeFragment {
  private final PsiElement context;
  private final boolean allowVoid;
  private VisibilityChecker visibilityChecker = VisibilityChecker.EVERYTHING_VISIBLE;

  public PsiTypeCodeFragmentImpl(PsiManager manager, String text, PsiElement context, boolean allowVoid) {
    super(manager, new LightVirtualFile("fragment.java", JavaFileType.INSTANCE, text));
    this.context = context;
    this.allowVoid = allowVoid;
  }

  @Override protected void reparse(String text, boolean first) {}

  @Override public PsiElement getContext() { return context; }

  @Override public void setVisibilityChecker(VisibilityChecker checker) { visibilityChecker = checker; }

  @Override public VisibilityChecker getVisibilityChecker() { return visibilityChecker; }

  @Override
  public PsiType getType() {
    String text = text().trim();
    if (text.isEmpty()) throw new NoTypeException("no type");
    if (!allowVoid && text.equals("void")) throw new TypeSyntaxException("void is not allowed here");
    try {
      return PsiElementFactory.getInstance(getProject()).createTypeFromText(text, context);
    } catch (RuntimeException e) {
      throw new TypeSyntaxException(text + " is no type: " + e.getMessage());
    }
  }
}
