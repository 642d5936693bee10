// Stand-in for the host platform: a primitive type (and void, and the null type).
package com.intellij.psi;

public final class PsiPrimitiveType extends PsiType {
  private final String name;
  private final String boxedName;

  PsiPrimitiveType(String name, String boxedName) {
    this.name = name;
    this.boxedName = boxedName;
  }

  public String getName() { return name; }

  /** The wrapper class name, as {@code java.lang.Integer}; null for void and null. */
  public String getBoxedTypeName() { return boxedName; }

  /** The primitive type of a wrapper class type, else null. */
  public static PsiPrimitiveType getUnboxedType(PsiType type) {
    if (type instanceof PsiClassType) for (PsiPrimitiveType p : PsiTypes.ALL) if (type.equalsToText(p.boxedName)) return p;
    return null;
  }

  @Override public String getCanonicalText() { return name; }

  @Override public String getPresentableText() { return name; }

  @Override
  public boolean isAssignableFrom(PsiType type) {
    if (equals(type) || equals(getUnboxedType(type))) return true;
    return type instanceof PsiPrimitiveType p && WIDENING.contains(p.name + ">" + name);
  }

  private static final java.util.Set<String> WIDENING = java.util.Set.of(
      "byte>short", "byte>int", "byte>long", "byte>float", "byte>double", "short>int", "short>long", "short>float", "short>double",
      "char>int", "char>long", "char>float", "char>double", "int>long", "int>float", "int>double", "long>float", "long>double", "float>double");
}
