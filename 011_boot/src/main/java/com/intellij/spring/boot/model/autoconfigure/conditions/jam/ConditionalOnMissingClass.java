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
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnMissingClass: matches when none of the classes it names is on the module's class path.
 */
public final class ConditionalOnMissingClass extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass"};

  private static final SemKey<ConditionalOnMissingClass> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnMissingClass");

  public static final JamClassMeta<ConditionalOnMissingClass> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnMissingClass::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnMissingClass> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnMissingClass::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnMissingClass(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  /**
   * Only constant strings are returned, so an entry that does not evaluate to a string can never
   * cause a no-match.
   */
  public @NotNull List<String> getValue() {
    return strings("value");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    for (String name : getValue()) {
      // The first name found decides the outcome; the message names that class alone, and later
      // names are not checked.
      if (ConditionalOnProperties.hasClass(context.getModule(), name)) return ConditionOutcome.noMatch(ConditionMessage.found("class", name));
    }
    // This is reached only when no name is found. That includes an empty value, so an annotation
    // naming no classes matches.
    return ConditionOutcome.match(ConditionMessage.didNotFind("class", String.join(", ", getValue())));
  }
}
