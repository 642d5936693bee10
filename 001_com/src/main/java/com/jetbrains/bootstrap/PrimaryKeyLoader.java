/*
 * Builds a CertSource from a pinned PEM value in the same way as FallbackKeyLoader: two keys are
 * derived from the seed, one goes with the PEM text to a looked-up static method that returns
 * bytes, and the bytes are paired with a PublicKeyHolder. What differs is the static PublicKey
 * field that is read and the mask table behind the provider name, which the static initializer
 * decodes before resolve runs.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;

class PrimaryKeyLoader extends ModuleBootstrap {
  private static final String providerName;

  PrimaryKeyLoader() {}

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
          new PublicKeyHolder(providerName, holderKey, (PublicKey)ReflectionHelper.field(-8086837278591461866L, 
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
      // Example: index 12 takes case 5 because 12 % 7 is 5.
      switch (index % 7) {
        case 0:
          mask = 41;
          break;
        case 1:
          mask = 65;
          break;
        case 2:
          mask = 2;
          break;
        case 3:
          mask = 114;
          break;
        case 4:
          mask = 12;
          break;
        case 5:
          mask = 48;
          break;
        default:
          mask = 125;
          break;
      }
      chars[index] = (char)(chars[index] ^ (117 ^ mask));
      index++;
    } while (index < chars.length);
    // intern returns the pooled instance of the decoded text.
    providerName = new String(chars).intern();
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
