package com.valmetix.internal;

import com.brabelio.ui.LicenseContext;
import com.plugin.licensing.core.StartReason;
import com.valmetix.core.licensing.Descriptor;

/** The licence dialog's context for the application start-up: why it was opened, and the modal message it shows. */
final class FeedbackLicenseContext extends LicenseContext {
  private final String productCode;
  private final StartReason reason;
  private final String modal;

  FeedbackLicenseContext(BaseStarter starter, String productCode, Descriptor descriptor, StartReason reason, String modal) {
    super(starter.getUserIdStore(), descriptor, descriptor.getName());
    this.productCode = productCode;
    this.reason = reason;
    this.modal = modal;
  }

  @Override public String productCode() { return productCode; }

  StartReason getReason() { return reason; }

  String getModal() { return modal; }
}
