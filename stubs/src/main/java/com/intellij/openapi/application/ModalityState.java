// Stand-in for the host platform: the modality a UI call runs in.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState ANY = new ModalityState("ANY");
  private final String name;

  private ModalityState(String name) { this.name = name; }

  public static ModalityState any() { return ANY; }

  @Override public String toString() { return name; }
}
