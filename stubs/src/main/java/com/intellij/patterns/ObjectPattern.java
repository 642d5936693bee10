// Stand-in for the host platform: a pattern over objects of one class, narrowed by conditions.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T> {
  private final Class<T> aClass;
  private final List<PatternCondition<? super T>> conditions = new ArrayList<>();

  protected ObjectPattern(Class<T> aClass) { this.aClass = aClass; }

  @Override public boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

  @Override
  @SuppressWarnings("unchecked")
  public boolean accepts(Object o, ProcessingContext context) {
    if (!aClass.isInstance(o)) return false;
    for (PatternCondition<? super T> c : conditions) if (!((PatternCondition<T>) c).accepts((T) o, context)) return false;
    return true;
  }

  @SuppressWarnings("unchecked")
  public Self with(PatternCondition<? super T> condition) {
    conditions.add(condition);
    return (Self) this;
  }

  /** Adds a condition made of a plain test. */
  protected Self with(String name, Predicate<T> test) {
    return with(new PatternCondition<T>(name) {
      @Override public boolean accepts(T t, ProcessingContext context) { return test.test(t); }
    });
  }

  public static final class Capture<T> extends ObjectPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) { super(aClass); }
  }
}
