// Stand-in for the host platform: names of common JDK classes.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_LANG_OBJECT = "java.lang.Object";
  String JAVA_LANG_STRING = "java.lang.String";
  String JAVA_LANG_DEPRECATED = "java.lang.Deprecated";
  String JAVA_UTIL_LIST = "java.util.List";
  String JAVA_UTIL_MAP = "java.util.Map";
}
