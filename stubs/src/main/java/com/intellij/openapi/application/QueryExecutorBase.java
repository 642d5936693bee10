// Stand-in for the host platform: a searcher that feeds results of a query to a consumer.
package com.intellij.openapi.application;

import com.intellij.util.Processor;

public abstract class QueryExecutorBase<Result, Parameters> {
  private final boolean requireReadAction;

  /**
   * requireReadAction is stored but ignored; the platform runs such a search inside a read action.
   */
  protected QueryExecutorBase(boolean requireReadAction) { this.requireReadAction = requireReadAction; }

  protected QueryExecutorBase() { this(false); }

  public abstract void processQuery(Parameters queryParameters, Processor<? super Result> consumer);

  /** Runs the search; false when the consumer stopped it. */
  public final boolean execute(Parameters queryParameters, Processor<? super Result> consumer) {
    boolean[] stopped = new boolean[1];
    processQuery(queryParameters, r -> {
      if (stopped[0]) return false;
      if (!consumer.process(r)) stopped[0] = true;
      return !stopped[0];
    });
    return !stopped[0];
  }
}
