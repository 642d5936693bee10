package com.valmetix.internal;

import com.brabelio.ui.AccountSnapshot;

/** What a sign-in hands back: the account and the token that proves it. */
public final class IdentityHolder {
  private final AccountSnapshot account;
  private final String token;

  /**
   * Neither part is checked, so either may be null.
   */
  public IdentityHolder(AccountSnapshot account, String token) {
    this.account = account;
    this.token = token;
  }

  /** The account a stored token stands for, before the account server has confirmed it; {@code null} without a token. */
  public static AccountSnapshot fromToken(String token) { return token == null ? null : new AccountSnapshot(null, null, token); }

  public AccountSnapshot getAccount() { return account; }

  public String getToken() { return token; }
}
