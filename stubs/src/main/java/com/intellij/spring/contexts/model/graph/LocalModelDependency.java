// Stand-in for the host platform (Spring plug-in): a dependency of one model on another, with the element that makes it.
package com.intellij.spring.contexts.model.graph;

import com.intellij.psi.PsiElement;

public record LocalModelDependency(LocalModelDependencyType type, PsiElement identifyingElement) {
  public static LocalModelDependency create(LocalModelDependencyType type, PsiElement identifyingElement) { return new LocalModelDependency(type, identifyingElement); }
}
