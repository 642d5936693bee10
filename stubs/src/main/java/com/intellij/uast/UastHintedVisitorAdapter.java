// Stand-in for the host platform: visits each element as the views of the hinted kinds.
package com.intellij.uast;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.java.JavaUastElements;
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor;

public final class UastHintedVisitorAdapter {
  private UastHintedVisitorAdapter() {}

  public static PsiElementVisitor create(Language language, AbstractUastNonRecursiveVisitor visitor, Class<? extends UElement>[] hints, boolean direct) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        for (Class<? extends UElement> hint : hints) {
          UElement node = JavaUastElements.convert(element, hint);
          if (node instanceof UCallExpression call) visitor.visitCallExpression(call);
          else if (node != null) visitor.visitElement(node);
        }
      }
    };
  }
}
