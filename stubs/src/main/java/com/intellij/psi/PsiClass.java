// Stand-in for the host platform: a Java class, interface, enum, record or annotation type.
package com.intellij.psi;

public interface PsiClass extends PsiMember, PsiNameIdentifierOwner {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  boolean isInterface();

  boolean isEnum();

  boolean isAnnotationType();

  boolean isRecord();

  /** The types named after {@code extends} (for an interface: its super-interfaces). */
  PsiReferenceList getExtendsList();

  /** The types named after {@code implements}. */
  PsiReferenceList getImplementsList();

  PsiClassType[] getExtendsListTypes();

  PsiClassType[] getImplementsListTypes();

  PsiClass getSuperClass();

  PsiClass[] getInterfaces();

  /** The superclass and the interfaces, as far as they resolve. */
  PsiClass[] getSupers();

  PsiClassType[] getSuperTypes();

  PsiField[] getFields();

  PsiMethod[] getMethods();

  PsiMethod[] getConstructors();

  PsiClass[] getInnerClasses();

  PsiField[] getAllFields();

  PsiMethod[] getAllMethods();

  PsiClass[] getAllInnerClasses();

  PsiField findFieldByName(String name, boolean checkBases);

  PsiMethod[] findMethodsByName(String name, boolean checkBases);

  PsiClass findInnerClassByName(String name, boolean checkBases);

  PsiTypeParameter[] getTypeParameters();

  default boolean hasTypeParameters() { return getTypeParameters().length > 0; }

  /** True when this class extends or implements the base, directly or (when deep) through its supers. */
  boolean isInheritor(PsiClass baseClass, boolean checkDeep);

  /**
   * The class to bypass is ignored here; the platform skips that class while walking the
   * inheritance chain.
   */
  default boolean isInheritorDeep(PsiClass baseClass, PsiClass classToByPass) { return isInheritor(baseClass, true); }

  /** The component list of a record (null for other classes). */
  default PsiRecordHeader getRecordHeader() { return null; }

  /** The '{' that opens the body (null where there is none). */
  default PsiElement getLBrace() { return null; }
}
