package com.intellij.spring.boot.model.autoconfigure.conditions;

import org.jetbrains.annotations.NotNull;

/**
 * Whether a condition matched, and why.
 */
public final class ConditionOutcome {
  private final boolean myMatch;
  private final ConditionMessage myMessage;

  /**
   * Instances are immutable and only made through match and noMatch.
   */
  private ConditionOutcome(boolean match, @NotNull ConditionMessage message) {
    myMatch = match;
    myMessage = message;
  }

  public static @NotNull ConditionOutcome match(@NotNull ConditionMessage message) {
    return new ConditionOutcome(true, message);
  }

  public static @NotNull ConditionOutcome noMatch(@NotNull ConditionMessage message) {
    return new ConditionOutcome(false, message);
  }

  public boolean isMatch() {
    return myMatch;
  }

  public @NotNull ConditionMessage getMessage() {
    return myMessage;
  }

  @Override
  public String toString() {
    // Example: a failed class check prints "no match: did not find class a.B".
    return (myMatch ? "match: " : "no match: ") + myMessage;
  }
}
