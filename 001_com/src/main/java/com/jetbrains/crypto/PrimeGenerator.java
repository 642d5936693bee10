/*
 * Runs a round-based test on a BigInteger candidate in which nearly every arithmetic step and
 * constant is reached through ReflectionAccess handles, looked up with a key built from the first
 * two arguments of generatePrime, and each outcome is returned as a PrimeNumber from one of a few
 * reflective factory calls. generatePrime validates its inputs and takes early exits decided by
 * certainty, iterations and trivialFactorsBound. It then derives values from the candidate once
 * and loops over rounds, drawing each witness with the caller's SecureRandom. Error messages come
 * from decodeString, which decodes on demand one of four strings that the static initializer
 * unpacks; the same initializer builds the three BigInteger constants. Every reflective failure is
 * unwrapped so callers see the target's own exception.
 */
package com.jetbrains.crypto;

import com.intellij.ide.support.CacheGuard;
import com.intellij.ide.support.reflect.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Holds only static members; all its state is the two string tables and the three constants, each
 * set once in the static initializer and read by the methods below.
 */
public abstract class PrimeGenerator {
  /**
   * ONE, TWO and THREE are final, so the static initializer must assign each exactly once on every
   * path that completes normally; this is why a failure there is rethrown rather than caught and
   * ignored.
   */
  private static final BigInteger ONE;
  private static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * Four strings unpacked by the static initializer; decodeString reads one slot, decodes a copy
   * of its chars and stores the result in decodedStrings at the same index, leaving this array
   * unchanged.
   */
  private static final String[] encodedStrings;

  /**
   * Cache with the same four slots as encodedStrings: a null slot means the string has not been
   * decoded yet, and a filled slot is returned directly by later decodeString calls.
   */
  private static final String[] decodedStrings;

