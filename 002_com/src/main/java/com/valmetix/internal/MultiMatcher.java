package com.valmetix.internal;

/** Finds the values of several matchers in one walk; stops once each has its value. */
final class MultiMatcher extends JsonHandler {
  private final JsonMatcher[] matchers;
  private final Object[] result;
  private int found;

  MultiMatcher(JsonMatcher[] others, JsonMatcher matcher) {
    matchers = new JsonMatcher[others.length + 1];
    // The given matcher goes first, so its value is always result[0].
    matchers[0] = matcher;
    System.arraycopy(others, 0, matchers, 1, others.length);
    result = new Object[matchers.length];
  }

  @Override
  boolean acceptValue(String key, String text) {
    for (int i = 0; i < matchers.length; i++) {
      // A matcher keeps its first value, and later values on the same path are ignored. An
      // unmatched path leaves null.
      if (result[i] == null && matchers[i].matches(pathTo(key))) {
        result[i] = text;
        found++;
      }
    }
    // Returning false ends the walk once every matcher has its value.
    return found < matchers.length;
  }

  /** The values in the order of the matchers: the first matcher's, then the others'; {@code null} where absent. */
  Object[] getResult() { return result.clone(); }
}
