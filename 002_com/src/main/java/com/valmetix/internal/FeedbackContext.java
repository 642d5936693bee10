package com.valmetix.internal;

import com.valmetix.core.licensing.Descriptor;

/** The product the licensing start-up runs for, and whether it is an early-access build. */
public final class FeedbackContext {
  /**
   * Kept apart from the descriptor's code; the two need not match.
   */
  private final String productCode;
  private final Descriptor descriptor;

  public FeedbackContext(String productCode, Descriptor descriptor) {
    this.productCode = productCode;
    this.descriptor = descriptor;
  }

  public String getProductCode() { return productCode; }

  public Descriptor getDescriptor() { return descriptor; }

  /** Early-access builds are named so by the setting {@code idea.is.eap}. */
  public boolean isEap() { return Boolean.getBoolean("idea.is.eap"); }

  /** The feedback page of a product; the address is the setting {@code licensing.feedback.url}, this machine by default. */
  String feedbackUrl(Descriptor product) {
    // The product code is appended unencoded. For product GO, the query is ?product=GO after the
    // configured address.
    return System.getProperty("licensing.feedback.url", "http://localhost:8080/feedback") + "?product=" + product.getId();
  }
}
