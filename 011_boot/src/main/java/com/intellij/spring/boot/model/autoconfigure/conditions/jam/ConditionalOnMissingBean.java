package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnMissingBean. Beans are not modelled here, so it always matches.
 */
public final class ConditionalOnMissingBean extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean"};

  private static final SemKey<ConditionalOnMissingBean> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnMissingBean");

  /**
   * Class and method metas share one key, so the condition reads the same on configuration classes
   * and bean methods.
   */
  public static final JamClassMeta<ConditionalOnMissingBean> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnMissingBean::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnMissingBean> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnMissingBean::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnMissingBean(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public @NotNull List<PsiClass> getValue() {
    // Bean types given as class literals, null for one that is missing.
    return classLiterals("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Always a match: value is not consulted, so this annotation never drops a class or bean
    // method.
    return ConditionOutcome.match(ConditionMessage.of("beans are not evaluated"));
  }
}
