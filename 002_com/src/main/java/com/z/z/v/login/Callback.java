package com.z.z.v.login;

import com.brabelio.ui.AccountSnapshot;
import com.valmetix.internal.Result;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Hands the result of a sign-in to whoever waits for it. */
public final class Callback implements Consumer<Result<AccountSnapshot>> {
  private final CompletableFuture<Result<AccountSnapshot>> future;

  public Callback(CompletableFuture<Result<AccountSnapshot>> future) { this.future = future; }

  /**
   * Only the first result completes the future; later ones are ignored.
   */
  @Override public void accept(Result<AccountSnapshot> result) { future.complete(result); }
}
