package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamFieldMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @AutoConfigureOrder: the order of an auto-configuration (lower first).
 */
public final class AutoConfigureOrder extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.AutoConfigureOrder";
  /** The order when none is written: Ordered.LOWEST_PRECEDENCE. */
  public static final int DEFAULT_ORDER = Integer.MAX_VALUE;

  private static final SemKey<AutoConfigureOrder> SEM_KEY = SemKey.createKey("AutoConfigureOrder");

  public static final JamClassMeta<AutoConfigureOrder> CLASS_META =
    new JamClassMeta<>(null, AutoConfigureOrder::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  /**
   * The order is also read from fields and methods, not only classes; all three share one key.
   */
  public static final JamFieldMeta<AutoConfigureOrder> FIELD_META =
    new JamFieldMeta<>(null, AutoConfigureOrder::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  public static final JamMethodMeta<AutoConfigureOrder> METHOD_META =
    new JamMethodMeta<>(null, AutoConfigureOrder::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private AutoConfigureOrder(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The order written (a constant), else DEFAULT_ORDER. */
  public int getValue() {
    // A value that is not an int constant, whether unset or not evaluable, gives DEFAULT_ORDER, so
    // such a configuration sorts last.
    return constant("value") instanceof Integer order ? order : DEFAULT_ORDER;
  }
}
