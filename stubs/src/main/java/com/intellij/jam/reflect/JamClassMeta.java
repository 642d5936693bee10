// Stand-in for the host platform: the meta of an annotation model element on a class.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.function.Function;

public class JamClassMeta<Jam extends JamElement> extends JamMemberMeta<PsiClass, Jam> {
  public JamClassMeta(JamMemberArchetype<? super PsiClass, ? super Jam> parent, Function<PsiElementRef<?>, Jam> factory, SemKey<Jam> key) { super(parent, factory, key); }

  public JamClassMeta<Jam> addAnnotation(JamAnnotationMeta annotation) {
    add(annotation);
    return this;
  }
}
