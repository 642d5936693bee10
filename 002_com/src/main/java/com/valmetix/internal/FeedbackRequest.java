package com.valmetix.internal;

import com.plugin.licensing.core.model.ConsentRecord;
import java.io.File;

/** The licensing of the product a feedback consent was given for. */
public class FeedbackRequest extends TaskState {
  private final ConsentRecord record;
  private final String label;
  private final File file;

  FeedbackRequest(PluginLoader loader, ConsentRecord record, String label, File file) {
    super(loader, new ProjectTracker(com.valmetix.core.licensing.Descriptor.create(label, 0L, record.productCode()), label, 0));
    this.record = record;
    this.label = label;
    this.file = file;
  }

  public ConsentRecord getRecordOfConsent() { return record; }

  public File getFile() { return file; }
}
