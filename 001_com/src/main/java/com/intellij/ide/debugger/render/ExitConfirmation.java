/*
 * Drives an exit confirmation flow for the ExitHandler interface. confirmAndExit obtains a
 * ReporterState and an ExitWindow, then uses several boolean results to decide whether to show a
 * modal ExitDialog, run action handlers or show a MessageDialog; several paths end with a call on
 * the window. Almost every step is a Method looked up by ReflectionHelper.findMethod from a
 * numeric id and the caller's long key, and invoked with arguments packed by
 * ReflectionHelper.args. Each method derives its own sub-keys by XOR-ing the incoming key with
 * fixed constants, sometimes splitting them into a high int and a low 32-bit long that the callee
 * rejoins. The result of ControlFlags.get(), null or not, picks branches in several methods; text
 * comes from a nine-slot string table that decryptString decodes lazily, and every Throwable
 * leaves through sneakyThrow unchecked.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.ConsentLevel;
import com.intellij.ide.debugger.ReporterState;
import com.intellij.ide.eventlog.ConsentStatus;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.store.entry.EntryInfo;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * The single ExitHandler entry point is confirmAndExit; the other members are static helpers that
 * share the string table and the same key-derivation scheme. Marked for removal, so any new caller
 * gets a compile-time removal warning.
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class ExitConfirmation implements ExitHandler {

  /**
   * Raw parts split from the packed blobs at class load, one per table slot; decryptString reads
   * slot i here only on the first request for that slot.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Cache parallel to ENCRYPTED_STRINGS: a null slot means not yet decoded, and a filled slot is
   * returned as is, so each slot is decoded at most once per class load. Both arrays have length
   * 9, so any index decryptString computes outside 0–8 ends in ArrayIndexOutOfBoundsException.
   */
  private static final String[] DECRYPTED_STRINGS;

  // decodes the packed string table once at class load
  static {
    // Fixed capacity of 9; count advances once per part across both passes, so the two blobs
    // together must yield no more than nine parts or strings[count++] overflows.
    String[] strings = new String[9];
    int count = 0;
    // Two passes, each with its own blob, XOR key and first part length; the second pass's parts
    // are appended after the first pass's parts.
    for (int pass = 0; pass < 2; pass++) {
      String blob = pass == 0 ? "" : "";
      int blobLength = blob.length();
      int key = pass == 0 ? 46 : 127;
      // Only the first part's length comes from this constant; after each part, the char at the
      // new position supplies the next part's length.
      char partLength = pass == 0 ? '\u0015' : '\u0013';
      // Starts at -1 because the substring call pre-increments it, and that same pre-increment
      // skips the length char that precedes each later part.
      int position = -1;
      while (true) {
        // Example: with a first length of 21, the first part is chars 0–20; char 21 holds the next
        // length L, and the next part is chars 22 through 21+L.
        char[] chars = blob.substring(++position, position + partLength).toCharArray();
        int index = 0;
        do {
          int mix;
          // The mix value cycles with period seven over the char index within a part, so chars 0
          // and 7 use the same mix; the applied mask is key ^ mix.
          switch (index % 7) {
            case 0 -> mix = 39;
            case 1 -> mix = 8;
            case 2 -> mix = 82;
            case 3 -> mix = 1;
            case 4 -> mix = 59;
            case 5 -> mix = 68;
            default -> mix = 112;
          }
          // Each char is XOR-ed in place, and XOR with the same mask is its own inverse.
          chars[index] = (char) (chars[index] ^ (key ^ mix));
          index++;
        } while (index < chars.length);
        // Interning makes equal decoded parts share one String instance.
        strings[count++] = new String(chars).intern();
        // Stops once the position after a part reaches the blob length; otherwise the char at that
        // position is read as the next part's length.
        if ((position += partLength) >= blobLength) break;
        partLength = blob.charAt(position);
      }
    }
    ENCRYPTED_STRINGS = strings;
    // The decoded cache starts all null, and decryptString fills its slots on demand.
    DECRYPTED_STRINGS = new String[9];
  }

  /**
   * The incoming key is passed unchanged to every findMethod lookup and also seeds the XOR-derived
   * sub-keys below; its sign alone picks branches at the result and action steps.
   */
  @Override
  public void confirmAndExit(long key, ConfirmationChecker checker) {
    try {
      long stateKey = key ^ 0x79db55e012ccL;
      long windowKey = key ^ 0x7990f85dd89bL;
      // Splits the sub-key into its top 32 bits as an int and its low 32 bits as a non-negative
      // long; shifting left and then unsigned right by 32 clears the top half. Example:
      // 0x0000000100000002 gives high 1 and low 2, and rejoining as (long) 1 << 32 | 2 restores
      // it.
      int windowKeyHigh = (int) (windowKey >>> 32);
      long windowKeyLow = windowKey << 32 >>> 32;
      long stateCheckKey = key ^ 0x12d8144d58bL;
      int stateCheckKeyHigh = (int) (stateCheckKey >>> 32);
      long stateCheckKeyLow = stateCheckKey << 32 >>> 32;
      long showWindowKey = key ^ 0x5b6f9d9b0ad0L;
      long dialogKey = key ^ 0x4ddb2155a6deL;
      long showDialogKey = key ^ 0x3a8ec13e4b6fL;
      long canExitKey = key ^ 0x1eb6f3d7eb36L;
      long resultKey = key ^ 0x116ccddfe7eL;
      int resultKeyHigh = (int) (resultKey >>> 32);
      long resultKeyLow = resultKey << 32 >>> 32;
      long actionKey = key ^ 0x77fbe4ffa6c2L;
      long noticeKey = key ^ 0x29e29b17e49bL;
      long messageKey = key ^ 0x3ff6c975e2aL;
      // Read once here; every later flags == null test in this call uses this same value.
      ReporterState[] flags = ControlFlags.get();

      // every call below is resolved at runtime from its numeric key
      Object[] callArgs = ReflectionHelper.args(stateKey);
      // The state is fetched by a static call with a null receiver, and it is used only as the
      // receiver for the check two steps later.
      Method method = ReflectionHelper.findMethod(-2152447341561377589L, key);
      ReporterState state;
      try {
        state = (ReporterState) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the outer catch rethrows the callee's own exception;
        // the same pattern repeats after every invoke below.
        throw e.getTargetException();
      }

      // Built from the checker and the split window key; the window stays the receiver for the
      // show call at each later exit point and for the handler lookup inside the action lambda.
      callArgs = ReflectionHelper.args(checker, windowKeyHigh, windowKeyLow);
      method = ReflectionHelper.findMethod(-2292757570400217180L, key);
      ExitWindow window;
      try {
        window = (ExitWindow) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args(stateCheckKeyHigh, stateCheckKeyLow);
      method = ReflectionHelper.findMethod(-2139033121824884488L, key);
      boolean proceed;
      try {
        // Instance call on the state; the result is unboxed, so a null Boolean here would throw
        // NullPointerException.
        proceed = (Boolean) method.invoke(state, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With no flags, a true check shows the window and ends the flow at once, and a false check
      // is replaced by the result of a no-argument static call. With flags present, the state
      // check result is used directly.
      if (flags == null) {
        if (proceed) {
          callArgs = ReflectionHelper.args(showWindowKey);
          method = ReflectionHelper.findMethod(-2292886784930612723L, key);
          try {
            method.invoke(window, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        callArgs = ReflectionHelper.noArgs();
        method = ReflectionHelper.findMethod(-2152834772153015958L, key);
        try {
          proceed = (Boolean) method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Stays true unless a negative key reaches the result step; it controls whether the action
      // is fetched from the checker before the final message step.
      boolean fetchAction = true;
      // Only a true result leads to the dialog; otherwise control goes straight to the action and
      // message steps at the end.
      if (proceed) {
        // The dialog is built from the checker and its own sub-key, then shown by a second call on
        // the dialog before anything reads its exit code or result.
        callArgs = ReflectionHelper.args(checker, dialogKey);
        method = ReflectionHelper.findMethod(-2292627571133672424L, key);
        ExitDialog dialog;
        try {
          dialog = (ExitDialog) method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        callArgs = ReflectionHelper.args(showDialogKey);
        method = ReflectionHelper.findMethod(-2292738289605734008L, key);
        try {
          method.invoke(dialog, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The same lookup id, with canExitKey and checker, runs again at the final step, so the
        // exit check is evaluated twice on the dialog path.
        callArgs = ReflectionHelper.args(canExitKey, checker);
        method = ReflectionHelper.findMethod(-2292478031850488626L, key);
        boolean canExit;
        try {
          canExit = (Boolean) method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With no flags, a positive exit check ends the flow without the final window call.
        if (flags == null && canExit) {
          return;
        }

        Object[] resultArgs;
        // With no flags and a negative key, the argument array is the null flags reference;
        // Method.invoke accepts null as "no arguments" for a parameterless method.
        if (flags == null && key < 0L) {
          resultArgs = flags;
        } else {
          // With no flags, exit code 3 ends the flow without reading a result; any other code goes
          // on to the result call with the split result key.
          if (flags == null && dialog.getExitCode() == 3) {
            return;
          }
          resultArgs = ReflectionHelper.args(resultKeyHigh, resultKeyLow);
        }

        method = ReflectionHelper.findMethod(-2292603953221801804L, key);
        ActionContext result;
        try {
          // The result is captured by the Consumer lambda further down, so it must stay
          // effectively final.
          result = (ActionContext) method.invoke(dialog, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A negative key skips the handler step and also stops the later fetch, so the final
        // action stays the flags value. With a non-negative key and flags present, control falls
        // through to the final steps with fetchAction still true.
        if (key < 0L) {
          fetchAction = false;
        } else if (flags == null) {
          // With no flags, a non-null result runs the handler chain. Whether or not the chain
          // runs, the window call then ends the flow, so this path never reaches the message step.
          if (result != null) {
            callArgs = ReflectionHelper.args(actionKey);
            method = ReflectionHelper.findMethod(-2180194482171204810L, key);
            Object selected;
            try {
              // Fetched with the action sub-key as an instance call on the checker, then handed to
              // a static call whose return value receives the mapping call below.
              selected = method.invoke(checker, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            callArgs = ReflectionHelper.args(selected);
            method = ReflectionHelper.findMethod(-2215397616096769521L, key);
            Object wrapped;
            try {
              wrapped = method.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Maps each ActionDescriptor to an ActionHandler by a call on the captured window,
            // passing the descriptor and a key derived inside the lambda. Checked exceptions leave
            // the Function through sneakyThrow because apply declares none.
            callArgs = ReflectionHelper.args((Function<ActionDescriptor, ActionHandler>) descriptor -> {
              try {
                long lambdaKey = 74879376360129L;
                Object[] handlerArgs = ReflectionHelper.args(lambdaKey ^ 0x124df958b31cL, descriptor);
                Method handlerMethod = ReflectionHelper.findMethod(86880286611334795L, lambdaKey);
                try {
                  return (ActionHandler) handlerMethod.invoke(window, handlerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            method = ReflectionHelper.findMethod(-2215478424982248723L, key);
            Object handlers;
            try {
              handlers = method.invoke(wrapped, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Runs each handler with the captured result and a split key; like the Function above,
            // it turns any Throwable into an unchecked throw.
            callArgs = ReflectionHelper.args((Consumer<ActionHandler>) handler -> {
              try {
                long lambdaKey = 58153387820211L;
                long invokeKey = lambdaKey ^ 0xd4384dd92ceL;
                Object[] handlerArgs = ReflectionHelper.args(result, (int) (invokeKey >>> 32), invokeKey << 32 >>> 32);
                Method handlerMethod = ReflectionHelper.findMethod(524271581716027797L, lambdaKey);
                try {
                  handlerMethod.invoke(handler, handlerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            method = ReflectionHelper.findMethod(-2215213411944391446L, key);
            try {
              method.invoke(handlers, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          callArgs = ReflectionHelper.args(showWindowKey);
          method = ReflectionHelper.findMethod(-2292886784930612723L, key);
          try {
            method.invoke(window, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }

      // Starts as the flags value, so when fetching is skipped the cast below acts on that value
      // instead of a fetched action.
      Object current = flags;
      if (fetchAction) {
        callArgs = ReflectionHelper.args(actionKey);
        method = ReflectionHelper.findMethod(-2180194482171204810L, key);
        try {
          current = method.invoke(checker, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ActionDescriptor action = (ActionDescriptor) current;

      callArgs = ReflectionHelper.args(canExitKey, checker);
      method = ReflectionHelper.findMethod(-2292478031850488626L, key);
      boolean showMessage;
      try {
        showMessage = (Boolean) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With no flags, a positive exit check suppresses the message, and a negative one defers to
      // a static call that takes the action and the notice key. With flags present, the exit check
      // result alone decides.
      if (flags == null) {
        if (showMessage) {
          showMessage = false;
        } else {
          callArgs = ReflectionHelper.args(action, noticeKey);
          method = ReflectionHelper.findMethod(-2289426647782371898L, key);
          try {
            showMessage = (Boolean) method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (showMessage) {
        // The message text is requested from the checker for this action and shown in a
        // MessageDialog created with its own sub-key.
        callArgs = ReflectionHelper.args(action);
        method = ReflectionHelper.findMethod(-2188082384440591942L, key);
        String message;
        try {
          message = (String) method.invoke(checker, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new MessageDialog(messageKey, message).show();
      }

      // Final step for the dialog-less path, the negative-key path and the flags-present path; the
      // window call runs after any message dialog.
      callArgs = ReflectionHelper.args(showWindowKey);
      method = ReflectionHelper.findMethod(-2292886784930612723L, key);
      try {
        method.invoke(window, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Chains five calls, each applied to the previous call's result. The checker's action is wrapped
   * by a static call, then mapped through three Functions in turn (descriptor to ConsentLevel via
   * the checker, level to EntryInfo, entry to Boolean), and a final call with false yields the
   * returned Boolean; one lookup id serves all three mapping steps.
   */
  private static boolean checkCanExit(long key, ConfirmationChecker checker) {
    try {
      Object[] callArgs = ReflectionHelper.args(key ^ 0x694d17284df4L);
      Method method = ReflectionHelper.findMethod(758990804856127488L, key);
      Object action;
      try {
        action = method.invoke(checker, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args(action);
      method = ReflectionHelper.findMethod(754156322229444921L, key);
      Object wrapped;
      try {
        wrapped = method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args((Function<ActionDescriptor, ConsentLevel>) descriptor -> {
        try {
          long lambdaKey = 10153788043644L;
          // Passes the descriptor first and the lambda's own sub-key second, with the checker
          // captured from the enclosing call as the receiver.
          Object[] levelArgs = ReflectionHelper.args(descriptor, lambdaKey ^ 0x147f78285a9L);
          Method levelMethod = ReflectionHelper.findMethod(-929587423760048859L, lambdaKey);
          try {
            return (ConsentLevel) levelMethod.invoke(checker, levelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = ReflectionHelper.findMethod(754094186150742491L, key);
      Object levels;
      try {
        levels = method.invoke(wrapped, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args((Function<ConsentLevel, EntryInfo>) level -> {
        try {
          long lambdaKey = 80921865051439L;
          // Instance call on the level itself, with a sub-key derived from the lambda's constant
          // rather than from the outer key.
          Object[] entryArgs = ReflectionHelper.args(lambdaKey ^ 0x2fe1a6b530f5L);
          Method entryMethod = ReflectionHelper.findMethod(6665574137543749609L, lambdaKey);
          try {
            return (EntryInfo) entryMethod.invoke(level, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = ReflectionHelper.findMethod(754094186150742491L, key);
      Object entries;
      try {
        entries = method.invoke(levels, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args((Function<EntryInfo, Boolean>) entry -> {
        try {
          long lambdaKey = 34101403907607L;
          long allowKey = lambdaKey ^ 0x17666cf6dc6dL;
          // Looked up afresh for each entry rather than taken from the enclosing method.
          ReporterState[] flags = ControlFlags.get();
          boolean allowed;
          try {
            Object[] entryArgs = ReflectionHelper.args(allowKey);
            Method entryMethod = ReflectionHelper.findMethod(-601412176875857282L, lambdaKey);
            try {
              allowed = (Boolean) entryMethod.invoke(entry, entryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With no flags, the entry's answer is negated, so an entry reporting true yields
            // false here and the other way round.
            if (flags == null) {
              allowed = !allowed;
            }
          } catch (IllegalStateException e) {
            throw asIs(e);
          }
          return allowed;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = ReflectionHelper.findMethod(754094186150742491L, key);
      Object values;
      try {
        values = method.invoke(entries, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // nothing found - the fallback value is used
      callArgs = ReflectionHelper.args(Boolean.valueOf(false));
      // The result is cast to Boolean and unboxed at the return, so a null result would throw
      // NullPointerException there.
      method = ReflectionHelper.findMethod(735820940539691855L, key);
      Object value;
      try {
        value = method.invoke(values, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sized after pack so the packed size is the baseline; the width is raised to at least 670
   * pixels and the packed height is kept. Example: a packed 520 by 300 becomes 670 by 300, while a
   * 900-wide pack stays 900.
   */
  private static ExitDialog createDialog(ConfirmationChecker checker, long key) {
    ExitDialog dialog = new ExitDialog(checker, key ^ 0x47b22a8be05L);
    dialog.pack();

    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    // Modal and not resizable, so the user cannot change the size set above.
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Rejoins the split key, builds a modal window with its own split sub-key, sets the title from a
   * static lookup, then applies a minimum size of 800 by 540 scaled by JBUI.
   */
  @NotNull
  private static ExitWindow createWindow(ConfirmationChecker checker, int keyHigh, long keyLow) {
    try {
      // keyLow << 32 >>> 32 keeps only its low 32 bits, so stray high bits in keyLow cannot
      // corrupt the int half; the OR then restores the full 64-bit value.
      long combinedKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long windowKey = combinedKey ^ 0x61f5b73abb68L;
      int windowKeyHigh = (int) (windowKey >>> 32);
      long windowKeyLow = windowKey << 32 >>> 32;
      long titleKey = combinedKey ^ 0x64a8383f055bL;
      ReporterState[] flags = ControlFlags.get();
      ExitWindow window = new ExitWindow(windowKeyHigh, checker, windowKeyLow);

      window.setModal(true);

      // The title comes from a call with titleKey, a table string and an empty format-argument
      // array; the int cast of combinedKey passes only its low 32 bits to decryptString.
      Object[] callArgs = ReflectionHelper.args(titleKey,
        decryptString(-964413060 - -20444, -964413060 - -(char) -28695, (int) combinedKey), new Object[0]);
      Method method = ReflectionHelper.findMethod(4234577649588096599L, combinedKey);
      String title;
      try {
        title = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      window.setTitle(title);
      // Packed before getPreferredSize so that the size reflects the laid-out content.
      window.pack();

      Dimension size = window.getPreferredSize();
      // Each dimension is raised to the scaled minimum; at scale 1, a preferred size of 700 by 600
      // becomes 800 by 600.
      size.width = Math.max(JBUI.scale(800), size.width);
      size.height = Math.max(JBUI.scale(540), size.height);
      // A negative keyLow returns the packed window before any size is applied.
      if (keyLow < 0L) {
        return window;
      }
      int width = size.width;
      // With no flags, the window gets the computed size and a minimum of 800 by 540 through
      // JBDimension, which applies the UI scale itself. With flags present, only the width goes to
      // a static call, and the height is not applied.
      if (flags == null) {
        window.setSize(width, size.height);
        window.getWindow().setMinimumSize(new JBDimension(800, 540));
        return window;
      }

      callArgs = ReflectionHelper.args(width);
      method = ReflectionHelper.findMethod(4085546680588712000L, combinedKey);
      try {
        method.invoke(null, callArgs);
        return window;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches text by a static call with the checker and a derived key. With a non-negative key, a
   * null text triggers one more static call with argument 1; if that call returns, the text is
   * returned, null included.
   */
  @Nls
  @NotNull
  static String readString(long key, ConfirmationChecker checker) {
    try {
      long textKey = key ^ 0x686184060c5eL;
      try {
        Object[] callArgs = ReflectionHelper.args(textKey, checker);
        Method method = ReflectionHelper.findMethod(-8461998236453111427L, key);
        String text;
        try {
          text = (String) method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && text == null) {
          callArgs = ReflectionHelper.args(1);
          method = ReflectionHelper.findMethod(-8375428406340842698L, key);
          try {
            method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return text;
      } catch (IllegalStateException e) {
        throw asIs(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches four texts with the same lookup id and messageKey, each from a different table entry:
   * the message, the title formatted with the full product name, and the labels for the two
   * buttons.
   */
  private static boolean askProductQuestion(int keyHigh, Component component, long keyLow) {
    try {
      long combinedKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long messageKey = combinedKey ^ 0x35b2d8a19550L;
      // The product name is the only format argument supplied, and only the title text uses it.
      String productName = ApplicationNamesInfo.getInstance().getFullProductName();

      Object[] callArgs = ReflectionHelper.args(messageKey,
        decryptString(639228390 + 16236, 639228390 + (char) -25465, (int) combinedKey), new Object[0]);
      Method method = ReflectionHelper.findMethod(-6138567967004205476L, combinedKey);
      String message;
      try {
        message = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args(messageKey,
        decryptString(639228390 + 16235, -639228390 + -(char) -29044, (int) combinedKey), new Object[]{productName});
      method = ReflectionHelper.findMethod(-6138567967004205476L, combinedKey);
      String title;
      try {
        title = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args(messageKey,
        decryptString(639228390 + 16234, -639228390 + -(char) -23943, (int) combinedKey), new Object[0]);
      method = ReflectionHelper.findMethod(-6138567967004205476L, combinedKey);
      String okText;
      try {
        okText = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      callArgs = ReflectionHelper.args(messageKey,
        decryptString(639228390 + 16241, 639228390 + 24488, (int) combinedKey), new Object[0]);
      method = ReflectionHelper.findMethod(-6138567967004205476L, combinedKey);
      String cancelText;
      try {
        cancelText = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Buttons are listed cancel first, then OK; show returns the label of the clicked button,
      // with no project and the given component as parent.
      String q =
        new MessageDialogBuilder.Message(title, message)
          .buttons(cancelText, okText)
          .show(null, component);

      // True only when the clicked label equals the OK text; choosing cancel or closing the dialog
      // gives false. Calling equals on okText means a null return from show also yields false.
      return okText.equals(q);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * One static call with the checker and a derived key; the result is cast to ConsentStatus, so a
   * value of any other type throws ClassCastException.
   */
  static ConsentStatus getSettings(long key, ConfirmationChecker checker) {
    try {
      Object[] callArgs = ReflectionHelper.args(checker, key ^ 0x457488a4151fL);
      Method method = ReflectionHelper.findMethod(474672531616812524L, key);
      try {
        return (ConsentStatus) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes the derived key split into a high int and a low 32-bit long ahead of the checker, the
   * same split layout used elsewhere in this class.
   */
  static void invokeAction(ConfirmationChecker checker, long key) {
    try {
      long actionKey = key ^ 0x6c6212e81656L;
      Object[] callArgs = ReflectionHelper.args((int) (actionKey >>> 32), actionKey << 32 >>> 32, checker);
      Method method = ReflectionHelper.findMethod(-166977739945477139L, key);
      try {
        method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works like getSettings but discards the result; the parameter order here is key then checker,
   * while invokeAction takes checker then key.
   */
  static void runAction(long key, ConfirmationChecker checker) {
    try {
      Object[] callArgs = ReflectionHelper.args(checker, key ^ 0x531cc7e73887L);
      Method method = ReflectionHelper.findMethod(2622178506265152554L, key);
      try {
        method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always ends in an IllegalStateException whose message is a decoded format string filled with
   * two decoded arguments.
   */
  private static void fail(int index) {
    long key = 67584808396685L;
    ReporterState[] flags = ControlFlags.get();
    // All strings here use the int cast of the same fixed local key, so their table slots depend
    // only on the constants in this method.
    String format = decryptString(796905600 + (char) -15087, 796905600 + (char) -689, (int) key);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decryptString(796905600 + (char) -15086, 796905600 + (char) -5546, (int) key);
    // The second argument is set only when flags is null: index 1 picks one string and any other
    // index picks another. With flags present, it stays null.
    if (flags == null) {
      switch (index) {
        case 1 -> formatArgs[1] = decryptString(796905600 + (char) -15076, 796905600 + (char) -20072, (int) key);
        default -> formatArgs[1] = decryptString(796905600 + (char) -15085, 796905600 + (char) -7742, (int) key);
      }
    }
    throw new IllegalStateException(String.format(format, formatArgs));
  }

  /**
   * Identity function that returns the same instance, so throw asIs(e) rethrows the original
   * exception with its stack trace intact.
   */
  private static IllegalStateException asIs(IllegalStateException e) {
    return e;
  }

  // lazily decodes and caches one entry of the string table
  private static String decryptString(int encodedIndex, int encodedSeed, int key) {
    // The low 16 bits of the XOR give the slot. Later calls for that slot return the cached value
    // whatever their encodedSeed, so the seed matters only on the first call.
    int index = (encodedIndex ^ key ^ 0xffffb219) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int c;
      // The first char's low byte selects a substitution value c from a fixed 256-way table; that
      // char is itself decoded by the loop below like all the others.
      switch (chars[0] & 0xff) {
        case 0 -> c = 26;
        case 1 -> c = 193;
        case 2 -> c = 245;
        case 3 -> c = 133;
        case 4 -> c = 171;
        case 5 -> c = 186;
        case 6 -> c = 116;
        case 7 -> c = 144;
        case 8 -> c = 57;
        case 9 -> c = 175;
        case 10 -> c = 5;
        case 11 -> c = 41;
        case 12 -> c = 108;
        case 13 -> c = 104;
        case 14 -> c = 91;
        case 15 -> c = 6;
        case 16 -> c = 39;
        case 17 -> c = 127;
        case 18 -> c = 153;
        case 19 -> c = 93;
        case 20 -> c = 192;
        case 21 -> c = 196;
        case 22 -> c = 15;
        case 23 -> c = 14;
        case 24 -> c = 122;
        case 25 -> c = 222;
        case 26 -> c = 83;
        case 27 -> c = 0;
        case 28 -> c = 212;
        case 29 -> c = 243;
        case 30 -> c = 120;
        case 31 -> c = 247;
        case 32 -> c = 8;
        case 33 -> c = 225;
        case 34 -> c = 109;
        case 35 -> c = 110;
        case 36 -> c = 85;
        case 37 -> c = 2;
        case 38 -> c = 211;
        case 39 -> c = 92;
        case 40 -> c = 159;
        case 41 -> c = 7;
        case 42 -> c = 174;
        case 43 -> c = 70;
        case 44 -> c = 137;
        case 45 -> c = 76;
        case 46 -> c = 112;
        case 47 -> c = 191;
        case 48 -> c = 56;
        case 49 -> c = 152;
        case 50 -> c = 182;
        case 51 -> c = 105;
        case 52 -> c = 134;
        case 53 -> c = 143;
        case 54 -> c = 12;
        case 55 -> c = 210;
        case 56 -> c = 81;
        case 57 -> c = 141;
        case 58 -> c = 145;
        case 59 -> c = 103;
        case 60 -> c = 241;
        case 61 -> c = 90;
        case 62 -> c = 129;
        case 63 -> c = 17;
        case 64 -> c = 20;
        case 65 -> c = 155;
        case 66 -> c = 64;
        case 67 -> c = 59;
        case 68 -> c = 200;
        case 69 -> c = 45;
        case 70 -> c = 207;
        case 71 -> c = 183;
        case 72 -> c = 164;
        case 73 -> c = 198;
        case 74 -> c = 235;
        case 75 -> c = 48;
        case 76 -> c = 204;
        case 77 -> c = 16;
        case 78 -> c = 50;
        case 79 -> c = 224;
        case 80 -> c = 126;
        case 81 -> c = 244;
        case 82 -> c = 189;
        case 83 -> c = 218;
        case 84 -> c = 194;
        case 85 -> c = 58;
        case 86 -> c = 166;
        case 87 -> c = 252;
        case 88 -> c = 25;
        case 89 -> c = 195;
        case 90 -> c = 172;
        case 91 -> c = 206;
        case 92 -> c = 168;
        case 93 -> c = 146;
        case 94 -> c = 99;
        case 95 -> c = 215;
        case 96 -> c = 11;
        case 97 -> c = 251;
        case 98 -> c = 30;
        case 99 -> c = 236;
        case 100 -> c = 213;
        case 101 -> c = 176;
        case 102 -> c = 135;
        case 103 -> c = 27;
        case 104 -> c = 28;
        case 105 -> c = 106;
        case 106 -> c = 136;
        case 107 -> c = 214;
        case 108 -> c = 95;
        case 109 -> c = 249;
        case 110 -> c = 23;
        case 111 -> c = 74;
        case 112 -> c = 142;
        case 113 -> c = 49;
        case 114 -> c = 148;
        case 115 -> c = 173;
        case 116 -> c = 77;
        case 117 -> c = 131;
        case 118 -> c = 165;
        case 119 -> c = 21;
        case 120 -> c = 117;
        case 121 -> c = 119;
        case 122 -> c = 22;
        case 123 -> c = 121;
        case 124 -> c = 238;
        case 125 -> c = 151;
        case 126 -> c = 107;
        case 127 -> c = 220;
        case 128 -> c = 88;
        case 129 -> c = 66;
        case 130 -> c = 37;
        case 131 -> c = 19;
        case 132 -> c = 52;
        case 133 -> c = 216;
        case 134 -> c = 31;
        case 135 -> c = 123;
        case 136 -> c = 61;
        case 137 -> c = 96;
        case 138 -> c = 229;
        case 139 -> c = 154;
        case 140 -> c = 163;
        case 141 -> c = 169;
        case 142 -> c = 29;
        case 143 -> c = 84;
        case 144 -> c = 190;
        case 145 -> c = 65;
        case 146 -> c = 170;
        case 147 -> c = 201;
        case 148 -> c = 114;
        case 149 -> c = 102;
        case 150 -> c = 219;
        case 151 -> c = 111;
        case 152 -> c = 40;
        case 153 -> c = 240;
        case 154 -> c = 177;
        case 155 -> c = 72;
        case 156 -> c = 35;
        case 157 -> c = 97;
        case 158 -> c = 188;
        case 159 -> c = 43;
        case 160 -> c = 55;
        case 161 -> c = 98;
        case 162 -> c = 3;
        case 163 -> c = 47;
        case 164 -> c = 161;
        case 165 -> c = 162;
        case 166 -> c = 100;
        case 167 -> c = 255;
        case 168 -> c = 250;
        case 169 -> c = 42;
        case 170 -> c = 101;
        case 171 -> c = 205;
        case 172 -> c = 140;
        case 173 -> c = 185;
        case 174 -> c = 53;
        case 175 -> c = 184;
        case 176 -> c = 139;
        case 177 -> c = 242;
        case 178 -> c = 24;
        case 179 -> c = 80;
        case 180 -> c = 160;
        case 181 -> c = 79;
        case 182 -> c = 33;
        case 183 -> c = 62;
        case 184 -> c = 89;
        case 185 -> c = 179;
        case 186 -> c = 75;
        case 187 -> c = 130;
        case 188 -> c = 87;
        case 189 -> c = 234;
        case 190 -> c = 10;
        case 191 -> c = 73;
        case 192 -> c = 197;
        case 193 -> c = 199;
        case 194 -> c = 202;
        case 195 -> c = 54;
        case 196 -> c = 4;
        case 197 -> c = 51;
        case 198 -> c = 232;
        case 199 -> c = 124;
        case 200 -> c = 178;
        case 201 -> c = 34;
        case 202 -> c = 149;
        case 203 -> c = 233;
        case 204 -> c = 228;
        case 205 -> c = 203;
        case 206 -> c = 1;
        case 207 -> c = 36;
        case 208 -> c = 230;
        case 209 -> c = 226;
        case 210 -> c = 94;
        case 211 -> c = 246;
        case 212 -> c = 167;
        case 213 -> c = 9;
        case 214 -> c = 208;
        case 215 -> c = 248;
        case 216 -> c = 187;
        case 217 -> c = 147;
        case 218 -> c = 69;
        case 219 -> c = 78;
        case 220 -> c = 86;
        case 221 -> c = 128;
        case 222 -> c = 115;
        case 223 -> c = 180;
        case 224 -> c = 13;
        case 225 -> c = 223;
        case 226 -> c = 209;
        case 227 -> c = 18;
        case 228 -> c = 150;
        case 229 -> c = 181;
        case 230 -> c = 38;
        case 231 -> c = 46;
        case 232 -> c = 156;
        case 233 -> c = 67;
        case 234 -> c = 239;
        case 235 -> c = 71;
        case 236 -> c = 68;
        case 237 -> c = 118;
        case 238 -> c = 158;
        case 239 -> c = 113;
        case 240 -> c = 231;
        case 241 -> c = 82;
        case 242 -> c = 132;
        case 243 -> c = 63;
        case 244 -> c = 217;
        case 245 -> c = 125;
        case 246 -> c = 227;
        case 247 -> c = 60;
        case 248 -> c = 237;
        case 249 -> c = 254;
        case 250 -> c = 157;
        case 251 -> c = 221;
        case 252 -> c = 44;
        case 253 -> c = 32;
        case 254 -> c = 253;
        default -> c = 138;
      }
      // Both starting bytes come from seed XOR key: the low byte and the next byte, each minus c
      // modulo 256. Example: a low byte of 10 with c = 26 gives 10 - 26 = -16, corrected to 240.
      int mixed = encodedSeed ^ key;
      int even = (mixed & 0xff) - c;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - c;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running masks. After each char is decoded, its mask is
      // rotated right by 3 within 8 bits and XOR-ed with the decoded char; for example, mask 1
      // rotates to 32, so a decoded char of 65 makes the next mask 32 ^ 65 = 97.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached so later calls for this slot skip decoding.
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because T is inferred as RuntimeException at each call site, checked exceptions pass without
    // a throws clause. The RuntimeException return type exists only so callers can write throw
    // sneakyThrow(t), and the method never returns normally.
    throw (T) thrown;
  }
}