  /**
   * Returns a PrimeNumber from one of several exits: an early factory result, a result built from
   * a static field, a per-round outcome, or the result once round reaches iterations. random must
   * be non-null, iterations bounds the rounds, and certainty and trivialFactorsBound select
   * branches as well as forming the lookup key. Any exception thrown by a reflective target
   * propagates unchanged.
   */
  public static PrimeNumber generatePrime(int certainty, long trivialFactorsBound, BigInteger primeN, SecureRandom random, int iterations) throws Throwable {
    // the two leading parameters together form the key for the reflective lookups
    long key = (long) certainty << 32 | trivialFactorsBound << 32 >>> 32;
    // checkKey and randomKey are the key XORed with fixed constants and are passed as the trailing
    // argument of the first validation call and of the witness call; both change whenever
    // certainty or trivialFactorsBound changes.
    long checkKey = key ^ 0x18958b1249f0L;
    long randomKey = key ^ 0x2ab426a2d0f7L;

    // Read once per call, so every branch below sees the same setting even if the flag changes
    // while this call is running.
    boolean checks = PrimeNumber.checksEnabled();
    Object[] args;
    Method method;
    try {
      // This call takes primeN, a decoded string and checkKey. It runs before the null test on
      // random, so its failure is reported first.
      args = ReflectionAccess.args(primeN, decodeString(-1665383151, 1665371736, (int) key), checkKey);
      method = ReflectionAccess.method(-2103948585543629940L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping makes the target's own exception propagate. If that exception is an
        // IllegalArgumentException, the outer catch receives it and rethrows the same object.
        // Every reflective invoke below follows this pattern.
        throw e.getTargetException();
      }
      if (random == null) {
        throw new IllegalArgumentException(decodeString(-1665383152, -1665387212, (int) key));
      }
    } catch (IllegalArgumentException e) {
      // unwrap returns its argument, so the caller sees the very exception that was raised,
      // including one thrown by the reflective target.
      throw unwrap(e);
    }

    // With checks off or certainty at most 0, value stays equal to iterations and expected stays
    // 1, so iterations of exactly 1 leads to the early exit. With checks on and certainty above 0,
    // value comes from a call on primeN and expected becomes 2 when trivialFactorsBound is
    // positive.
    int value = iterations;
    int expected = 1;
    if (certainty > 0 && checks) {
      // iterations must be at least 1 only in this branch; elsewhere zero or a negative count is
      // accepted, and the first loop pass then goes straight to the factory result because round 0
      // already reaches iterations.
      if (iterations < 1) {
        throw new IllegalArgumentException(decodeString(-1665383149, 1665394638, (int) key));
      }
      args = ReflectionAccess.noArgs();
      method = ReflectionAccess.method(-2014041062107887648L, key);
      try {
        value = (Integer) method.invoke(primeN, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (trivialFactorsBound > 0) {
        expected = 2;
      }
    }
    // Early exit: a no-arg static factory result is returned before any witness is drawn or any
    // value is derived from primeN.
    if (value == expected) {
      args = ReflectionAccess.noArgs();
      method = ReflectionAccess.method(-2103877497859990928L, key);
      try {
        return (PrimeNumber) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }

    // The four cases are: checks on with a positive bound tests index 0; checks on with a bound of
    // 0 or less tests index 1; checks off with a positive bound skips the test; checks off with a
    // bound of 0 or less tests index 0.
    boolean testParity = true;
    int bitIndex = checks ? 1 : 0;
    if (trivialFactorsBound > 0) {
      if (checks) {
        bitIndex = 0;
      } else {
        testParity = false;
      }
    }
    if (testParity) {
      args = ReflectionAccess.args(bitIndex);
      method = ReflectionAccess.method(-2013700603249079590L, key);
      boolean bitSet;
      try {
        bitSet = (Boolean) method.invoke(primeN, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A false answer ends the call with a PrimeNumber built from a static field value, so no
      // rounds run and random is never used.
      if (!bitSet) {
        args = ReflectionAccess.args(ReflectionAccess.field(-2103808399576387454L, key).get(null));
        method = ReflectionAccess.method(-2104263747540781635L, key);
        try {
          return (PrimeNumber) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }

    // candidateMinusOne, candidateMinusTwo, shift and oddPart are derived once from primeN and
    // reused unchanged in every round. The same method is applied to primeN with two different
    // static fields; shift comes from candidateMinusOne, and oddPart from candidateMinusOne and
    // shift.
    args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
    method = ReflectionAccess.method(-2025214227012726277L, key);
    BigInteger candidateMinusOne;
    try {
      candidateMinusOne = (BigInteger) method.invoke(primeN, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    args = ReflectionAccess.args(ReflectionAccess.field(-2103808399576387454L, key).get(null));
    method = ReflectionAccess.method(-2025214227012726277L, key);
    BigInteger candidateMinusTwo;
    try {
      candidateMinusTwo = (BigInteger) method.invoke(primeN, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    args = ReflectionAccess.noArgs();
    method = ReflectionAccess.method(-2104128872049977451L, key);
    int shift;
    try {
      shift = (Integer) method.invoke(candidateMinusOne, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    args = ReflectionAccess.args(shift);
    method = ReflectionAccess.method(-2014138775300759910L, key);
    BigInteger oddPart;
    try {
      oddPart = (BigInteger) method.invoke(candidateMinusOne, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // round counts rounds against iterations. It advances only at the loop bottom and on the early
    // continue taken with a positive trivialFactorsBound, so the continue after the checks test
    // does not count as a round.
    int round = 0;
    // set when the next pass has to report the result without drawing a new witness
    boolean skipWitness = false;
    // The loop has no exit condition of its own and ends only through a return or an exception.
    while (true) {
      Object witness;
      // When round reaches iterations, or the previous pass set skipWitness, the factory result is
      // returned if trivialFactorsBound is 0 or more. With a negative bound execution falls
      // through, and that object is used as the base below.
      if (skipWitness || round >= iterations) {
        args = ReflectionAccess.noArgs();
        method = ReflectionAccess.method(-2103877497859990928L, key);
        try {
          witness = (PrimeNumber) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (trivialFactorsBound >= 0) {
          return (PrimeNumber) witness;
        }
      } else {
        // Each witness comes from a static call that receives a static field value,
        // candidateMinusTwo, the caller's random and randomKey, so a fresh value is drawn on every
        // counted pass.
        args = ReflectionAccess.args(ReflectionAccess.field(-2103808399576387454L, key).get(null), candidateMinusTwo, random, randomKey);
        method = ReflectionAccess.method(-2025742092342162584L, key);
        try {
          witness = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Cleared right after it is read, so a flag set on one pass affects only the pass that
      // follows.
      skipWitness = false;

      BigInteger base = (BigInteger) witness;
      args = ReflectionAccess.args(primeN);
      // common is computed from base with primeN as the argument; when trivialFactorsBound is 0 or
      // less it is used directly as y and the power step is skipped.
      method = ReflectionAccess.method(-2104084210509976645L, key);
      BigInteger common;
      try {
        common = (BigInteger) method.invoke(base, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      BigInteger y;
      if (trivialFactorsBound <= 0) {
        y = common;
      } else {
        BigInteger exponent = (BigInteger) ReflectionAccess.field(-2104228262983035332L, key).get(null);
        BigInteger powerBase = common;
        // With checks on, a common value that compares above the static field ends the call with a
        // PrimeNumber built from common. Otherwise the power step uses base and oddPart in place
        // of common and the static field.
        if (checks) {
          args = ReflectionAccess.args(exponent);
          method = ReflectionAccess.method(-2013773120743351011L, key);
          int comparison;
          try {
            comparison = (Integer) method.invoke(common, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (comparison > 0) {
            args = ReflectionAccess.args(common);
            method = ReflectionAccess.method(-2104263747540781635L, key);
            try {
              return (PrimeNumber) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          powerBase = base;
          exponent = oddPart;
        }
        // This is the same reflective method that updates y in the inner loop, called here with
        // exponent and primeN as its arguments.
        args = ReflectionAccess.args(exponent, primeN);
        method = ReflectionAccess.method(-2014471122042526475L, key);
        try {
          y = (BigInteger) method.invoke(powerBase, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Without checks, skipWitness makes the next pass take the result branch, which returns when
      // trivialFactorsBound is 0 or more. With a negative bound the pass does not advance round
      // and starts the loop again.
      if (trivialFactorsBound < 0 || !checks) {
        if (!checks) {
          skipWitness = true;
        }
        continue;
      }

      // A y equal to the static field value, or to candidateMinusOne, finishes the round without a
      // result; only the remaining case enters the inner loop.
      args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
      method = ReflectionAccess.method(-2013448624163619025L, key);
      boolean isOne;
      try {
        isOne = (Boolean) method.invoke(y, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!isOne) {
        args = ReflectionAccess.args(candidateMinusOne);
        method = ReflectionAccess.method(-2013448624163619025L, key);
        boolean isMinusOne;
        try {
          isMinusOne = (Boolean) method.invoke(y, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!isMinusOne) {
          boolean foundMinusOne = false;
          BigInteger previous = y;
          // Runs at most shift - 1 times, and not at all when shift is 1 or less. previous holds y
          // from before the latest update, so after a break on reaching the field value it holds
          // the value that led there.
          for (int step = 1; step < shift; step++) {
            args = ReflectionAccess.args(ReflectionAccess.field(-2103808399576387454L, key).get(null), primeN);
            method = ReflectionAccess.method(-2014471122042526475L, key);
            try {
              y = (BigInteger) method.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionAccess.args(candidateMinusOne);
            method = ReflectionAccess.method(-2013448624163619025L, key);
            boolean reachedMinusOne;
            try {
              reachedMinusOne = (Boolean) method.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (reachedMinusOne) {
              foundMinusOne = true;
              // A non-negative certainty stops at the first match. A negative one calls
              // CacheGuard.handle and keeps stepping, so foundMinusOne stays true while later
              // steps can still break on the field value.
              if (certainty >= 0) {
                break;
              }
              CacheGuard.handle(new String[1]);
            }
            args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
            method = ReflectionAccess.method(-2013448624163619025L, key);
            boolean reachedOne;
            try {
              reachedOne = (Boolean) method.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (reachedOne) {
              break;
            }
            previous = y;
          }

          // With a positive trivialFactorsBound, a match only finishes the round and advances
          // round; without a match, settled becomes whether y equals the static field. With a
          // bound of 0 or less, settled is simply foundMinusOne and a result is built in both
          // cases.
          boolean settled = foundMinusOne;
          if (trivialFactorsBound > 0) {
            if (foundMinusOne) {
              round++;
              continue;
            }
            args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
            method = ReflectionAccess.method(-2013448624163619025L, key);
            try {
              settled = (Boolean) method.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // root is previous when settled. Otherwise root is y, replaced by its next update
          // whenever that update does not equal the static field value.
          BigInteger root = previous;
          if (!settled) {
            root = y;
            args = ReflectionAccess.args(ReflectionAccess.field(-2103808399576387454L, key).get(null), primeN);
            method = ReflectionAccess.method(-2014471122042526475L, key);
            BigInteger square;
            try {
              square = (BigInteger) method.invoke(y, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
            method = ReflectionAccess.method(-2013448624163619025L, key);
            boolean squareIsOne;
            try {
              squareIsOne = (Boolean) method.invoke(square, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!squareIsOne) {
              root = square;
            }
          }

          // factor is derived from root and the static field, then combined with primeN by the
          // same method that produced common above.
          args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
          method = ReflectionAccess.method(-2025214227012726277L, key);
          Object rootMinusOne;
          try {
            rootMinusOne = method.invoke(root, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionAccess.args(primeN);
          method = ReflectionAccess.method(-2104084210509976645L, key);
          BigInteger factor;
          try {
            factor = (BigInteger) method.invoke(rootMinusOne, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object result = factor;
          // With a positive trivialFactorsBound, a factor that compares at or below the static
          // field yields the no-arg factory result, and a larger factor is wrapped by the factory
          // used at the early exit. With a bound of 0 or less, factor is cast to PrimeNumber as it
          // is.
          if (trivialFactorsBound > 0) {
            args = ReflectionAccess.args(ReflectionAccess.field(-2104228262983035332L, key).get(null));
            method = ReflectionAccess.method(-2013773120743351011L, key);
            int comparison;
            try {
              comparison = (Integer) method.invoke(result, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (comparison <= 0) {
              args = ReflectionAccess.noArgs();
              method = ReflectionAccess.method(-2104585755664721852L, key);
              try {
                return (PrimeNumber) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            args = ReflectionAccess.args(result);
            method = ReflectionAccess.method(-2104263747540781635L, key);
            try {
              result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return (PrimeNumber) result;
        }
      }
      round++;
    }
  }

  /**
   * Returns its argument unchanged; the caller throws the value it gets back.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  /**
   * Checks number against limits chosen by key and throws IllegalArgumentException with
   * errorMessage followed by a decoded suffix when any check fails; the labeled block turns each
   * failed check into a break that reaches that throw. With a negative key no reflective call
   * runs, and number itself is cast to Integer.
   */
  private static void checkArgument(BigInteger number, String errorMessage, long key) throws Throwable {
    // When checks are skipped, the null test and the second size check are bypassed, and only the
    // test that size is at least 1 remains.
    boolean skipChecks = PrimeNumber.checksSkipped();

    invalid:
    {
      Object value = number;
      if (key >= 0) {
        if (!skipChecks && value == null) {
          break invalid;
        }
        Object[] args = ReflectionAccess.noArgs();
        Method method = ReflectionAccess.method(-6190983206312211944L, key);
        try {
          value = method.invoke(value, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int size = (Integer) value;
      int minimum = 1;
      // Example with a positive key and checks not skipped: a first size of 3 passes, the second
      // call then returns 1, which fails against the raised minimum of 2, so the method throws.
      if (key > 0 && !skipChecks) {
        if (size < minimum) {
          break invalid;
        }
        Object[] args = ReflectionAccess.noArgs();
        Method method = ReflectionAccess.method(-5909663039957758448L, key);
        try {
          size = (Integer) method.invoke(number, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        minimum = 2;
      }
      if (size < minimum) {
        break invalid;
      }
      return;
    }
    // Reached only through a break out of the invalid block; a normal pass returns before this
    // line.
    throw new IllegalArgumentException(errorMessage + decodeString(397282530, 397298080, (int) key));
  }

  static {
    // Runs once when the class loads, before any method here can use the tables or constants. Any
    // failure is rethrown as the original Throwable through sneakyThrow, so class initialization
    // fails with that exception.
    try {
      long lookupKey = 18030891974238L;
      String[] strings = new String[4];
      int count = 0;
      // the packed text holds chunks, each preceded by its length (the first length is fixed)
      String packed = "";
      int packedLength = ""
          .length();
      // position starts at -1 and is incremented before each read, so every chunk starts just
      // after the character that gave its length.
      int chunkLength = 9;
      int salt = 98;
      boolean lastPart = false;
      int position = -1;
      while (true) {
        position++;
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int j = 0;
        do {
          int mask;
          // Each char is XORed with salt ^ mask, where the mask cycles with period 7 over the
          // index within the chunk; for example, index 8 uses the same mask as index 1. Applying
          // the same XOR again reverses it.
          switch (j % 7) {
            case 0:
              mask = 47;
              break;
            case 1:
              mask = 123;
              break;
            case 2:
              mask = 94;
              break;
            case 3:
              mask = 31;
              break;
            case 4:
              mask = 17;
              break;
            case 5:
              mask = 81;
              break;
            default:
              mask = 37;
              break;
          }
          chars[j] = (char) (chars[j] ^ (salt ^ mask));
          j++;
        } while (j < chars.length);
        // Strings are interned and stored in the order they are read, so count is the number of
        // the four slots filled so far.
        strings[count++] = new String(chars).intern();

        // Moves past the chunk. The char found there gives the next chunk's length, and reaching
        // the end either switches to the second packed text or ends the loop.
        position += chunkLength;
        if (position < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastPart) {
          break;
        }
        // The second text has its own first length and salt; setting lastPart makes the next time
        // the end of text is reached finish the loop.
        packed = "";
        packedLength = ""
            .length();
        chunkLength = '\u0018';
        position = -1;
        salt = 108;
        lastPart = true;
      }
      encodedStrings = strings;
      decodedStrings = new String[4];

      // Each constant comes from the same static reflective factory, looked up with lookupKey and
      // called with 1L, 2L and 3L in turn.
      Object[] args = ReflectionAccess.args(1L);
      Method method = ReflectionAccess.method(4234167628333966135L, lookupKey);
      BigInteger one;
      try {
        one = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ONE = one;
      args = ReflectionAccess.args(2L);
      method = ReflectionAccess.method(4234167628333966135L, lookupKey);
      BigInteger two;
      try {
        two = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TWO = two;
      args = ReflectionAccess.args(3L);
      method = ReflectionAccess.method(4234167628333966135L, lookupKey);
      BigInteger three;
      try {
        three = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      THREE = three;
    } catch (Throwable t) {
      // sneakyThrow always throws. Writing throw here tells the compiler that the block ends
      // abruptly, so the final fields count as definitely assigned after it.
      throw sneakyThrow(t);
    }
  }

/**
 * Returns the string in slot keyIndex, decoding it on first use and caching it. Each char is XORed
 * with one of two 8-bit running keys that alternate between even and odd positions. Both keys
 * start from a byte of key2 ^ key3 minus a value chosen by the first encoded char, and each is
 * updated after use.
 */
private static String decodeString(int key1, int key2, int key3) {
    // Keeps the low 16 bits of key1 ^ key3 ^ a constant; callers must pass values that land on one
    // of the four slots, or the array access throws.
    int keyIndex = (key1 ^ key3 ^ 0xffffa26e) & 0x0000FFFF;
    // A cache hit skips decoding entirely, so later calls with the same index return the same
    // interned instance.
    if (decodedStrings[keyIndex] != null) {
      return decodedStrings[keyIndex];
    }
    final char[] chars = encodedStrings[keyIndex].toCharArray();
    int key;
    // The low byte of the first encoded char selects a per-string value from a fixed 256-way
    // switch; that value is subtracted from both starting keys below.
    switch (((char) chars[0]) & 0x00FF) {
      case 0:
        key = 221;
        break;
      case 1:
        key = 16;
        break;
      case 2:
        key = 21;
        break;
      case 3:
        key = 195;
        break;
      case 4:
        key = 142;
        break;
      case 5:
        key = 62;
        break;
      case 6:
        key = 209;
        break;
      case 7:
        key = 173;
        break;
      case 8:
        key = 242;
        break;
      case 9:
        key = 255;
        break;
      case 10:
        key = 57;
        break;
      case 11:
        key = 18;
        break;
      case 12:
        key = 250;
        break;
      case 13:
        key = 239;
        break;
      case 14:
        key = 252;
        break;
      case 15:
        key = 10;
        break;
      case 16:
        key = 109;
        break;
      case 17:
        key = 189;
        break;
      case 18:
        key = 163;
        break;
      case 19:
        key = 214;
        break;
      case 20:
        key = 113;
        break;
      case 21:
        key = 103;
        break;
      case 22:
        key = 133;
        break;
      case 23:
        key = 11;
        break;
      case 24:
        key = 118;
        break;
      case 25:
        key = 77;
        break;
      case 26:
        key = 136;
        break;
      case 27:
        key = 78;
        break;
      case 28:
        key = 58;
        break;
      case 29:
        key = 43;
        break;
      case 30:
        key = 162;
        break;
      case 31:
        key = 217;
        break;
      case 32:
        key = 115;
        break;
      case 33:
        key = 23;
        break;
      case 34:
        key = 106;
        break;
      case 35:
        key = 9;
        break;
      case 36:
        key = 157;
        break;
      case 37:
        key = 246;
        break;
      case 38:
        key = 249;
        break;
      case 39:
        key = 235;
        break;
      case 40:
        key = 200;
        break;
      case 41:
        key = 104;
        break;
      case 42:
        key = 171;
        break;
      case 43:
        key = 140;
        break;
      case 44:
        key = 92;
        break;
      case 45:
        key = 121;
        break;
      case 46:
        key = 52;
        break;
      case 47:
        key = 108;
        break;
      case 48:
        key = 74;
        break;
      case 49:
        key = 24;
        break;
      case 50:
        key = 224;
        break;
      case 51:
        key = 28;
        break;
      case 52:
        key = 46;
        break;
      case 53:
        key = 114;
        break;
      case 54:
        key = 231;
        break;
      case 55:
        key = 75;
        break;
      case 56:
        key = 80;
        break;
      case 57:
        key = 34;
        break;
      case 58:
        key = 7;
        break;
      case 59:
        key = 210;
        break;
      case 60:
        key = 67;
        break;
      case 61:
        key = 25;
        break;
      case 62:
        key = 227;
        break;
      case 63:
        key = 122;
        break;
      case 64:
        key = 150;
        break;
      case 65:
        key = 147;
        break;
      case 66:
        key = 186;
        break;
      case 67:
        key = 240;
        break;
      case 68:
        key = 42;
        break;
      case 69:
        key = 212;
        break;
      case 70:
        key = 198;
        break;
      case 71:
        key = 117;
        break;
      case 72:
        key = 66;
        break;
      case 73:
        key = 100;
        break;
      case 74:
        key = 222;
        break;
      case 75:
        key = 105;
        break;
      case 76:
        key = 134;
        break;
      case 77:
        key = 190;
        break;
      case 78:
        key = 185;
        break;
      case 79:
        key = 97;
        break;
      case 80:
        key = 245;
        break;
      case 81:
        key = 5;
        break;
      case 82:
        key = 95;
        break;
      case 83:
        key = 39;
        break;
      case 84:
        key = 96;
        break;
      case 85:
        key = 194;
        break;
      case 86:
        key = 208;
        break;
      case 87:
        key = 160;
        break;
      case 88:
        key = 206;
        break;
      case 89:
        key = 218;
        break;
      case 90:
        key = 65;
        break;
      case 91:
        key = 111;
        break;
      case 92:
        key = 241;
        break;
      case 93:
        key = 156;
        break;
      case 94:
        key = 76;
        break;
      case 95:
        key = 64;
        break;
      case 96:
        key = 55;
        break;
      case 97:
        key = 59;
        break;
      case 98:
        key = 79;
        break;
      case 99:
        key = 45;
        break;
      case 100:
        key = 167;
        break;
      case 101:
        key = 213;
        break;
      case 102:
        key = 168;
        break;
      case 103:
        key = 12;
        break;
      case 104:
        key = 219;
        break;
      case 105:
        key = 69;
        break;
      case 106:
        key = 181;
        break;
      case 107:
        key = 228;
        break;
      case 108:
        key = 172;
        break;
      case 109:
        key = 124;
        break;
      case 110:
        key = 184;
        break;
      case 111:
        key = 93;
        break;
      case 112:
        key = 126;
        break;
      case 113:
        key = 0;
        break;
      case 114:
        key = 165;
        break;
      case 115:
        key = 244;
        break;
      case 116:
        key = 166;
        break;
      case 117:
        key = 38;
        break;
      case 118:
        key = 22;
        break;
      case 119:
        key = 143;
        break;
      case 120:
        key = 197;
        break;
      case 121:
        key = 159;
        break;
      case 122:
        key = 51;
        break;
      case 123:
        key = 202;
        break;
      case 124:
        key = 155;
        break;
      case 125:
        key = 107;
        break;
      case 126:
        key = 182;
        break;
      case 127:
        key = 15;
        break;
      case 128:
        key = 40;
        break;
      case 129:
        key = 251;
        break;
      case 130:
        key = 30;
        break;
      case 131:
        key = 29;
        break;
      case 132:
        key = 73;
        break;
      case 133:
        key = 144;
        break;
      case 134:
        key = 180;
        break;
      case 135:
        key = 110;
        break;
      case 136:
        key = 68;
        break;
      case 137:
        key = 3;
        break;
      case 138:
        key = 137;
        break;
      case 139:
        key = 152;
        break;
      case 140:
        key = 44;
        break;
      case 141:
        key = 98;
        break;
      case 142:
        key = 229;
        break;
      case 143:
        key = 193;
        break;
      case 144:
        key = 19;
        break;
      case 145:
        key = 87;
        break;
      case 146:
        key = 41;
        break;
      case 147:
        key = 253;
        break;
      case 148:
        key = 2;
        break;
      case 149:
        key = 183;
        break;
      case 150:
        key = 27;
        break;
      case 151:
        key = 188;
        break;
      case 152:
        key = 120;
        break;
      case 153:
        key = 70;
        break;
      case 154:
        key = 91;
        break;
      case 155:
        key = 36;
        break;
      case 156:
        key = 149;
        break;
      case 157:
        key = 199;
        break;
      case 158:
        key = 248;
        break;
      case 159:
        key = 151;
        break;
      case 160:
        key = 88;
        break;
      case 161:
        key = 32;
        break;
      case 162:
        key = 63;
        break;
      case 163:
        key = 132;
        break;
      case 164:
        key = 1;
        break;
      case 165:
        key = 211;
        break;
      case 166:
        key = 56;
        break;
      case 167:
        key = 72;
        break;
      case 168:
        key = 84;
        break;
      case 169:
        key = 205;
        break;
      case 170:
        key = 192;
        break;
      case 171:
        key = 154;
        break;
      case 172:
        key = 225;
        break;
      case 173:
        key = 86;
        break;
      case 174:
        key = 85;
        break;
      case 175:
        key = 204;
        break;
      case 176:
        key = 191;
        break;
      case 177:
        key = 139;
        break;
      case 178:
        key = 216;
        break;
      case 179:
        key = 177;
        break;
      case 180:
        key = 153;
        break;
      case 181:
        key = 138;
        break;
      case 182:
        key = 238;
        break;
      case 183:
        key = 83;
        break;
      case 184:
        key = 170;
        break;
      case 185:
        key = 81;
        break;
      case 186:
        key = 17;
        break;
      case 187:
        key = 90;
        break;
      case 188:
        key = 123;
        break;
      case 189:
        key = 174;
        break;
      case 190:
        key = 230;
        break;
      case 191:
        key = 233;
        break;
      case 192:
        key = 101;
        break;
      case 193:
        key = 203;
        break;
      case 194:
        key = 102;
        break;
      case 195:
        key = 148;
        break;
      case 196:
        key = 247;
        break;
      case 197:
        key = 128;
        break;
      case 198:
        key = 37;
        break;
      case 199:
        key = 116;
        break;
      case 200:
        key = 33;
        break;
      case 201:
        key = 169;
        break;
      case 202:
        key = 145;
        break;
      case 203:
        key = 175;
        break;
      case 204:
        key = 164;
        break;
      case 205:
        key = 141;
        break;
      case 206:
        key = 158;
        break;
      case 207:
        key = 176;
        break;
      case 208:
        key = 178;
        break;
      case 209:
        key = 129;
        break;
      case 210:
        key = 82;
        break;
      case 211:
        key = 135;
        break;
      case 212:
        key = 60;
        break;
      case 213:
        key = 226;
        break;
      case 214:
        key = 187;
        break;
      case 215:
        key = 179;
        break;
      case 216:
        key = 49;
        break;
      case 217:
        key = 161;
        break;
      case 218:
        key = 14;
        break;
      case 219:
        key = 8;
        break;
      case 220:
        key = 54;
        break;
      case 221:
        key = 50;
        break;
      case 222:
        key = 237;
        break;
      case 223:
        key = 127;
        break;
      case 224:
        key = 130;
        break;
      case 225:
        key = 220;
        break;
      case 226:
        key = 125;
        break;
      case 227:
        key = 131;
        break;
      case 228:
        key = 119;
        break;
      case 229:
        key = 254;
        break;
      case 230:
        key = 236;
        break;
      case 231:
        key = 112;
        break;
      case 232:
        key = 47;
        break;
      case 233:
        key = 232;
        break;
      case 234:
        key = 31;
        break;
      case 235:
        key = 6;
        break;
      case 236:
        key = 207;
        break;
      case 237:
        key = 4;
        break;
      case 238:
        key = 223;
        break;
      case 239:
        key = 35;
        break;
      case 240:
        key = 53;
        break;
      case 241:
        key = 201;
        break;
      case 242:
        key = 243;
        break;
      case 243:
        key = 234;
        break;
      case 244:
        key = 71;
        break;
      case 245:
        key = 13;
        break;
      case 246:
        key = 94;
        break;
      case 247:
        key = 89;
        break;
      case 248:
        key = 48;
        break;
      case 249:
        key = 26;
        break;
      case 250:
        key = 99;
        break;
      case 251:
        key = 196;
        break;
      case 252:
        key = 20;
        break;
      case 253:
        key = 61;
        break;
      case 254:
        key = 215;
        break;
      default:
        key = 146;
        break;
    }

    int low = 0;
    int high = 0;
      int tmp_key_1 = key;
    // Worked example: if key2 ^ key3 has 0x1234 in its low 16 bits and the switch value is 0x40,
    // then low = 0x34 - 0x40 = -12, which wraps to 244, and high = 0x12 - 0x40 = -46, which wraps
    // to 210.
    low = (key2 ^key3) & 0x000000FF;
    low = low - tmp_key_1; if (low < 0) low += 0x100;
    high = (key2 ^key3) & 0x0000FFFF;
    high = high>>>8;
    high = high - tmp_key_1; if (high < 0) high += 0x100;

    // Even-index chars use low and odd-index chars use high. After each use the key is rotated
    // left by 5 within 8 bits and XORed with the char just decoded; for example 0x81 rotates to
    // 0x30.
    for (int i = 0; i < chars.length; i++) {
      if (i % 2 == 0) {
        chars[i] = (char)(((int) chars[i]) ^ low);
        // The next key of the same parity depends on the char just decoded, so decoding must run
        // in order from index 0; one wrong char changes every later char of that parity.
        low = ((low << 5) | (low >>> 3)) & 0xff;
        low = (low ^ chars[i]) & 0xff;
      } else {
        chars[i] = (char)(((int) chars[i]) ^ high);
        high = ((high << 5) | (high >>> 3)) & 0xff;
        high = (high ^ chars[i]) & 0xff;
      }
    }

    // Stored interned in the cache slot, so repeated calls return the same String instance.
    decodedStrings[keyIndex] = new String(chars).intern();
    return decodedStrings[keyIndex];
  }

  /**
   * Because of type erasure the cast to T is unchecked, so the original Throwable, checked or not,
   * is thrown as it is without being declared; the RuntimeException return type lets callers write
   * throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
