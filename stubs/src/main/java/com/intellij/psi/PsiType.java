// Stand-in for the host platform: a Java type.
package com.intellij.psi;

public abstract class PsiType {
  public static final PsiType[] EMPTY_ARRAY = new PsiType[0];

  /** The type with qualified class names and type arguments, as {@code java.util.List<java.lang.String>}. */
  public abstract String getCanonicalText();

  public String getCanonicalText(boolean annotated) { return getCanonicalText(); }

  /** The type with short class names, as {@code List<String>}. */
  public abstract String getPresentableText();

  public String getInternalCanonicalText() { return getCanonicalText(); }

  public boolean equalsToText(String text) { return text.equals(getCanonicalText()); }

  public int getArrayDimensions() { return 0; }

  public PsiType getDeepComponentType() { return this; }

  public PsiArrayType createArrayType() { return new PsiArrayType(this); }

  public boolean isValid() { return true; }

  /** True when a value of the given type can be assigned to this one: the same type, a subclass, boxing, or Object. */
  public boolean isAssignableFrom(PsiType type) { return equals(type); }

  @Override public boolean equals(Object o) { return o instanceof PsiType t && t.getClass() == getClass() && t.getCanonicalText().equals(getCanonicalText()); }

  @Override public int hashCode() { return getCanonicalText().hashCode(); }

  @Override public String toString() { return "PsiType:" + getPresentableText(); }

  /** The direct super types (none for types other than class types). */
  public PsiType[] getSuperTypes() { return EMPTY_ARRAY; }
}
