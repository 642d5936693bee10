// Stand-in for the host platform: patterns over strings and combinations of patterns.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import java.util.Set;

public class StandardPatterns {
  public static StringPattern string() { return new StringPattern(); }

  @SafeVarargs
  public static <E> ElementPattern<E> or(ElementPattern<? extends E>... patterns) {
    return new ElementPattern<>() {
      @Override public boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        for (ElementPattern<?> p : patterns) if (p.accepts(o, context)) return true;
        return false;
      }
    };
  }

  public static final class StringPattern extends ObjectPattern<String, StringPattern> {
    StringPattern() { super(String.class); }

    public StringPattern oneOf(String... values) {
      Set<String> set = Set.of(values);
      return with("oneOf", set::contains);
    }
  }
}
