package com.valmetix.internal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Receives the events of a streaming JSON walk and keeps the path of field names from the root to the current
 * object or array (array elements appear as {@code "[]"}). Returning {@code false} from a callback ends the walk.
 */
abstract class JsonHandler {
  /**
   * The root container adds no name, so the path starts at the root's fields.
   */
  private final Deque<String> path = new ArrayDeque<>();
  private int depth;

  boolean enterObject(String key) { return enter(key); }

  boolean exitObject(String key) { return exit(); }

  boolean enterArray(String key) { return enter(key); }

  boolean exitArray(String key) { return exit(); }

  abstract boolean acceptValue(String key, String value);

  /** The path of the value named {@code key} in the current object or array. */
  List<String> pathTo(String key) {
    List<String> result = new ArrayList<>(path);
    result.add(name(key));
    return result;
  }

  private boolean enter(String key) {
    // The outermost object or array adds no name: entering the root, then field "a", gives the
    // path ["a"].
    if (depth++ > 0) path.addLast(name(key));
    return true;
  }

  private boolean exit() {
    // Mirrors enter: leaving the outermost container pops nothing, so pushes and pops stay equal.
    if (--depth > 0) path.pollLast();
    return true;
  }

  /**
   * A null key marks an array element.
   */
  private static String name(String key) { return key == null ? "[]" : key; }
}
