/*
 * Supplies four BigInteger constants and public operations on BigInteger values, with nearly every
 * arithmetic step done through a reflective call. ReflectionAccess.method resolves a Method from a
 * numeric id together with a key, and ReflectionAccess.args packs the arguments. Each
 * InvocationTargetException is unwrapped so that the callee's own exception surfaces, and every
 * method ends in rethrow. Exception messages come from decodeString, which reads the strings table
 * filled by the static initializer, so that initializer must complete before any message can be
 * built. In each public method, the sign of the caller's key and whether PrimeTable.flags()
 * returned null choose the branches taken, and keys derived from the caller's key by XOR are
 * passed on to the helpers it reaches.
 */
package com.jetbrains.core.security.crypto.math.util;

import com.intellij.ide.support.CacheGuard;
import com.intellij.ide.support.reflect.ReflectionAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Helpers for random BigInteger values and for arithmetic modulo an odd number.
 * Every operation is reached through keyed reflective lookups.
 */
public final class PrimeGenerator {
  /**
   * Set in the static initializer from a resolved static method given the long 0. ONE, TWO and
   * THREE come from the same method given 1, 2 and 3, and they are built in that order.
   */
  public static final BigInteger ZERO;
  public static final BigInteger ONE;
  public static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * Parsed with radix 16 from a decoded table entry, so that entry must contain only hexadecimal
   * digits. Otherwise the BigInteger constructor throws NumberFormatException and class
   * initialization fails.
   */
  private static final BigInteger modulus;
  /**
   * Holds the int returned by a resolved no-argument instance method, invoked on the object that
   * the constant factory builds from the long 743.
   */
  private static final int seed;
  /**
   * Holds the raw entries collected by the initializer, in chunk order. decodeString picks one of
   * them by index and decodes it only when it is first asked for.
   */
  private static final String[] strings;
  /**
   * Cache with eight slots that parallels strings. A slot stays null until decodeString first
   * fills it, and after that the stored interned string is returned without decoding again.
   */
  private static final String[] decodedStrings;

