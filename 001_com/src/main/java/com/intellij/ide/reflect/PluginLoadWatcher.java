/*
 * Listens for dynamic plugin load and unload events and passes each event's plugin id along a
 * chain of methods, each found at run time by a numeric id plus a key. Every hop derives a fresh
 * key by XOR with a constant and passes it on, so each callee must get exactly the key its caller
 * computed. The callbacks, checkPluginSet and processPluginSet each hand a set onward.
 * processPluginSet may schedule snapshotPluginIds after a delay, and that method copies the shared
 * id set under its monitor before passing the copy to reconcilePlugins. decodeString and the
 * static block supply the text for the argument error.
 */
package com.intellij.ide.reflect;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Fields and methods are reached by id through {@link ReflectiveAccess}; target exceptions are unwrapped and rethrown.
 */
public class PluginLoadWatcher implements DynamicPluginListener {

  /**
   * Starts false; it is touched only through the reflective field lookups, never by name.
   */
  private final AtomicBoolean pendingFlag;

  /**
   * Starts false; reconcilePlugins sets a field to true through a lookup and resets it to false on
   * every path that has to undo that.
   */
  private final AtomicBoolean activeFlag;

  /**
   * Holds whatever set the static factory returns from a fresh HashSet argument; snapshotPluginIds
   * synchronizes on the set held in a field, so other code touching it should lock the same
   * object.
   */
  private final Set<PluginId> pluginIds;

  /**
   * The probe passed to the constructor; package-private and final, so it is fixed for the
   * listener's lifetime.
   */
  final ThreadStateProbe owner;

  /**
   * Assigns owner and both flags before the reflective call, so they are already set if that call
   * throws. The key selects which method findMethod resolves, so a wrong key fails here and not at
   * the first event.
   */
  protected PluginLoadWatcher(ThreadStateProbe owner, long key) {
    try {
      this.owner = owner;
      pendingFlag = new AtomicBoolean(false);
      activeFlag = new AtomicBoolean(false);
      Object[] args = ReflectiveAccess.packArgs(new HashSet<>());
      Method method = ReflectiveAccess.findMethod(568921130096268520L, key);
      Set set;
      try {
        // A static call, so null is the receiver; the unchecked cast to Set fails with
        // ClassCastException if the factory returns something else.
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping makes the reflected method's own exception reach the caller instead of the
        // reflection wrapper; the same pattern is used after every invoke in this class.
        throw e.getTargetException();
      }
      pluginIds = set;
    } catch (Throwable throwable) {
      // Lets any Throwable, checked or not, leave the constructor unchanged without being
      // declared.
      throw rethrow(throwable);
    }
  }

