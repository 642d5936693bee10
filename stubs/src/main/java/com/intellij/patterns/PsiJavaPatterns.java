// Stand-in for the host platform: patterns over Java classes, members and annotations.
package com.intellij.patterns;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;

public class PsiJavaPatterns extends PlatformPatterns {
  public static PsiClassPattern psiClass() { return new PsiClassPattern(); }

  public static PsiMethodPattern psiMethod() { return new PsiMethodPattern(); }

  public static PsiFieldPattern psiField() { return new PsiFieldPattern(); }

  public static PsiAnnotationPattern psiAnnotation() { return new PsiAnnotationPattern(); }

  public abstract static class PsiMemberPattern<T extends PsiMember, Self extends PsiMemberPattern<T, Self>> extends PsiElementPattern<T, Self> {
    protected PsiMemberPattern(Class<T> aClass) { super(aClass); }

    /** The member carries the annotation (by its qualified name). */
    public Self withAnnotation(String qualifiedName) { return with("withAnnotation", m -> m.hasAnnotation(qualifiedName)); }

    public Self withoutModifiers(String... modifiers) {
      return with("withoutModifiers", m -> {
        for (String modifier : modifiers) if (m.hasModifierProperty(modifier)) return false;
        return true;
      });
    }
  }

  public static final class PsiClassPattern extends PsiMemberPattern<PsiClass, PsiClassPattern> {
    PsiClassPattern() { super(PsiClass.class); }

    public PsiClassPattern withQualifiedName(String name) { return with("withQualifiedName", c -> name.equals(c.getQualifiedName())); }

    public PsiClassPattern withQualifiedName(ElementPattern<String> name) { return with("withQualifiedName", c -> name.accepts(c.getQualifiedName())); }

    public PsiClassPattern nonAnnotationType() { return with("nonAnnotationType", c -> !c.isAnnotationType()); }
  }

  public static final class PsiMethodPattern extends PsiMemberPattern<PsiMethod, PsiMethodPattern> {
    PsiMethodPattern() { super(PsiMethod.class); }

    public PsiMethodPattern definedInClass(ElementPattern<? extends PsiClass> classPattern) {
      return with("definedInClass", m -> classPattern.accepts(m.getContainingClass()));
    }
  }

  public static final class PsiFieldPattern extends PsiMemberPattern<PsiField, PsiFieldPattern> {
    PsiFieldPattern() { super(PsiField.class); }
  }

  public static final class PsiAnnotationPattern extends PsiElementPattern<PsiAnnotation, PsiAnnotationPattern> {
    PsiAnnotationPattern() { super(PsiAnnotation.class); }

    public PsiAnnotationPattern qName(String qualifiedName) { return with("qName", a -> qualifiedName.equals(a.getQualifiedName())); }
  }
}
