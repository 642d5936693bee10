// Stand-in for the host platform (Spring plug-in): @ComponentScan on a class.
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

public class SpringJamComponentScan extends SpringJamComponentScanArchetype {
  public static final String ANNOTATION = "org.springframework.context.annotation.ComponentScan";
  public static final JamClassMeta<SpringJamComponentScan> META =
      new JamClassMeta<>(null, SpringJamComponentScan::new, SemKey.<SpringJamComponentScan>createKey("SpringJamComponentScan")).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  private final PsiClass psiClass;

  public SpringJamComponentScan(PsiElementRef<?> ref) { psiClass = (PsiClass) ref.getPsiElement(); }

  @Override public PsiAnnotation getAnnotation() { return psiClass.getAnnotation(ANNOTATION); }
}
