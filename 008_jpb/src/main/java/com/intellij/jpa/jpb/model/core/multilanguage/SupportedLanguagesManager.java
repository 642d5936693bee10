package com.intellij.jpa.jpb.model.core.multilanguage;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

/**
 * The source languages the JPA model reads: Java and Kotlin.
 */
public final class SupportedLanguagesManager {
    /**
     * Case-sensitive language IDs: Java's is "JAVA", Kotlin's "kotlin".
     */
    private static final Set<String> SUPPORTED = Set.of("JAVA", "kotlin");

    public SupportedLanguagesManager(Project project) {
    }

    public static SupportedLanguagesManager getInstance(Project project) {
        return project.getService(SupportedLanguagesManager.class);
    }

    /**
     * Null gives false.
     */
    public boolean isLanguageSupported(@Nullable Language language) {
        return language != null && SUPPORTED.contains(language.getID());
    }

    /**
     * Same set as isLanguageSupported, but static and taking the element's own language.
     */
    public static boolean isElementSupported(@Nullable PsiElement element) {
        return element != null && SUPPORTED.contains(element.getLanguage().getID());
    }
}
