package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.JamElement;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;

import org.jetbrains.annotations.NotNull;

/**
 * A condition annotation on a configuration class or bean method, which can say whether it matches.
 */
public interface ConditionalOnJamElement extends JamElement {
  /** The key all condition elements are found under; each condition's own key is a sub-key of it. */
  SemKey<ConditionalOnJamElement> CONDITIONAL_JAM_ELEMENT_KEY = SemKey.createKey("ConditionalOnJamElement");

  /**
   * The bean and expression conditions cannot be evaluated here and return a match, so only a
   * condition that can be checked filters anything out.
   */
  @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context);
}
