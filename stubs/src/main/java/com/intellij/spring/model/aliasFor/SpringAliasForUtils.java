// Stand-in for the host platform (Spring plug-in): annotation metas for annotations that alias another one.
package com.intellij.spring.model.aliasFor;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.semantic.SemKey;
import com.intellij.util.NullableFunction;

public final class SpringAliasForUtils {
  private SpringAliasForUtils() {}

  /** Makes the annotation meta of a custom annotation (by its qualified name) that stands for the parent metas' annotation. */
  public static NullableFunction<String, JamAnnotationMeta> getAnnotationMetaProducer(SemKey<JamAnnotationMeta> key, JamMemberMeta<?, ?>... parentMetas) {
    // Ignores the key and parent metas, unlike the plug-in.
    return JamAnnotationMeta::new;
  }
}
