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
 * Model of @ConditionalOnManagementPort: compares the management port setting (management.server.port) with the annotation's port type.
 */
public final class ConditionalOnManagementPort extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.actuate.autoconfigure.web.server.ConditionalOnManagementPort"};

  private static final SemKey<ConditionalOnManagementPort> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnManagementPort");

  public static final JamClassMeta<ConditionalOnManagementPort> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnManagementPort::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnManagementPort> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnManagementPort::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnManagementPort(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // The port type's constant name, compared as text. A missing value never matches.
    String wanted = enumConstant("value");
    String management = ConditionalOnProperties.value(context, "management.server.port");
    // An unset server.port compares as empty, so a blank management port also counts as SAME.
    String server = ConditionalOnProperties.value(context, "server.port");
    // SAME when management.server.port is unset or equals server.port after trimming; otherwise
    // DISABLED for -1, else DIFFERENT. Example: 8081 against 8080 is DIFFERENT, and -1 against -1
    // is SAME, since equality is tested first.
    String actual = management == null || management.trim().equals(server == null ? "" : server.trim()) ? "SAME" : management.trim().equals("-1") ? "DISABLED" : "DIFFERENT";
    return actual.equals(wanted) ? ConditionOutcome.match(ConditionMessage.of("management port is " + actual))
                                 : ConditionOutcome.noMatch(ConditionMessage.of("management port is " + actual));
  }
}
