// Stand-in for the host platform: a class type, as named in source (resolved to a class when it is in the project).
package com.intellij.psi;

import java.util.Arrays;

public abstract class PsiClassType extends PsiType {
  public static final PsiClassType[] EMPTY_ARRAY = new PsiClassType[0];

  /** The class, when it is in the project. */
  public abstract PsiClass resolve();

  /** The short name of the class, without type arguments. */
  public abstract String getClassName();

  public abstract PsiType[] getParameters();

  public int getParameterCount() { return getParameters().length; }

  public boolean hasParameters() { return getParameters().length > 0; }

  public boolean isRaw() { return !hasParameters() && resolve() != null && resolve().hasTypeParameters(); }

  /** The same type without type arguments. */
  public abstract PsiClassType rawType();

  @Override
  public String getPresentableText() {
    PsiType[] parameters = getParameters();
    if (parameters.length == 0) return getClassName();
    return getClassName() + "<" + String.join(", ", Arrays.stream(parameters).map(PsiType::getPresentableText).toList()) + ">";
  }

  @Override
  public boolean isAssignableFrom(PsiType type) {
    if (type instanceof PsiPrimitiveType p) return p == PsiTypes.nullType() || p.getBoxedTypeName() != null && rawType().equalsToText(p.getBoxedTypeName());
    if (equalsToText("java.lang.Object")) return true;
    if (!(type instanceof PsiClassType other)) return type instanceof PsiArrayType && (equalsToText("java.lang.Cloneable") || equalsToText("java.io.Serializable"));
    if (rawType().getCanonicalText().equals(other.rawType().getCanonicalText())) return true;
    PsiClass mine = resolve();
    PsiClass theirs = other.resolve();
    return mine != null && theirs != null && theirs.isInheritor(mine, true);
  }
}
