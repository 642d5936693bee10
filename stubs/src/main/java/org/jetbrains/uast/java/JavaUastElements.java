// Stand-in for the host platform: the views of Java classes, methods, fields and annotations.
package org.jetbrains.uast.java;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiVariable;
import java.util.List;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UVariable;

public final class JavaUastElements {
  private JavaUastElements() {}

  /** The view of the element when it has one of the wanted kind, else null. */
  public static <T extends UElement> T convert(PsiElement element, Class<? extends T> wanted) {
    UElement view = view(element);
    return wanted.isInstance(view) ? wanted.cast(view) : null;
  }

  private static UElement view(PsiElement element) {
    if (element instanceof PsiClass c) return new JavaUClass(c);
    if (element instanceof PsiMethod m) return new JavaUMethod(m);
    if (element instanceof PsiField f) return new JavaUField(f);
    if (element instanceof PsiVariable v) return new JavaUVariable(v);
    if (element instanceof PsiAnnotation a) return new JavaUAnnotation(a);
    return JavaUastExpressions.view(element);
  }

  private static List<UAnnotation> annotations(PsiModifierListOwner owner) {
    return java.util.Arrays.stream(owner.getAnnotations()).map(a -> (UAnnotation) new JavaUAnnotation(a)).toList();
  }

  private static UElement containing(PsiElement element) {
    PsiClass c = element instanceof PsiMember m ? m.getContainingClass() : null;
    return c == null ? null : new JavaUClass(c);
  }

  record JavaUClass(PsiClass getJavaPsi) implements UClass {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    /**
     * A top-level class gets a null parent here, where in UAST its parent is the file's view.
     */
    @Override public UElement getUastParent() { return containing(getJavaPsi); }

    @Override public List<UAnnotation> getUAnnotations() { return annotations(getJavaPsi); }

    @Override public UMethod[] getMethods() { return java.util.Arrays.stream(getJavaPsi.getMethods()).map(JavaUMethod::new).toArray(UMethod[]::new); }

    @Override public UField[] getFields() { return java.util.Arrays.stream(getJavaPsi.getFields()).map(JavaUField::new).toArray(UField[]::new); }
  }

  record JavaUMethod(PsiMethod getJavaPsi) implements UMethod {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    @Override public UElement getUastParent() { return containing(getJavaPsi); }

    @Override public List<UAnnotation> getUAnnotations() { return annotations(getJavaPsi); }
  }

  record JavaUField(PsiField getJavaPsi) implements UField {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    @Override public UElement getUastParent() { return containing(getJavaPsi); }

    @Override public List<UAnnotation> getUAnnotations() { return annotations(getJavaPsi); }
  }

  record JavaUVariable(PsiVariable getJavaPsi) implements UVariable {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    @Override public UElement getUastParent() { return view(getJavaPsi.getParent() == null ? null : getJavaPsi.getParent().getParent()); }

    @Override public List<UAnnotation> getUAnnotations() { return annotations(getJavaPsi); }
  }

  record JavaUAnnotation(PsiAnnotation getJavaPsi) implements UAnnotation {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    @Override public UElement getUastParent() { return view(getJavaPsi.getOwner()); }
  }
}
