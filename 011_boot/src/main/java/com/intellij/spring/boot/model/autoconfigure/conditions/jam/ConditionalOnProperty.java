package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnProperty: the keys are the prefix joined with each name (or value); it matches when each key is set to the
 * havingValue (any value but "false" when none is given), or is missing and matchIfMissing is true.
 */
public final class ConditionalOnProperty extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty";

  private static final SemKey<ConditionalOnProperty> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnProperty");

  public static final JamClassMeta<ConditionalOnProperty> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnProperty::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  public static final JamMethodMeta<ConditionalOnProperty> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnProperty::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnProperty(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The full key names: "prefix.name" for each name (or value), the prefix's trailing dot ignored. */
  public @NotNull List<String> getMetaConfigKeyNames() {
    String prefix = string("prefix");
    // Names from name come before those from value, so keys and messages follow that order.
    List<String> names = new ArrayList<>(strings("name"));
    names.addAll(strings("value"));
    List<String> result = new ArrayList<>();
    for (String name : names) {
      // A missing or empty prefix leaves names as written. Prefix "a.b." or "a.b" with name "c"
      // both give "a.b.c".
      if (prefix == null || prefix.isEmpty()) result.add(name);
      else result.add((prefix.endsWith(".") ? prefix : prefix + ".") + name);
    }
    return result;
  }

  /** The configuration keys the names resolve to in the module (names that resolve to none are left out). */
  public @NotNull List<MetaConfigKey> getResolvedMetaConfigKeys(@NotNull Module module) {
    List<MetaConfigKey> result = new ArrayList<>();
    for (String name : getMetaConfigKeyNames()) {
      MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findCanonicalApplicationMetaConfigKey(module, name);
      // Names without a metadata key are dropped, so this list can be shorter than
      // getMetaConfigKeyNames().
      if (key != null) result.add(key);
    }
    return result;
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    String havingValue = string("havingValue");
    // Only a constant true enables it; an unset or non-constant attribute counts as false.
    boolean matchIfMissing = Boolean.TRUE.equals(constant("matchIfMissing"));
    for (String key : getMetaConfigKeyNames()) {
      String value = ConditionalOnProperties.value(context, key);
      // A missing key falls back to matchIfMissing. An empty havingValue counts as none, so any
      // value but "false" matches. Otherwise the comparison ignores case and surrounding spaces.
      boolean match = value == null ? matchIfMissing
                                    : havingValue == null || havingValue.isEmpty() ? !"false".equalsIgnoreCase(value.trim()) : havingValue.equalsIgnoreCase(value.trim());
      // The first key that fails decides the outcome; the message shows that key and its trimmed
      // value.
      if (!match) return ConditionOutcome.noMatch(ConditionMessage.of(key + (value == null ? " is not set" : " is " + value.trim())));
    }
    // With no names at all the loop is skipped and the condition matches.
    return ConditionOutcome.match(ConditionMessage.found("properties", String.join(", ", getMetaConfigKeyNames())));
  }
}
