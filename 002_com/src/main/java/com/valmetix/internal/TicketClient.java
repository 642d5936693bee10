// Stand-in for the floating licence server: the server can't be reached from this build, so it always refuses a ticket.
package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.data.model.LicenseInfo;
import java.util.function.Consumer;

/** A licence ticket from the organisation's licence server. */
public class TicketClient implements LicensedEntity<String>, ClosableTask {
  private final ConfigStore record;
  private final PluginLoader loader;
  private volatile Consumer<? super String> handler;

  public TicketClient(ConfigStore record, PluginLoader loader) {
    this.record = record;
    this.loader = loader;
  }

  /** The server refuses every ticket. */
  @Override public LicenseInfo getLicenseInfo() { return null; }

  /**
   * The handler is only stored; cancel and close drop it.
   */
  @Override public void setHandler(Consumer<? super String> handler) { this.handler = handler; }

  @Override public void cancel() { handler = null; }

  /**
   * Closing only cancels, so a handler set afterwards is kept.
   */
  @Override public void close() { cancel(); }
}
