// Stand-in for the host platform: an annotation in source.
package com.intellij.psi;

public interface PsiAnnotation extends PsiAnnotationMemberValue {
  PsiAnnotation[] EMPTY_ARRAY = new PsiAnnotation[0];

  /** Where an annotation type may be written (its @Target). */
  enum TargetType { TYPE, FIELD, METHOD, PARAMETER, CONSTRUCTOR, LOCAL_VARIABLE, ANNOTATION_TYPE, PACKAGE, TYPE_PARAMETER, TYPE_USE, MODULE, RECORD_COMPONENT }

  /** The annotation type's qualified name, resolved against the imports (the name as written when nothing matches). */
  String getQualifiedName();

  default boolean hasQualifiedName(String qualifiedName) { return qualifiedName.equals(getQualifiedName()); }

  PsiAnnotationParameterList getParameterList();

  /** The value written for the attribute (null or "value" for the single unnamed value), else null. */
  PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName);

  /** The value written for the attribute, else its default from the annotation type when that is in the project. */
  PsiAnnotationMemberValue findAttributeValue(String attributeName);

  /** The declaration the annotation is written on. */
  PsiModifierListOwner getOwner();

  /** The annotation type, when it is in the project. */
  PsiClass resolveAnnotationType();

  /** The attributes as JVM annotation attributes (a class literal value resolves to its class). */
  default java.util.List<com.intellij.lang.jvm.annotation.JvmAnnotationAttribute> getAttributes() {
    java.util.List<com.intellij.lang.jvm.annotation.JvmAnnotationAttribute> result = new java.util.ArrayList<>();
    for (PsiNameValuePair pair : getParameterList().getAttributes()) {
      PsiAnnotationMemberValue value = pair.getValue();
      // Only class literals get a typed value here; the platform also gives constant, enum, array
      // and nested-annotation values.
      com.intellij.lang.jvm.annotation.JvmAnnotationAttributeValue jvmValue = value instanceof PsiClassObjectAccessExpression classAccess
          ? new com.intellij.lang.jvm.annotation.JvmAnnotationClassValue() {
              @Override public String getQualifiedName() { return classAccess.getOperand().getType().getCanonicalText(); }
              @Override public Object getClazz() { return classAccess.getOperand().getType() instanceof PsiClassType t ? t.resolve() : null; }
            }
          : new com.intellij.lang.jvm.annotation.JvmAnnotationAttributeValue() {};
      result.add(new com.intellij.lang.jvm.annotation.JvmAnnotationAttribute() {
        @Override public String getAttributeName() { return pair.getAttributeName(); }
        @Override public com.intellij.lang.jvm.annotation.JvmAnnotationAttributeValue getAttributeValue() { return jvmValue; }
      });
    }
    return result;
  }
}
