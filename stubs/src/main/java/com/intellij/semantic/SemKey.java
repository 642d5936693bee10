// Stand-in for the host platform: the key of a kind of semantic element; a sub-key's elements are also elements of its supers.
package com.intellij.semantic;

import java.util.List;

public final class SemKey<T> {
  private final String name;
  private final List<SemKey<?>> supers;

  private SemKey(String name, List<SemKey<?>> supers) {
    this.name = name;
    this.supers = supers;
  }

  @SafeVarargs
  public static <T> SemKey<T> createKey(String name, SemKey<? super T>... supers) { return new SemKey<>(name, List.of(supers)); }

  @SafeVarargs
  public final <K extends T> SemKey<K> subKey(String name, SemKey<? super T>... otherSupers) {
    List<SemKey<?>> all = new java.util.ArrayList<>(List.of(otherSupers));
    all.add(0, this);
    return new SemKey<>(name, List.copyOf(all));
  }

  /** True for this key and every key it is a sub-key of. */
  public boolean isKindOf(SemKey<?> other) {
    if (this == other) return true;
    for (SemKey<?> s : supers) if (s.isKindOf(other)) return true;
    return false;
  }

  public String getName() { return name; }

  @Override public String toString() { return name; }
}
