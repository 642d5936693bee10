package com.brabelio.client.core;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

/** Messages and consents of the licensing flows. */
public final class ConsentHelper {
  private ConsentHelper() {}

  public static String message(String key, Object... params) { return com.brabelio.client.plugin.Bundle.message(key, params); }

  /** The format filled with one value. */
  public static String format(String format, String value) { return String.format(format, value); }

  /** The consent with the given id prefix for a product, {@code null} when the user was never asked. */
  public static Consent consentFor(String idPrefix, String productCode) {
    // An id matches only when it equals the prefix followed directly by the product code. With
    // several matches the first is taken.
    return ConsentOptions.getInstance().getConsents(c -> c.getId().equals(idPrefix + productCode)).getFirst().stream().findFirst().orElse(null);
  }
}
