// Stand-in for the host platform: the non-commercial AI licence terms and whether they were accepted.
package com.intellij.ide.gdpr;

public final class LicenseAiNonCommercialUtil {
  private static volatile Boolean accepted;

  /** No non-commercial AI licence is available from this stand-in. */
  public static boolean isNonCommercialAiLicenseAvailable() { return false; }

  public static void storeAiNonCommercialTermsAcceptedState(Boolean state) { accepted = state; }

  public static Boolean getAiNonCommercialTermsAcceptedState() { return accepted; }
}
