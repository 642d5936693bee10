package com.valmetix.core.licensing;

import com.valmetix.data.model.LicenseInfo;
import com.valmetix.internal.ActivationException;

/** A licence source that must activate a licence before the IDE may use it. */
public interface ResultTask {
  /**
   * When this throws, the licence has not been activated.
   */
  void applyLicense(LicenseInfo info) throws ActivationException;
}
