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
 * Model of @ConditionalOnEnabledInfoContributor: matches unless management.info.&lt;name&gt;.enabled is false.
 */
public final class ConditionalOnEnabledInfoContributor extends AnnotatedJamElement implements ConditionalOnJamElement {
  /**
   * These are qualified names this annotation can carry. The element gets both, while the metas
   * register only the first.
   */
  private static final String[] ANNOTATIONS = {"org.springframework.boot.actuate.autoconfigure.ConditionalOnEnabledInfoContributor", "org.springframework.boot.actuate.autoconfigure.info.ConditionalOnEnabledInfoContributor"};

  private static final SemKey<ConditionalOnEnabledInfoContributor> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnEnabledInfoContributor");

  /**
   * Class and method metas share one key, so the condition reads the same on configuration classes
   * and bean methods.
   */
  public static final JamClassMeta<ConditionalOnEnabledInfoContributor> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnEnabledInfoContributor::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnEnabledInfoContributor> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnEnabledInfoContributor::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnEnabledInfoContributor(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public String getValue() {
    // The contributor name the property key is built from.
    return string("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Example: value "git" checks management.info.git.enabled. The default true makes a missing
    // property match.
    return ConditionalOnProperties.enabled(context, "management.info." + getValue() + ".enabled", true);
  }
}
