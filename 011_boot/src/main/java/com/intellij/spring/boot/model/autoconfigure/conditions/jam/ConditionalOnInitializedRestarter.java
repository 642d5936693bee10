/*
 * Models Spring Boot's restarter condition as a stateless JAM element on a class or method,
 * evaluated only by whether the module has the Devtools library, never by whether a restarter is
 * actually initialized.
 */
package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;

import org.jetbrains.annotations.NotNull;

public final class ConditionalOnInitializedRestarter implements ConditionalOnJamElement {

    /**
     * Sub-key of the shared conditional key, used by both metas so class and method annotations
     * yield the same element type.
     */
    private static final SemKey<ConditionalOnInitializedRestarter> SEM_KEY =
        CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnInitializedRestarter");

    private static final JamAnnotationMeta ANNOTATION_META =
        new JamAnnotationMeta("org.springframework.boot.devtools.restart.ConditionalOnInitializedRestarter");

    public static final JamClassMeta<ConditionalOnInitializedRestarter> CLASS_META =
        new JamClassMeta<>(null, ConditionalOnInitializedRestarter::new, SEM_KEY)
            .addAnnotation(ANNOTATION_META);

    public static final JamMethodMeta<ConditionalOnInitializedRestarter> METHOD_META =
        new JamMethodMeta<>(null, ConditionalOnInitializedRestarter::new, SEM_KEY)
            .addAnnotation(ANNOTATION_META);

    /**
     * The reference is ignored; instances keep no state, so every one evaluates identically.
     */
    private ConditionalOnInitializedRestarter(@NotNull PsiElementRef<?> psiRef) {
    }

    @NotNull
    @Override
    public ConditionOutcome matches(ConditionalOnEvaluationContext context) {

        // Only the context's module is consulted.
        if (SpringBootLibraryUtil.hasDevtools(context.getModule())) {
            return ConditionOutcome.match(ConditionMessage.found("library", "Devtools"));
        }

        // A module without Devtools gets a no-match outcome carrying a "did not find library
        // Devtools" message.
        return ConditionOutcome.noMatch(ConditionMessage.didNotFind("library", "Devtools"));
    }

}
