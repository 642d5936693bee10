// Stand-in for the host platform: a configured SDK.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  /**
   * Every SDK reports the running JVM's version in this stub; the platform gives the configured
   * SDK's own version string.
   */
  default String getVersionString() { return System.getProperty("java.version"); }
}
