// Stand-in for the host platform: a class literal value of a JVM annotation attribute.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationClassValue extends JvmAnnotationAttributeValue {
  String getQualifiedName();

  Object getClazz();
}
