// Stand-in for the host platform: contributes lookup elements; by default runs the providers whose pattern accepts the caret element.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
  private record Registration(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {}

  private final List<Registration> registrations = new ArrayList<>();

  public final void extend(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {
    registrations.add(new Registration(type, place, provider));
  }

  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Registration r : registrations) {
      if (result.isStopped()) return;
      ProcessingContext context = new ProcessingContext();
      if ((r.type() == null || r.type() == parameters.getCompletionType()) && r.place().accepts(parameters.getPosition(), context)) {
        r.provider().addCompletionVariants(parameters, context, result);
      }
    }
  }
}
