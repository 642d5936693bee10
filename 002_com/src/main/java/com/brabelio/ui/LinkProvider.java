package com.brabelio.ui;

/** The web pages a licence dialog sends the user to. */
public interface LinkProvider {
  String purchaseUrl();

  String productPurchaseUrl(String productCode);

  String renewUrl();

  String productRenewUrl(String productCode);
}
