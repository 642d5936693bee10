/*
 * Keeps one account snapshot in memory and mirrors its user id, session and token into
 * preferences, where each value is XORed with a repeating key and then passed through an encoder
 * before it is stored. The constructor reads that stored state back through loadId. Later, sign-in
 * callbacks, obtainUserId and clearUserId replace the held snapshot and rewrite or delete the
 * stored entries. The account list, session refresh and both sign-in flows each build a task, hand
 * it to the application executor and return a wrapper future at once; the task later completes
 * that future with its result or a fallback. Preference keys, the XOR key and error texts come
 * from a packed string table whose entries are decoded once each and cached.
 */
package com.valmetix.internal;

import com.intellij.ide.Prefs;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.auth.model.Account;
import com.jetbrains.crypto.ApiException;
import com.jetbrains.auth.model.ClientInfo;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.brabelio.ui.AccountSnapshot;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the signed-in account ({@link AccountSnapshot}), keeps it in encoded preferences
 * and runs the account, refresh and sign-in requests on the application executor.
 */
public final class UserIdStore {

  /**
   * Used for every conversion between text and bytes in encrypt, decrypt and the derivation of
   * XOR_KEY, so a stored value makes the round trip back to the same text.
   */
  private static final Charset CHARSET;
  /**
   * Repeating key for xorBytes, taken from the bytes of one decoded table entry during class
   * initialization. It is assigned last in the static block because decodeString needs
   * encodedStrings and decodedCache to be set first.
   */
  private static final byte[] XOR_KEY;

  /**
   * Transport for refreshSession, both sign-in flows and clearUserId; it is set once in the
   * constructor and never replaced.
   */
  private final AuthClient client;

  /** The account currently held; replaced as a whole on sign-in and sign-out. */
  private volatile @NotNull AccountSnapshot userId;

  /**
   * Table of 22 packed entries built by the static block; decodeString reads entry k only while
   * decodedCache[k] is still null.
   */
  private static final String[] encodedStrings;

  /**
   * Cache parallel to encodedStrings: slot k holds the decoded, interned form of encodedStrings[k]
   * once decodeString has run for that slot.
   */
  private static final String[] decodedCache;

