// Stand-in for the host platform: a language known to the host, by id.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> BY_ID = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("") {};
  private final String id;

  protected Language(String id) {
    this.id = id;
    // A repeated id silently keeps the first language in this stub; the platform throws instead.
    BY_ID.putIfAbsent(id, this);
  }

  public static Language findLanguageByID(String id) { return id == null ? null : BY_ID.get(id); }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  public boolean is(Language other) { return this == other; }

  public boolean isKindOf(Language other) { return this == other || other == ANY; }

  @Override public String toString() { return "Language: " + id; }
}
