package com.valmetix.core.licensing;

import java.util.Date;

/** The licensing record of one product: which product, and the date its check counts from. */
public interface ConfigStore {
  Descriptor getRecord();

  /**
   * BaseStarter.isEligible treats a null date as not yet eligible.
   */
  Date getDate();
}
