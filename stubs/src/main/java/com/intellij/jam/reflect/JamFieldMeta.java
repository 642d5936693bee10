// Stand-in for the host platform: the meta of an annotation model element on a field.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.function.Function;

public class JamFieldMeta<Jam extends JamElement> extends JamMemberMeta<PsiField, Jam> {
  public JamFieldMeta(JamMemberArchetype<? super PsiField, ? super Jam> parent, Function<PsiElementRef<?>, Jam> factory, SemKey<Jam> key) { super(parent, factory, key); }

  public JamFieldMeta<Jam> addAnnotation(JamAnnotationMeta annotation) {
    add(annotation);
    return this;
  }
}
