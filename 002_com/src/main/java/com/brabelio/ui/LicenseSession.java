package com.brabelio.ui;

import com.valmetix.core.licensing.LicensedEntity;

/** The result of a trial request: the licence source, and the licence it holds ({@code null} when there is none). */
final class LicenseSession {
  final LicensedEntity<?> source;
  final Object license;

  LicenseSession(LicensedEntity<?> source, Object license) {
    this.source = source;
    this.license = license;
  }
}
