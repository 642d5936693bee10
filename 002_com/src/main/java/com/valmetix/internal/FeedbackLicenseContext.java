package com.valmetix.internal;

import com.brabelio.ui.LicenseContext;
import com.plugin.licensing.core.StartReason;
import com.valmetix.core.licensing.Descriptor;

/** The licence dialog's context for the application start-up. */
final class FeedbackLicenseContext extends LicenseContext {
  private final String productCode;

  FeedbackLicenseContext(BaseStarter starter, String productCode, Descriptor descriptor, StartReason reason, String modal) {
    // The dialog is titled with the descriptor's name and uses the starter's user-id store.
    super(starter.getUserIdStore(), descriptor, descriptor.getName());
    this.productCode = productCode;
  }

  /**
   * The code given at construction, which may differ from the descriptor's code.
   */
  @Override public String productCode() { return productCode; }
}
