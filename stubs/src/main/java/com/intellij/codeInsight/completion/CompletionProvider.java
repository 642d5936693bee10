// Stand-in for the host platform: adds lookup elements where its pattern matched.
package com.intellij.codeInsight.completion;

import com.intellij.util.ProcessingContext;

public abstract class CompletionProvider<V extends CompletionParameters> {
  protected abstract void addCompletions(V parameters, ProcessingContext context, CompletionResultSet result);

  public final void addCompletionVariants(V parameters, ProcessingContext context, CompletionResultSet result) { addCompletions(parameters, context, result); }
}
