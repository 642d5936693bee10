package com.brabelio.client.plugin.support;

import com.valmetix.data.model.LicenseInfo;
import com.valmetix.internal.LicenseVerifier;
import java.util.Date;

/** A subscription licence that leaves a perpetual fallback licence of an older version when it ends. */
public class PermanentFallbackLicense implements LicenseInfo {
  private final LicenseInfo subscription;
  private final String fallbackCode;
  private final Verifier verifier;

  public PermanentFallbackLicense(LicenseInfo subscription, String fallbackCode) {
    this.subscription = subscription;
    this.fallbackCode = fallbackCode;
    this.verifier = new LicenseVerifier(subscription);
  }

  public Verifier getVerifier() { return verifier; }

  public String fallbackCode() { return fallbackCode; }

  @Override public Date getExpirationDate() { return subscription.getExpirationDate(); }

  @Override public boolean isExpired() { return subscription.isExpired(); }

  @Override public boolean isExpiringSoon() { return subscription.isExpiringSoon(); }

  @Override public boolean isTrial() { return false; }

  @Override public String getCompanyName() { return subscription.getCompanyName(); }

  @Override public boolean isValid() { return subscription.isValid(); }
}
