package com.valmetix.data.model;

import java.util.Date;

/** What the IDE knows about one licence. */
public interface LicenseInfo {
  Date getExpirationDate();

  /** Expiring within this many days counts as expiring soon. */
  int EXPIRING_SOON_DAYS = 14;

  /**
   * A null expiration date never expires, so it is neither expired nor expiring soon.
   */
  default boolean isExpired() {
    Date date = getExpirationDate();
    return date != null && date.before(new Date());
  }

  default boolean isExpiringSoon() {
    Date date = getExpirationDate();
    // 14 days is 14 × 86,400,000 = 1,209,600,000 ms. The long literal keeps the product in long,
    // so more than 24 days cannot overflow int.
    return date != null && !isExpired() && date.getTime() - System.currentTimeMillis() < EXPIRING_SOON_DAYS * 86_400_000L;
  }

  boolean isTrial();

  String getCompanyName();

  /**
   * Valid means only not expired; a licence with a null date is always valid.
   */
  default boolean isValid() { return !isExpired(); }
}
