// Stand-in for the host platform (Spring plug-in): an inspection that checks the classes of a file through their views.
package com.intellij.spring.model.highlighting.jam;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import kotlin.reflect.KClass;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastContextKt;

public abstract class SpringUastInspectionBase extends LocalInspectionTool {
  @SafeVarargs
  protected SpringUastInspectionBase(KClass<? extends UElement>... hints) {}

  public ProblemDescriptor[] checkClass(UClass aClass, InspectionManager manager, boolean isOnTheFly) { return null; }

  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (!(element instanceof PsiClass)) return;
        UClass uClass = UastContextKt.toUElement(element, UClass.class);
        ProblemDescriptor[] problems = uClass == null ? null : checkClass(uClass, holder.getManager(), isOnTheFly);
        if (problems != null) for (ProblemDescriptor p : problems) holder.registerProblem(p);
      }
    };
  }
}
