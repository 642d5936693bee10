package com.intellij.spring.boot.application.properties;

import com.intellij.openapi.util.Couple;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The values of application properties. Values may hold build replacement tokens, which the build fills in: "@name@" (Maven
 * resource filtering) and "${name}" (Gradle).
 */
public final class SpringBootApplicationPropertiesValueReferenceProvider {
  /** The inspection that reports values and whose settings name the replacement tokens. */
  public static final String INSPECTION_ID = "SpringBootApplicationProperties";

  /**
   * Immutable list; "@...@" comes before "${...}".
   */
  private static final List<Couple<String>> DEFAULT_REPLACEMENT_TOKENS = List.of(Couple.of("@", "@"), Couple.of("${", "}"));

  private SpringBootApplicationPropertiesValueReferenceProvider() {
  }

  /** The start and end of each replacement token a value may hold. */
  public static @NotNull List<Couple<String>> getReplacementTokens(@NotNull PsiElement place) {
    // Every place gets the same shared list; changing it throws UnsupportedOperationException.
    return DEFAULT_REPLACEMENT_TOKENS;
  }
}
