package com.valmetix.internal;

import com.plugin.licensing.core.model.ConsentRecord;
import java.io.File;

/** The licensing of the product a feedback consent was given for. */
public class FeedbackRequest extends TaskState {
  FeedbackRequest(PluginLoader loader, ConsentRecord record, String label, File file) {
    // The label is both the product's name and the tracker's label. The product code comes from
    // the consent.
    super(loader, new ProjectTracker(com.valmetix.core.licensing.Descriptor.create(label, 0L, record.productCode()), label, 0));
  }
}
