package com.valmetix.internal;

import java.util.Arrays;
import java.util.List;

/** Names one value in a JSON document by the path of field names that leads to it. */
final class JsonMatcher {
  private final List<String> path;

  JsonMatcher(String... path) { this.path = Arrays.asList(path); }

  /**
   * Only the exact full path matches; a prefix or a longer path does not.
   */
  boolean matches(List<String> candidate) { return path.equals(candidate); }

  /** The matcher of the named field inside the value this one names. */
  JsonMatcher child(String field) {
    // Builds a new matcher and leaves this one unchanged: ("a").child("b") names ("a", "b").
    String[] longer = Arrays.copyOf(path.toArray(new String[0]), path.size() + 1);
    longer[path.size()] = field;
    return new JsonMatcher(longer);
  }
}
