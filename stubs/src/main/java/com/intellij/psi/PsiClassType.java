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
    // A primitive fits only its own box type here; the platform also accepts it for that box's
    // supertypes, such as Object or Number.
    if (type instanceof PsiPrimitiveType p) return p == PsiTypes.nullType() || p.getBoxedTypeName() != null && rawType().equalsToText(p.getBoxedTypeName());
    if (equalsToText("java.lang.Object")) return true;
    if (!(type instanceof PsiClassType other)) return type instanceof PsiArrayType && (equalsToText("java.lang.Cloneable") || equalsToText("java.io.Serializable"));
    // Type arguments are not compared, so List<String> accepts List<Integer> here, unlike the
    // platform.
    if (rawType().getCanonicalText().equals(other.rawType().getCanonicalText())) return true;
    PsiClass mine = resolve();
    PsiClass theirs = other.resolve();
    return mine != null && theirs != null && theirs.isInheritor(mine, true);
  }

  /** The short name of the class. */
  public String getName() { return getClassName(); }

  /** The super types of the class with this type's arguments put in for the class's type parameters. */
  @Override
  public PsiType[] getSuperTypes() {
    PsiClass psiClass = resolve();
    if (psiClass == null) return EMPTY_ARRAY;
    java.util.Map<String, PsiType> substitution = new java.util.HashMap<>();
    PsiTypeParameter[] typeParameters = psiClass.getTypeParameters();
    PsiType[] arguments = getParameters();
    for (int i = 0; i < typeParameters.length && i < arguments.length; i++) substitution.put(typeParameters[i].getName(), arguments[i]);
    return java.util.Arrays.stream(psiClass.getSuperTypes()).map(t -> substitute(t, substitution)).toArray(PsiType[]::new);
  }

  private static PsiType substitute(PsiType type, java.util.Map<String, PsiType> substitution) {
    if (!(type instanceof PsiClassType classType)) return type;
    if (classType.getParameters().length == 0) {
      PsiType replaced = substitution.get(classType.getCanonicalText());
      return replaced != null ? replaced : type;
    }
    java.util.List<PsiType> arguments = java.util.Arrays.stream(classType.getParameters()).map(p -> substitute(p, substitution)).toList();
    PsiClass resolved = classType.resolve();
    String name = resolved != null && resolved.getQualifiedName() != null ? resolved.getQualifiedName() : classType.rawType().getCanonicalText();
    return new com.intellij.psi.impl.javaparser.PsiClassTypeImpl(resolved != null ? resolved.getProject() : null, name, arguments);
  }
}
