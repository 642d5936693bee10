// Stand-in for the host platform: an array type.
package com.intellij.psi;

public class PsiArrayType extends PsiType {
  private final PsiType componentType;

  public PsiArrayType(PsiType componentType) { this.componentType = componentType; }

  public PsiType getComponentType() { return componentType; }

  @Override public String getCanonicalText() { return componentType.getCanonicalText() + "[]"; }

  @Override public String getPresentableText() { return componentType.getPresentableText() + "[]"; }

  @Override public int getArrayDimensions() { return componentType.getArrayDimensions() + 1; }

  @Override public PsiType getDeepComponentType() { return componentType.getDeepComponentType(); }

  @Override
  public boolean isAssignableFrom(PsiType type) {
    if (!(type instanceof PsiArrayType other)) return type == PsiTypes.nullType();
    PsiType from = other.componentType;
    return componentType instanceof PsiPrimitiveType ? componentType.equals(from) : !(from instanceof PsiPrimitiveType) && componentType.isAssignableFrom(from);
  }
}
