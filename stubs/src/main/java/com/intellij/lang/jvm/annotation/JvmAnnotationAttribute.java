// Stand-in for the host platform: an attribute of a JVM annotation.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationAttribute {
  String getAttributeName();

  JvmAnnotationAttributeValue getAttributeValue();
}
