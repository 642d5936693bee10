// Stand-in for the host platform: the value of a JVM annotation attribute.
package com.intellij.lang.jvm.annotation;

public interface JvmAnnotationAttributeValue {}
