package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnClass: matches when every class it names (as class literal or as string) is on the module's class path.
 */
public final class ConditionalOnClass extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnClass"};

  private static final SemKey<ConditionalOnClass> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnClass");

  public static final JamClassMeta<ConditionalOnClass> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnClass::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnClass> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnClass::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnClass(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  /** The classes named as strings that are found. */
  public @NotNull List<PsiClass> getName() {
    return classNames("name").stream().filter(Objects::nonNull).toList();
  }

  /** The classes given as class literals that are found. */
  public @NotNull List<PsiClass> getValue() {
    return classLiterals("value").stream().filter(Objects::nonNull).toList();
  }

  /** Every class named, as written. */
  public @NotNull List<String> getClassNames() {
    List<String> result = new ArrayList<>(strings("name"));
    for (PsiAnnotationMemberValue value : values("value")) {
      // Only class literals are read, and any other member value is skipped. String names come
      // first, then literals.
      if (value instanceof PsiClassObjectAccessExpression literal) result.add(literal.getOperand().getType().getCanonicalText());
    }
    return result;
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    // Names are checked as written, so a class that does not resolve is still checked here, though
    // getName and getValue leave it out.
    for (String name : getClassNames()) {
      // The first missing class ends the check, and the message names only that one, as "did not
      // find class a.B".
      if (!ConditionalOnProperties.hasClass(context.getModule(), name)) return ConditionOutcome.noMatch(ConditionMessage.didNotFind("class", name));
    }
    // Example: name a.B and value C.class in package c give "found class a.B, c.C". With nothing
    // named, the check matches with an empty list.
    return ConditionOutcome.match(ConditionMessage.found("class", String.join(", ", getClassNames())));
  }
}
