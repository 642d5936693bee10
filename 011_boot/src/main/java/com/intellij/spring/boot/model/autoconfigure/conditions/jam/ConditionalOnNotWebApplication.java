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
 * Model of @ConditionalOnNotWebApplication: matches when no web framework is on the class path.
 */
public final class ConditionalOnNotWebApplication extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnNotWebApplication"};

  private static final SemKey<ConditionalOnNotWebApplication> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnNotWebApplication");

  public static final JamClassMeta<ConditionalOnNotWebApplication> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnNotWebApplication::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnNotWebApplication> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnNotWebApplication::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnNotWebApplication(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // A null type asks whether either the servlet or the reactive framework is present, so this is
    // the exact negation of @ConditionalOnWebApplication with type ANY or no type. The message
    // says that classes were found or missing, not which ones.
    return ConditionalOnWebApplication.isWebApplication(context, null) ? ConditionOutcome.noMatch(ConditionMessage.found("web application", "classes"))
                                                                       : ConditionOutcome.match(ConditionMessage.didNotFind("web application", "classes"));
  }
}
