// Stand-in for the host platform: one source of a query's results, fed to the consumer until it answers false.
package com.intellij.util;

@FunctionalInterface
public interface QueryExecutor<Result, Param> {
  boolean execute(Param queryParameters, Processor<Result> consumer);
}
