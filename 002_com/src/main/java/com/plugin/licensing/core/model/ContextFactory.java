package com.plugin.licensing.core.model;

import com.brabelio.ui.LinkProvider;

/**
 * The purchase and renewal pages of a product. The shop's address is a setting ({@code licensing.shop.url}) so that
 * no run reaches an outside address; it defaults to this machine.
 */
public class ContextFactory implements LinkProvider {
  private final String productCode;

  public ContextFactory(long key, String productCode) { this.productCode = productCode; }

  private static String shop() { return System.getProperty("licensing.shop.url", "http://localhost:8080/shop"); }

  @Override public String purchaseUrl() { return productPurchaseUrl(productCode); }

  @Override public String productPurchaseUrl(String code) { return shop() + "/buy?product=" + code; }

  @Override public String renewUrl() { return productRenewUrl(productCode); }

  @Override public String productRenewUrl(String code) { return shop() + "/renew?product=" + code; }
}
