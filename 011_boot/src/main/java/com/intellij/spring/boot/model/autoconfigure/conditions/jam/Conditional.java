package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalContributor;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalContributors;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Spring's @Conditional: each condition class is evaluated by the contributor registered for it; one without a contributor counts as matching.
 */
public final class Conditional extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.context.annotation.Conditional"};

  private static final SemKey<Conditional> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("Conditional");

  /**
   * The class and method metas share one key, so the same element type is found on a configuration
   * class and on a bean method.
   */
  public static final JamClassMeta<Conditional> CLASS_META =
    new JamClassMeta<>(null, Conditional::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<Conditional> METHOD_META =
    new JamMethodMeta<>(null, Conditional::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private Conditional(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  /** The condition classes, null for one that is missing. */
  public @NotNull List<PsiClass> getValue() {
    return classLiterals("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    for (PsiClass condition : getValue()) {
      // A null or unnamed condition class, or one with no registered contributor, is skipped and
      // so counts as matching.
      ConditionalContributor contributor = condition == null || condition.getQualifiedName() == null ? null : ConditionalContributors.INSTANCE.findSingle(condition.getQualifiedName());
      if (contributor == null) continue;
      ConditionOutcome outcome = contributor.matches(context);
      // The first failing outcome is returned as is, and later condition classes are not
      // evaluated.
      if (!outcome.isMatch()) return outcome;
    }
    // This is also reached with an empty value list.
    return ConditionOutcome.match(ConditionMessage.of("no condition class says no"));
  }
}
