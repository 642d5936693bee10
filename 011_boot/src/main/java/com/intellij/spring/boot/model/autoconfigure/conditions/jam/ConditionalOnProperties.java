package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.openapi.module.Module;
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.model.utils.SpringCommonUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the conditions look up: configuration values and classes of the module.
 */
final class ConditionalOnProperties {
  private ConditionalOnProperties() {
  }

  /** The value of the key in the module's configuration files for the context's profiles, or null. */
  static @Nullable String value(@NotNull ConditionalOnEvaluationContext context, @NotNull String key) {
    return SpringBootConfigValueSearcher.productionForProfiles(context.getModule(), key, context.getActiveProfiles()).findValueText();
  }

  /** Matches unless the key is set to "false" (or, when it is missing, unless it is off by default). */
  static @NotNull ConditionOutcome enabled(@NotNull ConditionalOnEvaluationContext context, @NotNull String key, boolean enabledByDefault) {
    String value = value(context, key);
    // Only "false" disables, in any case and with surrounding spaces ignored; an empty value or
    // "no" counts as enabled.
    boolean enabled = value == null ? enabledByDefault : !"false".equalsIgnoreCase(value.trim());
    ConditionMessage message = ConditionMessage.of(key + (value == null ? " is not set" : " is " + value.trim()));
    return enabled ? ConditionOutcome.match(message) : ConditionOutcome.noMatch(message);
  }

  static boolean hasClass(@NotNull Module module, @NotNull String name) {
    // Binary names use '$' for nested classes ("a.B$C"), and the lookup takes the dotted form
    // "a.B.C".
    return SpringCommonUtils.findLibraryClass(module, name.replace('$', '.')) != null;
  }
}
