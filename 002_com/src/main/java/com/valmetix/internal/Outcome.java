package com.valmetix.internal;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/** The outcome of a sign-in: its result, and the step that carries an unfinished sign-in on (for example in the browser). */
public class Outcome<T> extends AccountsFuture<Result<T>> {
  private final Runnable next;

  public Outcome(Result<T> result, Runnable next) {
    // Already complete: the future and the supplier both give this result at once.
    super(CompletableFuture.completedFuture(result), () -> result);
    this.next = next;
  }

  /** Carries an unfinished sign-in on; nothing to do when there is no further step. */
  public void proceed() {
    if (next != null) next.run();
  }

  /**
   * The mapped outcome keeps the same next step, so proceed still carries the sign-in on.
   */
  public <R> Outcome<R> map(Function<? super T, ? extends R> mapping) { return new Outcome<>(get().map(mapping), next); }
}
