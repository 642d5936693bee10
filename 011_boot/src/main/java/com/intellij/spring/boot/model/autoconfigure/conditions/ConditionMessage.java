package com.intellij.spring.boot.model.autoconfigure.conditions;

import org.jetbrains.annotations.NotNull;

/**
 * Why a condition matched or did not, as "found library Devtools" or "did not find class a.B".
 */
public final class ConditionMessage {
  private final String myText;

  private ConditionMessage(@NotNull String text) {
    myText = text;
  }

  public static @NotNull ConditionMessage found(@NotNull String what, @NotNull String name) {
    // Example: found("class", "a.B") gives "found class a.B". The parts are joined with single
    // spaces and not checked.
    return new ConditionMessage("found " + what + " " + name);
  }

  public static @NotNull ConditionMessage didNotFind(@NotNull String what, @NotNull String name) {
    return new ConditionMessage("did not find " + what + " " + name);
  }

  public static @NotNull ConditionMessage of(@NotNull String text) {
    return new ConditionMessage(text);
  }

  public @NotNull String getText() {
    return myText;
  }

  @Override
  public String toString() {
    // This is plain text, so an outcome's toString can embed it.
    return myText;
  }
}
