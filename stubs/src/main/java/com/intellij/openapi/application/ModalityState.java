// Stand-in for the host platform: the modality of UI calls; the stand-in shows no modal dialogs.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState(0);
  private static final ModalityState ANY = new ModalityState(-1);
  private final int depth;

  private ModalityState(int depth) { this.depth = depth; }

  public static ModalityState nonModal() { return NON_MODAL; }

  public static ModalityState any() { return ANY; }

  public static ModalityState current() { return NON_MODAL; }

  public boolean dominates(ModalityState other) { return other != ANY && depth > other.depth; }
}
