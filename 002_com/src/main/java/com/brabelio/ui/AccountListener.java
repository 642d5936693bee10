package com.brabelio.ui;

import com.z.z.v.login.AccountModel;

/** Logs the account of the licensed-plugins panel each time it changes. */
final class AccountListener implements Runnable {
  private final AccountModel model;

  AccountListener(AccountModel model) { this.model = model; }

  @Override public void run() { System.out.println("account: " + model.getAccount() + " (" + model.getStatus() + ")"); }
}
