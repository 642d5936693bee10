// Stand-in for the host platform: whether trace data may be asked for (never here).
package com.intellij.ide.gdpr.trace;

public class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() { return INSTANCE; }

  public boolean canCollectTraceConsent() { return false; }
}
