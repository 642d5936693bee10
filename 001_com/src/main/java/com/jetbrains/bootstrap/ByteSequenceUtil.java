/*
 * Static helpers that pass a byte array to a new ByteProcessor through a method that
 * ReflectionHelper looks up from a numeric id and the caller's seed, and return what that method
 * gives back. transform returns the byte array that method produces. matchesSequence also passes a
 * Predicate that draws elements from an iterator one by one, then reads the boolean result
 * according to ControlFlags.primary() and the sign of the seed. Exceptions from the target are
 * unwrapped and rethrown unchecked.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Some utility methods dealing with byte sequences and their transformation.
 */
public final class ByteSequenceUtil {
  public static byte[] transform(final long seed, final byte[] bytes) {
    try {
      // The XORed seed goes to the target method as its key, while the raw seed selects which
      // method the lookup returns.
      final long key = seed ^ 0x61677C344FE6L;
      final ByteProcessor processor = new ByteProcessor();
      final Object[] arguments = ReflectionHelper.args(key, bytes);
      final Method method = ReflectionHelper.method(3019006834967647075L, seed);
      try {
        return (byte[])method.invoke(processor, arguments);
      }
      catch (final InvocationTargetException e) {
        // Unwrapping lets callers see the target's own exception rather than
        // InvocationTargetException.
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static boolean matchesSequence(final Iterator producer, final int key, final byte[] bytes, final long seed) {
    try {
      // Puts key in the upper 32 bits and the low 32 bits of seed in the lower half; the shift
      // pair clears sign extension, so key 1 and seed -1 give 0x00000001FFFFFFFF.
      final long combined = (long)key << 32 | seed << 32 >>> 32;
      final long processorKey = combined ^ 0x160B84504DCEL;
      final int flag = ControlFlags.primary();
      final ByteProcessor processor = new ByteProcessor();
      final Object[] arguments = ReflectionHelper.args(bytes, processorKey, (Predicate<Byte>)value -> {
        final int innerFlag = ControlFlags.primary();
        final boolean hasNext = producer.hasNext();
        if (innerFlag != 0) {
          return hasNext;
        }
        // With the flag zero, each tested byte must equal the producer's next element, and the
        // predicate fails once the producer is exhausted.
        return hasNext && value.equals(producer.next());
      });
      final Method method = ReflectionHelper.method(735335095109226115L, combined);
      boolean matched;
      try {
        matched = (Boolean)method.invoke(processor, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
      // On this path the result is false if the processor reported no match; otherwise it becomes
      // true only when the producer has no elements left.
      if (seed >= 0L && flag == 0) {
        if (!matched) {
          return false;
        }
        matched = producer.hasNext();
      }
      return flag != 0 ? matched : !matched;
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
