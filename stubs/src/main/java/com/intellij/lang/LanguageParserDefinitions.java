// Stand-in for the host platform: the parser definitions registered per language (extension lang.parserDefinition).
package com.intellij.lang;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public final class LanguageParserDefinitions {
  public static final LanguageParserDefinitions INSTANCE = new LanguageParserDefinitions();
  private final Map<String, Optional<ParserDefinition>> byLanguage = new ConcurrentHashMap<>();

  private LanguageParserDefinitions() {}

  /** The definition registered for the language's id, or null. */
  public ParserDefinition forLanguage(Language language) {
    if (language == null) return null;
    return byLanguage.computeIfAbsent(language.getID(), id -> {
      for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.lang.parserDefinition")) {
        if (id.equals(e.attributes().get("language"))) {
          return Optional.of((ParserDefinition) Plugins.get().extensionInstance(e.attributes().get("implementationClass")));
        }
      }
      return Optional.empty();
    }).orElse(null);
  }
}