  // Decodes the string table, then resolves the constants through reflective calls.
  static {
    try {
      // Passed unchanged to each ReflectionAccess.method lookup in this block. It is also passed,
      // narrowed by the int cast to its low 32 bits, to decodeString.
      long key = 19858315452010L;
      // Receives the decoded chunks in order. A ninth chunk would raise
      // ArrayIndexOutOfBoundsException, because the array has only eight slots.
      String[] collected = new String[8];
      int count = 0;
      String source = "";
      int sourceLength = ""
        .length();
      // Fixed length of the very first chunk. Every later chunk length is read from the character
      // just before that chunk, so the layout is a length character followed by that many payload
      // characters.
      char chunkLength = '#';
      // Starts at -1 because each pass increments offset before cutting a chunk, which makes the
      // first chunk begin at index 0.
      int offset = -1;
      chunks: while (true) {
        // XOR mask used for chunks of the first source. The second source uses 8 instead, set
        // further down.
        int mask = 26;
        offset++;
        String chunk = source.substring(offset, offset + chunkLength);
        // Stage -1 marks the first source, and its finished chunks go to the default branch of the
        // switch. Stage 0 marks the second source, and its last chunk triggers the assignment of
        // the static fields.
        int stage = -1;
        while (true) {
          int currentStage = stage;
          int stageCopy = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int position = 0;
          int limit = charCount;
          char[] buffer = chars;
          int currentMask = mask;
          int checkDone;
          // Chunks of length one or less go straight to the XOR step. Longer chunks first pass the
          // completion check, find characters still left and then fall through to the XOR step, so
          // each character is transformed once before the chunk is taken as done.
          if (charCount <= 1) {
            checkDone = 0;
          } else {
            checkDone = 1;
          }
          while (true) {
            if (checkDone != 0) {
              int remaining = limit;
              char[] finished = buffer;
              int finishedMask = currentMask;
              limit = remaining;
              // A chunk counts as finished once position has reached its length. Only then is it
              // turned into an interned string and routed by stage.
              if (remaining <= position) {
                String value = new String(buffer).intern();
                int finishedLimit = limit;
                switch (currentStage) {
                  case 0:
                    {
                      collected[count++] = value;
                      // Moves past the finished chunk onto the length character of the next one.
                      // While that index is still inside the source, the next length is read there
                      // and decoding continues with stage 0 and mask 8.
                      if ((offset += chunkLength) < sourceLength) {
                        chunkLength = source.charAt(offset);
                        break;
                      }
                      // The table is published only after every chunk is in place, because
                      // decodeString at the modulus step below indexes both arrays.
                      strings = collected;
                      decodedStrings = new String[8];
                      // All four constants come from the same static method id, and each call
                      // differs only in its single long argument.
                      Object[] zeroArgs = ReflectionAccess.args(0L);
                      Method zeroMethod = ReflectionAccess.method(-7280408067757161725L, key);
                      BigInteger zero;
                      try {
                        zero = (BigInteger) zeroMethod.invoke(null, zeroArgs);
                      } catch (InvocationTargetException ite) {
                        // Unwrapping the reflective wrapper lets the callee's own exception travel
                        // to the outer catch. The same pattern follows every reflective call in
                        // this class.
                        throw ite.getTargetException();
                      }
                      ZERO = zero;
                      Object[] oneArgs = ReflectionAccess.args(1L);
                      Method oneMethod = ReflectionAccess.method(-7280408067757161725L, key);
                      BigInteger one;
                      try {
                        one = (BigInteger) oneMethod.invoke(null, oneArgs);
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      ONE = one;
                      Object[] twoArgs = ReflectionAccess.args(2L);
                      Method twoMethod = ReflectionAccess.method(-7280408067757161725L, key);
                      BigInteger two;
                      try {
                        two = (BigInteger) twoMethod.invoke(null, twoArgs);
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      TWO = two;
                      Object[] threeArgs = ReflectionAccess.args(3L);
                      Method threeMethod = ReflectionAccess.method(-7280408067757161725L, key);
                      BigInteger three;
                      try {
                        three = (BigInteger) threeMethod.invoke(null, threeArgs);
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      THREE = three;
                      // Depends on strings and decodedStrings having been assigned just above,
                      // because decodeString reads both of them.
                      modulus = new BigInteger(decodeString(1613340630 - 15520, 1613340630 - 29091, (int) key), 16);
                      // Uses the same factory as the four constants, this time given 743. The
                      // result serves only as the receiver of the next call.
                      Object[] smallArgs = ReflectionAccess.args(743L);
                      Method smallMethod = ReflectionAccess.method(-7280408067757161725L, key);
                      Object small;
                      try {
                        small = smallMethod.invoke(null, smallArgs);
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      Object[] lengthArgs = ReflectionAccess.emptyArgs();
                      Method lengthMethod = ReflectionAccess.method(-7126494228261683467L, key);
                      int smallBits;
                      try {
                        smallBits = (Integer) lengthMethod.invoke(small, lengthArgs);
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      seed = smallBits;
                      // Leaves the chunk loop for good; by this point every static field has been
                      // assigned.
                      break chunks;
                    }
                  default:
                    collected[count++] = value;
                    // While chunks of the first source remain, the next one is cut and the outer
                    // loop restarts with mask 26 and stage -1.
                    if ((offset += chunkLength) < sourceLength) {
                      chunkLength = source.charAt(offset);
                      continue chunks;
                    }
                    // The first source is exhausted, so decoding switches to the second source.
                    // Its first chunk length is fixed here, just as the first source's was.
                    source = "";
                    sourceLength = ""
                      .length();
                    chunkLength = '\u001c';
                    offset = -1;
                    break;
                }
                // Mask 8 and stage 0 apply to every chunk of the second source.
                mask = 8;
                offset++;
                chunk = source.substring(offset, offset + chunkLength);
                stage = 0;
                break;
              }
              checkDone = 0;
              continue;
            }
            // Each character is XORed with the chunk mask, combined with one of seven fixed values
            // chosen by position modulo 7. For example, the character at position 9 uses the value
            // for remainder 2.
            int xorMask = currentMask;
            char[] target = buffer;
            int index = position;
            while (true) {
              char[] targetCopy = target;
              int indexCopy = index;
              int maskCopy = xorMask;
              char original = target[index];
              int keyByte;
              switch (position % 7) {
                case 0:
                  keyByte = 70;
                  break;
                case 1:
                  keyByte = 102;
                  break;
                case 2:
                  keyByte = 42;
                  break;
                case 3:
                  keyByte = 38;
                  break;
                case 4:
                  keyByte = 122;
                  break;
                case 5:
                  keyByte = 46;
                  break;
                default:
                  keyByte = 76;
                  break;
              }
              targetCopy[indexCopy] = (char) (original ^ (maskCopy ^ keyByte));
              position++;
              // Both sources use a non-zero mask, so after each character control goes back to the
              // completion check above.
              if (currentMask != 0) {
                checkDone = 1;
                break;
              }
              xorMask = currentMask;
              target = buffer;
              index = currentMask;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Any failure leaves through rethrow, and class initialization then fails. The JVM wraps a
      // throwable that is not an Error in ExceptionInInitializerError, and later uses of the class
      // get NoClassDefFoundError.
      throw rethrow(thrown);
    }
  }

  /**
   * Compares min with max through a resolved method. A result of zero returns min, and a positive
   * result throws IllegalArgumentException. Otherwise the method either takes a span-based path or
   * draws up to 1000 random candidates, keeping one that compares at least min and at most max.
   * After 1000 rejected candidates it makes a single draw sized from the span and combines that
   * draw with min.
   */
  public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random, long key) {
    try {
      // XOR with 0 leaves key unchanged, so the helper on the span path receives the caller's own
      // key.
      long innerKey = key ^ 0L;
      long packedKey = key ^ 0x774290950645L;
      // Splits the derived key into a high int and its low 32 bits, held unsigned in a long;
      // randomBigInteger later rebuilds the key from these two parts. For a packedKey of
      // 0x0000000500000007, keyHigh is 5 and keyLow is 7.
      int keyHigh = (int) (packedKey >>> 32);
      long keyLow = packedKey << 32 >>> 32;
      // Read once and reused, because a null result sends several later checks down different
      // branches.
      int[] flags = PrimeTable.flags();
      Object[] compareArgs = ReflectionAccess.args(max);
      Method compareMethod = ReflectionAccess.method(3817520521679867370L, key);
      int comparison;
      try {
        // The sign of comparison decides the first step: a negative value goes on, zero returns
        // min, and a positive value throws.
        comparison = (Integer) compareMethod.invoke(min, compareArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      IllegalArgumentException pending;
      IllegalArgumentException rethrown;
      rethrowPending: {
        int bits;
        Object current;
        lengthsKnown: {
          minLengthKnown: {
            readMinLength: {
              IllegalArgumentException caught;
              IllegalArgumentException wrapped;
              wrapCaught: {
                try {
                  bits = comparison;
                  current = flags;
                  // A negative key skips both the null check on flags and the reading of min's
                  // length, so bits stays equal to comparison.
                  if (key < 0L) {
                    break lengthsKnown;
                  }
                  // When flags is null, bits also stays equal to comparison instead of being
                  // replaced by min's length.
                  if (current == null) {
                    break minLengthKnown;
                  }
                  // Only a negative comparison reaches the length read below. Zero and positive
                  // values fall through to the return and the throw that follow.
                  if (bits < 0) {
                    break readMinLength;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw propagate(ex);
                  } catch (IllegalArgumentException inner) {
                    caught = inner;
                    break wrapCaught;
                  }
                }
                try {
                  try {
                    // This point is reached only with a comparison of at least 0, so min is
                    // returned exactly when the comparison is 0.
                    if (comparison <= 0) {
                      return min;
                    }
                  } catch (IllegalArgumentException ex) {
                    caught = ex;
                    break wrapCaught;
                  }
                  // A positive comparison between min and max is refused with this exception.
                  throw new IllegalArgumentException(decodeString(-1172421150 - -(char) -31503,
                    1172421150 - (char) -32033, (int) key));
                } catch (IllegalArgumentException ex) {
                  wrapped = ex;
                  throw propagate(wrapped);
                }
              }
              try {
                throw propagate(caught);
              } catch (IllegalArgumentException ex) {
                wrapped = ex;
              }
              throw propagate(wrapped);
            }
            // bits becomes the result of lengthMethod on min, and it is later tested against half
            // of the same reading taken on max.
            Object[] lengthArgs = ReflectionAccess.emptyArgs();
            Method lengthMethod = ReflectionAccess.method(3817815426266601239L, key);
            try {
              bits = (Integer) lengthMethod.invoke(min, lengthArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          try {
            current = flags;
          } catch (IllegalArgumentException ex) {
            pending = ex;
            break rethrowPending;
          }
        }
        startAtZero: {
          searchRandomly: {
            try {
              InvocationTargetException invocationFailure;
              // Only a positive key together with a non-null current replaces current with
              // lengthMethod's result on max.
              if (key > 0L) {
                if (current == null) {
                  break startAtZero;
                }
                Object[] lengthArgs = ReflectionAccess.emptyArgs();
                Method lengthMethod = ReflectionAccess.method(3817815426266601239L, key);
                try {
                  current = lengthMethod.invoke(max, lengthArgs);
                } catch (InvocationTargetException ite) {
                  invocationFailure = ite;
                  throw invocationFailure.getTargetException();
                }
              }
              int maxBits;
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                maxBits = (Integer) current;
              } catch (InvocationTargetException ite) {
                invocationFailure = ite;
                throw invocationFailure.getTargetException();
              }
              // Integer division rounds down, so a maxBits of 9 gives a threshold of 4. A bits
              // value of 4 or less leads to the attempt loop, while 5 or more takes the span path
              // below.
              if (bits <= maxBits / 2) {
                break searchRandomly;
              }
            } catch (IllegalArgumentException ex) {
              pending = ex;
              break rethrowPending;
            }
            try {
              // base is a static field resolved by id. It is passed, together with a span computed
              // on max and min, the caller's random and innerKey, to a resolved static method, and
              // that method's result is combined with min before being returned.
              Object base = ReflectionAccess.field(3680690686708501428L, key).get(null);
              Object[] spanArgs = ReflectionAccess.args(min);
              Method spanMethod = ReflectionAccess.method(3680519344039919884L, key);
              Object span;
              try {
                span = spanMethod.invoke(max, spanArgs);
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
              Object[] rangeArgs = ReflectionAccess.args(base, span, random, innerKey);
              Method rangeMethod = ReflectionAccess.method(3680625039079725983L, key);
              Object offset;
              try {
                offset = rangeMethod.invoke(null, rangeArgs);
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
              Object[] addArgs = ReflectionAccess.args(min);
              Method addMethod = ReflectionAccess.method(3817861687589658707L, key);
              try {
                return (BigInteger) addMethod.invoke(offset, addArgs);
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
              throw propagate(rethrown);
            }
          }
          // On the attempt path bits is reused as the round counter, so counting starts at zero.
          bits = 0;
        }
        int attempt = bits;
        InvocationTargetException invocationFailure;
        attempts: while (true) {
          Object temp = null;
          int fallback;
          // For up to 1000 rounds, each draw has as many bits as lengthMethod reports for max.
          // After that, fallback is set to 1 and a single draw is made with no range checks.
          if (attempt < 1000) {
            Object[] lengthArgs = ReflectionAccess.emptyArgs();
            Method lengthMethod = ReflectionAccess.method(3817815426266601239L, key);
            try {
              temp = lengthMethod.invoke(max, lengthArgs);
            } catch (InvocationTargetException ite) {
              invocationFailure = ite;
              break;
            }
            fallback = 0;
          } else {
            fallback = 1;
          }
          while (true) {
            int value;
            pickBits: {
              if (fallback == 0) {
                int maxBits;
                try {
                  if (false) {
                    throw (InvocationTargetException) null;
                  }
                  maxBits = (Integer) temp;
                } catch (InvocationTargetException ite) {
                  invocationFailure = ite;
                  break;
                }
                // Passes on the same key halves as above, so the helper receives the split form of
                // packedKey.
                Object[] randomArgs = ReflectionAccess.args(keyHigh, keyLow, maxBits, random);
                Method randomMethod = ReflectionAccess.method(3680731510012002013L, key);
                BigInteger candidate;
                try {
                  candidate = (BigInteger) randomMethod.invoke(null, randomArgs);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                int[] flagsCopy;
                flagsRead: {
                  nextAttempt: {
                    IllegalArgumentException rangeFailure;
                    IllegalArgumentException finalFailure;
                    wrapRange: {
                      IllegalArgumentException checkFailure;
                      wrapCheck: {
                        IllegalArgumentException lengthFailure;
                        wrapLength: {
                          try {
                            flagsCopy = flags;
                            if (key < 0L) {
                              break flagsRead;
                            }
                            if (flagsCopy == null) {
                              break nextAttempt;
                            }
                            Object[] lowerArgs = ReflectionAccess.args(min);
                            Method lowerMethod = ReflectionAccess.method(3817520521679867370L, key);
                            try {
                              // value is the comparison of candidate with min, and a negative
                              // value rejects the candidate.
                              value = (Integer) lowerMethod.invoke(candidate, lowerArgs);
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                            if (flags == null) {
                              break pickBits;
                            }
                          } catch (IllegalArgumentException ex) {
                            try {
                              throw propagate(ex);
                            } catch (IllegalArgumentException inner) {
                              lengthFailure = inner;
                              break wrapLength;
                            }
                          }
                          tooSmall: {
                            BigInteger accepted;
                            try {
                              try {
                                if (value < 0) {
                                  break tooSmall;
                                }
                              } catch (IllegalArgumentException ex) {
                                lengthFailure = ex;
                                break wrapLength;
                              }
                              accepted = candidate;
                              // When flags is null, the candidate is returned after only the
                              // lower-bound check.
                              if (flags == null) {
                                return accepted;
                              }
                            } catch (IllegalArgumentException ex) {
                              checkFailure = ex;
                              break wrapCheck;
                            }
                            try {
                              try {
                                Object[] upperArgs = ReflectionAccess.args(max);
                                Method upperMethod = ReflectionAccess.method(3817520521679867370L, key);
                                BigInteger compared = accepted;
                                int upperComparison;
                                try {
                                  upperComparison = (Integer) upperMethod.invoke(compared, upperArgs);
                                } catch (InvocationTargetException ite) {
                                  throw ite.getTargetException();
                                }
                                // A candidate is returned only when its comparison with max is at
                                // most 0. Otherwise control falls through to the counter, and the
                                // next round draws again.
                                if (upperComparison <= 0) {
                                  return candidate;
                                }
                              } catch (IllegalArgumentException ex) {
                                rangeFailure = ex;
                                break wrapRange;
                              }
                            } catch (IllegalArgumentException ex) {
                              finalFailure = ex;
                              throw propagate(finalFailure);
                            }
                          }
                          // Counting rejections is what ends the loop: after the 1000th rejection
                          // attempt equals 1000, and the fallback draw runs.
                          attempt++;
                          break nextAttempt;
                        }
                        try {
                          throw propagate(lengthFailure);
                        } catch (IllegalArgumentException ex) {
                          checkFailure = ex;
                        }
                      }
                      try {
                        throw propagate(checkFailure);
                      } catch (IllegalArgumentException ex) {
                        rangeFailure = ex;
                      }
                    }
                    try {
                      throw propagate(rangeFailure);
                    } catch (IllegalArgumentException ex) {
                      finalFailure = ex;
                    }
                    throw propagate(finalFailure);
                  }
                  flagsCopy = flags;
                }
                // A null flagsCopy, which arises when flags was found null in the checks above,
                // switches to the fallback draw. Any other value starts a new round.
                if (flagsCopy == null) {
                  fallback = 1;
                  continue;
                }
                continue attempts;
              }
              // Fallback: computes a span from max and min and then draws one bit fewer than
              // lengthMethod reports for that span. A span reading of 10, for example, gives a
              // 9-bit draw, which is then combined with min.
              Object[] spanArgs = ReflectionAccess.args(min);
              Method spanMethod = ReflectionAccess.method(3680519344039919884L, key);
              try {
                temp = spanMethod.invoke(max, spanArgs);
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
              // A non-positive key resets fallback to 0 and goes back to the candidate branch
              // instead of sizing the draw by the span.
              if (key <= 0L) {
                fallback = 0;
                continue;
              }
              Object[] lengthArgs = ReflectionAccess.emptyArgs();
              Method lengthMethod = ReflectionAccess.method(3817815426266601239L, key);
              Object span = temp;
              try {
                value = ((Integer) lengthMethod.invoke(span, lengthArgs)).intValue() - 1;
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            }
            SecureRandom source = random;
            int bitCount = value;
            Object[] randomArgs = ReflectionAccess.args(keyHigh, keyLow, bitCount, source);
            Method randomMethod = ReflectionAccess.method(3680731510012002013L, key);
            Object result;
            try {
              result = randomMethod.invoke(null, randomArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            Object[] addArgs = ReflectionAccess.args(min);
            Method addMethod = ReflectionAccess.method(3817861687589658707L, key);
            try {
              return (BigInteger) addMethod.invoke(result, addArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          break;
        }
        // Reached only when lengthMethod on max fails inside the loop, and it throws the callee's
        // own exception.
        throw invocationFailure.getTargetException();
      }
      // Tail shared by every path that parked an IllegalArgumentException in pending; it throws
      // that same instance.
      try {
        throw propagate(pending);
      } catch (IllegalArgumentException ex) {
        rethrown = ex;
      }
      throw propagate(rethrown);
    } catch (Throwable thrown) {
      // Every throwable, checked or not, leaves through rethrow, so this method needs no throws
      // clause.
      throw rethrow(thrown);
    }
  }

  /**
   * Checks m through a boolean call with argument 0 and through signMethod, then reduces x by m
   * when needed. It converts m and x to int word arrays sized from m's bit reading and asks a
   * resolved routine to fill a result array of the modulus length. A zero status from that routine
   * throws ArithmeticException, and any other status turns the filled words back into a
   * BigInteger.
   */
  public static BigInteger modSqrt(BigInteger m, long key, BigInteger x) {
    try {
      // Starts as x and is replaced only when the reduction step runs.
      Object reduced = x;
      // Each resolved helper below gets its own XOR of key, so changing one constant affects only
      // that helper's key.
      long convertKey = key ^ 0x19e7462c50c0L;
      long inverseKey = key ^ 0x1202a0b9d71L;
      long packedKey = key ^ 0x5b056c03d169L;
      int keyHigh = (int) (packedKey >>> 32);
      long keyLow = packedKey << 32 >>> 32;
      int[] flags = PrimeTable.flags();
      int state;
      lengthReady: {
        useModulusLength: {
          Object candidate;
          storeReduced: {
            checkRange: {
              IllegalArgumentException pending;
              IllegalArgumentException rethrown;
              wrapPending: {
                int[] flagsCopy;
                checkSign: {
                  signKnown: {
                    readSign: {
                      IllegalArgumentException caught;
                      try {
                        Object[] bitArgs = ReflectionAccess.args(0);
                        Method bitMethod = ReflectionAccess.method(-5024675990367955821L, key);
                        try {
                          // state is 1 when the boolean call on m with argument 0 returns true,
                          // and 0 otherwise.
                          state = ((Boolean) bitMethod.invoke(m, bitArgs)).booleanValue()
                            ? 1 : 0;
                        } catch (InvocationTargetException ite) {
                          throw ite.getTargetException();
                        }
                        flagsCopy = flags;
                        // A non-positive key skips both the zero test and the signMethod read, so
                        // state keeps the 0 or 1 from the boolean call.
                        if (key <= 0L) {
                          break checkSign;
                        }
                        if (flagsCopy == null) {
                          break signKnown;
                        }
                        // Only a state of 1 goes on to read signMethod; a state of 0 throws
                        // IllegalArgumentException just below.
                        if (state != 0) {
                          break readSign;
                        }
                      } catch (IllegalArgumentException ex) {
                        try {
                          throw propagate(ex);
                        } catch (IllegalArgumentException inner) {
                          caught = inner;
                          throw propagate(caught);
                        }
                      }
                      try {
                        throw new IllegalArgumentException(decodeString(-179696970 - -14774,
                          179696970 - 18836, (int) key));
                      } catch (IllegalArgumentException ex) {
                        caught = ex;
                      }
                      throw propagate(caught);
                    }
                    Object[] signArgs = ReflectionAccess.emptyArgs();
                    Method signMethod = ReflectionAccess.method(-4779432795778966111L, key);
                    try {
                      state = (Integer) signMethod.invoke(m, signArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                  }
                  try {
                    // With a non-positive key, the sign reading of m is not checked, and control
                    // goes straight to the reduction test.
                    if (key <= 0L) {
                      break checkRange;
                    }
                    flagsCopy = flags;
                  } catch (IllegalArgumentException ex) {
                    pending = ex;
                    break wrapPending;
                  }
                }
                signPositive: {
                  try {
                    if (flagsCopy == null) {
                      break checkRange;
                    }
                    // The sign reading of m must be exactly 1; any other value, 0 included, throws
                    // ArithmeticException.
                    if (state == 1) {
                      break signPositive;
                    }
                  } catch (IllegalArgumentException ex) {
                    pending = ex;
                    break wrapPending;
                  }
                  try {
                    throw new ArithmeticException(decodeString(-179696970 - -14777, -179696970 - -7960,
                      (int) key));
                  } catch (IllegalArgumentException ex) {
                    rethrown = ex;
                    throw propagate(rethrown);
                  }
                }
                try {
                  candidate = reduced;
                  InvocationTargetException invocationFailure;
                  // With a positive key and non-null flags, state becomes signMethod's reading on
                  // x, which the reduction test uses next. With flags null, x is stored as it is
                  // and the read is skipped.
                  if (key > 0L) {
                    if (flags == null) {
                      break storeReduced;
                    }
                    Object[] signArgs = ReflectionAccess.emptyArgs();
                    Method signMethod = ReflectionAccess.method(-4779432795778966111L, key);
                    Object target = candidate;
                    try {
                      candidate = signMethod.invoke(target, signArgs);
                    } catch (InvocationTargetException ite) {
                      invocationFailure = ite;
                      throw invocationFailure.getTargetException();
                    }
                  }
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    state = (Integer) candidate;
                    break checkRange;
                  } catch (InvocationTargetException ite) {
                    invocationFailure = ite;
                  }
                  throw invocationFailure.getTargetException();
                } catch (IllegalArgumentException ex) {
                  throw propagate(ex);
                }
              }
              try {
                throw propagate(pending);
              } catch (IllegalArgumentException ex) {
                rethrown = ex;
              }
              throw propagate(rethrown);
            }
            IllegalArgumentException pending;
            reduce: {
              IllegalArgumentException caught;
              wrapCaught: {
                try {
                  // x is reduced when its sign reading is negative, or when lengthMethod gives a
                  // larger number for x than for m. A reading of 130 for x against 128 for m is
                  // reduced, while 128 against 128 is not.
                  if (key > 0L) {
                    if (state < 0) {
                      break reduce;
                    }
                    Object target = reduced;
                    Object[] lengthArgs = ReflectionAccess.emptyArgs();
                    Method lengthMethod = ReflectionAccess.method(-5024444451880953431L, key);
                    try {
                      state = (Integer) lengthMethod.invoke(target, lengthArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                  }
                  // With flags null, state keeps x's length reading and is used directly as the
                  // bit count, so m's length is not read.
                  if (flags == null) {
                    break lengthReady;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw propagate(ex);
                  } catch (IllegalArgumentException inner) {
                    caught = inner;
                    break wrapCaught;
                  }
                }
                try {
                  try {
                    Object[] lengthArgs = ReflectionAccess.emptyArgs();
                    Method lengthMethod = ReflectionAccess.method(-5024444451880953431L, key);
                    int modulusBits;
                    try {
                      modulusBits = (Integer) lengthMethod.invoke(m, lengthArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    if (state > modulusBits) {
                      break reduce;
                    }
                    break useModulusLength;
                  } catch (IllegalArgumentException ex) {
                    caught = ex;
                  }
                } catch (IllegalArgumentException ex) {
                  pending = ex;
                  throw propagate(pending);
                }
              }
              try {
                throw propagate(caught);
              } catch (IllegalArgumentException ex) {
                pending = ex;
                throw propagate(pending);
              }
            }
            try {
              Object target = reduced;
              Object[] modArgs = ReflectionAccess.args(m);
              // Replaces x with the result of a resolved method on x that takes m.
              Method modMethod = ReflectionAccess.method(-5024789711957204716L, key);
              try {
                candidate = (BigInteger) modMethod.invoke(target, modArgs);
                break storeReduced;
              } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            } catch (IllegalArgumentException ex) {
              pending = ex;
            }
            throw propagate(pending);
          }
          reduced = candidate;
        }
        // Both word conversions use this single bit count taken from m, so the modulus array and
        // the value array are sized alike.
        Object[] lengthArgs = ReflectionAccess.emptyArgs();
        Method lengthMethod = ReflectionAccess.method(-5024444451880953431L, key);
        try {
          state = (Integer) lengthMethod.invoke(m, lengthArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      int bitCount = state;
      Object[] modulusArgs = ReflectionAccess.args(convertKey, bitCount, m);
      Method modulusMethod = ReflectionAccess.method(-4779349822671882003L, key);
      int[] modulusConverted;
      try {
        modulusConverted = (int[]) modulusMethod.invoke(null, modulusArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      int[] modulusWords = modulusConverted;
      Object[] valueArgs = ReflectionAccess.args(convertKey, bitCount, reduced);
      Method valueMethod = ReflectionAccess.method(-4779349822671882003L, key);
      int[] valueConverted;
      try {
        valueConverted = (int[]) valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      int[] valueWords = valueConverted;
      // The result array takes the modulus word length, and on success that same length is passed
      // to the final conversion.
      int length = modulusWords.length;
      Object[] createArgs = ReflectionAccess.args(length);
      Method createMethod = ReflectionAccess.method(-4779094944272857530L, key);
      int[] resultWords;
      try {
        resultWords = (int[]) createMethod.invoke(null, createArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      int wordCount;
      int[] words;
      inverted: {
        checkInverse: {
          IllegalArgumentException caught;
          try {
            // wordCount starts at 0 so that comparing it with status amounts to testing for a zero
            // status.
            wordCount = 0;
            words = modulusWords;
            int[] operand = flags;
            // With a positive key and flags null, the routine is skipped, and the final conversion
            // gets zero words from the modulus array. A non-positive key passes flags to the
            // routine instead of the value words.
            if (key > 0L) {
              if (operand == null) {
                break inverted;
              }
              operand = valueWords;
            }
            Object[] inverseArgs = ReflectionAccess.args(words, operand, resultWords, inverseKey);
            Method inverseMethod = ReflectionAccess.method(-4779078489176411574L, key);
            int status;
            try {
              status = (Integer) inverseMethod.invoke(null, inverseArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            // A non-zero status skips the throw and selects resultWords with their full length.
            if (wordCount != status) {
              break checkInverse;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw propagate(ex);
            } catch (IllegalArgumentException inner) {
              caught = inner;
              throw propagate(caught);
            }
          }
          try {
            throw new ArithmeticException(decodeString(-179696970 - -14776, 179696970 - 21558, (int) key));
          } catch (IllegalArgumentException ex) {
            caught = ex;
          }
          throw propagate(caught);
        }
        wordCount = length;
        words = resultWords;
      }
      int[] finalWords = words;
      int finalCount = wordCount;
      try {
        Object[] toBigArgs = ReflectionAccess.args(keyHigh, keyLow, finalCount, finalWords);
        Method toBigMethod = ReflectionAccess.method(-4779010375644027011L, key);
        BigInteger result;
        try {
          result = (BigInteger) toBigMethod.invoke(null, toBigArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        // When flags is null, CacheGuard.update receives a fresh array of three null strings
        // before the result is returned.
        if (flags == null) {
          CacheGuard.update(new String[3]);
        }
        return result;
      } catch (IllegalArgumentException ex) {
        throw propagate(ex);
      }
    } catch (Throwable thrown) {
      // Checked and unchecked throwables alike leave through rethrow.
      throw rethrow(thrown);
    }
  }

  /**
   * Validates and reduces m and x much as the method above does, but the sign branches turn on key
   * < 0 and key >= 0 instead. It returns true at once when the reduced value equals a resolved
   * static field. Otherwise it returns the Boolean from a resolved static routine, given m and x
   * converted to words of m's bit reading together with compareKey.
   */
  public static boolean isStrongProbablePrime(long key, BigInteger m, BigInteger x) {
    try {
      Object reduced = x;
      // Two keys are derived from key by XOR: one for the word conversion and one for the final
      // routine.
      long convertKey = key ^ 0x8e87ef2260eL;
      long compareKey = key ^ 0x4bea150ba610L;
      int[] flags = PrimeTable.flags();
      IllegalArgumentException pending;
      IllegalArgumentException rethrown;
      rethrowPending: {
        int state;
        int[] flagsCopy;
        stateReady: {
          refreshFlags: {
            compareWithOne: {
              Object candidate;
              storeReduced: {
                checkRange: {
                  IllegalArgumentException caught;
                  IllegalArgumentException wrapped;
                  wrapCaught: {
                    int[] flagsSeen;
                    checkSign: {
                      signKnown: {
                        readSign: {
                          IllegalArgumentException failure;
                          try {
                            Object[] bitArgs = ReflectionAccess.args(0);
                            Method bitMethod = ReflectionAccess.method(-3707919620130119075L, key);
                            try {
                              // state is 1 when the boolean call on m with argument 0 returns
                              // true, and 0 otherwise.
                              state = ((Boolean) bitMethod.invoke(m, bitArgs))
                                .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                            flagsSeen = flags;
                            // Only a negative key skips the checks here. Key 0 takes the checking
                            // path, unlike the method above.
                            if (key < 0L) {
                              break checkSign;
                            }
                            if (flagsSeen == null) {
                              break signKnown;
                            }
                            // A state of 0 throws IllegalArgumentException below; a state of 1
                            // reads signMethod on m.
                            if (state != 0) {
                              break readSign;
                            }
                          } catch (IllegalArgumentException ex) {
                            try {
                              throw propagate(ex);
                            } catch (IllegalArgumentException inner) {
                              failure = inner;
                              throw propagate(failure);
                            }
                          }
                          try {
                            throw new IllegalArgumentException(decodeString(-845925780 - -59,
                              845925780 - 2796, (int) key));
                          } catch (IllegalArgumentException ex) {
                            failure = ex;
                          }
                          throw propagate(failure);
                        }
                        Object[] signArgs = ReflectionAccess.emptyArgs();
                        Method signMethod = ReflectionAccess.method(-3791439078887494801L, key);
                        try {
                          state = (Integer) signMethod.invoke(m, signArgs);
                        } catch (InvocationTargetException ite) {
                          throw ite.getTargetException();
                        }
                      }
                      try {
                        // With a negative key, the sign reading of m is not checked.
                        if (key < 0L) {
                          break checkRange;
                        }
                        flagsSeen = flags;
                      } catch (IllegalArgumentException ex) {
                        caught = ex;
                        break wrapCaught;
                      }
                    }
                    signPositive: {
                      try {
                        if (flagsSeen == null) {
                          break checkRange;
                        }
                        // The sign reading of m must be exactly 1, and any other value throws
                        // ArithmeticException.
                        if (state == 1) {
                          break signPositive;
                        }
                      } catch (IllegalArgumentException ex) {
                        caught = ex;
                        break wrapCaught;
                      }
                      try {
                        throw new ArithmeticException(decodeString(-845925780 - -58, 845925780 + 11495,
                          (int) key));
                      } catch (IllegalArgumentException ex) {
                        wrapped = ex;
                        throw propagate(wrapped);
                      }
                    }
                    try {
                      candidate = reduced;
                      InvocationTargetException invocationFailure;
                      // With a positive key and non-null flags, state becomes signMethod's reading
                      // on x. With key 0, x itself is cast to Integer at this point.
                      if (key > 0L) {
                        if (flags == null) {
                          break storeReduced;
                        }
                        Object[] signArgs = ReflectionAccess.emptyArgs();
                        Method signMethod = ReflectionAccess.method(-3791439078887494801L, key);
                        Object target = candidate;
                        try {
                          candidate = signMethod.invoke(target, signArgs);
                        } catch (InvocationTargetException ite) {
                          invocationFailure = ite;
                          throw invocationFailure.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        state = (Integer) candidate;
                        break checkRange;
                      } catch (InvocationTargetException ite) {
                        invocationFailure = ite;
                      }
                      throw invocationFailure.getTargetException();
                    } catch (IllegalArgumentException ex) {
                      throw propagate(ex);
                    }
                  }
                  try {
                    throw propagate(caught);
                  } catch (IllegalArgumentException ex) {
                    wrapped = ex;
                  }
                  throw propagate(wrapped);
                }
                IllegalArgumentException caught;
                reduce: {
                  IllegalArgumentException wrapped;
                  wrapRange: {
                    try {
                      // Unlike the method above, key 0 also runs the x readings here.
                      if (key >= 0L) {
                        if (state < 0) {
                          break reduce;
                        }
                        Object target = reduced;
                        Object[] lengthArgs = ReflectionAccess.emptyArgs();
                        Method lengthMethod = ReflectionAccess.method(-3707720972511842457L, key);
                        try {
                          state = (Integer) lengthMethod.invoke(target, lengthArgs);
                        } catch (InvocationTargetException ite) {
                          throw ite.getTargetException();
                        }
                      }
                      flagsCopy = flags;
                      // With key at most zero, the equality test is skipped, so the next step sees
                      // whichever reading of x state holds, and any non-zero value returns true.
                      if (key <= 0L) {
                        break stateReady;
                      }
                      // With flags null, the length comparison and the reduction are skipped, and
                      // x goes to the equality test unchanged.
                      if (flagsCopy == null) {
                        break refreshFlags;
                      }
                    } catch (IllegalArgumentException ex) {
                      try {
                        throw propagate(ex);
                      } catch (IllegalArgumentException inner) {
                        wrapped = inner;
                        break wrapRange;
                      }
                    }
                    try {
                      try {
                        Object[] lengthArgs = ReflectionAccess.emptyArgs();
                        Method lengthMethod = ReflectionAccess.method(-3707720972511842457L, key);
                        int modulusBits;
                        try {
                          modulusBits = (Integer) lengthMethod.invoke(m, lengthArgs);
                        } catch (InvocationTargetException ite) {
                          throw ite.getTargetException();
                        }
                        // Reduces x only when its length reading exceeds m's. Equal readings, such
                        // as 128 and 128, go straight to the equality test.
                        if (state > modulusBits) {
                          break reduce;
                        }
                        break compareWithOne;
                      } catch (IllegalArgumentException ex) {
                        wrapped = ex;
                      }
                    } catch (IllegalArgumentException ex) {
                      caught = ex;
                      throw propagate(caught);
                    }
                  }
                  try {
                    throw propagate(wrapped);
                  } catch (IllegalArgumentException ex) {
                    caught = ex;
                    throw propagate(caught);
                  }
                }
                try {
                  Object target = reduced;
                  Object[] modArgs = ReflectionAccess.args(m);
                  Method modMethod = ReflectionAccess.method(-3708066207889451046L, key);
                  try {
                    candidate = (BigInteger) modMethod.invoke(target, modArgs);
                    break storeReduced;
                  } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                  }
                } catch (IllegalArgumentException ex) {
                  caught = ex;
                }
                throw propagate(caught);
              }
              reduced = candidate;
            }
            Object value = reduced;
            // Compares reduced with the value of a static field resolved by id, using a resolved
            // boolean-valued method, and state becomes 1 on a match.
            Object[] oneArgs = ReflectionAccess.args(ReflectionAccess.field(-3791274597144945448L, key).get(null));
            Method equalsMethod = ReflectionAccess.method(-3708155618590042200L, key);
            try {
              state = ((Boolean) equalsMethod.invoke(value, oneArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          try {
            flagsCopy = flags;
          } catch (IllegalArgumentException ex) {
            pending = ex;
            break rethrowPending;
          }
        }
        readLength: {
          notOne: {
            try {
              // With flags null, state serves directly as the bit count, with no early true and no
              // read of m's length.
              if (flagsCopy == null) {
                break readLength;
              }
              // A match, or any non-zero state on a path that skipped the test, ends the method
              // with true.
              if (state == 0) {
                break notOne;
              }
            } catch (IllegalArgumentException ex) {
              pending = ex;
              break rethrowPending;
            }
            try {
              return true;
            } catch (IllegalArgumentException ex) {
              rethrown = ex;
              throw propagate(rethrown);
            }
          }
          // From here on state holds m's length reading, which sizes both word arrays.
          Object[] lengthArgs = ReflectionAccess.emptyArgs();
          Method lengthMethod = ReflectionAccess.method(-3707720972511842457L, key);
          try {
            state = (Integer) lengthMethod.invoke(m, lengthArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        int bitCount = state;
        Object[] modulusArgs = ReflectionAccess.args(convertKey, bitCount, m);
        Method modulusMethod = ReflectionAccess.method(-3791389150711738845L, key);
        int[] modulusConverted;
        try {
          modulusConverted = (int[]) modulusMethod.invoke(null, modulusArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        int[] modulusWords = modulusConverted;
        Object[] valueArgs = ReflectionAccess.args(convertKey, bitCount, reduced);
        Method valueMethod = ReflectionAccess.method(-3791389150711738845L, key);
        int[] valueWords;
        try {
          valueWords = (int[]) valueMethod.invoke(null, valueArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        // The answer is the Boolean from a resolved static routine, given both word arrays and
        // compareKey.
        Object[] compareArgs = ReflectionAccess.args(modulusWords, valueWords, compareKey);
        Method compareMethod = ReflectionAccess.method(-3791247876121901379L, key);
        try {
          return (Boolean) compareMethod.invoke(null, compareArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      try {
        throw propagate(pending);
      } catch (IllegalArgumentException ex) {
        rethrown = ex;
      }
      throw propagate(rethrown);
    } catch (Throwable thrown) {
      // Checked and unchecked throwables alike leave through rethrow.
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds a 64-bit key from the two parts, gets a byte array from a resolved static method
   * given bitLength, random and a derived key, and reads those bytes as an unsigned big-endian
   * magnitude, so the result is never negative.
   */
  public static BigInteger randomBigInteger(int keyHigh, long keyLow, int bitLength, SecureRandom random) {
    try {
      // keyLow << 32 >>> 32 keeps only its low 32 bits, so higher bits cannot corrupt the OR. A
      // keyHigh of 5 and keyLow of 7 give 0x0000000500000007.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object[] args = ReflectionAccess.args(bitLength, random, key ^ 0xb1b5922853aL);
      Method method = ReflectionAccess.method(3841664556874521610L, key);
      byte[] bytes;
      try {
        bytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // Signum 1 makes the bytes a magnitude, and an all-zero array yields zero instead of an
      // error.
      return new BigInteger(1, bytes);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * On the path with a non-negative key and non-null flags, this allocates ceil(bitLength / 8)
   * bytes and fills them through a resolved method on random. It then masks the leading byte so
   * that at most bitLength bits can be set, and a bitLength below 1 throws
   * IllegalArgumentException.
   */
  private static byte[] randomBytes(int bitLength, SecureRandom random, long key) throws IllegalArgumentException {
    try {
      int[] flags = PrimeTable.flags();
      int byteCount;
      sized: {
        int divisor;
        divide: {
          lengthValid: {
            IllegalArgumentException caught;
            try {
              byteCount = bitLength;
              // A negative key leaves byteCount equal to bitLength, with no division and no range
              // check.
              if (key < 0L) {
                break sized;
              }
              divisor = 1;
              // With flags null, the divisor of 1 keeps byteCount equal to bitLength and skips the
              // range check.
              if (flags == null) {
                break divide;
              }
              // A bitLength of at least 1 goes on to the rounding step, and 0 or a negative value
              // throws.
              if (byteCount >= divisor) {
                break lengthValid;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw propagate(ex);
              } catch (IllegalArgumentException inner) {
                caught = inner;
                throw propagate(caught);
              }
            }
            try {
              throw new IllegalArgumentException(decodeString(1940491350 - 17068, 1940491350 - 23708, (int) key));
            } catch (IllegalArgumentException ex) {
              caught = ex;
            }
            throw propagate(caught);
          }
          // Adding 7 before dividing by 8 rounds up: 13 bits gives 20 / 8 = 2 bytes, and 16 bits
          // gives 23 / 8 = 2 bytes.
          byteCount = bitLength + 7;
          divisor = 8;
        }
        byteCount /= divisor;
      }
      int size = byteCount;
      byte[] bytes = new byte[size];
      Object[] args = ReflectionAccess.args(bytes);
      Method method = ReflectionAccess.method(-5723910068655013697L, key);
      try {
        // The array is filled by a resolved method on random. The mask that follows shifts 255
        // right by 8 * size - bitLength, so 13 bits in 2 bytes gives 255 >>> 3 = 31, which keeps 5
        // bits of byte 0 and 13 bits in all.
        method.invoke(random, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // Clear the excess high bits of the leading byte.
      bytes[0] &= (byte) (255 >>> 8 * size - bitLength);
      return bytes;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Hands the exception back unchanged so that callers can throw it.
  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    // Returning the same instance keeps its stack trace pointing to where it was created.
    return e;
  }

  // Decodes the table entry selected by the arguments once and caches it.
  private static String decodeString(int first, int second, int key) {
    // Only the low 16 bits of the XOR survive, and the index must fall between 0 and 7, the size
    // of the cache, or ArrayIndexOutOfBoundsException follows.
    int index = (first ^ key ^ 0xfffffd5b) & 0xffff;
    // A null slot means the entry has not yet been decoded, so a later call with the same index
    // skips all of the work below.
    if (decodedStrings[index] == null) {
      char[] chars = strings[index].toCharArray();
      int shift;
      // The low byte of the first character selects a starting offset from a fixed 256-way table.
      // Because the mask keeps the selector between 0 and 255, the default case covers only 255.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 74;
          break;
        case 1:
          shift = 145;
          break;
        case 2:
          shift = 210;
          break;
        case 3:
          shift = 178;
          break;
        case 4:
          shift = 97;
          break;
        case 5:
          shift = 107;
          break;
        case 6:
          shift = 208;
          break;
        case 7:
          shift = 233;
          break;
        case 8:
          shift = 96;
          break;
        case 9:
          shift = 68;
          break;
        case 10:
          shift = 59;
          break;
        case 11:
          shift = 102;
          break;
        case 12:
          shift = 100;
          break;
        case 13:
          shift = 77;
          break;
        case 14:
          shift = 218;
          break;
        case 15:
          shift = 124;
          break;
        case 16:
          shift = 179;
          break;
        case 17:
          shift = 94;
          break;
        case 18:
          shift = 111;
          break;
        case 19:
          shift = 88;
          break;
        case 20:
          shift = 241;
          break;
        case 21:
          shift = 58;
          break;
        case 22:
          shift = 199;
          break;
        case 23:
          shift = 0;
          break;
        case 24:
          shift = 186;
          break;
        case 25:
          shift = 170;
          break;
        case 26:
          shift = 129;
          break;
        case 27:
          shift = 26;
          break;
        case 28:
          shift = 231;
          break;
        case 29:
          shift = 162;
          break;
        case 30:
          shift = 239;
          break;
        case 31:
          shift = 12;
          break;
        case 32:
          shift = 219;
          break;
        case 33:
          shift = 64;
          break;
        case 34:
          shift = 110;
          break;
        case 35:
          shift = 63;
          break;
        case 36:
          shift = 214;
          break;
        case 37:
          shift = 196;
          break;
        case 38:
          shift = 45;
          break;
        case 39:
          shift = 235;
          break;
        case 40:
          shift = 123;
          break;
        case 41:
          shift = 201;
          break;
        case 42:
          shift = 159;
          break;
        case 43:
          shift = 244;
          break;
        case 44:
          shift = 39;
          break;
        case 45:
          shift = 243;
          break;
        case 46:
          shift = 132;
          break;
        case 47:
          shift = 204;
          break;
        case 48:
          shift = 11;
          break;
        case 49:
          shift = 47;
          break;
        case 50:
          shift = 56;
          break;
        case 51:
          shift = 44;
          break;
        case 52:
          shift = 193;
          break;
        case 53:
          shift = 46;
          break;
        case 54:
          shift = 87;
          break;
        case 55:
          shift = 116;
          break;
        case 56:
          shift = 224;
          break;
        case 57:
          shift = 24;
          break;
        case 58:
          shift = 169;
          break;
        case 59:
          shift = 55;
          break;
        case 60:
          shift = 21;
          break;
        case 61:
          shift = 69;
          break;
        case 62:
          shift = 75;
          break;
        case 63:
          shift = 175;
          break;
        case 64:
          shift = 34;
          break;
        case 65:
          shift = 248;
          break;
        case 66:
          shift = 99;
          break;
        case 67:
          shift = 150;
          break;
        case 68:
          shift = 189;
          break;
        case 69:
          shift = 133;
          break;
        case 70:
          shift = 168;
          break;
        case 71:
          shift = 101;
          break;
        case 72:
          shift = 105;
          break;
        case 73:
          shift = 92;
          break;
        case 74:
          shift = 27;
          break;
        case 75:
          shift = 187;
          break;
        case 76:
          shift = 156;
          break;
        case 77:
          shift = 174;
          break;
        case 78:
          shift = 122;
          break;
        case 79:
          shift = 103;
          break;
        case 80:
          shift = 70;
          break;
        case 81:
          shift = 5;
          break;
        case 82:
          shift = 164;
          break;
        case 83:
          shift = 137;
          break;
        case 84:
          shift = 165;
          break;
        case 85:
          shift = 78;
          break;
        case 86:
          shift = 141;
          break;
        case 87:
          shift = 32;
          break;
        case 88:
          shift = 247;
          break;
        case 89:
          shift = 57;
          break;
        case 90:
          shift = 15;
          break;
        case 91:
          shift = 254;
          break;
        case 92:
          shift = 43;
          break;
        case 93:
          shift = 127;
          break;
        case 94:
          shift = 220;
          break;
        case 95:
          shift = 62;
          break;
        case 96:
          shift = 211;
          break;
        case 97:
          shift = 71;
          break;
        case 98:
          shift = 191;
          break;
        case 99:
          shift = 118;
          break;
        case 100:
          shift = 177;
          break;
        case 101:
          shift = 143;
          break;
        case 102:
          shift = 200;
          break;
        case 103:
          shift = 9;
          break;
        case 104:
          shift = 98;
          break;
        case 105:
          shift = 91;
          break;
        case 106:
          shift = 42;
          break;
        case 107:
          shift = 194;
          break;
        case 108:
          shift = 14;
          break;
        case 109:
          shift = 136;
          break;
        case 110:
          shift = 65;
          break;
        case 111:
          shift = 49;
          break;
        case 112:
          shift = 163;
          break;
        case 113:
          shift = 80;
          break;
        case 114:
          shift = 29;
          break;
        case 115:
          shift = 104;
          break;
        case 116:
          shift = 234;
          break;
        case 117:
          shift = 147;
          break;
        case 118:
          shift = 67;
          break;
        case 119:
          shift = 40;
          break;
        case 120:
          shift = 246;
          break;
        case 121:
          shift = 216;
          break;
        case 122:
          shift = 249;
          break;
        case 123:
          shift = 236;
          break;
        case 124:
          shift = 83;
          break;
        case 125:
          shift = 89;
          break;
        case 126:
          shift = 1;
          break;
        case 127:
          shift = 61;
          break;
        case 128:
          shift = 185;
          break;
        case 129:
          shift = 81;
          break;
        case 130:
          shift = 2;
          break;
        case 131:
          shift = 148;
          break;
        case 132:
          shift = 138;
          break;
        case 133:
          shift = 176;
          break;
        case 134:
          shift = 155;
          break;
        case 135:
          shift = 50;
          break;
        case 136:
          shift = 31;
          break;
        case 137:
          shift = 82;
          break;
        case 138:
          shift = 128;
          break;
        case 139:
          shift = 181;
          break;
        case 140:
          shift = 121;
          break;
        case 141:
          shift = 146;
          break;
        case 142:
          shift = 113;
          break;
        case 143:
          shift = 213;
          break;
        case 144:
          shift = 119;
          break;
        case 145:
          shift = 115;
          break;
        case 146:
          shift = 152;
          break;
        case 147:
          shift = 22;
          break;
        case 148:
          shift = 53;
          break;
        case 149:
          shift = 158;
          break;
        case 150:
          shift = 198;
          break;
        case 151:
          shift = 237;
          break;
        case 152:
          shift = 41;
          break;
        case 153:
          shift = 18;
          break;
        case 154:
          shift = 108;
          break;
        case 155:
          shift = 144;
          break;
        case 156:
          shift = 106;
          break;
        case 157:
          shift = 250;
          break;
        case 158:
          shift = 25;
          break;
        case 159:
          shift = 209;
          break;
        case 160:
          shift = 10;
          break;
        case 161:
          shift = 90;
          break;
        case 162:
          shift = 54;
          break;
        case 163:
          shift = 149;
          break;
        case 164:
          shift = 20;
          break;
        case 165:
          shift = 142;
          break;
        case 166:
          shift = 120;
          break;
        case 167:
          shift = 23;
          break;
        case 168:
          shift = 60;
          break;
        case 169:
          shift = 171;
          break;
        case 170:
          shift = 245;
          break;
        case 171:
          shift = 252;
          break;
        case 172:
          shift = 76;
          break;
        case 173:
          shift = 223;
          break;
        case 174:
          shift = 166;
          break;
        case 175:
          shift = 3;
          break;
        case 176:
          shift = 215;
          break;
        case 177:
          shift = 160;
          break;
        case 178:
          shift = 4;
          break;
        case 179:
          shift = 48;
          break;
        case 180:
          shift = 226;
          break;
        case 181:
          shift = 151;
          break;
        case 182:
          shift = 95;
          break;
        case 183:
          shift = 180;
          break;
        case 184:
          shift = 229;
          break;
        case 185:
          shift = 125;
          break;
        case 186:
          shift = 190;
          break;
        case 187:
          shift = 28;
          break;
        case 188:
          shift = 112;
          break;
        case 189:
          shift = 140;
          break;
        case 190:
          shift = 227;
          break;
        case 191:
          shift = 117;
          break;
        case 192:
          shift = 153;
          break;
        case 193:
          shift = 197;
          break;
        case 194:
          shift = 52;
          break;
        case 195:
          shift = 36;
          break;
        case 196:
          shift = 51;
          break;
        case 197:
          shift = 19;
          break;
        case 198:
          shift = 130;
          break;
        case 199:
          shift = 195;
          break;
        case 200:
          shift = 221;
          break;
        case 201:
          shift = 192;
          break;
        case 202:
          shift = 139;
          break;
        case 203:
          shift = 17;
          break;
        case 204:
          shift = 134;
          break;
        case 205:
          shift = 253;
          break;
        case 206:
          shift = 202;
          break;
        case 207:
          shift = 6;
          break;
        case 208:
          shift = 251;
          break;
        case 209:
          shift = 93;
          break;
        case 210:
          shift = 7;
          break;
        case 211:
          shift = 240;
          break;
        case 212:
          shift = 225;
          break;
        case 213:
          shift = 206;
          break;
        case 214:
          shift = 79;
          break;
        case 215:
          shift = 230;
          break;
        case 216:
          shift = 238;
          break;
        case 217:
          shift = 86;
          break;
        case 218:
          shift = 172;
          break;
        case 219:
          shift = 84;
          break;
        case 220:
          shift = 131;
          break;
        case 221:
          shift = 182;
          break;
        case 222:
          shift = 161;
          break;
        case 223:
          shift = 13;
          break;
        case 224:
          shift = 135;
          break;
        case 225:
          shift = 35;
          break;
        case 226:
          shift = 203;
          break;
        case 227:
          shift = 255;
          break;
        case 228:
          shift = 167;
          break;
        case 229:
          shift = 16;
          break;
        case 230:
          shift = 72;
          break;
        case 231:
          shift = 154;
          break;
        case 232:
          shift = 66;
          break;
        case 233:
          shift = 173;
          break;
        case 234:
          shift = 217;
          break;
        case 235:
          shift = 157;
          break;
        case 236:
          shift = 38;
          break;
        case 237:
          shift = 109;
          break;
        case 238:
          shift = 73;
          break;
        case 239:
          shift = 207;
          break;
        case 240:
          shift = 126;
          break;
        case 241:
          shift = 205;
          break;
        case 242:
          shift = 114;
          break;
        case 243:
          shift = 184;
          break;
        case 244:
          shift = 33;
          break;
        case 245:
          shift = 232;
          break;
        case 246:
          shift = 242;
          break;
        case 247:
          shift = 30;
          break;
        case 248:
          shift = 183;
          break;
        case 249:
          shift = 37;
          break;
        case 250:
          shift = 8;
          break;
        case 251:
          shift = 222;
          break;
        case 252:
          shift = 228;
          break;
        case 253:
          shift = 85;
          break;
        case 254:
          shift = 212;
          break;
        default:
          shift = 188;
          break;
      }
      int offset = shift;
      int combined;
      // keyA starts as the low byte of second ^ key minus the offset, wrapped into 0 to 255, and
      // keyB uses the next byte up. For a combined value of 0x1234 and an offset of 0x40, keyA is
      // 0x34 - 0x40 + 256 = 0xF4 and keyB is 0x12 - 0x40 + 256 = 0xD2.
      int keyA = ((combined = second ^ key) & 0xff) - offset;
      if (keyA < 0) {
        keyA += 256;
      }
      int keyB = ((combined & 0xffff) >>> 8) - offset;
      if (keyB < 0) {
        keyB += 256;
      }
      // Even positions use keyA and odd positions use keyB. After each character, its key is
      // rotated right by 3 within a byte and XORed with the decoded character, so 0xF4 becomes
      // 0x9E before that XOR, and each output depends on all earlier characters of the same
      // parity.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ keyA);
          keyA = ((keyA >>> 3 | keyA << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ keyB);
          keyB = ((keyB >>> 3 | keyB << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning lets repeated messages share one instance, and storing it here makes later calls
      // return at once.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T has no effect at run time, so the throwable leaves unchanged. Callers write
    // throw rethrow(x) so that the statement ends the path, and the declared RuntimeException is
    // never actually returned.
    throw (T) thrown;
  }
}
