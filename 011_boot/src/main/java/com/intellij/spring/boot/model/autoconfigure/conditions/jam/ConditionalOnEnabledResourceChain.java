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
 * Model of @ConditionalOnEnabledResourceChain: matches when the resource chain is switched on.
 */
public final class ConditionalOnEnabledResourceChain extends AnnotatedJamElement implements ConditionalOnJamElement {
  /**
   * Only this one qualified name is recognized.
   */
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.web.ConditionalOnEnabledResourceChain"};

  private static final SemKey<ConditionalOnEnabledResourceChain> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnEnabledResourceChain");

  /**
   * Class and method metas share one key, so the condition reads the same on configuration classes
   * and bean methods.
   */
  public static final JamClassMeta<ConditionalOnEnabledResourceChain> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnEnabledResourceChain::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnEnabledResourceChain> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnEnabledResourceChain::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnEnabledResourceChain(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // The default false means a missing property gives no match. No annotation attribute is read,
    // since the key is fixed.
    return ConditionalOnProperties.enabled(context, "spring.web.resources.chain.enabled", false);
  }
}
