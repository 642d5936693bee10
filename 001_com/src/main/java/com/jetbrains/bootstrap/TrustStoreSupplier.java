/*
 * Supplies an Iterable of X509TrustManager built from a keystore file, cached until the file's
 * modification time changes. get() reaches loadTrustManagers through a ReflectionHelper method
 * lookup. loadTrustManagers compares the file's timestamp with the stored one and, when they
 * differ and ControlFlags.secondary() is nonzero, creates a KeyStore, loads it from the file with
 * the password and builds new managers, each step through looked-up methods. The method is
 * synchronized, so the check, reload and read happen as one step per instance.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies trust managers from the specified keystore. The keystore is reloaded only if it changed since the last invocation.
 */
class TrustStoreSupplier implements Supplier {

  @NotNull private final File keyStoreFile;
  @NotNull private final char[] password;

  @NotNull private Iterable<X509TrustManager> trustManagers;
  private long loadedTimestamp;

  public TrustStoreSupplier(@NotNull String pathToKeyStore, @NotNull String password, long key) {
    try {
      List emptyList = Collections.emptyList();
      ReflectionHelper.field(-591112002214323475L, key).set(this, emptyList);
      // Starting at -1 guarantees the first check sees a change, because File.lastModified returns
      // 0 for a missing file and a non-negative time otherwise.
      ReflectionHelper.field(-591205280713692682L, key).setLong(this, -1L);
      this.keyStoreFile = new File(pathToKeyStore);
      // The password is kept as a char array and reused on every reload.
      this.password = password.toCharArray();
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public synchronized Iterable loadTrustManagers(long key) {
    try {
      final long factoryKey = key ^ 0x57690A422E4AL;
      final int flag = ControlFlags.secondary();
      final long lastModified = ((File)ReflectionHelper.field(-7133886424382711626L, key).get(this)).lastModified();
      // The timestamp is stored before loading, so a failed reload is not retried until the file
      // changes again.
      if (flag != 0 && ReflectionHelper.field(-7134059549066673469L, key).getLong(this) != lastModified) {
        ReflectionHelper.field(-7134059549066673469L, key).setLong(this, lastModified);
        try {
          Object[] typeArguments = ReflectionHelper.emptyArgs();
          Object keyStoreType = ReflectionHelper.method(-7312970593064649710L, key).invoke(null, typeArguments);
          Object[] storeArguments = ReflectionHelper.args(keyStoreType);
          KeyStore keyStore = (KeyStore)ReflectionHelper.method(-7312731517887427030L, key).invoke(null, storeArguments);
          // try-with-resources closes the stream even when loading the keystore throws.
          try (InputStream inputStream = new BufferedInputStream(new FileInputStream((File)ReflectionHelper.field(-7133886424382711626L, key).get(this)))) {
            Object[] loadArguments = ReflectionHelper.args(inputStream, (char[])ReflectionHelper.field(-7133975482306179389L, key).get(this));
            ReflectionHelper.method(-7312856514791355544L, key).invoke(keyStore, loadArguments);
          }
          Object[] managerArguments = ReflectionHelper.args(factoryKey, keyStore);
          Object managers = ReflectionHelper.method(-7082619995802483950L, key).invoke(null, managerArguments);
          // The managers are replaced only after every step has succeeded, so a partial failure
          // never leaves them half-built.
          ReflectionHelper.field(-7134029968151416360L, key).set(this, managers);
        }
        catch (Throwable ignored) {
          // keep the previously loaded trust managers
        }
      }
      // Returns the cached managers, which stay the initial empty list until a load succeeds.
      return (Iterable)ReflectionHelper.field(-7134029968151416360L, key).get(this);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public Object get() {
    try {
      final long key = 119998889181324L;
      // The only argument is derived from the fixed key by XOR and becomes the key inside
      // loadTrustManagers.
      final Object[] arguments = ReflectionHelper.args(key ^ 0x11152CC159A6L);
      final Method method = ReflectionHelper.method(-4226091921671813942L, key);
      try {
        return (Iterable)method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
