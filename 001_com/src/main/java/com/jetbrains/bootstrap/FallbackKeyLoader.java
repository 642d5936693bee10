/*
 * Builds a CertSource for a pinned PEM value: it derives two keys from the caller's seed, passes
 * one key and the PEM text to a static method found by lookup to obtain bytes, and pairs those
 * bytes with a PublicKeyHolder made from a provider name, the second key and a PublicKey read from
 * a static field. The provider name is decoded once in the static initializer before any resolve
 * call.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

class FallbackKeyLoader extends ModuleBootstrap {
  private static final String providerName;

  @Override
  public CertSource resolve(final String pinnedPem, final String moduleName, final long seed)
    throws Bits {
    try {
      // Both keys depend only on seed, so equal seeds always yield equal keys.
      final long argKey = seed ^ 0x47799f428fb1L;
      final long holderKey = seed ^ 0x697dd2ec9738L;
      try {
        final Object[] args = ReflectionHelper.keyedArgs(argKey, pinnedPem);
        final Method method = ReflectionHelper.method(-8087044226533677099L, seed);
        final byte[] data;
        try {
          data = (byte[])method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new CertSource<>(
          data, 
          new PublicKeyHolder(providerName, holderKey, (PublicKey)ReflectionHelper.field(-8086892602473698823L, 
                                                                                         seed).
          get(null)));
      } catch (Exception e) {
        throw new Bits(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static {
    final char[] chars = "".toCharArray();
    int index = 0;
    // each character is XOR-ed with the key and a mask that repeats every seven characters
    do {
      final int mask;
      // Example: index 9 takes case 2 because 9 % 7 is 2.
      switch (index % 7) {
        case 0:
          mask = 125;
          break;
        case 1:
          mask = 57;
          break;
        case 2:
          mask = 100;
          break;
        case 3:
          mask = 112;
          break;
        case 4:
          mask = 124;
          break;
        case 5:
          mask = 5;
          break;
        default:
          mask = 18;
          break;
      }
      chars[index] = (char)(chars[index] ^ (30 ^ mask));
      index++;
    } while (index < chars.length);
    // intern returns the pooled instance of the decoded text.
    providerName = new String(chars).intern();
  }

  FallbackKeyLoader() {}

  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
