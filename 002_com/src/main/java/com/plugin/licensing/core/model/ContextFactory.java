package com.plugin.licensing.core.model;

import com.brabelio.client.core.PluginContext;
import com.brabelio.ui.LinkProvider;

/**
 * The purchase and renewal pages of a product. The shop's address is a setting ({@code licensing.shop.url}) so that
 * no run reaches an outside address; it defaults to this machine.
 */
public class ContextFactory implements LinkProvider {
  private final String productCode;

  /**
   * The key does not affect the pages; only the product code is kept.
   */
  public ContextFactory(long key, String productCode) { this.productCode = productCode; }

  /**
   * The own product's pages use the same builders as any other code.
   */
  @Override public String purchaseUrl() { return productPurchaseUrl(productCode); }

  /**
   * The code enters the query unencoded, so it must hold only URL-safe characters.
   */
  @Override public String productPurchaseUrl(String code) { return PluginContext.Urls.shop() + "/buy?product=" + code; }

  @Override public String renewUrl() { return productRenewUrl(productCode); }

  @Override public String productRenewUrl(String code) { return PluginContext.Urls.shop() + "/renew?product=" + code; }
}
