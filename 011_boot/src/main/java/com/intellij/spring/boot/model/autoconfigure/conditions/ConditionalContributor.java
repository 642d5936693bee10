package com.intellij.spring.boot.model.autoconfigure.conditions;

import org.jetbrains.annotations.NotNull;

/**
 * Evaluates one custom condition class (extension com.intellij.spring.boot.modelConditionalContributor, keyed by the condition
 * class's qualified name).
 */
public interface ConditionalContributor {
  @NotNull ConditionOutcome matches(@NotNull ConditionalOnEvaluationContext context);
}
