// Stand-in for the host platform (Spring plug-in): @ComponentScans on a class, one scan per nested @ComponentScan.
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.JamElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.ArrayList;
import java.util.List;

public class SpringJamComponentScans implements JamElement {
  public static final String ANNOTATION = "org.springframework.context.annotation.ComponentScans";
  public static final JamClassMeta<SpringJamComponentScans> META =
      new JamClassMeta<>(null, SpringJamComponentScans::new, SemKey.<SpringJamComponentScans>createKey("SpringJamComponentScans")).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  private final PsiClass psiClass;

  public SpringJamComponentScans(PsiElementRef<?> ref) { psiClass = (PsiClass) ref.getPsiElement(); }

  public List<SpringJamComponentScanArchetype> getComponentScans() {
    List<SpringJamComponentScanArchetype> result = new ArrayList<>();
    PsiAnnotation scans = psiClass.getAnnotation(ANNOTATION);
    PsiAnnotationMemberValue value = scans == null ? null : scans.findDeclaredAttributeValue("value");
    List<PsiAnnotationMemberValue> values = value instanceof PsiArrayInitializerMemberValue a ? List.of(a.getInitializers()) : value == null ? List.of() : List.of(value);
    for (PsiAnnotationMemberValue v : values) {
      if (v instanceof PsiAnnotation nested) {
        result.add(new SpringJamComponentScanArchetype() {
          @Override public PsiAnnotation getAnnotation() { return nested; }
        });
      }
    }
    return result;
  }
}
