// Stand-in for the account sign-in service: the service can't be reached from this build, so every request is refused.
package com.valmetix.internal;

import com.jetbrains.auth.model.Account;
import java.io.IOException;
import java.util.function.Consumer;

/** The client of the account sign-in service. */
public class AuthClient {
  /**
   * One message shared by every refusal.
   */
  private static final String REFUSED = "the account service is not available";

  /** Signs in; the service refuses, so the outcome is a failure and nothing is handed to {@code onReceived}. */
  public Outcome<IdentityHolder> login(String authKey, String product, String version, String build, boolean interactive,
                                       String machineId, Account account, Consumer<IdentityHolder> onReceived, LoginOptions options) {
    // Always a failure carrying an IOException, with a null second part. onReceived is never
    // called.
    return new Outcome<>(Result.failure(new IOException(REFUSED)), null);
  }

  /** Refreshes a session; the service refuses, so there is no new session. */
  public AccountsFuture<String> refresh(String authKey, String token) { return AccountsFuture.completed(null); }

  /**
   * No sign-in ever succeeds, so there is no session to end.
   */
  public void logout(String token) {}
}
