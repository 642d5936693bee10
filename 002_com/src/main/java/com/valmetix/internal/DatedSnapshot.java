package com.valmetix.internal;

import java.util.Date;

/** A licence held at a point in time: its token, product and dates, and what its verifier says about it. */
public interface DatedSnapshot {
  /**
   * DigestByteIterator reads this text as UTF-8 bytes at the start of the signature input.
   */
  String getToken();

  LicenseVerifier getEngine();

  String getProduct();

  Date getIssueDate();

  boolean isValid();

  boolean validate(boolean strict);

  Date getNextCheck();

  String getDisplayName();

  boolean isEnabled();

  boolean isLocked();

  boolean isPremium();

  boolean isTrial();

  boolean isOffline();

  int getPriority();

  Date getExpiryDate();
}
