package com.intellij.jpa.jpb.model.model;

import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;

/**
 * The source languages entity code is written in.
 */
public enum SourceLanguage {
    /**
     * These ids must match registered language ids exactly, case included, because getLanguage
     * looks them up by id.
     */
    JAVA("JAVA"), KOTLIN("kotlin");

    private final String languageId;

    SourceLanguage(String languageId) {
        this.languageId = languageId;
    }

    public Language getLanguage() {
        Language language = Language.findLanguageByID(languageId);
        // Falls back to Java when no language with the id is registered.
        return language != null ? language : JavaLanguage.INSTANCE;
    }

    public static SourceLanguage of(Language language) {
        // Anything but Kotlin, null included, counts as Java.
        return language != null && "kotlin".equalsIgnoreCase(language.getID()) ? KOTLIN : JAVA;
    }
}
