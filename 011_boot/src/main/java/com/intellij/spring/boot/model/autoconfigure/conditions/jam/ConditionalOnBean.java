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
 * Model of @ConditionalOnBean. Beans are not modelled here, so it always matches.
 */
public final class ConditionalOnBean extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnBean"};

  /**
   * This is a sub-key of the common condition key, so this element is also found when all
   * conditions are looked up.
   */
  private static final SemKey<ConditionalOnBean> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnBean");

  /**
   * The class and method metas share one key, so the annotation is modelled the same on classes
   * and on bean methods.
   */
  public static final JamClassMeta<ConditionalOnBean> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnBean::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnBean> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnBean::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnBean(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  /** The bean types named as strings (type), null for one that is missing. */
  public @NotNull List<PsiClass> getType() {
    return classNames("type");
  }

  /** The bean types given as classes (value), null for one that is missing. */
  public @NotNull List<PsiClass> getValue() {
    return classLiterals("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Always a match: neither type nor value is consulted, so this annotation never drops a class
    // or bean method.
    return ConditionOutcome.match(ConditionMessage.of("beans are not evaluated"));
  }
}
