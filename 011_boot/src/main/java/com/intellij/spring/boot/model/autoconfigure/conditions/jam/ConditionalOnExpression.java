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
 * Model of @ConditionalOnExpression. Expressions are not evaluated here, so it always matches.
 */
public final class ConditionalOnExpression extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnExpression"};

  private static final SemKey<ConditionalOnExpression> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnExpression");

  /**
   * Class and method metas share one key, so the condition reads the same on configuration classes
   * and bean methods.
   */
  public static final JamClassMeta<ConditionalOnExpression> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnExpression::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnExpression> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnExpression::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnExpression(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public String getValue() {
    // The expression as written; it is never parsed here.
    return string("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Always a match, so this annotation never drops a class or bean method. The raw expression
    // text only goes into the message.
    return ConditionOutcome.match(ConditionMessage.of("expression " + getValue() + " is not evaluated"));
  }
}