  /**
   * Passes the loaded plugin's id to a static method, then passes that result with a derived key
   * to an instance method on this. The null branch reports first but does not return, so reaching
   * the getPluginId call relies on the reflected call throwing.
   */
  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 128151139806629L;
      // Derived key for the next hop; XOR is its own inverse, so the same constant recovers the
      // incoming key.
      long innerKey = key ^ 0x2ca545b15113L;
      if (pluginDescriptor == null) {
        // Code 0 marks the load path; the unload callback passes 1 for the same case.
        Object[] args = ReflectiveAccess.packArgs(0);
        Method method = ReflectiveAccess.findMethod(7957629560264145203L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectiveAccess.packArgs(pluginDescriptor.getPluginId());
      Method method = ReflectiveAccess.findMethod(7812075991353649802L, key);
      Object changed;
      try {
        changed = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result of the previous call goes on as an untyped Object; the instance method it
      // reaches must accept a long and that value.
      Object[] checkArgs = ReflectiveAccess.packArgs(innerKey, changed);
      Method checkMethod = ReflectiveAccess.findMethod(7954108053105204784L, key);
      try {
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Mirrors pluginLoaded with its own constants and code 1 for a null descriptor; isUpdate is
   * never read, so updates and plain unloads take the same path.
   */
  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 13401760079541L;
      long innerKey = key ^ 0x541891bd2203L;
      if (pluginDescriptor == null) {
        Object[] args = ReflectiveAccess.packArgs(1);
        Method method = ReflectiveAccess.findMethod(2125511358437739043L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectiveAccess.packArgs(pluginDescriptor.getPluginId());
      Method method = ReflectiveAccess.findMethod(2268240830432123290L, key);
      Object changed;
      try {
        changed = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectiveAccess.packArgs(innerKey, changed);
      Method checkMethod = ReflectiveAccess.findMethod(2121991043131157792L, key);
      try {
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads a field through a lookup, calls a method on that object with the set, and uses the
   * returned Long as a delay for the next instance call. A null return would fail when the Long is
   * unboxed.
   */
  void checkPluginSet(long key, Set changed) {
    try {
      // The key is used for the lookups in this method; only innerKey goes forward.
      long innerKey = key ^ 0x490c0e6d8bcL;
      Object target = ReflectiveAccess.findField(4575200709546132483L, key).get(this);
      Object[] args = ReflectiveAccess.packArgs(changed);
      Method method = ReflectiveAccess.findMethod(4574807896524954500L, key);
      long delay;
      try {
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The delay goes along unchanged, so a later scheduling step can use it.
      Object[] processArgs = ReflectiveAccess.packArgs(innerKey, changed, delay);
      Method processMethod = ReflectiveAccess.findMethod(4429808330430897263L, key);
      try {
        processMethod.invoke(this, processArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Combines a Boolean from one field with, when control flags exist, a second Boolean from
   * another field, and schedules snapshotPluginIds when the final result is false. Trace: flags
   * present, first call true, second call false, so the task is scheduled; flags present and first
   * call false, so the method returns without scheduling.
   */
  void processPluginSet(long key, Set changed, long delay) {
    try {
      long innerKey = key ^ 0xefca1288262L;
      // The null state of this array switches between two paths here and in reconcilePlugins and
      // throwInvalidArgument.
      int[] flags = ThreadStateProbe.controlFlags();
      Object target = ReflectiveAccess.findField(-1746645796258544292L, key).get(this);
      Object[] args = ReflectiveAccess.packArgs(changed);
      Method method = ReflectiveAccess.findMethod(-1746459142855360328L, key);
      boolean result;
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With no control flags, the first result alone decides whether to schedule.
      if (flags != null) {
        if (!result) {
          return;
        }
        Object flag = ReflectiveAccess.findField(-1746512566172646486L, key).get(this);
        // Passes true to a method on the second field, and its Boolean result replaces the first.
        Object[] flagArgs = ReflectiveAccess.packArgs(true);
        Method flagMethod = ReflectiveAccess.findMethod(-1896369393360955612L, key);
        try {
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!result) {
        // Hands the snapshot task over together with the delay
        Object[] scheduleArgs = ReflectiveAccess.packArgs(delay, innerKey, (Runnable) this::snapshotPluginIds);
        Method scheduleMethod = ReflectiveAccess.findMethod(-1888361226794506518L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Works on a copied set under a busy flag and releases the flag on both normal and exceptional
   * paths. The finally block may call a retry method with the same set, so an exception from that
   * retry replaces any exception already on its way out.
   */
  private void reconcilePlugins(Set changed, long key) {
    try {
      // Three separate derived keys go to the readiness check, the apply call and the retry call,
      // so each callee gets the key it expects.
      long checkKey = key ^ 0x535188eb5928L;
      long applyKey = key ^ 0x1ff8545ad49fL;
      long retryKey = key ^ 0x2ef44f8f0896L;
      int[] flags = ThreadStateProbe.controlFlags();
      Object[] emptyArgs = ReflectiveAccess.emptyArgs();
      Method emptyMethod = ReflectiveAccess.findMethod(3885701819622059704L, key);
      boolean empty;
      try {
        // A no-argument Boolean method invoked on the set itself decides early exit.
        empty = (Boolean) emptyMethod.invoke(changed, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With control flags present an empty result ends here, before any flag is touched, so
      // nothing is set that must be released.
      if (flags != null && empty) {
        return;
      }
      // Without control flags an empty result carries on and goes into retry instead.
      boolean retry = empty;
      try {
        Object active = ReflectiveAccess.findField(4028474595438365972L, key).get(this);
        Object[] lockArgs = ReflectiveAccess.packArgs(true);
        Method lockMethod = ReflectiveAccess.findMethod(3856370394099730190L, key);
        boolean busy;
        try {
          // Calls a method with true on the flag field; the Boolean it returns decides whether the
          // work is skipped.
          busy = (Boolean) lockMethod.invoke(active, lockArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null || busy) {
          // If the flag reports busy, or there are no control flags, the work is skipped and retry
          // copies busy.
          retry = busy;
        } else {
          // The flag taken above is released again unless the key is not positive
          boolean release = true;
          try {
            Object[] checkArgs = ReflectiveAccess.packArgs(checkKey);
            Method checkMethod = ReflectiveAccess.findMethod(3965495154806499953L, key);
            boolean ready;
            try {
              ready = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!ready) {
              retry = true;
            } else {
              ThreadStateProbe probe = (ThreadStateProbe) ReflectiveAccess.findField(4028555878823349397L, key).get(this);
              // Only a positive key goes on to the state check; zero or a negative key leaves the
              // flag set, because release turns false.
              if (key > 0L) {
                Object holder = ReflectiveAccess.findField(3858593183698512982L, key).get(probe);
                Object[] stateArgs = ReflectiveAccess.emptyArgs();
                Method stateMethod = ReflectiveAccess.findMethod(3879754710591892863L, key);
                Object state;
                try {
                  state = stateMethod.invoke(holder, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Identity comparison against a static StateToken field; any other object, even an
                // equal one, counts as a mismatch and asks for a retry.
                if (state != (StateToken) ReflectiveAccess.findField(3858433425848036201L, key).get(null)) {
                  retry = true;
                } else {
                  // The probe field is read again just before use instead of reusing the earlier
                  // read.
                  probe = (ThreadStateProbe) ReflectiveAccess.findField(4028555878823349397L, key).get(this);
                  Object[] applyArgs = ReflectiveAccess.packArgs(applyKey, changed);
                  Method applyMethod = ReflectiveAccess.findMethod(4028709433947093933L, key);
                  try {
                    applyMethod.invoke(probe, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } else {
                release = false;
              }
            }
          } catch (Throwable throwable) {
            // Resets the flag before rethrowing, so a failure in the check or apply does not leave
            // it set for later calls.
            Object flag = ReflectiveAccess.findField(4028474595438365972L, key).get(this);
            Object[] resetArgs = ReflectiveAccess.packArgs(false);
            Method resetMethod = ReflectiveAccess.findMethod(3872454578103440925L, key);
            try {
              resetMethod.invoke(flag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Rethrows the original throwable once the reset has succeeded; if the reset itself
            // throws, that exception wins.
            throw throwable;
          }
          // On the normal path the flag is reset only when the early branch did not clear release.
          if (release) {
            Object flag = ReflectiveAccess.findField(4028474595438365972L, key).get(this);
            Object[] resetArgs = ReflectiveAccess.packArgs(false);
            Method resetMethod = ReflectiveAccess.findMethod(3872454578103440925L, key);
            try {
              resetMethod.invoke(flag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } finally {
        // Runs even while an exception propagates. A key of exactly zero passes this test but not
        // the positive test above, so retry can run when release was false; a negative key never
        // retries.
        if (key >= 0L && retry) {
          Object[] retryArgs = ReflectiveAccess.packArgs(retryKey, changed);
          Method retryMethod = ReflectiveAccess.findMethod(4028374693300307893L, key);
          try {
            retryMethod.invoke(this, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Passed as the scheduled task. It first calls a method on a flag field with false, then takes a
   * copy of the shared set under its monitor, then passes the copy on outside the lock, so the
   * next step never holds that monitor.
   */
  private void snapshotPluginIds() {
    try {
      long key = 84279478369526L;
      long innerKey = key ^ 0x3a7a514a88d6L;
      Object pending = ReflectiveAccess.findField(-4665953455009604778L, key).get(this);
      Object[] args = ReflectiveAccess.packArgs(false);
      Method method = ReflectiveAccess.findMethod(-4797597416033722677L, key);
      try {
        method.invoke(pending, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet snapshot;
      // The field is read again for the lock, the copy and the call; all reads must return the
      // same object for the lock to cover the copy.
      synchronized ((Set) ReflectiveAccess.findField(-4666086581613372000L, key).get(this)) {
        // The copy is taken before the no-argument call on the shared set, so the snapshot holds
        // the members present when the lock was taken.
        snapshot = new HashSet<>((Set) ReflectiveAccess.findField(-4666086581613372000L, key).get(this));
        Object ids = ReflectiveAccess.findField(-4666086581613372000L, key).get(this);
        Object[] clearArgs = ReflectiveAccess.emptyArgs();
        Method clearMethod = ReflectiveAccess.findMethod(-4665770778039473440L, key);
        try {
          clearMethod.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The snapshot comes before the key here, the reverse of the argument order used by the
      // other hops.
      Object[] reconcileArgs = ReflectiveAccess.packArgs(snapshot, innerKey);
      Method reconcileMethod = ReflectiveAccess.findMethod(-4665831459843010518L, key);
      try {
        reconcileMethod.invoke(this, reconcileArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds an IllegalArgumentException from a decoded format string and three decoded arguments.
   * When control flags are null the third argument stays null; otherwise code 1 picks one entry
   * and any other code picks another.
   */
  private static void throwInvalidArgument(int code) {
    long key = 110766640499155L;
    int[] flags = ThreadStateProbe.controlFlags();
    // The int cast keeps the low 32 bits of the long key, and that becomes key1 in decodeString.
    String format = decodeString(-566091330 - -(char) -12047, -566091330 - -(char) -28156, (int) key);
    Object[] args = new Object[3];
    args[0] = decodeString(-566091330 - -(char) -12048, 566091330 - (char) -25286, (int) key);
    args[1] = decodeString(-566091330 - -(char) -12049, -566091330 - -(char) -29393, (int) key);
    if (flags != null) {
      if (code == 1) {
        args[2] = decodeString(-566091330 - -(char) -12051, 566091330 - 24678, (int) key);
      } else {
        args[2] = decodeString(-566091330 - -(char) -12050, -566091330 - -(char) -10449, (int) key);
      }
    }
    throw new IllegalArgumentException(String.format(format, args));
  }

  /**
   * Returns a cached entry from slot (key2 ^ key1 ^ 0x7b7c) & 0xffff, decoding it only the first
   * time. The slot must fall inside the five-entry arrays, or the lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  private static String decodeString(int key2, int key3, int key1) {
    int aslot = key2 ^ key1 ^ 0x7b7c;
    aslot = 0x0000ffff & aslot;

    if (PluginLoadWatcher.decodedStrings[aslot] == null) {
      char astr[] = PluginLoadWatcher.encodedStrings[aslot].toCharArray();
      char akey;

      // Only the low byte of the first stored char picks a seed from this table; codes 0 to 254
      // have explicit cases and 255 takes the default.
      switch (astr[0] & 0xff) {
        case 0 -> akey = 197;
        case 1 -> akey = 126;
        case 2 -> akey = 65;
        case 3 -> akey = 202;
        case 4 -> akey = 252;
        case 5 -> akey = 158;
        case 6 -> akey = 224;
        case 7 -> akey = 101;
        case 8 -> akey = 68;
        case 9 -> akey = 164;
        case 10 -> akey = 129;
        case 11 -> akey = 61;
        case 12 -> akey = 142;
        case 13 -> akey = 124;
        case 14 -> akey = 220;
        case 15 -> akey = 179;
        case 16 -> akey = 90;
        case 17 -> akey = 113;
        case 18 -> akey = 242;
        case 19 -> akey = 171;
        case 20 -> akey = 52;
        case 21 -> akey = 183;
        case 22 -> akey = 154;
        case 23 -> akey = 182;
        case 24 -> akey = 136;
        case 25 -> akey = 11;
        case 26 -> akey = 103;
        case 27 -> akey = 114;
        case 28 -> akey = 221;
        case 29 -> akey = 112;
        case 30 -> akey = 79;
        case 31 -> akey = 153;
        case 32 -> akey = 176;
        case 33 -> akey = 96;
        case 34 -> akey = 228;
        case 35 -> akey = 238;
        case 36 -> akey = 206;
        case 37 -> akey = 66;
        case 38 -> akey = 85;
        case 39 -> akey = 199;
        case 40 -> akey = 21;
        case 41 -> akey = 89;
        case 42 -> akey = 213;
        case 43 -> akey = 168;
        case 44 -> akey = 208;
        case 45 -> akey = 245;
        case 46 -> akey = 255;
        case 47 -> akey = 37;
        case 48 -> akey = 152;
        case 49 -> akey = 45;
        case 50 -> akey = 243;
        case 51 -> akey = 232;
        case 52 -> akey = 196;
        case 53 -> akey = 137;
        case 54 -> akey = 121;
        case 55 -> akey = 165;
        case 56 -> akey = 248;
        case 57 -> akey = 86;
        case 58 -> akey = 59;
        case 59 -> akey = 177;
        case 60 -> akey = 218;
        case 61 -> akey = 81;
        case 62 -> akey = 75;
        case 63 -> akey = 207;
        case 64 -> akey = 147;
        case 65 -> akey = 135;
        case 66 -> akey = 91;
        case 67 -> akey = 38;
        case 68 -> akey = 146;
        case 69 -> akey = 150;
        case 70 -> akey = 5;
        case 71 -> akey = 144;
        case 72 -> akey = 145;
        case 73 -> akey = 148;
        case 74 -> akey = 139;
        case 75 -> akey = 60;
        case 76 -> akey = 22;
        case 77 -> akey = 50;
        case 78 -> akey = 157;
        case 79 -> akey = 20;
        case 80 -> akey = 115;
        case 81 -> akey = 133;
        case 82 -> akey = 70;
        case 83 -> akey = 141;
        case 84 -> akey = 76;
        case 85 -> akey = 116;
        case 86 -> akey = 53;
        case 87 -> akey = 162;
        case 88 -> akey = 161;
        case 89 -> akey = 94;
        case 90 -> akey = 143;
        case 91 -> akey = 237;
        case 92 -> akey = 172;
        case 93 -> akey = 111;
        case 94 -> akey = 149;
        case 95 -> akey = 215;
        case 96 -> akey = 9;
        case 97 -> akey = 25;
        case 98 -> akey = 93;
        case 99 -> akey = 163;
        case 100 -> akey = 80;
        case 101 -> akey = 63;
        case 102 -> akey = 128;
        case 103 -> akey = 102;
        case 104 -> akey = 212;
        case 105 -> akey = 26;
        case 106 -> akey = 58;
        case 107 -> akey = 203;
        case 108 -> akey = 188;
        case 109 -> akey = 195;
        case 110 -> akey = 14;
        case 111 -> akey = 17;
        case 112 -> akey = 229;
        case 113 -> akey = 230;
        case 114 -> akey = 246;
        case 115 -> akey = 49;
        case 116 -> akey = 201;
        case 117 -> akey = 3;
        case 118 -> akey = 87;
        case 119 -> akey = 132;
        case 120 -> akey = 55;
        case 121 -> akey = 110;
        case 122 -> akey = 119;
        case 123 -> akey = 0;
        case 124 -> akey = 1;
        case 125 -> akey = 2;
        case 126 -> akey = 122;
        case 127 -> akey = 125;
        case 128 -> akey = 131;
        case 129 -> akey = 140;
        case 130 -> akey = 253;
        case 131 -> akey = 234;
        case 132 -> akey = 225;
        case 133 -> akey = 72;
        case 134 -> akey = 16;
        case 135 -> akey = 36;
        case 136 -> akey = 227;
        case 137 -> akey = 32;
        case 138 -> akey = 39;
        case 139 -> akey = 31;
        case 140 -> akey = 12;
        case 141 -> akey = 71;
        case 142 -> akey = 241;
        case 143 -> akey = 167;
        case 144 -> akey = 194;
        case 145 -> akey = 211;
        case 146 -> akey = 13;
        case 147 -> akey = 46;
        case 148 -> akey = 159;
        case 149 -> akey = 97;
        case 150 -> akey = 29;
        case 151 -> akey = 235;
        case 152 -> akey = 166;
        case 153 -> akey = 105;
        case 154 -> akey = 95;
        case 155 -> akey = 34;
        case 156 -> akey = 236;
        case 157 -> akey = 191;
        case 158 -> akey = 250;
        case 159 -> akey = 10;
        case 160 -> akey = 190;
        case 161 -> akey = 54;
        case 162 -> akey = 178;
        case 163 -> akey = 156;
        case 164 -> akey = 56;
        case 165 -> akey = 100;
        case 166 -> akey = 193;
        case 167 -> akey = 57;
        case 168 -> akey = 251;
        case 169 -> akey = 42;
        case 170 -> akey = 6;
        case 171 -> akey = 82;
        case 172 -> akey = 233;
        case 173 -> akey = 222;
        case 174 -> akey = 217;
        case 175 -> akey = 88;
        case 176 -> akey = 64;
        case 177 -> akey = 205;
        case 178 -> akey = 254;
        case 179 -> akey = 117;
        case 180 -> akey = 4;
        case 181 -> akey = 160;
        case 182 -> akey = 8;
        case 183 -> akey = 174;
        case 184 -> akey = 44;
        case 185 -> akey = 175;
        case 186 -> akey = 41;
        case 187 -> akey = 216;
        case 188 -> akey = 120;
        case 189 -> akey = 24;
        case 190 -> akey = 15;
        case 191 -> akey = 19;
        case 192 -> akey = 151;
        case 193 -> akey = 84;
        case 194 -> akey = 107;
        case 195 -> akey = 239;
        case 196 -> akey = 73;
        case 197 -> akey = 169;
        case 198 -> akey = 69;
        case 199 -> akey = 155;
        case 200 -> akey = 170;
        case 201 -> akey = 99;
        case 202 -> akey = 40;
        case 203 -> akey = 249;
        case 204 -> akey = 130;
        case 205 -> akey = 244;
        case 206 -> akey = 209;
        case 207 -> akey = 106;
        case 208 -> akey = 219;
        case 209 -> akey = 43;
        case 210 -> akey = 247;
        case 211 -> akey = 18;
        case 212 -> akey = 27;
        case 213 -> akey = 74;
        case 214 -> akey = 108;
        case 215 -> akey = 104;
        case 216 -> akey = 33;
        case 217 -> akey = 223;
        case 218 -> akey = 78;
        case 219 -> akey = 77;
        case 220 -> akey = 67;
        case 221 -> akey = 83;
        case 222 -> akey = 181;
        case 223 -> akey = 173;
        case 224 -> akey = 186;
        case 225 -> akey = 231;
        case 226 -> akey = 134;
        case 227 -> akey = 98;
        case 228 -> akey = 47;
        case 229 -> akey = 35;
        case 230 -> akey = 185;
        case 231 -> akey = 180;
        case 232 -> akey = 23;
        case 233 -> akey = 51;
        case 234 -> akey = 192;
        case 235 -> akey = 30;
        case 236 -> akey = 189;
        case 237 -> akey = 123;
        case 238 -> akey = 198;
        case 239 -> akey = 187;
        case 240 -> akey = 214;
        case 241 -> akey = 48;
        case 242 -> akey = 109;
        case 243 -> akey = 210;
        case 244 -> akey = 204;
        case 245 -> akey = 127;
        case 246 -> akey = 184;
        case 247 -> akey = 7;
        case 248 -> akey = 138;
        case 249 -> akey = 28;
        case 250 -> akey = 200;
        case 251 -> akey = 118;
        case 252 -> akey = 62;
        case 253 -> akey = 226;
        case 254 -> akey = 92;
        default -> akey = 240;
      }

      int bkey = akey;
      // Two running byte keys come from key3 ^ key1: the low byte gives the even key and the high
      // byte the odd key, and the seed is subtracted from each modulo 256.
      int ckey = (key3 ^ key1) & 0x0000ffff;
      int dkey = ((ckey & 0x000000ff) - bkey) & 0x000000ff;
      ckey = (ckey >>> 8) - bkey;
      ckey = ckey & 0x000000ff;

      for (int i = 0; i < astr.length; i++) {
        // Even positions are XORed with the even key and odd positions with the odd key.
        astr[i] = (char) (astr[i] ^ ((i % 2 == 0) ? dkey : ckey));

        if (i % 2 == 0) {
          // Each key is rotated right by 3 within 8 bits and then XORed with the char just
          // decoded. For example, a key of 0x01 becomes 0x20 before the XOR, so each output
          // depends on the chars before it.
          dkey = ((dkey >>> 3 | dkey << 5) ^ astr[i]) & 0x000000ff;
        } else {
          ckey = ((ckey >>> 3 | ckey << 5) ^ astr[i]) & 0x000000ff;
        }
      }

      // Interning means repeated decodes of the same text share one String; the cache write makes
      // later calls skip decoding.
      String returnString = new String(astr).intern();
      decodedStrings[aslot] = returnString;
    }
    return decodedStrings[aslot];
  }

  /**
   * Returns the exception it is given, unchanged.
   */
  private static IllegalArgumentException toRuntime(IllegalArgumentException e) {
    return e;
  }

  /**
   * The unchecked cast to T lets a checked Throwable leave without a throws clause. The
   * RuntimeException return type lets callers write throw rethrow(t), so the compiler sees that
   * branch end; the method never actually returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Stored forms filled by the static block; decodeString indexes both arrays with the same slot.
   */
  private final static String[] encodedStrings;
  /**
   * Starts with every slot null; null means not yet decoded.
   */
  private final static String[] decodedStrings;

  // Unpacks the length-prefixed segments of two packed blobs, each blob with its own key
  static {
    // Room for exactly five entries across both blobs; a sixth segment would overflow this array.
    String[] allStrings = new String[5];
    int stringIndex = 0;
    String packed = "";
    int packedLength = "".length();
    int segmentLength = 62;
    // Starts at -1 because the loop increments first; on later passes that increment steps over
    // the length-prefix char.
    int position = -1;
    int key = 55;
    boolean secondBlob = false;

    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        // Each char is XORed with key ^ mask, and the mask cycles with period 7. Example: index 8
        // in the first blob gives mask 33, so the XOR value is 55 ^ 33 = 22.
        int mask = switch (index % 7) {
          case 0 -> 86;
          case 1 -> 33;
          case 2 -> 114;
          case 3 -> 34;
          case 4 -> 80;
          case 5 -> 34;
          default -> 57;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      allStrings[stringIndex++] = new String(chars).intern();
      position += segmentLength;
      if (position < packedLength) {
        // After a segment, the next char gives the length of the following segment.
        segmentLength = packed.charAt(position);
        continue;
      }
      // The second blob ends the loop; the first instead restarts with the second blob's key 20
      // and first length 12.
      if (secondBlob) {
        break;
      }
      secondBlob = true;
      packed = "";
      packedLength = "".length();
      segmentLength = 12;
      position = -1;
      key = 20;
    }

    encodedStrings = allStrings;
    // Same size as the stored array, so every valid slot has a cache entry.
    decodedStrings = new String[5];
  }
}
