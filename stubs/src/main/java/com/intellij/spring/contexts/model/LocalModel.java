// Stand-in for the host platform (Spring plug-in): a model built from one configuration (a class or a file).
package com.intellij.spring.contexts.model;

import com.intellij.psi.PsiElement;
import com.intellij.spring.CommonSpringModel;
import java.util.Set;

public interface LocalModel<T extends PsiElement> extends CommonSpringModel {
  T getConfig();

  Set<String> getActiveProfiles();
}
