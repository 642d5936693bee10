package com.brabelio.client.core;

import com.valmetix.core.licensing.Descriptor;

/** The licensing client's settings: the product's build and its web pages. */
public final class PluginContext {
  /**
   * Volatile so current() sees a context started by getInstance on another thread without taking
   * the lock.
   */
  private static volatile PluginContext current;

  private final BuildInfo buildInfo;
  private final Urls urls = new Urls();

  private PluginContext(BuildInfo buildInfo) { this.buildInfo = buildInfo; }

  /** The context once the licensing client has started, else {@code null}. */
  public static PluginContext current() { return current; }

  /** The context, started on first use. */
  public static synchronized PluginContext getInstance() {
    // The build number comes from the idea.build.number system property. It is 1 when the property
    // is unset or not a number.
    if (current == null) current = new PluginContext(new BuildInfo(Integer.getInteger("idea.build.number", 1)));
    return current;
  }

  public BuildInfo getBuildInfo() { return buildInfo; }

  public Urls getUrls() { return urls; }

  /**
   * The component is named getBuildNumber so that its accessor reads getBuildNumber().
   */
  public record BuildInfo(int getBuildNumber) {}

  /** The shop's pages; the address is the setting {@code licensing.shop.url}, this machine by default. */
  public static final class Urls {
    private final TrialUrls trialUrls = new TrialUrls();

    public static String shop() { return System.getProperty("licensing.shop.url", "http://localhost:8080/shop"); }

    public String getPurchaseUrl(Descriptor descriptor, boolean renew) {
      // A null descriptor gives an empty product. For example, renewing with no descriptor ends in
      // "/renew?product=".
      return shop() + (renew ? "/renew" : "/buy") + "?product=" + (descriptor == null ? "" : descriptor.getId());
    }

    public TrialUrls getTrialUrls() { return trialUrls; }
  }

  public static final class TrialUrls {
    /** The page that confirms a started trial; the {@code key} arguments only select the call. */
    public String buildTrialUrl(String productName, int keyHigh, long keyLow, String build, String accountId) {
      // With no product name there is no page. Only the name is URL-encoded; build and account id
      // are appended as given.
      if (productName == null) return null;
      return Urls.shop() + "/trial?product=" + java.net.URLEncoder.encode(productName, java.nio.charset.StandardCharsets.UTF_8)
          + "&build=" + build + (accountId == null ? "" : "&account=" + accountId);
    }
  }
}
