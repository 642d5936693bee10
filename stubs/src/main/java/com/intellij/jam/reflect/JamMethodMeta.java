// Stand-in for the host platform: the meta of an annotation model element on a method.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.function.Function;

public class JamMethodMeta<Jam extends JamElement> extends JamMemberMeta<PsiMethod, Jam> {
  public JamMethodMeta(JamMemberArchetype<? super PsiMethod, ? super Jam> parent, Function<PsiElementRef<?>, Jam> factory, SemKey<Jam> key) { super(parent, factory, key); }

  public JamMethodMeta<Jam> addAnnotation(JamAnnotationMeta annotation) {
    add(annotation);
    return this;
  }
}
