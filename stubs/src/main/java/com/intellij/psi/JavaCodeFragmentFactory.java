// Stand-in for the host platform: makes Java code fragments (only type fragments are made here).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiTypeCodeFragmentImpl;

public class JavaCodeFragmentFactory {
  public static final int ALLOW_VOID = 0x01;
  public static final int ALLOW_ELLIPSIS = 0x02;
  public static final int ALLOW_DISJUNCTION = 0x04;
  public static final int ALLOW_INTERSECTION = 0x08;

  private final Project project;

  public JavaCodeFragmentFactory(Project project) { this.project = project; }

  public static JavaCodeFragmentFactory getInstance(Project project) { return project.getService(JavaCodeFragmentFactory.class); }

  public PsiTypeCodeFragment createTypeCodeFragment(String text, PsiElement context, boolean isPhysical, int flags) {
    // Of the flags only ALLOW_VOID counts here and isPhysical is ignored; the platform honours the
    // other flags too.
    return new PsiTypeCodeFragmentImpl(PsiManager.getInstance(project), text, context, (flags & ALLOW_VOID) != 0);
  }

  public PsiTypeCodeFragment createTypeCodeFragment(String text, PsiElement context, boolean isPhysical) {
    return createTypeCodeFragment(text, context, isPhysical, 0);
  }
}
