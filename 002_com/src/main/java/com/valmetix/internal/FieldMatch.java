package com.valmetix.internal;

/** Finds the first value the matcher names (or its field {@code field}, when given) and stops the walk there. */
final class FieldMatch extends JsonHandler {
  private final JsonMatcher matcher;
  Object value;

  /**
   * When a field is given, matching applies to that field under the matcher's path.
   */
  FieldMatch(String field, JsonMatcher matcher) { this.matcher = field == null ? matcher : matcher.child(field); }

  @Override
  boolean acceptValue(String key, String text) {
    // Returning true continues the walk. Returning false stops it once the first match is stored.
    if (!matcher.matches(pathTo(key))) return true;
    value = text;
    return false;
  }
}
