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
 * Model of @ConditionalOnRepositoryType: matches when the store's repository type setting allows the annotation's type.
 */
public final class ConditionalOnRepositoryType extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.data.ConditionalOnRepositoryType"};

  private static final SemKey<ConditionalOnRepositoryType> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnRepositoryType");

  public static final JamClassMeta<ConditionalOnRepositoryType> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnRepositoryType::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnRepositoryType> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnRepositoryType::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnRepositoryType(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public String getStore() {
    return string("store");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    String type = enumConstant("type");
    String key = "spring.data." + getStore() + ".repositories.type";
    String value = ConditionalOnProperties.value(context, key);
    // An unset key counts as AUTO. Locale.ROOT makes "imperative" match IMPERATIVE whatever the
    // default locale.
    String configured = value == null ? "AUTO" : value.trim().toUpperCase(java.util.Locale.ROOT);
    // AUTO allows every type but NONE. Any other setting must equal the type exactly, so with no
    // type written only AUTO matches.
    boolean match = configured.equals("AUTO") ? !"NONE".equals(type) : configured.equals(type);
    // Both outcomes carry the same message: the key and the setting as compared.
    return match ? ConditionOutcome.match(ConditionMessage.of(key + " is " + configured)) : ConditionOutcome.noMatch(ConditionMessage.of(key + " is " + configured));
  }
}
