package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.model.autoconfigure.jam.AutoConfiguration;
import com.intellij.spring.boot.model.autoconfigure.jam.AutoConfigureAfter;
import com.intellij.spring.boot.model.autoconfigure.jam.AutoConfigureBefore;
import com.intellij.spring.boot.model.autoconfigure.jam.AutoConfigureOrder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Orders auto-configuration classes as Spring Boot does: by name, then by @AutoConfigureOrder (lower first, 0 when not
 * written), then so that each class comes after those it must follow (@AutoConfigureAfter, @AutoConfigureBefore and the
 * after/before of @AutoConfiguration, among the given classes).
 */
public final class SpringOrderClassSorter {
  private final List<PsiClass> myConfigs;

  public SpringOrderClassSorter(@NotNull List<PsiClass> configs) {
    myConfigs = configs;
  }

  public @NotNull List<PsiClass> getSortedConfigs() {
    List<PsiClass> byName = new ArrayList<>(myConfigs);
    byName.sort(Comparator.comparing(c -> String.valueOf(c.getQualifiedName())));
    // List.sort is stable, so classes with equal order keep the name order from the first sort. A
    // class without a qualified name sorts as "null".
    byName.sort(Comparator.comparingInt(SpringOrderClassSorter::order));

    Map<PsiClass, Set<PsiClass>> after = new LinkedHashMap<>();
    for (PsiClass c : byName) after.put(c, new LinkedHashSet<>());
    for (PsiClass c : byName) {
      AutoConfigureAfter afterAnnotation = AutoConfigureAfter.META.getJamElement(c);
      if (afterAnnotation != null) addAll(after, c, afterAnnotation.getClasses());
      AutoConfiguration autoConfiguration = AutoConfiguration.META.getJamElement(c);
      if (autoConfiguration != null) addAll(after, c, autoConfiguration.getAfter());
      AutoConfigureBefore beforeAnnotation = AutoConfigureBefore.META.getJamElement(c);
      List<PsiClass> before = new ArrayList<>(beforeAnnotation != null ? beforeAnnotation.getClasses() : List.of());
      if (autoConfiguration != null) before.addAll(autoConfiguration.getBefore());
      for (PsiClass b : before) {
        PsiClass known = find(after, b);
        // A before B is stored as B after A. Targets not among the given classes are ignored.
        if (known != null) after.get(known).add(c);
      }
    }
    Set<PsiClass> sorted = new LinkedHashSet<>();
    for (PsiClass c : byName) visit(c, after, sorted, new LinkedHashSet<>());
    return new ArrayList<>(sorted);
  }

  private static int order(PsiClass c) {
    AutoConfigureOrder order = AutoConfigureOrder.CLASS_META.getJamElement(c);
    return order == null ? 0 : order.getValue();
  }

  private static void addAll(Map<PsiClass, Set<PsiClass>> after, PsiClass c, List<PsiClass> predecessors) {
    for (PsiClass p : predecessors) {
      PsiClass known = find(after, p);
      // A class naming itself as its own predecessor is skipped.
      if (known != null && known != c) after.get(c).add(known);
    }
  }

  private static PsiClass find(Map<PsiClass, Set<PsiClass>> after, PsiClass c) {
    for (PsiClass known : after.keySet()) if (known.getManager().areElementsEquivalent(known, c)) return known;
    return null;
  }

  /** Adds the class after its predecessors; a cycle is broken where it closes. */
  private static void visit(PsiClass c, Map<PsiClass, Set<PsiClass>> after, Set<PsiClass> sorted, Set<PsiClass> visiting) {
    // This returns early if the class is already placed or is already on the current path; the
    // second case is a cycle, and the edge that closes it is ignored. Example: with A after B and
    // B after A, names A, B, visiting A reaches B, B's edge back to A is dropped, and the result
    // is B, A.
    if (sorted.contains(c) || !visiting.add(c)) return;
    for (PsiClass p : after.get(c)) visit(p, after, sorted, visiting);
    visiting.remove(c);
    sorted.add(c);
  }
}
