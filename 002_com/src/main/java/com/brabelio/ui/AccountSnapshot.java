package com.brabelio.ui;

import java.util.Objects;

/** The signed-in account as the IDE holds it: user id, session and token, each absent when not known. */
public final class AccountSnapshot {
  public static final AccountSnapshot EMPTY = new AccountSnapshot(null, null, null);

  private final String session;
  private final String userId;
  private final String token;

  public AccountSnapshot(String session, String userId, String token) {
    this.session = session;
    this.userId = userId;
    this.token = token;
  }

  public static AccountSnapshot of(String session, String userId) {
    return session == null && userId == null ? EMPTY : new AccountSnapshot(session, userId, null);
  }

  public String getUserId() { return userId; }

  public String getSession() { return session; }

  public String getToken() { return token; }

  /** The id that names the account to the web pages (its user id). */
  public String getId() { return userId; }

  @Override
  public boolean equals(Object o) {
    return o instanceof AccountSnapshot a && Objects.equals(session, a.session) && Objects.equals(userId, a.userId) && Objects.equals(token, a.token);
  }

  @Override public int hashCode() { return Objects.hash(session, userId, token); }

  @Override public String toString() { return userId == null ? "no account" : "account " + userId; }
}
