package com.z.z.v.login;

import com.brabelio.ui.AccountSnapshot;
import com.jetbrains.auth.model.Account;
import com.jetbrains.z.v.e;
import com.valmetix.internal.AccountsFuture;
import com.valmetix.internal.LoginOptions;
import com.valmetix.internal.Result;
import com.valmetix.internal.UserIdStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The account model over the account store. */
public final class AccountModelImpl implements AccountModel {
  private final UserIdStore store;
  private final LoginOptions options;
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private final List<Consumer<? super AccountStatus>> statusListeners = new CopyOnWriteArrayList<>();
  private volatile boolean busy;
  private volatile boolean mandatory;
  private volatile String message;
  private volatile Callback callback;

  public AccountModelImpl(UserIdStore store, LoginOptions options) {
    this.store = store;
    this.options = options;
  }

  @Override public AccountSnapshot getAccount() { return store.getUserId(); }

  /**
   * The status follows the store alone and is never cached here.
   */
  @Override public AccountStatus getStatus() { return store.hasUserId() ? AccountStatus.LOGGED_IN : AccountStatus.LOGGED_OUT; }

  @Override public boolean isBusy() { return busy; }

  @Override
  public void performAction() {
    // When signed in, sign out and tell listeners at once; otherwise start a sign-in with no
    // account chosen.
    if (getStatus() == AccountStatus.LOGGED_IN) {
      store.clearUserId();
      changed();
    } else {
      signIn(null);
    }
  }

  /**
   * Both account fields take the entry's name, the only part of the list entry used here.
   */
  @Override public void select(long key, e account) { signIn(account == null ? null : new Account(account.name(), account.name())); }

  private void signIn(Account account) {
    // busy is set and listeners are told before the store call, so the panel shows the wait at
    // once.
    busy = true;
    changed();
    // The completion runs on whichever thread completes the future, not necessarily the UI thread.
    store.signIn(account, options).toFuture().whenComplete((result, failure) -> {
      busy = false;
      // A thrown failure becomes an error result, so the callback always gets a Result.
      Result<AccountSnapshot> r = failure != null ? Result.failure(failure) : result;
      Callback c = callback;
      // The callback is read when the sign-in ends, so one set meanwhile gets this result.
      if (c != null) c.accept(r);
      changed();
    });
  }

  @Override
  public void update(boolean reload, String message, long key) {
    // reload clears busy without waiting for the sign-in. A null message keeps the last one.
    if (reload) busy = false;
    if (message != null) this.message = message;
    changed();
  }

  @Override
  public AccountsFuture<List<e>> accountsFuture() {
    // Only the names carry over; the other two parts of each entry are null.
    return AccountsFuture.map(store.loadAccounts(), accounts -> accounts.stream().map(a -> new e(a.name(), null, null)).toList());
  }

  @Override
  public void configure(boolean mandatory, String message, long key) {
    // configure does not tell listeners.
    this.mandatory = mandatory;
    this.message = message;
  }

  public boolean isMandatory() { return mandatory; }

  public String getMessage() { return message; }

  @Override public void setCallback(long key, Callback callback) { this.callback = callback; }

  @Override public void listen(long key, Runnable listener) { listeners.add(listener); }

  @Override public void listenStatus(Consumer<? super AccountStatus> listener, int keyHigh, long keyLow) { statusListeners.add(listener); }

  private void changed() {
    // Plain listeners run before status listeners. Status listeners get the status read after the
    // change.
    listeners.forEach(Runnable::run);
    AccountStatus status = getStatus();
    statusListeners.forEach(l -> l.accept(status));
  }
}
