package com.valmetix.internal;

import com.plugin.licensing.core.model.ConsentRecord;
import com.valmetix.data.model.LicenseInfo;
import java.io.File;

/** A feedback request of the application start-up; its response is the licence found for the product. */
final class FeedbackRequestImpl extends FeedbackRequest {
  FeedbackRequestImpl(BaseStarter starter, ConsentRecord record, String eapUrl, File file) {
    // The consent's product code is used as the label, so the product's name is its code.
    super(starter, record, record.productCode(), file);
  }

  LicenseInfo getResponse() { return getResult(); }
}
