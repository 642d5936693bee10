// Stand-in for the host platform: the providers of semantic elements, each with its key and the pattern of elements it runs on.
package com.intellij.semantic;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.NullableFunction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SemRegistrar {
  /** One provider: its key, pattern and the function giving the elements for a matching element. */
  public record Registration(SemKey<?> key, ElementPattern<?> place, NullableFunction<PsiElement, Collection<?>> provider) {}

  private final List<Registration> registrations = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public <T, V extends PsiElement> void registerSemElementProvider(SemKey<T> key, ElementPattern<? extends V> place, NullableFunction<? super V, ? extends T> provider) {
    registrations.add(new Registration(key, place, psi -> {
      T element = ((NullableFunction<V, ? extends T>) provider).fun((V) psi);
      return element == null ? List.of() : List.of(element);
    }));
  }

  @SuppressWarnings("unchecked")
  public <T, V extends PsiElement> void registerRepeatableSemElementProvider(SemKey<T> key, ElementPattern<? extends V> place,
                                                                          NullableFunction<? super V, ? extends Collection<T>> provider) {
    registrations.add(new Registration(key, place, psi -> {
      Collection<T> elements = ((NullableFunction<V, ? extends Collection<T>>) provider).fun((V) psi);
      return elements == null ? List.of() : elements;
    }));
  }

  public List<Registration> getRegistrations() { return registrations; }
}
