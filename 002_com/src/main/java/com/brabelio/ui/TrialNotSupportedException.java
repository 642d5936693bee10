package com.brabelio.ui;

import com.brabelio.client.core.LicenseException;

/** The product offers no trial to this account. */
final class TrialNotSupportedException extends LicenseException {
  TrialNotSupportedException(String message) { super(message, message, null); }
}