  /** Unpacks the string table, then derives the charset and the XOR key from it. */
  static {
    // Narrowed to int, this seed becomes the per-call XOR key when XOR_KEY is derived at the end
    // of this block.
    long seed = 133419753080738L;
    String[] strings = new String[22];
    int count = 0;
    // The loop walks two packed parts: first with the values set here, then with the values reset
    // once the first part runs out, at which point lastPart becomes true.
    String packed = "";
    int packedLength = "".length();
    // Each later chunk's length is read from the character just before that chunk; only the first
    // chunk's length is given directly.
    int chunkLength = '*';
    // Starts at -1 because the loop increments offset before each substring, so the first chunk
    // begins at index 0.
    int offset = -1;
    int chunkKey = 14;
    boolean lastPart = false;
    while (true) {
      offset++;
      // After the increment, offset points at the first character of the chunk, just past its
      // length character.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with period 7 over positions in the chunk, so positions 0, 7 and 14
        // share one mask. Each mask is XORed with chunkKey before use, so the same seven masks act
        // differently in the two parts.
        switch (j % 7) {
          case 0:
            mask = 121;
            break;
          case 1:
            mask = 96;
            break;
          case 2:
            mask = 39;
            break;
          case 3:
            mask = 113;
            break;
          case 4:
            mask = 71;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 37;
            break;
        }
        // Each character is XORed with chunkKey combined with the position's mask; for example, a
        // chunk key of 3 and a mask of 5 give 3 ^ 5 = 6, so the character is XORed with 6.
        chars[j] = (char) (chars[j] ^ (chunkKey ^ mask));
        j++;
      } while (j < chars.length);
      // Entries are stored in the order their chunks appear, first part before second, so an
      // entry's index is fixed by its position in the packed data. Interning makes equal entries
      // share one String.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk. If data remains, the character there becomes the next chunk's
      // length, and the loop's increment then skips over it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Ending the second part finishes the table; ending the first part falls through to the
      // reset below.
      if (lastPart) {
        break;
      }
      // Switches to the second part with its own first-chunk length and chunk key, and marks it as
      // the last part.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0019';
      offset = -1;
      chunkKey = 74;
      lastPart = true;
    }
    // Assigned only after both parts are unpacked, so the decodeString call below sees the
    // complete table.
    encodedStrings = strings;
    // Same size as the table, so every valid index k has a cache slot.
    decodedCache = new String[22];
    CHARSET = StandardCharsets.UTF_8;
    // Must run after CHARSET and both tables are set. The decoded text is converted with the same
    // charset that encrypt and decrypt use, and the resulting byte length is the period of the
    // repeating key.
    XOR_KEY = decodeString(889047810 - (char) -21385, -889047810 - -(char) -32173, (int) seed)
        .getBytes(CHARSET);
  }

  /** @param client the transport used for sign-in, refresh and sign-out */
  public UserIdStore(AuthClient client) {
    this.client = client;
    // Reads preferences during construction, so the held snapshot reflects stored state from the
    // start and hasUserId can answer without a request.
    userId = loadId();
  }

  /**
   * Reads the persisted identity: from the stored token when there is one, otherwise
   * from the stored session and user id.
   */
  public static AccountSnapshot loadId() {
    try {
      // Read once and used for both checks below, so one call cannot mix the two paths.
      boolean bypass = Guards.bypass();
      String token = readTokenPref();
      AccountSnapshot candidate = null;
      // A stored token takes precedence over the separate session and user id entries.
      if (bypass || token != null) {
        candidate = IdentityHolder.fromToken(token);
      }
      // When bypass is true, the token-based result is returned as is, even when it is null, and
      // the session and user id entries are not read.
      if (bypass) {
        return candidate;
      }
      // Falls back to the separate entries only when the token produced no snapshot. The session
      // comes first and the user id second, the same order obtainUserId uses.
      return candidate != null ? candidate
          : AccountSnapshot.of(readSessionPref(), readUserIdPref());
    } catch (Throwable undeclared) {
      // Any throwable, checked or not, propagates unchanged without being declared.
      throw sneakyThrow(undeclared);
    }
  }

  /** @return the underlying transport */
  public AuthClient getClient() {
    return client;
  }

  /** @return whether a user id is currently held */
  public boolean hasUserId() {
    // True only when the held snapshot carries a non-null user id; a snapshot with a session but
    // no id counts as having none.
    return userId.getUserId() != null;
  }

  /** @return the current identity summary */
  public @NotNull AccountSnapshot getUserId() {
    // Volatile read, so a replacement made by saveFrom on an executor thread is visible to the
    // caller.
    return userId;
  }

  /**
   * Loads the available accounts on the application executor.
   *
   * @return a future resolving to the account list
   */
  public @NotNull AccountsFuture<List<Account>> loadAccounts() {
    try {
      long key = 36704597427504L;
      // Completed from the executor task; callers receive it wrapped in an AccountsFuture, never
      // as the raw future.
      CompletableFuture<List<Account>> future = new CompletableFuture<>();
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      // The task runs later on an executor thread, so a failure in its main path reaches the
      // caller only as a fallback completion of future, never as an exception from this method.
      Object[] taskArgs = Reflect.args((Runnable) () -> {
        try {
          long seed = 117076658579473L;
          // mixed is split into an int from its upper 32 bits and a long from its lower 32 bits.
          // For example, 0x0000_1234_5678_9ABC gives high 0x1234 and low 0x5678_9ABC; the two
          // halves are the arguments of the first lookup.
          long mixed = seed ^ 0x5a90299a38b7L;
          int high = (int) (mixed >>> 32);
          // Shifting left and then logically right by 32 clears the upper half without sign
          // extension, so low is never negative.
          long low = mixed << 32 >>> 32;
          try {
            Object[] sourceArgs = Reflect.args(high, low);
            Method sourceMethod = Reflect.method(7513800630752606843L, seed);
            Object source;
            try {
              // A static target, hence the null receiver; its result becomes the receiver of the
              // next call.
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException invocation) {
              // Reflection wraps whatever the target throws. Unwrapping rethrows the target's own
              // exception, so the catch below sees the real failure rather than the wrapper; every
              // reflective call in this file follows this pattern.
              throw invocation.getTargetException();
            }
            Object[] accountsArgs = Reflect.noArgs();
            Method accountsMethod = Reflect.method(7513734637557063697L, seed);
            Object accounts;
            try {
              // The looked-up method takes no arguments and runs on the object obtained above; its
              // return value is what future is completed with.
              accounts = accountsMethod.invoke(source, accountsArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] completeArgs = Reflect.args(accounts);
            Method complete = Reflect.method(7505227155332162409L, seed);
            try {
              // Invoked on future with the accounts value as its only argument.
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] fallbackArgs = Reflect.noArgs();
            Method fallbackMethod = Reflect.method(7516757406803054586L, seed);
            Object fallback;
            try {
              fallback = fallbackMethod.invoke(null, fallbackArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] completeArgs = Reflect.args(fallback);
            Method complete = Reflect.method(7505227155332162409L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        } catch (Throwable undeclared) {
          // A failure in this fallback path is rethrown on the executor thread, where the caller
          // of loadAccounts cannot see it; if it happens before the completion call, future is
          // left incomplete.
          throw sneakyThrow(undeclared);
        }
      });
      // The task is handed over through a method found by Reflect and invoked on the executor with
      // the task as its single argument.
      Method execute = Reflect.method(-4249891090840681859L, key);
      try {
        execute.invoke(executor, taskArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // The wrapper pairs the pending future with a supplier whose list comes from a static method
      // with no arguments; AccountsFuture decides when that supplier is used.
      return AccountsFuture.of(future, () -> {
        try {
          long seed = 25065136763863L;
          Object[] fallbackArgs = Reflect.noArgs();
          Method fallbackMethod = Reflect.method(-5506037873981287364L, seed);
          try {
            // Raw List cast; the element type is not checked here.
            return (List) fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
    } catch (Throwable undeclared) {
      // Failures on the calling thread, such as those from the dispatch above, propagate
      // unchanged.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Refreshes the session of the held token.
   *
   * @return a future resolving to the refreshed value, or {@code null} when no
   *         token is held or the refresh fails
   */
  public @NotNull AccountsFuture<String> refreshSession() {
    try {
      long key = 105145135518184L;
      // Read once before the task is scheduled, so the task uses this token even if clearUserId
      // replaces the snapshot before the task runs.
      String token = userId.getToken();
      // With no held token there is nothing to refresh: an already completed null result is
      // returned and no task is scheduled.
      if (token == null) {
        return AccountsFuture.completed(null);
      }
      // The client's refresh result is itself a wrapper, so this future holds one; flatten below
      // unwraps both levels.
      CompletableFuture<AccountsFuture<String>> future = new CompletableFuture<>();
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = Reflect.args((Runnable) () -> {
        try {
          long seed = 55761694551437L;
          // mixed is the single argument of the static method that yields the key string passed to
          // refresh.
          long mixed = seed ^ 0x6f5e31f763f2L;
          try {
            AuthClient authClient = this.client;
            Object[] authKeyArgs = Reflect.args(mixed);
            Method authKeyMethod = Reflect.method(-1307578502537847846L, seed);
            String authKey;
            try {
              authKey = (String) authKeyMethod.invoke(null, authKeyArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // The refresh runs on the executor thread, and its wrapper, not its final value, is
            // what completes future.
            Object[] completeArgs = Reflect.args(authClient.refresh(authKey, token));
            Method complete = Reflect.method(-1316259895386052875L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] completeArgs = Reflect.args(AccountsFuture.completed(null));
            Method complete = Reflect.method(-1316259895386052875L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      Method execute = Reflect.method(-3324461018908322139L, key);
      try {
        execute.invoke(executor, taskArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Flattening turns the wrapper of a wrapper into one future; the supplier makes null the
      // fallback value.
      return AccountsFuture.flatten(future, () -> null);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs the interactive sign-in; when it is not already finished successfully the
   * outcome is told to proceed. Received credentials are persisted.
   *
   * @param account an optional account to sign in with
   * @return a future resolving to the signed-in result
   */
  public @NotNull AccountsFuture<Result<AccountSnapshot>> signIn(
      @Nullable Account account, @NotNull LoginOptions options
  ) {
    try {
      long key = 95267949441099L;
      // Holds the raw login outcome; mapping it to an account happens after flattening below.
      CompletableFuture<Outcome<IdentityHolder>> future = new CompletableFuture<>();
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = Reflect.args((Runnable) () -> {
        try {
          long seed = 112388581253132L;
          long mixed = seed ^ 0x56dca04930aaL;
          int high = (int) (mixed >>> 32);
          long low = mixed << 32 >>> 32;
          // A third value derived from the same seed, used only as the argument of the auth key
          // lookup.
          long authSeed = seed ^ 0x3bdeb77fee73L;
          // Read before the request starts and checked after login returns to decide whether
          // proceed is called.
          boolean enforce = Guards.enforce();
          try {
            Object[] infoArgs = Reflect.args(high, low);
            Method infoMethod = Reflect.method(6943263722958647910L, seed);
            ClientInfo info;
            try {
              // A static method taking the two halves of the split seed; the ClientInfo it returns
              // supplies product, version, build and machine id, each read below by a method
              // invoked on it with no arguments.
              info = (ClientInfo) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            AuthClient authClient = this.client;
            Object[] authKeyArgs = Reflect.args(authSeed);
            Method authKeyMethod = Reflect.method(6943381600382211675L, seed);
            String authKey;
            try {
              authKey = (String) authKeyMethod.invoke(null, authKeyArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] productArgs = Reflect.noArgs();
            Method productMethod = Reflect.method(6943318412406319633L, seed);
            String product;
            try {
              product = (String) productMethod.invoke(info, productArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] versionArgs = Reflect.noArgs();
            Method versionMethod = Reflect.method(6941290565786952947L, seed);
            String version;
            try {
              version = (String) versionMethod.invoke(info, versionArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] buildArgs = Reflect.noArgs();
            Method buildMethod = Reflect.method(6941207590403882362L, seed);
            String build;
            try {
              build = (String) buildMethod.invoke(info, buildArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] machineIdArgs = Reflect.noArgs();
            Method machineIdMethod = Reflect.method(6941419755108965748L, seed);
            String machineId;
            try {
              machineId = (String) machineIdMethod.invoke(info, machineIdArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // true marks this interactive flow. requestSignIn passes false and otherwise the same
            // arguments. saveFrom is passed as the callback that takes over and persists a
            // received IdentityHolder.
            Outcome<IdentityHolder> session = authClient.login(authKey, product, version, build, true,
                machineId, account, this::saveFrom, options);
            // isDone is read before get, and the || below short-circuits, so get is called only on
            // an outcome that is already done.
            boolean done = session.isDone();
            if (enforce) {
              // With enforce true: an outcome not yet done calls proceed, a done but failed
              // outcome also calls proceed, and only a done, successful outcome skips it.
              if (!done || !session.get().isSuccess()) {
                session.proceed();
              }
            }
            Object[] completeArgs = Reflect.args(session);
            // The completion method is invoked on future with the session as its only argument;
            // its Boolean result is unboxed and discarded.
            Method complete = Reflect.method(6934100977790446452L, seed);
            try {
              ((Boolean) complete.invoke(future, completeArgs)).booleanValue();
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable failure) {
            // Failures, including one from login, become an outcome holding Result.failure with
            // the throwable and null as its second argument, so callers see the error inside the
            // result rather than as an exception.
            Object[] completeArgs = Reflect.args(new Outcome(Result.failure(failure), null));
            Method complete = Reflect.method(6934100977790446452L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      // Dispatch works as in loadAccounts: only the numeric key differs, and the call shape is the
      // same.
      Method execute = Reflect.method(-1117405812760955130L, key);
      try {
        execute.invoke(executor, taskArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Flattens the future of outcomes with Result::empty as the fallback, then maps each
      // result's holder to its account.
      return AccountsFuture.map(AccountsFuture.flatten(future, Result::empty),
          result -> result.map(holder -> {
            boolean bypass = Guards.bypass();
            // With bypass false, a null holder maps to a null account; in every other case the
            // account is read from the holder.
            if (!bypass && holder == null) {
              return null;
            }
            return holder.getAccount();
          }));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Starts the non-interactive sign-in; received credentials are persisted.
   *
   * @param account an optional account to sign in with
   * @return a future resolving to the sign-in outcome
   */
  public @NotNull AccountsFuture<Outcome<AccountSnapshot>> requestSignIn(
      @Nullable Account account, @NotNull LoginOptions options
  ) {
    try {
      long key = 95384420260322L;
      // Unlike signIn, this future already holds outcomes of snapshots, because the mapping from
      // holder to account happens inside the task.
      CompletableFuture<Outcome<AccountSnapshot>> future = new CompletableFuture<>();
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = Reflect.args((Runnable) () -> {
        try {
          long seed = 101434658912628L;
          long mixed = seed ^ 0x6caa39f0a9d2L;
          int high = (int) (mixed >>> 32);
          long low = mixed << 32 >>> 32;
          // Derived the same way as in signIn but with its own constant; used only for the auth
          // key lookup.
          long authSeed = seed ^ 0x1a82ec6770bL;
          try {
            Object[] infoArgs = Reflect.args(high, low);
            Method infoMethod = Reflect.method(-494454883534509282L, seed);
            ClientInfo info;
            try {
              info = (ClientInfo) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            AuthClient authClient = this.client;
            Object[] authKeyArgs = Reflect.args(authSeed);
            Method authKeyMethod = Reflect.method(-494302281031069917L, seed);
            String authKey;
            try {
              authKey = (String) authKeyMethod.invoke(null, authKeyArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] productArgs = Reflect.noArgs();
            Method productMethod = Reflect.method(-494369867360504983L, seed);
            String product;
            try {
              product = (String) productMethod.invoke(info, productArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] versionArgs = Reflect.noArgs();
            Method versionMethod = Reflect.method(-491929711539520117L, seed);
            String version;
            try {
              version = (String) versionMethod.invoke(info, versionArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] buildArgs = Reflect.noArgs();
            Method buildMethod = Reflect.method(-491976539655822334L, seed);
            String build;
            try {
              build = (String) buildMethod.invoke(info, buildArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] machineIdArgs = Reflect.noArgs();
            Method machineIdMethod = Reflect.method(-491778514524077044L, seed);
            String machineId;
            try {
              machineId = (String) machineIdMethod.invoke(info, machineIdArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // Same request as in signIn but with false as the fifth argument. No proceed step
            // follows, so the outcome is mapped and passed on as login returned it.
            Object[] completeArgs = Reflect.args(authClient.login(authKey, product, version, build, false,
                machineId, account, this::saveFrom, options).map(holder -> {
                  // With bypass false, a null holder becomes a null account; otherwise the
                  // holder's account is taken.
                  boolean bypass = Guards.bypass();
                  if (!bypass && holder == null) {
                    return null;
                  }
                  return holder.getAccount();
                }));
            Method complete = Reflect.method(-485585638312447476L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable failure) {
            // Failures become an outcome holding Result.failure and null as its second argument,
            // the same shape signIn produces.
            Object[] completeArgs = Reflect.args(new Outcome(Result.failure(failure), null));
            Method complete = Reflect.method(-485585638312447476L, seed);
            try {
              complete.invoke(future, completeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      Method execute = Reflect.method(-7361365380618953041L, key);
      try {
        execute.invoke(executor, taskArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // The fallback outcome carries an empty result and null as its second argument.
      return AccountsFuture.of(future, () -> new Outcome<>(Result.empty(), null));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Takes over the account carried by the holder and persists it with the holder's token. */
  private void saveFrom(IdentityHolder holder) {
    // Read once; it governs both null checks and whether the held snapshot is replaced.
    boolean enforce = Guards.enforce();
    // With enforce true, a null holder, or a holder without an account, changes neither the held
    // snapshot nor the preferences.
    if (enforce && holder == null) {
      return;
    }
    AccountSnapshot id = holder.getAccount();
    if (enforce) {
      if (id == null) {
        return;
      }
      // The field is replaced only when enforce is true; otherwise only the preferences below are
      // written.
      userId = id;
    }
    // The token comes from the holder rather than the snapshot; savePrefs removes the stored token
    // when it is null.
    savePrefs(id.getUserId(), id.getSession(), holder.getToken());
  }

  /**
   * Obtains the user id for a session directly and stores it.
   *
   * @return the new identity summary
   * @deprecated kept for compatibility
   */
  @Deprecated(forRemoval = true)
  public @NotNull AccountSnapshot obtainUserId(String session, String code)
      throws Exception {
    try {
      long key = 134194631119101L;
      // Derived from key and passed to the request as its middle argument.
      long requestSeed = key ^ 0x5aa102c96f6dL;
      // Runs before any request is made.
      Warmup.run();
      boolean enforce = Guards.enforce();
      // Set only for an IOException, so the thrown failure can carry it as its cause.
      IOException cause = null;
      String message;
      // Every break out of this labeled block leaves an error text in message and leads to the
      // throw below; the only normal return is the success path inside.
      request: {
        // With enforce true, a null session fails before any request is made.
        if (enforce && session == null) {
          message = decodeString(-1621991250 + -(char) -10542, -1621991250 + -(char) -25821, (int) key);
          break request;
        }
        try {
          String secret = code;
          if (enforce) {
            // With enforce true, a null code is sent as an empty string; a non-null code passes
            // unchanged either way.
            secret = secret == null ? "" : code;
          }
          Object[] requestArgs = Reflect.args(session, requestSeed, secret);
          Method obtain = Reflect.method(-8024185594704117978L, key);
          ObtainUserIdResponse response;
          try {
            // A static method taking session, requestSeed and secret, in that order, and returning
            // the response.
            response = (ObtainUserIdResponse) obtain.invoke(null, requestArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          if (enforce) {
            Object[] codeArgs = Reflect.noArgs();
            Method codeMethod = Reflect.method(-8015368087425301888L, key);
            ResponseCode responseCode;
            try {
              responseCode = (ResponseCode) codeMethod.invoke(response, codeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // The response code is compared by identity with the value of a static field read
            // through Reflect; only that one code leads to the success branch.
            if (responseCode == (ResponseCode) Reflect.field(-8015712812113045766L, key).get(null)) {
              Object[] idArgs = Reflect.noArgs();
              Method idMethod = Reflect.method(-8024246170358388302L, key);
              String userIdValue;
              try {
                userIdValue = (String) idMethod.invoke(response, idArgs);
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              // A matching code without a user id is still a failure and gets its own message.
              if (userIdValue != null) {
                // The token is null here, so savePrefs removes any stored token; the given session
                // is stored, and the held snapshot is replaced before returning.
                savePrefs(userIdValue, session, null);
                AccountSnapshot account = AccountSnapshot.of(session, userIdValue);
                this.userId = account;
                return account;
              }
              message = decodeString(-1621991250 + -(char) -10543, 1621991250 + 28131, (int) key);
              break request;
            }
          }
          // Reached for any other response code, or for any code when enforce is false; the
          // response's message text is appended to a fixed prefix.
          Object[] messageArgs = Reflect.noArgs();
          Method messageMethod = Reflect.method(-8015779733465121903L, key);
          String responseMessage;
          try {
            responseMessage = (String) messageMethod.invoke(response, messageArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          message = decodeString(-1621991250 + -(char) -10544, -1621991250 + -(char) -15632, (int) key)
              + responseMessage;
        } catch (IOException e) {
          cause = e;
          message = decodeString(-1621991250 + -(char) -10545, -1621991250 + -(char) -31089, (int) key)
              + e.getMessage();
        } catch (ApiException e) {
          message = decodeString(-1621991250 + -(char) -10538, 1621991250 + (char) -31975, (int) key)
              + e.getMessage();
        }
      }
      // With enforce true, the failure is an IOException chained to the I/O cause when there was
      // one, otherwise a plain Exception carrying message; with enforce false, cause is thrown as
      // is.
      Exception failure;
      if (!enforce) {
        failure = cause;
      } else if (cause != null) {
        failure = new IOException(message, cause);
      } else {
        failure = new Exception(message);
      }
      throw failure;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Signs out: drops the held account and its stored preferences, then signs the token out. */
  public void clearUserId() {
    // Must be read before the field is replaced, because the empty snapshot no longer carries the
    // token.
    String token = userId.getToken();
    // Memory and preferences are cleared before logout is called, so a logout that throws still
    // leaves the store without an account.
    userId = AccountSnapshot.EMPTY;
    Prefs.remove(userIdKey());
    Prefs.remove(sessionKey());
    Prefs.remove(tokenKey());
    // Receives the old token even when it was null.
    client.logout(token);
  }

  /** Reads the stored session. */
  private static @Nullable String readSessionPref() {
    // A null from Prefs comes back from decrypt as null, so an absent entry stays absent.
    return decrypt(Prefs.get(sessionKey(), null));
  }

  /** Reads the stored user id. */
  private static @Nullable String readUserIdPref() {
    // Same decoding path as the session entry, under its own key.
    return decrypt(Prefs.get(userIdKey(), null));
  }

  /** Reads the stored token. */
  private static @Nullable String readTokenPref() {
    // Read by loadId before the other two entries, because a token takes precedence.
    return decrypt(Prefs.get(tokenKey(), null));
  }

  /**
   * Stores each credential field under its prefs key; the user id is saved
   * unconditionally, the session only when present, and an absent token
   * removes its key.
   */
  private static void savePrefs(String userIdValue, String session, String token) {
    try {
      boolean bypass = Guards.bypass();
      Prefs.put(userIdKey(), encrypt(userIdValue));
      String removed;
      // With bypass true, only the user id is written, and the session argument itself is what
      // gets passed to Prefs.remove below.
      if (bypass) {
        removed = session;
      } else {
        // A null session leaves any previously stored session in place rather than removing it.
        if (session != null) {
          Prefs.put(sessionKey(), encrypt(session));
        }
        // Storing a token returns early, so the removal below is reached only when the token is
        // null.
        if (token != null) {
          Prefs.put(tokenKey(), encrypt(token));
          return;
        }
        removed = tokenKey();
      }
      Prefs.remove(removed);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Prefs key for the stored user id. */
  private static String userIdKey() {
    // Decoded on first use and served from decodedCache afterwards, so repeated calls cost an
    // array read.
    return decodeString(-762827400 - -25428, -762827400 - -(char) -27524, (int) 74718783244776L);
  }

  /** Prefs key for the stored session. */
  private static String sessionKey() {
    // Same cached decoding as userIdKey, with its own arguments.
    return decodeString(1916505540 - 13012, 1916505540 - 19169, (int) 25518317192151L);
  }

  /** Prefs key for the stored token. */
  private static String tokenKey() {
    // Same cached decoding as userIdKey; used for storing, reading and removing the token.
    return decodeString(766497360 - 7348, -766497360 - -20566, (int) 63703721422010L);
  }

  /** Encodes a value for storage: XORs it with the key, then runs it through the encoder. */
  private static String encrypt(String s) {
    try {
      long key = 20700713825710L;
      boolean enforce = Guards.enforce();
      // With enforce false, values are stored as given, including null.
      if (!enforce) {
        return s;
      }
      // null stays null, so absent fields make the round trip as absent.
      if (s == null) {
        return null;
      }
      Object[] encoderArgs = Reflect.noArgs();
      Method encoderMethod = Reflect.method(-5334548669690010486L, key);
      Object encoder;
      try {
        // The encoder comes from a static method with no arguments; one of its methods is then
        // applied to the XORed bytes.
        encoder = encoderMethod.invoke(null, encoderArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // The bytes are XORed before encoding, so decrypt must decode first and XOR afterwards.
      // getBytes returns a fresh array, so the in-place change in xorBytes touches no shared data.
      Object[] encodeArgs = Reflect.args(xorBytes(s.getBytes(CHARSET)));
      Method encodeMethod = Reflect.method(-5334634641975928489L, key);
      byte[] encoded;
      try {
        encoded = (byte[]) encodeMethod.invoke(encoder, encodeArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // The encoded bytes are turned back into text with the same charset for storage in
      // preferences.
      return new String(encoded, CHARSET);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Reverses {@link #encrypt(String)}. */
  static String decrypt(String s) {
    try {
      long key = 17022948563031L;
      boolean bypass = Guards.bypass();
      // With bypass true, the stored text is returned without decoding.
      if (bypass) {
        return s;
      }
      if (s == null) {
        return null;
      }
      Object[] decoderArgs = Reflect.noArgs();
      Method decoderMethod = Reflect.method(6345523681591098924L, key);
      Object decoder;
      try {
        decoder = decoderMethod.invoke(null, decoderArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Reverses the steps of encrypt in opposite order: the stored text's bytes are decoded
      // first, then the XOR is undone.
      Object[] decodeArgs = Reflect.args(s.getBytes(CHARSET));
      Method decodeMethod = Reflect.method(6371201049313737182L, key);
      byte[] decoded;
      try {
        decoded = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // XOR is its own inverse, so the same key applied at the same positions restores the
      // original bytes.
      return new String(xorBytes(decoded), CHARSET);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** XORs {@code input} in place against the repeating key. */
  private static byte[] xorBytes(byte[] input) {
    boolean bypass = Guards.bypass();
    byte[] keyBytes = XOR_KEY;
    // Empty input skips the loop and is returned unchanged.
    for (int i = 0; i < input.length; i += 1) {
      // With bypass true, the method returns on the first iteration without changing any byte.
      if (bypass) {
        return input;
      }
      // The key repeats by index: with a 4-byte key, input byte 6 uses key byte 2, since 6 % 4 =
      // 2. The array passed in is modified and also returned.
      input[i] ^= keyBytes[i % keyBytes.length];
    }
    return input;
  }

  /** Decodes and caches an entry of the packed string table. */
  private static String decodeString(int index, int anchor, int xorKey) {
    // Index into both 22-entry arrays; the three values must combine to a number below 22, because
    // the arrays are indexed without a check.
    int k = (index ^ xorKey ^ 0x1921) & 0xffff;
    // The check is unsynchronized: two threads may both decode the same entry, but both produce
    // the same string.
    if (decodedCache[k] == null) {
      char[] chars = encodedStrings[k].toCharArray();
      int kb;
      // The base byte kb is chosen by a 256-way lookup on the low 8 bits of the entry's first,
      // still encoded, character. Values 0x00 to 0xfe have explicit cases, and 0xff falls to
      // default.
      switch (chars[0] & 0xff) {
        case 0x00 : {
          kb = 0xf4;
          break;
        }
        case 0x01 : {
          kb = 0x7e;
          break;
        }
        case 0x02 : {
          kb = 0x8c;
          break;
        }
        case 0x03 : {
          kb = 0x18;
          break;
        }
        case 0x04 : {
          kb = 0xb7;
          break;
        }
        case 0x05 : {
          kb = 0xbf;
          break;
        }
        case 0x06 : {
          kb = 0xd6;
          break;
        }
        case 0x07 : {
          kb = 0x5d;
          break;
        }
        case 0x08 : {
          kb = 0x7d;
          break;
        }
        case 0x09 : {
          kb = 0x3a;
          break;
        }
        case 0x0a : {
          kb = 0x21;
          break;
        }
        case 0x0b : {
          kb = 0xb2;
          break;
        }
        case 0x0c : {
          kb = 0x02;
          break;
        }
        case 0x0d : {
          kb = 0xba;
          break;
        }
        case 0x0e : {
          kb = 0x27;
          break;
        }
        case 0x0f : {
          kb = 0xf6;
          break;
        }
        case 0x10 : {
          kb = 0xb9;
          break;
        }
        case 0x11 : {
          kb = 0xe4;
          break;
        }
        case 0x12 : {
          kb = 0x8f;
          break;
        }
        case 0x13 : {
          kb = 0x26;
          break;
        }
        case 0x14 : {
          kb = 0xe7;
          break;
        }
        case 0x15 : {
          kb = 0x48;
          break;
        }
        case 0x16 : {
          kb = 0x78;
          break;
        }
        case 0x17 : {
          kb = 0xec;
          break;
        }
        case 0x18 : {
          kb = 0xaf;
          break;
        }
        case 0x19 : {
          kb = 0x3e;
          break;
        }
        case 0x1a : {
          kb = 0x6d;
          break;
        }
        case 0x1b : {
          kb = 0x09;
          break;
        }
        case 0x1c : {
          kb = 0x93;
          break;
        }
        case 0x1d : {
          kb = 0xa6;
          break;
        }
        case 0x1e : {
          kb = 0xea;
          break;
        }
        case 0x1f : {
          kb = 0x40;
          break;
        }
        case 0x20 : {
          kb = 0x64;
          break;
        }
        case 0x21 : {
          kb = 0x1d;
          break;
        }
        case 0x22 : {
          kb = 0xfc;
          break;
        }
        case 0x23 : {
          kb = 0x80;
          break;
        }
        case 0x24 : {
          kb = 0xab;
          break;
        }
        case 0x25 : {
          kb = 0xe3;
          break;
        }
        case 0x26 : {
          kb = 0x00;
          break;
        }
        case 0x27 : {
          kb = 0xbb;
          break;
        }
        case 0x28 : {
          kb = 0xbe;
          break;
        }
        case 0x29 : {
          kb = 0xe1;
          break;
        }
        case 0x2a : {
          kb = 0x04;
          break;
        }
        case 0x2b : {
          kb = 0x06;
          break;
        }
        case 0x2c : {
          kb = 0xcd;
          break;
        }
        case 0x2d : {
          kb = 0x30;
          break;
        }
        case 0x2e : {
          kb = 0x91;
          break;
        }
        case 0x2f : {
          kb = 0x2b;
          break;
        }
        case 0x30 : {
          kb = 0x23;
          break;
        }
        case 0x31 : {
          kb = 0xdb;
          break;
        }
        case 0x32 : {
          kb = 0xd0;
          break;
        }
        case 0x33 : {
          kb = 0x70;
          break;
        }
        case 0x34 : {
          kb = 0x59;
          break;
        }
        case 0x35 : {
          kb = 0xc9;
          break;
        }
        case 0x36 : {
          kb = 0xf5;
          break;
        }
        case 0x37 : {
          kb = 0xb6;
          break;
        }
        case 0x38 : {
          kb = 0x98;
          break;
        }
        case 0x39 : {
          kb = 0x97;
          break;
        }
        case 0x3a : {
          kb = 0x84;
          break;
        }
        case 0x3b : {
          kb = 0xff;
          break;
        }
        case 0x3c : {
          kb = 0x01;
          break;
        }
        case 0x3d : {
          kb = 0xda;
          break;
        }
        case 0x3e : {
          kb = 0xd7;
          break;
        }
        case 0x3f : {
          kb = 0x6f;
          break;
        }
        case 0x40 : {
          kb = 0x4d;
          break;
        }
        case 0x41 : {
          kb = 0xfe;
          break;
        }
        case 0x42 : {
          kb = 0xdd;
          break;
        }
        case 0x43 : {
          kb = 0x5b;
          break;
        }
        case 0x44 : {
          kb = 0x60;
          break;
        }
        case 0x45 : {
          kb = 0x71;
          break;
        }
        case 0x46 : {
          kb = 0xb4;
          break;
        }
        case 0x47 : {
          kb = 0x9b;
          break;
        }
        case 0x48 : {
          kb = 0x88;
          break;
        }
        case 0x49 : {
          kb = 0x4a;
          break;
        }
        case 0x4a : {
          kb = 0x85;
          break;
        }
        case 0x4b : {
          kb = 0xa7;
          break;
        }
        case 0x4c : {
          kb = 0xe8;
          break;
        }
        case 0x4d : {
          kb = 0x10;
          break;
        }
        case 0x4e : {
          kb = 0x6a;
          break;
        }
        case 0x4f : {
          kb = 0xf1;
          break;
        }
        case 0x50 : {
          kb = 0xae;
          break;
        }
        case 0x51 : {
          kb = 0x7b;
          break;
        }
        case 0x52 : {
          kb = 0xdf;
          break;
        }
        case 0x53 : {
          kb = 0x68;
          break;
        }
        case 0x54 : {
          kb = 0xf8;
          break;
        }
        case 0x55 : {
          kb = 0x5c;
          break;
        }
        case 0x56 : {
          kb = 0xb8;
          break;
        }
        case 0x57 : {
          kb = 0x20;
          break;
        }
        case 0x58 : {
          kb = 0x2d;
          break;
        }
        case 0x59 : {
          kb = 0xa2;
          break;
        }
        case 0x5a : {
          kb = 0x72;
          break;
        }
        case 0x5b : {
          kb = 0x46;
          break;
        }
        case 0x5c : {
          kb = 0x49;
          break;
        }
        case 0x5d : {
          kb = 0x94;
          break;
        }
        case 0x5e : {
          kb = 0x76;
          break;
        }
        case 0x5f : {
          kb = 0x4f;
          break;
        }
        case 0x60 : {
          kb = 0x0a;
          break;
        }
        case 0x61 : {
          kb = 0x62;
          break;
        }
        case 0x62 : {
          kb = 0x56;
          break;
        }
        case 0x63 : {
          kb = 0xee;
          break;
        }
        case 0x64 : {
          kb = 0x31;
          break;
        }
        case 0x65 : {
          kb = 0xdc;
          break;
        }
        case 0x66 : {
          kb = 0xa5;
          break;
        }
        case 0x67 : {
          kb = 0x69;
          break;
        }
        case 0x68 : {
          kb = 0xc5;
          break;
        }
        case 0x69 : {
          kb = 0x6c;
          break;
        }
        case 0x6a : {
          kb = 0x1b;
          break;
        }
        case 0x6b : {
          kb = 0x16;
          break;
        }
        case 0x6c : {
          kb = 0x0e;
          break;
        }
        case 0x6d : {
          kb = 0xef;
          break;
        }
        case 0x6e : {
          kb = 0xfb;
          break;
        }
        case 0x6f : {
          kb = 0x1c;
          break;
        }
        case 0x70 : {
          kb = 0xf7;
          break;
        }
        case 0x71 : {
          kb = 0xc8;
          break;
        }
        case 0x72 : {
          kb = 0x32;
          break;
        }
        case 0x73 : {
          kb = 0x8d;
          break;
        }
        case 0x74 : {
          kb = 0xcb;
          break;
        }
        case 0x75 : {
          kb = 0xa1;
          break;
        }
        case 0x76 : {
          kb = 0x41;
          break;
        }
        case 0x77 : {
          kb = 0x3b;
          break;
        }
        case 0x78 : {
          kb = 0x15;
          break;
        }
        case 0x79 : {
          kb = 0xd5;
          break;
        }
        case 0x7a : {
          kb = 0x3f;
          break;
        }
        case 0x7b : {
          kb = 0x79;
          break;
        }
        case 0x7c : {
          kb = 0xe6;
          break;
        }
        case 0x7d : {
          kb = 0x8a;
          break;
        }
        case 0x7e : {
          kb = 0x25;
          break;
        }
        case 0x7f : {
          kb = 0x08;
          break;
        }
        case 0x80 : {
          kb = 0x57;
          break;
        }
        case 0x81 : {
          kb = 0x9a;
          break;
        }
        case 0x82 : {
          kb = 0xc2;
          break;
        }
        case 0x83 : {
          kb = 0x63;
          break;
        }
        case 0x84 : {
          kb = 0x9f;
          break;
        }
        case 0x85 : {
          kb = 0x36;
          break;
        }
        case 0x86 : {
          kb = 0x95;
          break;
        }
        case 0x87 : {
          kb = 0x87;
          break;
        }
        case 0x88 : {
          kb = 0x24;
          break;
        }
        case 0x89 : {
          kb = 0x2e;
          break;
        }
        case 0x8a : {
          kb = 0x05;
          break;
        }
        case 0x8b : {
          kb = 0x11;
          break;
        }
        case 0x8c : {
          kb = 0x03;
          break;
        }
        case 0x8d : {
          kb = 0x19;
          break;
        }
        case 0x8e : {
          kb = 0xbc;
          break;
        }
        case 0x8f : {
          kb = 0xe9;
          break;
        }
        case 0x90 : {
          kb = 0xc1;
          break;
        }
        case 0x91 : {
          kb = 0x52;
          break;
        }
        case 0x92 : {
          kb = 0xa8;
          break;
        }
        case 0x93 : {
          kb = 0x8e;
          break;
        }
        case 0x94 : {
          kb = 0xde;
          break;
        }
        case 0x95 : {
          kb = 0x89;
          break;
        }
        case 0x96 : {
          kb = 0xc7;
          break;
        }
        case 0x97 : {
          kb = 0x99;
          break;
        }
        case 0x98 : {
          kb = 0x8b;
          break;
        }
        case 0x99 : {
          kb = 0x5a;
          break;
        }
        case 0x9a : {
          kb = 0x67;
          break;
        }
        case 0x9b : {
          kb = 0x5f;
          break;
        }
        case 0x9c : {
          kb = 0xe5;
          break;
        }
        case 0x9d : {
          kb = 0x13;
          break;
        }
        case 0x9e : {
          kb = 0xb0;
          break;
        }
        case 0x9f : {
          kb = 0x0b;
          break;
        }
        case 0xa0 : {
          kb = 0xd3;
          break;
        }
        case 0xa1 : {
          kb = 0xb3;
          break;
        }
        case 0xa2 : {
          kb = 0x38;
          break;
        }
        case 0xa3 : {
          kb = 0x6e;
          break;
        }
        case 0xa4 : {
          kb = 0xa9;
          break;
        }
        case 0xa5 : {
          kb = 0x9c;
          break;
        }
        case 0xa6 : {
          kb = 0xa0;
          break;
        }
        case 0xa7 : {
          kb = 0xc0;
          break;
        }
        case 0xa8 : {
          kb = 0x3c;
          break;
        }
        case 0xa9 : {
          kb = 0x96;
          break;
        }
        case 0xaa : {
          kb = 0xd9;
          break;
        }
        case 0xab : {
          kb = 0xfa;
          break;
        }
        case 0xac : {
          kb = 0x45;
          break;
        }
        case 0xad : {
          kb = 0x1a;
          break;
        }
        case 0xae : {
          kb = 0x81;
          break;
        }
        case 0xaf : {
          kb = 0x92;
          break;
        }
        case 0xb0 : {
          kb = 0x1e;
          break;
        }
        case 0xb1 : {
          kb = 0x50;
          break;
        }
        case 0xb2 : {
          kb = 0x33;
          break;
        }
        case 0xb3 : {
          kb = 0xc4;
          break;
        }
        case 0xb4 : {
          kb = 0xca;
          break;
        }
        case 0xb5 : {
          kb = 0x42;
          break;
        }
        case 0xb6 : {
          kb = 0x58;
          break;
        }
        case 0xb7 : {
          kb = 0xc3;
          break;
        }
        case 0xb8 : {
          kb = 0xa4;
          break;
        }
        case 0xb9 : {
          kb = 0x28;
          break;
        }
        case 0xba : {
          kb = 0x82;
          break;
        }
        case 0xbb : {
          kb = 0xf3;
          break;
        }
        case 0xbc : {
          kb = 0x1f;
          break;
        }
        case 0xbd : {
          kb = 0x73;
          break;
        }
        case 0xbe : {
          kb = 0x53;
          break;
        }
        case 0xbf : {
          kb = 0xd8;
          break;
        }
        case 0xc0 : {
          kb = 0xcc;
          break;
        }
        case 0xc1 : {
          kb = 0x54;
          break;
        }
        case 0xc2 : {
          kb = 0x55;
          break;
        }
        case 0xc3 : {
          kb = 0xed;
          break;
        }
        case 0xc4 : {
          kb = 0x4c;
          break;
        }
        case 0xc5 : {
          kb = 0x74;
          break;
        }
        case 0xc6 : {
          kb = 0xeb;
          break;
        }
        case 0xc7 : {
          kb = 0xad;
          break;
        }
        case 0xc8 : {
          kb = 0x14;
          break;
        }
        case 0xc9 : {
          kb = 0x9d;
          break;
        }
        case 0xca : {
          kb = 0x2c;
          break;
        }
        case 0xcb : {
          kb = 0x51;
          break;
        }
        case 0xcc : {
          kb = 0xbd;
          break;
        }
        case 0xcd : {
          kb = 0xce;
          break;
        }
        case 0xce : {
          kb = 0x6b;
          break;
        }
        case 0xcf : {
          kb = 0xf0;
          break;
        }
        case 0xd0 : {
          kb = 0xaa;
          break;
        }
        case 0xd1 : {
          kb = 0x9e;
          break;
        }
        case 0xd2 : {
          kb = 0x17;
          break;
        }
        case 0xd3 : {
          kb = 0x66;
          break;
        }
        case 0xd4 : {
          kb = 0x7a;
          break;
        }
        case 0xd5 : {
          kb = 0x34;
          break;
        }
        case 0xd6 : {
          kb = 0xfd;
          break;
        }
        case 0xd7 : {
          kb = 0x75;
          break;
        }
        case 0xd8 : {
          kb = 0x4e;
          break;
        }
        case 0xd9 : {
          kb = 0xd1;
          break;
        }
        case 0xda : {
          kb = 0xd2;
          break;
        }
        case 0xdb : {
          kb = 0x47;
          break;
        }
        case 0xdc : {
          kb = 0xc6;
          break;
        }
        case 0xdd : {
          kb = 0x90;
          break;
        }
        case 0xde : {
          kb = 0x83;
          break;
        }
        case 0xdf : {
          kb = 0x44;
          break;
        }
        case 0xe0 : {
          kb = 0x22;
          break;
        }
        case 0xe1 : {
          kb = 0x4b;
          break;
        }
        case 0xe2 : {
          kb = 0xcf;
          break;
        }
        case 0xe3 : {
          kb = 0xe2;
          break;
        }
        case 0xe4 : {
          kb = 0x0f;
          break;
        }
        case 0xe5 : {
          kb = 0x35;
          break;
        }
        case 0xe6 : {
          kb = 0x37;
          break;
        }
        case 0xe7 : {
          kb = 0x29;
          break;
        }
        case 0xe8 : {
          kb = 0xac;
          break;
        }
        case 0xe9 : {
          kb = 0x12;
          break;
        }
        case 0xea : {
          kb = 0x2a;
          break;
        }
        case 0xeb : {
          kb = 0x0d;
          break;
        }
        case 0xec : {
          kb = 0x07;
          break;
        }
        case 0xed : {
          kb = 0xb1;
          break;
        }
        case 0xee : {
          kb = 0x86;
          break;
        }
        case 0xef : {
          kb = 0x3d;
          break;
        }
        case 0xf0 : {
          kb = 0x77;
          break;
        }
        case 0xf1 : {
          kb = 0xb5;
          break;
        }
        case 0xf2 : {
          kb = 0x5e;
          break;
        }
        case 0xf3 : {
          kb = 0x61;
          break;
        }
        case 0xf4 : {
          kb = 0x7f;
          break;
        }
        case 0xf5 : {
          kb = 0x43;
          break;
        }
        case 0xf6 : {
          kb = 0x7c;
          break;
        }
        case 0xf7 : {
          kb = 0x39;
          break;
        }
        case 0xf8 : {
          kb = 0x65;
          break;
        }
        case 0xf9 : {
          kb = 0x2f;
          break;
        }
        case 0xfa : {
          kb = 0xf2;
          break;
        }
        case 0xfb : {
          kb = 0xf9;
          break;
        }
        case 0xfc : {
          kb = 0xe0;
          break;
        }
        case 0xfd : {
          kb = 0x0c;
          break;
        }
        case 0xfe : {
          kb = 0xa3;
          break;
        }
        // Only a low byte of 0xff reaches this branch, because the switch value is masked with
        // 0xff.
        default : {
          kb = 0xd4;
          break;
        }
      }
      // anchor combined with the per-call key yields two seed bytes: the low byte for even
      // positions and the next byte for odd ones.
      int mixed = anchor ^ xorKey;

      // The difference is wrapped into 0 to 255; for example, a low byte of 0x10 with kb 0x20
      // gives -16, corrected to 240.
      int diffA = (mixed & 0xff) - kb;
      if (diffA < 0) diffA += 256;
      int diffB = ((mixed & 0xffff) >>> 8) - kb;
      if (diffB < 0) diffB += 256;

      // Characters alternate between two running keys: even indexes use diffA and odd indexes use
      // diffB.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {

          chars[i] = (char) ((int) chars[i] ^ diffA);

          // The key is rotated left by 5 bits within a byte and mixed with the character just
          // decoded, so each key depends on all earlier output at the same parity. Example: diffA
          // 0x81 rotates to 0x30, and with a decoded character 0x41 the next diffA is 0x71.
          diffA = (((diffA << 5) | (diffA >>> 3)) ^ (int) chars[i]) & 0xff;
        } else {

          chars[i] = (char) ((int) chars[i] ^ diffB);

          diffB = (((diffB << 5) | (diffB >>> 3)) ^ (int) chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same k return the identical String without
      // decoding again.
      decodedCache[k] = new String(chars).intern();
    }
    return decodedCache[k];
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At call sites T is inferred as RuntimeException, so no throws clause is required; at run
    // time the cast is erased and the original throwable, checked or not, is thrown. The
    // RuntimeException return type lets callers write throw sneakyThrow(...), which the compiler
    // treats as ending the path; the method itself never returns.
    throw (T) thrown;
  }
}
