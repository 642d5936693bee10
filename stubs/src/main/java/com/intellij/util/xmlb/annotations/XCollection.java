// Stand-in for the host platform: serialization hint for a collection field.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XCollection {
  String propertyElementName() default "";

  String elementName() default "";

  String valueAttributeName() default "";
}
