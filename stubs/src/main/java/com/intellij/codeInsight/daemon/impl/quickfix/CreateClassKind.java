// Stand-in for the host platform: the kind of class a quick fix creates.
package com.intellij.codeInsight.daemon.impl.quickfix;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementFactory;

public enum CreateClassKind {
  CLASS("class"), INTERFACE("interface"), ENUM("enum"), RECORD("record"), ANNOTATION("@interface");

  private final String keyword;

  CreateClassKind(String keyword) { this.keyword = keyword; }

  public PsiClass create(PsiElementFactory factory, String name) {
    return factory.createClassFromText("public " + keyword + " " + name + " {\n}", null);
  }
}
