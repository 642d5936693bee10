package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnEnabledHealthIndicator: matches unless management.health.&lt;name&gt;.enabled is false.
 */
public final class ConditionalOnEnabledHealthIndicator extends AnnotatedJamElement implements ConditionalOnJamElement {
  /**
   * These are qualified names this annotation can carry. The element gets all three, while the
   * metas register only the first.
   */
  private static final String[] ANNOTATIONS = {"org.springframework.boot.actuate.autoconfigure.ConditionalOnEnabledHealthIndicator", "org.springframework.boot.actuate.autoconfigure.health.ConditionalOnEnabledHealthIndicator", "org.springframework.boot.health.autoconfigure.contributor.ConditionalOnEnabledHealthIndicator"};

  private static final SemKey<ConditionalOnEnabledHealthIndicator> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnEnabledHealthIndicator");

  /**
   * Class and method metas share one key, so the condition reads the same on configuration classes
   * and bean methods.
   */
  public static final JamClassMeta<ConditionalOnEnabledHealthIndicator> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnEnabledHealthIndicator::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnEnabledHealthIndicator> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnEnabledHealthIndicator::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnEnabledHealthIndicator(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public String getValue() {
    // The indicator name the property key is built from.
    return string("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Example: value "db" checks management.health.db.enabled. The default true makes a missing
    // property match.
    return ConditionalOnProperties.enabled(context, "management.health." + getValue() + ".enabled", true);
  }
}
