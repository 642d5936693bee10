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
 * Model of @ConditionalOnWebApplication: matches when the web framework the type asks for (servlet, reactive, or any) is on the class path.
 */
public final class ConditionalOnWebApplication extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication"};

  private static final SemKey<ConditionalOnWebApplication> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnWebApplication");

  public static final JamClassMeta<ConditionalOnWebApplication> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnWebApplication::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnWebApplication> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnWebApplication::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnWebApplication(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  /** The type written (SERVLET, REACTIVE, ANY), or null. */
  public String getType() {
    // enumConstant takes the text after the last dot, so both SERVLET and Type.SERVLET give
    // "SERVLET".
    return enumConstant("type");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // String.valueOf keeps the message usable when no type is written; it then reads "null".
    return isWebApplication(context, getType()) ? ConditionOutcome.match(ConditionMessage.found("web application", String.valueOf(getType())))
                                                : ConditionOutcome.noMatch(ConditionMessage.didNotFind("web application", String.valueOf(getType())));
  }

  /**
   * A null or unrecognised type, ANY included, asks for either framework.
   */
  static boolean isWebApplication(ConditionalOnEvaluationContext context, String type) {
    // This class marks the servlet stack and HandlerResult marks the reactive one. Both are looked
    // up even when the type needs only one.
    boolean servlet = ConditionalOnProperties.hasClass(context.getModule(), "org.springframework.web.context.support.GenericWebApplicationContext");
    boolean reactive = ConditionalOnProperties.hasClass(context.getModule(), "org.springframework.web.reactive.HandlerResult");
    if ("SERVLET".equals(type)) return servlet;
    if ("REACTIVE".equals(type)) return reactive;
    return servlet || reactive;
  }
}
