package com.valmetix.internal;

import java.util.function.Function;

/** The result of an account request: a value, or an error with its message, or nothing yet. */
public final class Result<T> {
  private final T value;
  private final String message;
  private final boolean error;

  private Result(T value, String message, boolean error) {
    this.value = value;
    this.message = message;
    this.error = error;
  }

  public static <T> Result<T> success(T value) { return new Result<>(value, null, false); }

  public static <T> Result<T> failure(Throwable cause) {
    // A cause with no message falls back to its toString, so the error text is not left null.
    return new Result<>(null, cause.getMessage() != null ? cause.getMessage() : cause.toString(), true);
  }

  public static <T> Result<T> empty() { return new Result<>(null, null, false); }

  public T getValue() { return value; }

  public String getMessage() { return message; }

  public boolean isError() { return error; }

  /**
   * An empty result is neither a success nor an error: both checks give false.
   */
  public boolean isSuccess() { return !error && value != null; }

  public <R> Result<R> map(Function<? super T, ? extends R> mapping) {
    // Only a present, non-error value is mapped. An error keeps its message, and an empty result
    // stays empty. A mapping that returns null gives an empty result.
    return error || value == null ? new Result<>(null, message, error) : new Result<>(mapping.apply(value), message, false);
  }

  @Override public String toString() { return error ? "error: " + message : "value: " + value; }
}
