package com.valmetix.internal;

import com.valmetix.data.model.LicenseInfo;
import java.util.Date;

/** The licence an early-access build runs under until the build expires; a trial when the user has no other licence. */
public final class EapLicense implements LicenseInfo {
  /**
   * A null expiry never expires, because of the LicenseInfo defaults.
   */
  private final Date buildExpiry;
  private final boolean trial;

  public EapLicense(Date buildExpiry, boolean trial) {
    this.buildExpiry = buildExpiry;
    this.trial = trial;
  }

  @Override public Date getExpirationDate() { return buildExpiry; }

  @Override public boolean isTrial() { return trial; }

  /**
   * An early-access licence names no company.
   */
  @Override public String getCompanyName() { return null; }
}
