// Stand-in for the host platform: a query whose results come from its executors, run in order on each search.
package com.intellij.util;

import java.util.List;

public class ExecutorsQuery<Result, Parameter> implements Query<Result> {
  private final Parameter parameters;
  private final List<? extends QueryExecutor<Result, Parameter>> executors;

  public ExecutorsQuery(Parameter parameters, List<? extends QueryExecutor<Result, Parameter>> executors) {
    this.parameters = parameters;
    this.executors = executors;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean forEach(Processor<? super Result> consumer) {
    for (QueryExecutor<Result, Parameter> executor : executors) {
      if (!executor.execute(parameters, (Processor<Result>) consumer)) return false;
    }
    return true;
  }
}
