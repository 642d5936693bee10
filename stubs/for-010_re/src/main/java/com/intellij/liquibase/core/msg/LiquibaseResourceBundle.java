// Stand-in for the host platform: the migration plug-in's message bundle (the texts its callers here use).
package com.intellij.liquibase.core.msg;

import java.text.MessageFormat;
import java.util.Map;

public final class LiquibaseResourceBundle {
  private static final Map<String, String> TEXTS = Map.of(
      "loading.database.model.canceled", "Loading of the database model was canceled",
      "loading.database.model.error", "Cannot load the database model",
      "column.name.attribute.type", "Attribute Type",
      "no.override.mappings", "No type mappings overridden");

  private LiquibaseResourceBundle() {}

  public static String message(String key, Object... params) {
    String text = TEXTS.get(key);
    return text == null ? "!" + key + "!" : MessageFormat.format(text, params);
  }
}
