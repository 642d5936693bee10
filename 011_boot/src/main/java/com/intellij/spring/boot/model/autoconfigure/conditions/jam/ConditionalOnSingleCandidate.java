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
 * Model of @ConditionalOnSingleCandidate. Beans are not modelled here, so it always matches.
 */
public final class ConditionalOnSingleCandidate extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnSingleCandidate"};

  private static final SemKey<ConditionalOnSingleCandidate> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnSingleCandidate");

  public static final JamClassMeta<ConditionalOnSingleCandidate> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnSingleCandidate::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnSingleCandidate> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnSingleCandidate::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnSingleCandidate(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // This always matches, so this annotation never rules a configuration out. The message shows
    // that the condition was not actually checked.
    return ConditionOutcome.match(ConditionMessage.of("beans are not evaluated"));
  }
}
