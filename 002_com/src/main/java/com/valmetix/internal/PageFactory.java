// Stand-in for the account licence service: the service can't be reached from this build, so no licence comes from it.
package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.data.model.LicenseInfo;
import java.util.function.Consumer;

/** The licences the signed-in account holds for the product, as the account pages list them. */
public class PageFactory implements LicensedEntity<LicenseData> {
  private final ConfigStore record;
  private final PluginLoader loader;
  private volatile SubscriptionEntry entry;
  private volatile Consumer<? super LicenseData> handler;

  public PageFactory(ConfigStore record, PluginLoader loader) {
    this.record = record;
    this.loader = loader;
  }

  /** Looks the account's licences up again; the service answers none. */
  public void update(SubscriptionEntry entry) { this.entry = entry; }

  /** The licence picked from the account's licences; there are none. */
  public LicenseData getLicenseData() { return null; }

  /**
   * Always null, so a licensing task never takes a licence from this source.
   */
  @Override public LicenseInfo getLicenseInfo() { return null; }

  /**
   * The handler is only stored, and cancel drops it. A later setHandler may set another.
   */
  @Override public void setHandler(Consumer<? super LicenseData> handler) { this.handler = handler; }

  @Override public void cancel() { handler = null; }
}
