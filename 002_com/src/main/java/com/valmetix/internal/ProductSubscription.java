// Stand-in for the account licence service: the service can't be reached from this build, so it never grants a licence.
package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.data.model.LicenseInfo;
import java.util.function.Consumer;

/** The licence of the product from the signed-in account's subscription, on the plan the user picks. */
public class ProductSubscription implements LicensedEntity<SubscriptionEntry> {
  /** The plan a trial starts on. */
  public static final String DEFAULT_PLAN = "trial";

  private final PluginLoader loader;
  private final ConfigStore record;
  /**
   * The picked plan is only stored; it never changes what getLicenseInfo answers.
   */
  private volatile String plan;
  private volatile Consumer<? super SubscriptionEntry> handler;

  public ProductSubscription(PluginLoader loader, ConfigStore record) {
    this.loader = loader;
    this.record = record;
  }

  /**
   * Every instance gives the same default, the trial plan.
   */
  public String getDefaultPlan() { return DEFAULT_PLAN; }

  public void selectPlan(String plan) { this.plan = plan; }

  /** The account service grants no licence here, whatever plan is picked. */
  @Override public LicenseInfo getLicenseInfo() { return null; }

  /**
   * The handler is only stored; cancel drops it, and a later setHandler may set another.
   */
  @Override public void setHandler(Consumer<? super SubscriptionEntry> handler) { this.handler = handler; }

  @Override public void cancel() { handler = null; }
}
