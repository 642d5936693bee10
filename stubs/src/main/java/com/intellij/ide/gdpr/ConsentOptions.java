// Stand-in for the host platform: the consents the user was asked for, kept in memory.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() { return INSTANCE; }

  public static Predicate<Consent> condEAPFeedbackConsent() { return c -> c.getId().startsWith("eap."); }

  public synchronized void setConsent(Consent consent) {
    consents.removeIf(c -> c.getId().equals(consent.getId()));
    consents.add(consent);
  }

  /** The matching consents, and whether any of them still needs the user's answer. */
  public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    List<Consent> result = consents.stream().filter(condition).toList();
    return Pair.create(result, result.stream().anyMatch(c -> !c.isAccepted()));
  }
}
