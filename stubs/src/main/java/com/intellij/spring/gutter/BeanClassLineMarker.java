// Stand-in for the host platform (Spring plug-in): adds gutter marks to a class that may be a bean (extension beanClassLineMarker).
package com.intellij.spring.gutter;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import java.util.Collection;

public interface BeanClassLineMarker {
  ExtensionPointName<BeanClassLineMarker> EP_NAME = ExtensionPointName.create("com.intellij.spring.beanClassLineMarker");

  void annotate(PsiClass psiClass, PsiElement psiElement, Collection<? super LineMarkerInfo<?>> result);
}
