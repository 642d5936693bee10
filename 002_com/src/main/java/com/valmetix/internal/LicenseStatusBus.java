package com.valmetix.internal;

import com.brabelio.data.license.LicenseStatus;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands the licence state to whoever listens; {@code null} when the licensing shuts down. */
final class LicenseStatusBus {
  /**
   * Copy-on-write, so a listener may subscribe while a post runs; that post does not reach it.
   */
  private static final List<Consumer<LicenseStatus>> LISTENERS = new CopyOnWriteArrayList<>();

  private LicenseStatusBus() {}

  static void subscribe(Consumer<LicenseStatus> listener) { LISTENERS.add(listener); }

  static void post(LicenseStatus status) {
    // Runs on the posting thread in subscription order; a listener that throws stops the rest.
    for (Consumer<LicenseStatus> l : LISTENERS) l.accept(status);
  }
}
