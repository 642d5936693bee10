/*
 * Holds a named, typed property with optional read and write Method objects and a ConfigHolder
 * chosen once at construction. The constructor probes read and write methods with ProbeClass.class
 * through a looked-up Method, choosing which one to probe from Bits.seed() and the sign of seed,
 * and picks one of two static ConfigHolder values from the outcome. Each getter reads its field
 * back through a keyed ReflectionHelper lookup rather than directly.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodBinding {
  private final String name;
  private final Class<?> type;
  private final Method readMethod;
  private final Method writeMethod;
  private final ConfigHolder config;

  public String getName(final int ci, final long seed) {
    try {
      // The lookup key puts ci in the upper 32 bits and the low 32 bits of seed, zero-extended,
      // below it. Example: ci 3 and seed 0x7_0000_0009 give 0x0000_0003_0000_0009.
      return (String)ReflectionHelper.field(4570668567471054425L, (long)ci << 32 | seed << 32 >>> 32).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Class getType(final long seed) {
    try {
      return (Class)ReflectionHelper.field(1327219408284854044L, 
                                           seed).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Method getReadMethod(final int ci, final long seed) {
    try {
      // Same key layout as getName.
      return (Method)ReflectionHelper.field(6146793439962273863L, (long)ci << 32 | seed << 32 >>> 32).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Method getWriteMethod(final long seed) {
    try {
      return (Method)ReflectionHelper.field(6073877163115914507L, 
                                            seed).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public ConfigHolder getConfig(final long seed) {
    try {
      return (ConfigHolder)ReflectionHelper.field(-1165483534130164621L, 
                                                  seed).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public MethodBinding(
    final String name, final Class type, final long seed, final Method readMethod, 
    final Method writeMethod
  ) {
    try {
      // Fields are assigned before any probing, so the probe only decides config.
      final int iB = Bits.seed();
      this.name = name;
      this.type = type;
      this.readMethod = readMethod;
      this.writeMethod = writeMethod;
      // true when the read method, or failing that the write method, carries the ProbeClass annotation
      boolean marked = false;
      // With iB zero, a present read method and a non-negative seed, the read method is probed
      // first.
      if (iB == 0 && readMethod != null && seed >= 0) {
        final Object[] args = ReflectionHelper.classArgs(ProbeClass.class);
        final Method method = ReflectionHelper.method(-4618456332871961971L, seed);
        try {
          marked = (Boolean)method.invoke(readMethod, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!marked) {
        // A negative seed with a present read method probes the write method instead.
        if (iB == 0 && readMethod != null && seed < 0) {
          final Object[] args = ReflectionHelper.classArgs(ProbeClass.class);
          final Method method = ReflectionHelper.method(-4618456332871961971L, seed);
          try {
            marked = (Boolean)method.invoke(writeMethod, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // Example: iB 0, seed 5, read probe false and a present write method: the target is the
          // write method and it is probed; if that method were null, marked would stay false.
          final Object target = iB != 0 ? readMethod : writeMethod;
          if (seed <= 0) {
            // the target is a Method or null here, so this cast fails
            marked = (Boolean)target;
          } else if (iB == 0 && target == null) {
            marked = false;
          } else {
            final Object[] args = ReflectionHelper.classArgs(ProbeClass.class);
            final Method method = ReflectionHelper.method(-4618456332871961971L, seed);
            try {
              marked = (Boolean)method.invoke(target, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      final Object object;
      // A positive probe selects the first static ConfigHolder, otherwise the second; both are
      // read with a null target, so they are static.
      if (marked) {
        object = ReflectionHelper.field(-5066905002289047529L, seed).get(null);
      } else {
        object = ReflectionHelper.field(-5065267113404229911L, seed).get(null);
      }
      this.config = (ConfigHolder)object;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
