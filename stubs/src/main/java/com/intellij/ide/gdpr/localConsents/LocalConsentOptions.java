// Stand-in for the host platform: consents kept on this machine only.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();
  private volatile Boolean traceDataCollectionNonComPermission;

  private LocalConsentOptions() {}

  public void setTraceDataCollectionNonComPermission(boolean permitted) { traceDataCollectionNonComPermission = permitted; }

  public Boolean getTraceDataCollectionNonComPermission() { return traceDataCollectionNonComPermission; }
}
