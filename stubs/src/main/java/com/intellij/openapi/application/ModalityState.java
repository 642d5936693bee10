// Stand-in for the host platform: a modality state (there is one: UI steps run at once).
package com.intellij.openapi.application;

public class ModalityState {
  private static final ModalityState ANY = new ModalityState("any");
  private static final ModalityState NON_MODAL = new ModalityState("nonModal");
  private final String name;

  private ModalityState(String name) { this.name = name; }

  public static ModalityState any() { return ANY; }

  public static ModalityState current() { return NON_MODAL; }

  public static ModalityState defaultModalityState() { return NON_MODAL; }

  public static ModalityState nonModal() { return NON_MODAL; }

  /** Whether code waiting for {@code requested} may run now. */
  public boolean accepts(ModalityState requested) { return requested == ANY || !dominates(requested); }

  /** No state dominates another: the stand-in shows no modal dialogs. */
  public boolean dominates(ModalityState other) { return false; }

  @Override public String toString() { return name; }
}
