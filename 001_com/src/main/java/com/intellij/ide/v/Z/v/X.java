/*
 * Keeps values and consumers per V slot. M holds each slot's consumer list, j holds each slot's vj
 * holder, and every read, write and call on them goes through w2 lookups chosen by long keys.
 * Subscribing adds a consumer to a slot's list. Setting stores a new vj and calls that slot's
 * consumers with the value. Reading unwraps the held vj. The two-slot and three-slot methods build
 * on these by registering bridge consumers that read the other slot, then pair, map or combine the
 * values, and each returns a no-argument q lambda.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.v.Z.v6;
import com.intellij.ide.reflect.w2;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class X implements S {
  @NotNull
  private final v6 v;

  /**
   * Consumer lists per slot, filled by the subscribe method and walked by the setter.
   */
  private final Map<V<?>, List<Consumer<?>>> M = new HashMap<>();
  /**
   * Holder per slot; the setter passes a fresh vj on every call, before the equality check.
   */
  private final Map<V<?>, vj<?>> j = new HashMap<>();

  /**
   * Shared by all instances; the static setter stores the given array itself, so later changes to
   * that array show through the getter.
   */
  private static String[] Z;

  /**
   * keyHigh and keyLow are accepted but not kept; only host is stored.
   */
  public X(@NotNull v6 host, int keyHigh, long keyLow) {
    this.v = host;
  }


  @Override
  public @NotNull v6 v(int keyHigh, long keyLow) {
    try {
      // both halves together form the lookup key
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      // For keyHigh 1 and keyLow 0xFFFFFFFF00000002 the key is 0x0000000100000002: the shift pair
      // clears keyLow's upper half so it cannot overwrite keyHigh's bits, and a negative keyHigh
      // makes the whole key negative.
      return (v6) w2.c(4927037023927642062L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public q v(long key, V slot, Consumer consumer) {
    try {
      // listener list of the slot, created on first use
      Object listeners = w2.c(-2738839967232786081L, key).get(this);
      // The function ignores its argument and yields a new CopyOnWriteArrayList each time it is
      // called; that list type lets consumers be added or removed while another loop walks a
      // snapshot of it.
      Object[] listArgs = w2.a(slot, (Function<V, List>) ignored -> new CopyOnWriteArrayList<>());
      var list = (List) w2.d(-2739132907011966940L, key).invoke(listeners, listArgs);
      w2.d(-2643663149141227957L, key).invoke(list, w2.a(consumer));

      Object holders = w2.c(-2739218145530505366L, key).get(this);
      var holder = (vj) w2.d(-2650748674040853512L, key).invoke(holders, w2.a(slot));
      // a value that is already there goes to the new listener at once
      if (key > 0L && holder != null) {
        // This branch runs only for a positive key and a non-null holder; with zero or a negative
        // key the new consumer is not called here.
        Object[] current = w2.a(w2.c(-2739309941610162587L, key).get(holder));
        w2.d(-2658401300193137895L, key).invoke(consumer, current);
      }

      // The returned lambda captures this exact list and consumer, and uses its own fixed key
      // rather than the key given at subscribe time.
      return () -> {
        try {
          w2.d(-5761690727498428163L, 25897608982995L).invoke(list, w2.a(consumer));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (InvocationTargetException ex) {
      // An InvocationTargetException is unwrapped so callers see the exception the reflected call
      // threw, not the wrapper; any other failure is passed on unchanged.
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public q v(V from, V to, long key, Consumer consumer) {
    try {
      // seller is the key handed to both nested subscribe calls; the method's own key only selects
      // those calls.
      long seller = key ^ 0x1ccb4a0e7a92L;

      Consumer bridge1 = e -> {
        try {
          long innerKey = 131322511241363L;
          // bridge1 is registered with from below: it reads with to and sends Pair(e, other), so
          // from's side always comes first.
          Object other = w2.d(3602883550196741445L, innerKey).invoke(this, w2.a(to, innerKey ^ 0x275eb96b01beL));
          w2.d(3560454630870270315L, innerKey).invoke(consumer, w2.a(new Pair(e, other)));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      Consumer bridge2 = r -> {
        try {
          long innerKey = 75492178214833L;
          Object other = w2.d(4405136467077511783L, innerKey).invoke(this, w2.a(from, innerKey ^ 0x1499babe0e9cL));
          // bridge2 puts its own argument second and the value read with from first, so the
          // consumer sees the same order whichever slot changed.
          w2.d(4488810476104306249L, innerKey).invoke(consumer, w2.a(new Pair(other, r)));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      var s1 = (q) w2.d(-6701587121847485566L, key).invoke(this, w2.a(seller, from, bridge1));
      var s2 = (q) w2.d(-6701587121847485566L, key).invoke(this, w2.a(seller, to, bridge2));

      return () -> {
        try {
          long innerKey = 32414286606664L;
          // s1 is acted on before s2; if the first call throws, s2 is not reached.
          w2.d(-984373993395724184L, innerKey).invoke(s1, w2.d());
          w2.d(-984373993395724184L, innerKey).invoke(s2, w2.d());
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (InvocationTargetException ex) {
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  public void v(int keyHigh, V slot, Object value, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object holders = w2.c(-7910233489919124305L, key).get(this);
      // quintile is whatever this call returns for slot and the fresh holder, and is compared
      // against value below.
      var quintile = (vj) w2.d(-8044207457383728440L, key).invoke(holders, w2.a(slot, new vj(value)));

      // an unchanged value is not passed on again
      if (quintile != null) {
        Object previous = w2.c(-7910177960018043488L, key).get(quintile);
        // The check is a static call taking previous and value; when it yields true the method
        // returns before any consumer runs.
        if ((Boolean) w2.d(-8031870322989403304L, key).invoke(null, w2.a(previous, value))) {
          return;
        }
      }

      Object listeners = w2.c(-7910347763952137574L, key).get(this);
      // fallback comes from a static no-argument call and is passed with slot to the lookup on the
      // listener map.
      Object fallback = w2.d(-8032376824167919584L, key).invoke(null, w2.d());
      var list = (List) w2.d(-7910144746539888285L, key).invoke(listeners, w2.a(slot, fallback));

      // A consumer that throws stops the loop, so consumers after it in the list are not called
      // for this value.
      list.forEach((Consumer<Consumer>) c -> {
        try {
          w2.d(-4580337632810160019L, 121772199887253L).invoke(c, w2.a(value));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (InvocationTargetException ex) {
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  public Object v(V slot, long key) {
    try {
      Object holders = w2.c(3616461178229062822L, key).get(this);
      Object hodr = w2.d(3529328953887678516L, key).invoke(holders, w2.a(slot));

      // The held vj goes through three calls: a static call on it, a mapping with vj::v, and a
      // final call given null, whose result is returned.
      Object wrapped = w2.d(3726291195670943992L, key).invoke(null, w2.a(hodr));
      Object mapped = w2.d(3726213702799323162L, key).invoke(wrapped, w2.a((Function<vj<Object>, Object>) vj::v));
      return w2.d(3744485853277305486L, key).invoke(mapped, w2.a((Object) null));
    } catch (InvocationTargetException ex) {
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  public q v(V from, V to, long distantRelative, Function rather) {
    try {
      // This derived key goes to the subscribe call on to; distantRelative itself only selects
      // that call.
      var lambdaIdentifyThePlaceForHidingVariable = distantRelative ^ 0x6de6e32441a3L;

      var slot = (Consumer<Object>) value -> {
        try {
          long innerKey = 48867755106073L;
          long dispatchKey = innerKey ^ 0x88a414b8e3dL;
          // dispatchKey is split into its upper and low 32 bits, matching how the setter joins
          // keyHigh and keyLow, so the setter rebuilds the same dispatchKey.
          int keyHigh = (int) (dispatchKey >>> 32);
          long keyLow = dispatchKey << 32 >>> 32;
          // Each value seen on to goes through rather and the result is written with from, so
          // values flow from to into from and not back.
          Object mapped = w2.d(2190105418525201554L, innerKey).invoke(rather, w2.a(value));
          w2.d(2102298742214905922L, innerKey).invoke(this, w2.a(keyHigh, from, mapped, keyLow));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      return (q) w2.d(-7363843709867622221L, distantRelative).invoke(this, w2.a(lambdaIdentifyThePlaceForHidingVariable, to, slot));
    } catch (InvocationTargetException ex) {
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  @Override
  public q v(V zeroSlot, V otherSlot, V goalSlot, BiFunction of_the, long power_point) {
    try {
      // father keys both nested subscribe calls below.
      var father = power_point ^ 0x287a30feccb3L;

      Consumer bridge1 = value -> {
        try {
          long innerKey = 76220988492744L;
          long readKey = innerKey ^ 0x1563ca38bae5L;
          long dispatchKey = innerKey ^ 0x61a93c951aecL;
          int keyHigh = (int) (dispatchKey >>> 32);
          long keyLow = dispatchKey << 32 >>> 32;

          // bridge1 is registered on otherSlot, reads goalSlot and hands of_the (value, opposite);
          // bridge2 swaps both, so of_the always gets otherSlot's value first and goalSlot's
          // second, and the result is written with zeroSlot.
          Object opposite = w2.d(-8549184777872175586L, innerKey).invoke(this, w2.a(goalSlot, readKey));

          Object combined = w2.d(-8586563690588644115L, innerKey).invoke(of_the, w2.a(value, opposite));

          w2.d(-8503441843992214381L, innerKey).invoke(this, w2.a(keyHigh, zeroSlot, combined, keyLow));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      Consumer bridge2 = value -> {
        try {
          long innerKey = 107907275462544L;
          long readKey = innerKey ^ 0x3215401ba6bdL;
          long dispatchKey = innerKey ^ 0x46dfb6b606b4L;
          int keyHigh = (int) (dispatchKey >>> 32);
          long keyLow = dispatchKey << 32 >>> 32;

          Object opposite = w2.d(-7709293071801544122L, innerKey).invoke(this, w2.a(otherSlot, readKey));

          Object combined = w2.d(-7742177421439188811L, innerKey).invoke(of_the, w2.a(opposite, value));

          w2.d(-7663556717748823861L, innerKey).invoke(this, w2.a(keyHigh, zeroSlot, combined, keyLow));
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      var s1 = (q) w2.d(1503668692695780771L, power_point).invoke(this, w2.a(father, otherSlot, bridge1));
      var s2 = (q) w2.d(1503668692695780771L, power_point).invoke(this, w2.a(father, goalSlot, bridge2));

      return () -> {
        try {
          long innerKey = 28983669248553L;

          w2.d(5852368577403110153L, innerKey).invoke(s1, w2.d());
          w2.d(5852368577403110153L, innerKey).invoke(s2, w2.d());
        } catch (InvocationTargetException ex) {
          throw rethrow(ex.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (InvocationTargetException ex) {
      throw rethrow(ex.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Replaces the array for every instance; passing null makes the getter return null.
   */
  public static void v(String[] strings) {
    Z = strings;
  }

  public static String[] v() {
    return Z;
  }

  // passes checked exceptions on without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at run time, so thrown leaves unchanged whatever its type; the
    // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees the
    // path end.
    throw (T) thrown;
  }

}
