package com.z.z.v.login;

import com.brabelio.ui.AccountSnapshot;
import com.jetbrains.z.v.e;
import com.valmetix.internal.AccountsFuture;
import java.util.List;
import java.util.function.Consumer;

/**
 * The account shown in the login and licence panels: its state, the accounts to choose from, and the sign-in and
 * sign-out actions. Listeners run after each change. The {@code key} arguments only select the call.
 */
public interface AccountModel {
  AccountSnapshot getAccount();

  AccountStatus getStatus();

  /** Whether a sign-in is under way. */
  boolean isBusy();

  /** Signs out when signed in, else starts the sign-in. */
  void performAction();

  /** Signs in with the account chosen from the list ({@code null}: another account). */
  void select(long key, e account);

  /** Reads the account again; {@code reload} also drops a failed sign-in. */
  void update(boolean reload, String message, long key);

  /**
   * The accounts to choose from, available once the future completes.
   */
  AccountsFuture<List<e>> accountsFuture();

  /** Whether the user must sign in to go on, and the message that tells why. */
  void configure(boolean mandatory, String message, long key);

  /** Gets the result of the sign-in that the dialog started. */
  void setCallback(long key, Callback callback);

  /**
   * listen and addListener register the same way, and listeners run after each change.
   */
  void listen(long key, Runnable listener);

  default void addListener(long key, Runnable listener) { listen(key, listener); }

  /**
   * Status listeners get the status after each change; the keys only select the call.
   */
  void listenStatus(Consumer<? super AccountStatus> listener, int keyHigh, long keyLow);
}
