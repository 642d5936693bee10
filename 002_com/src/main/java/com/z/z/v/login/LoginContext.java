package com.z.z.v.login;

import com.intellij.ide.IdeBundle;

/** Where the login panel is shown: a plain sign-in, a sign-in by token, or the early-access sign-in. */
public enum LoginContext {
  /**
   * Each constant's name is also its message key in the IDE bundle, and userName fills the
   * message's first placeholder.
   */
  SimpleLoginContext, ManualLoginContext, EAPContext;

  /** The panel's header for the user; {@code key} only selects the call. */
  public String text(long key, String userName) { return IdeBundle.message(name(), userName); }

  /** The card the panel shows first: the one of the account's status. */
  public String cardName(long key, AccountModel model) { return model.getStatus().name(); }
}
