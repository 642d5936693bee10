// Stand-in for the host platform: a marker for classes the host's dependency checks skip.
package com.intellij.openapi.extensions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface InternalIgnoreDependencyViolation {}
