/*
 * Supplies the LicenseStore callbacks: message dialogs, yes/no style prompts that may open a
 * browser, lists of status lines, and labels such as titles, versions and links for an
 * ActionDescriptor. Almost every call into other code goes through ReflectionHelper.method or
 * ReflectionHelper.field, looked up by a numeric id together with a long key. The results pass
 * through the private invoke helper. Text patterns come from the static table through decrypt and
 * are then formatted by message. Dialog work runs inside
 * EdtInvocationManager.invokeAndWaitIfNeeded and hands its result back through a one-element array
 * or a Ref. Many branches depend on whether ReporterStates.current() returns null and on the sign
 * of the key argument.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.LicenseStore;
import com.intellij.ide.debugger.ReportResult;
import com.intellij.ide.debugger.ReporterState;
import com.intellij.ide.reflect.CheckableTask;
import com.intellij.ide.reflect.DateAware;
import com.intellij.ide.reflect.Decryptor;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.reflect.ReportEntry;
import com.intellij.ide.reflect.ReportLine;
import com.intellij.ide.reflect.ThrowableWrapper;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.runtime.state.ThreadStateProbe;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Every public method wraps its body in a catch of Throwable and rethrows through sneakyThrow, so
 * checked exceptions from reflective calls escape without being declared.
 */
public class ErrorDialogReporter implements LicenseStore {

  /**
   * The constructor never assigns this directly; it stores its argument through a field resolved
   * by ReflectionHelper. Later methods read a handler object back the same way before asking it
   * for URLs.
   */
  protected ReportHandler handler;

  /**
   * Filled exactly once by the static initializer with 48 interned entries, which decrypt indexes
   * by a 16-bit value.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache parallel to encryptedStrings; an entry stays null until decrypt first
   * decodes that index.
   */
  private static final String[] decryptedStrings;

  // Builds the encoded string table from length-prefixed chunks.
  static {
    // Each pass XORs every char of one chunk with mask ^ shift, where shift cycles through seven
    // values by position. It then stores the interned result in the next free slot. For example,
    // index 9 gives 9 % 7 = 2, so shift is 6, and with mask 78 the char is XORed with 78 ^ 6 = 72.
    String[] decoded = new String[48];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk length is the char '<' read as an int, which is 60. After that, each length
    // is read from the char that follows the previous chunk.
    int chunkLength = '<';
    int offset = -1;
    int mask = 78;
    boolean lastPart = false;
    while (true) {
      // Offset starts at -1 and is incremented before use. The first chunk therefore starts at 0,
      // and every later chunk starts one past its length char.
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int shift;
        switch (index % 7) {
          case 0:
            shift = 86;
            break;
          case 1:
            shift = 67;
            break;
          case 2:
            shift = 6;
            break;
          case 3:
            shift = 6;
            break;
          case 4:
            shift = 48;
            break;
          case 5:
            shift = 66;
            break;
          default:
            shift = 64;
            break;
        }
        // At index 0 with mask 78 the shift is 86, so the char is XORed with 78 ^ 86 = 24. The key
        // depends only on position and segment, not on earlier chars.
        chars[index] = (char) (chars[index] ^ (mask ^ shift));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves offset past the chunk just decoded. If it is still inside data, the char at that
      // spot is the next chunk length and the loop repeats.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u001c';
      offset = -1;
      mask = 58;
      lastPart = true;
    }
    // count is never checked against the 48 slots, so more than 48 chunks would throw
    // ArrayIndexOutOfBoundsException during class initialization.
    encryptedStrings = decoded;
    decryptedStrings = new String[48];
  }

  /**
   * Any failure while resolving or setting the field is rethrown unchecked, so a bad key makes
   * construction fail rather than leave the handler unset.
   */
  public ErrorDialogReporter(final ReportHandler handler, final long key) {
    try {
      ReflectionHelper.field(-8584959571550605264L, key).set(this, handler);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Shows one error dialog whose text and title come from the same bundle method. The code and
   * descriptor arguments are not read. The outer catch discards anything thrown, including
   * failures from the lambda, so the caller never sees an error from this method.
   */
  @Override
  public void showErrorMessage(final int code, final ActionDescriptor descriptor, final long key) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // The lambda uses a fixed seed instead of the caller's key; bundleKey is derived from it
          // by XOR. decrypt only receives the low 32 bits of seed through the int cast.
          long seed = 131907572027545L;
          long bundleKey = seed ^ 0x1b731ebd6e83L;
          Frame rootFrame = JOptionPane.getRootFrame();
          // A (char) cast of a negative literal wraps into 0..65535; for example (char) -11339 is
          // 54197. decrypt later keeps only the low 16 bits of the id after mixing it.
          String text = message(5844619211401569679L, seed, bundleKey,
                                decrypt(536469510 - (char) -11339, -536469510 - -26902, (int) seed), new Object[0]);
          String title = message(5844619211401569679L, seed, bundleKey,
                                 decrypt(536469510 - (char) -11338, 536469510 - (char) -19984, (int) seed), new Object[0]);
          Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
    } catch (Throwable e) {
    }
  }

  /**
   * Builds an error dialog whose text embeds one reason string taken from the wrapped error.
   * Unlike showErrorMessage, it has no outer catch around the EDT call.
   */
  @Override
  public void showReportError(final long key, final ActionDescriptor descriptor, final ThrowableWrapper error) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long seed = 111187120291459L;
        long bundleKey = seed ^ 0x994c58ac099L;
        ReporterState[] states = ReporterStates.current();
        Throwable cause = error.getCause();
        String reason;
        // The reason comes from the cause's message when reporter states exist or a cause is
        // present; otherwise it comes from the wrapper's own message.
        if (states != null || cause != null) {
          reason = cause.getMessage();
        } else {
          reason = error.getMessage();
        }
        Frame rootFrame = JOptionPane.getRootFrame();
        String text = message(-70279875999298667L, seed, bundleKey,
                              decrypt(-993117390 - -26391, -993117390 - -30992, (int) seed), new Object[]{reason});
        String title = message(-70279875999298667L, seed, bundleKey,
                               decrypt(-993117390 - -26390, -993117390 - -21951, (int) seed), new Object[0]);
        Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
      } catch (Throwable e) {
        throw sneakyThrow(e);
      }
    });
  }

  /**
   * Produces the status lines for a probe along two paths. With no reporter states and a probe
   * that is not a CheckableTask, one text is assembled from flag-dependent prefixes plus the probe
   * description and converted by a static reflective call. Otherwise a Decryptor from the task
   * checks a ReportEntry and a ReportLine, and date lines and the description are collected into a
   * list.
   */
  @Override
  public List collectDates(final ActionDescriptor descriptor,
                           final long key,
                           final ThreadStateProbe probe) {
    try {
      // Each sub-key is the caller's key XOR a distinct constant and is passed as the trailing
      // argument of the matching reflective call.
      long decryptorKey = key ^ 0x270523c74adcL;
      long codeKey = key ^ 0x461033a65b1eL;
      long releaseKey = key ^ 0x2b9fb5368d7dL;
      long entryKey = key ^ 0x7e6bea033bbbL;
      // Splits entryKey into its upper 32 bits as an int and its lower 32 bits as a non-negative
      // long, because << 32 >>> 32 clears the upper half. With key 0, entryKey is 0x7e6bea033bbb,
      // so entryHigh is 0x7e6b and entryLow is 0xea033bbb.
      int entryHigh = (int) (entryKey >>> 32);
      long entryLow = entryKey << 32 >>> 32;
      long checkKey = key ^ 0x13c062b69c10L;
      long bundleKey = key ^ 0x5050589486cdL;
      long expiryKey = key ^ 0x24481f026659L;
      long lineKey = key ^ 0x34631d2e6cc2L;
      // Same split as for entryKey; these two halves go into the ReportLine built further down.
      int lineHigh = (int) (lineKey >>> 32);
      long lineLow = lineKey << 32 >>> 32;
      long descriptionKey = key ^ 0x2a47503f46aL;
      long firstFlagKey = key ^ 0x26980890c7d9L;
      long secondFlagKey = key ^ 0x322c348479a5L;
      long extraFlagKey = key ^ 0x74081729bf8eL;
      ReporterState[] states = ReporterStates.current();
      ArrayList list = new ArrayList<>();

      // This first path is taken only when there are no reporter states and the probe is not a
      // CheckableTask. Every other case falls through to the task-based path below.
      if (states == null && !(probe instanceof CheckableTask)) {
        StringBuilder builder = new StringBuilder();
        Date expiry = (Date) invoke(ReflectionHelper.method(-5003504284231476655L, key), probe,
                                    ReflectionHelper.args(expiryKey));
        Object[] descriptionArgs;
        // A positive key with a known expiry builds a date-based prefix. A non-positive key passes
        // states as the argument array, and states is null in this branch; Method.invoke treats a
        // null array as no arguments. A positive key without an expiry may add one extra line
        // instead.
        if (key > 0L && expiry != null) {
          // This decides, for each flag branch, whether the chosen pattern embeds dueMessage or
          // takes no parameters.
          boolean notDateAware = !(probe instanceof DateAware);
          String pattern = decrypt(1506911790 - (char) -15876, -1506780720 + -(char) -2991, (int) key);
          Object[] dateParams = new Object[1];
          // The expiry is formatted by a static reflective method, and that string becomes the
          // only parameter of dueMessage.
          dateParams[0] = (String) invoke(ReflectionHelper.method(-4938987584086179028L, key), null,
                                          ReflectionHelper.args(expiry));
          String dueMessage = message(-5092998231509807679L, key, bundleKey, pattern, dateParams);
          boolean firstFlag = (Boolean) invoke(ReflectionHelper.method(-5005265371710750328L, key), probe,
                                               ReflectionHelper.args(firstFlagKey));
          // firstFlag takes precedence, and secondFlag is only queried when firstFlag is false.
          // When neither is set, dueMessage is appended directly, but only for probes that are not
          // DateAware.
          if (firstFlag) {
            builder.append(notDateAware
                           ? message(-5092998231509807679L, key, bundleKey,
                                     decrypt(1506911790 - (char) -15879, -1506911790 - -(char) -485, (int) key),
                                     new Object[]{dueMessage})
                           : message(-5092998231509807679L, key, bundleKey,
                                     decrypt(1506911790 - (char) -15878, -1506911790 - -(char) -18827, (int) key),
                                     new Object[0]));
          } else {
            boolean secondFlag = (Boolean) invoke(ReflectionHelper.method(-5005225981352990047L, key), probe,
                                                  ReflectionHelper.args(secondFlagKey));
            if (secondFlag) {
              builder.append(notDateAware
                             ? message(-5092998231509807679L, key, bundleKey,
                                       decrypt(1506911790 - (char) -15881, -1506911790 - -(char) -9214, (int) key),
                                       new Object[]{dueMessage})
                             : message(-5092998231509807679L, key, bundleKey,
                                       decrypt(1506911790 - (char) -15880, -1506911790 - -(char) -22979, (int) key),
                                       new Object[0]));
            } else if (notDateAware) {
              builder.append(dueMessage);
            }
          }
          descriptionArgs = ReflectionHelper.args(descriptionKey);
        } else if (key <= 0L) {
          descriptionArgs = states;
        } else {
          boolean extraFlag = (Boolean) invoke(ReflectionHelper.method(-5004670068116638870L, key), probe,
                                               ReflectionHelper.args(extraFlagKey));
          if (extraFlag) {
            builder.append(message(-5092998231509807679L, key, bundleKey,
                                   decrypt(1506911790 - (char) -15883, -1506911790 - -(char) -5113, (int) key),
                                   new Object[0]));
          }
          descriptionArgs = ReflectionHelper.args(descriptionKey);
        }

        // descriptionArgs was chosen above, so the same reflective method receives either the
        // derived description key or no arguments.
        String description = (String) invoke(ReflectionHelper.method(-4994643104520900407L, key), probe, descriptionArgs);
        String text;
        // A null or empty description leaves the text as just the prefix built so far, which may
        // itself be empty.
        if (description == null || description.isEmpty()) {
          text = builder.toString();
        } else {
          // hasText is captured before the description is appended. That way the separator is only
          // inserted when a prefix already exists.
          boolean hasText = !builder.isEmpty();
          // Only a non-negative key appends the separator and the description. A negative key
          // leaves the builder holding just the prefix.
          if (key >= 0L) {
            if (hasText) {
              builder.append(decrypt(1506911790 - (char) -15882, 1506911790 - (char) -2295, (int) key));
            }
            builder.append(description);
          }
          if (hasText) {
            if (key < 0L) {
              return (List) (Object) description;
            }
            if (!description.endsWith("")) {
              builder.append("");
            }
          }
          text = builder.toString();
        }
        // The assembled string is turned into the returned list by a static method resolved
        // through ReflectionHelper.
        return (List) invoke(ReflectionHelper.method(-5017204278414145503L, key), null, ReflectionHelper.args(text));
      }

      // Reached either when reporter states exist or when the probe is a CheckableTask. In the
      // first case a probe of another type makes this cast throw ClassCastException, which is then
      // rethrown unchanged.
      CheckableTask task = (CheckableTask) probe;
      Decryptor decryptor = (Decryptor) invoke(ReflectionHelper.method(-5083053908720321636L, key), task,
                                               ReflectionHelper.args(decryptorKey));
      // Comparing with equals on Boolean.TRUE makes a null or non-Boolean result count as no match
      // instead of throwing on unboxing.
      Boolean expected = Boolean.TRUE;
      String code = (String) invoke(ReflectionHelper.method(-5090584246314680658L, key), descriptor,
                                    ReflectionHelper.args(codeKey));
      Date release = (Date) invoke(ReflectionHelper.method(-4984561504293244613L, key), task,
                                   ReflectionHelper.args(releaseKey));
      Object accepted = invoke(ReflectionHelper.method(-5082991827922156277L, key), decryptor,
                               ReflectionHelper.args(new ReportEntry(code, entryHigh, entryLow, release), checkKey));
      boolean matches = expected.equals(accepted);
      // The notice line is added only when there are no reporter states and the entry check
      // returned TRUE.
      if (states == null && matches) {
        Object notice = invoke(ReflectionHelper.method(-5092998231509807679L, key), null,
                               ReflectionHelper.args(bundleKey,
                                                     decrypt(1506911790 - (char) -15875, -1506911790 - -(char) -10874, (int) key),
                                                     new Object[0]));
        ((Boolean) invoke(ReflectionHelper.method(-5081844412054444931L, key), list, ReflectionHelper.args(notice))).booleanValue();
      }

      // The expiry and the descriptor code are fetched again with the same keys as above, and
      // these fresh values feed the ReportLine check.
      Date expiry = (Date) invoke(ReflectionHelper.method(-5003504284231476655L, key), probe,
                                  ReflectionHelper.args(expiryKey));
      String lineCode = (String) invoke(ReflectionHelper.method(-5090584246314680658L, key), descriptor,
                                        ReflectionHelper.args(codeKey));
      // This uses the same decryptor method id as the ReportEntry check, but with a ReportLine
      // argument and a Date result.
      Date validUntil = (Date) invoke(ReflectionHelper.method(-5082991827922156277L, key), decryptor,
                                      ReflectionHelper.args(new ReportLine(lineHigh, lineLow, lineCode), checkKey));
      // value starts as validUntil. With a positive key, no states and a non-null validUntil, it
      // is replaced by the probe's expiry, which may itself be null.
      Object value = validUntil;
      if (key > 0L && states == null && value != null) {
        value = expiry;
      }
      // For a non-negative key, a date line is added whenever value is non-null. value is then
      // overwritten with the probe description, so the date logic never leaks into the
      // description.
      if (key >= 0L) {
        if (value != null) {
          Date now = new Date();
          // The current time is compared with validUntil by a reflective method called on now. The
          // result picks a pattern formatted with the expiry date when true, and with validUntil
          // when false.
          boolean passed = (Boolean) invoke(ReflectionHelper.method(-5069342954625824416L, key), now,
                                            ReflectionHelper.args(validUntil));
          String line;
          if (passed) {
            line = message(-5092998231509807679L, key, bundleKey,
                           decrypt(1506911790 - (char) -15874, -1506780720 + -(char) -7525, (int) key),
                           new Object[]{NlsMessages.formatDateLong(expiry)});
          } else {
            line = message(-5092998231509807679L, key, bundleKey,
                           decrypt(1506911790 - (char) -15877, -1506780720 + -(char) -6926, (int) key),
                           new Object[]{NlsMessages.formatDateLong(validUntil)});
          }
          invoke(ReflectionHelper.method(-5081844412054444931L, key), list, ReflectionHelper.args(line));
        }
        value = invoke(ReflectionHelper.method(-4994643104520900407L, key), probe, ReflectionHelper.args(descriptionKey));
      }
      String description = (String) value;

      if (key <= 0L) {
        return (List) (Object) description;
      }
      // A non-empty description becomes the last line, after any notice and date lines.
      if (!StringUtil.isEmpty(description)) {
        String line = description;
        if (states != null || !description.endsWith("")) {
          line = description + "";
        }
        invoke(ReflectionHelper.method(-5081844412054444931L, key), list, ReflectionHelper.args(line));
      }
      // The collected list passes through one more static reflective method, whose result is what
      // the caller receives.
      return (List) invoke(ReflectionHelper.method(-4972687977055709000L, key), null, ReflectionHelper.args(list));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Resolves a URL before any UI is shown, then shows a two-option ErrorDialog on the EDT and logs
   * an event with the two flags. It opens the URL only when option 1 was picked and the key is
   * non-negative. The returned ReportResult is read from a static field whatever the user chose.
   */
  @Override
  public ReportResult showChoice(final ActionDescriptor descriptor,
                                 final boolean forDescriptor,
                                 final boolean variant,
                                 final long key) {
    try {
      long linkKey = key ^ 0x35c774723aeeL;
      long urlKey = key ^ 0x6ceb5fc01933L;
      long defaultUrlKey = key ^ 0x1362bc4bb38aL;
      // The lambda cannot assign a local, so it publishes the dialog's exit code through this
      // one-element array. The initial -1 means no browser opens if the dialog is never reached.
      final int[] exitCode = new int[]{-1};

      String uri;
      // With forDescriptor, the URL comes from the handler given the descriptor's link. Otherwise
      // it comes from the handler's default-URL method with only a derived key.
      if (forDescriptor) {
        Object reportHandler = ReflectionHelper.field(-2700748597107645847L, key).get(this);
        Object link = invoke(ReflectionHelper.method(-2834189896705188002L, key), descriptor, ReflectionHelper.args(linkKey));
        uri = (String) invoke(ReflectionHelper.method(-2700489312755457401L, key), reportHandler,
                              ReflectionHelper.args(link, urlKey));
      } else {
        Object reportHandler = ReflectionHelper.field(-2700748597107645847L, key).get(this);
        uri = (String) invoke(ReflectionHelper.method(-2700558651191547393L, key), reportHandler,
                              ReflectionHelper.args(defaultUrlKey));
      }

      final String uri1 = uri;

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long seed = 70162735318814L;
            long titleKey = seed ^ 0x7ac54f2cf13aL;
            long bundleKey = seed ^ 0x535b09ae7904L;
            long dialogKey = seed ^ 0x6b35bdca8629L;
            ReporterState[] states = ReporterStates.current();
            String productTitle = (String) invoke(ReflectionHelper.method(4953169003914650660L, seed), null,
                                                  ReflectionHelper.args(descriptor, forDescriptor, titleKey));

            String titlePattern;
            // With no states and forDescriptor, variant picks between the first two title
            // patterns. Otherwise the deciding flag is variant when there are no states and
            // forDescriptor when states exist.
            if (states == null && forDescriptor) {
              titlePattern = variant
                             ? decrypt(149550870 + 9424, -149550870 - 7300, (int) seed)
                             : decrypt(149550870 + 9425, 149550870 + 4549, (int) seed);
            } else {
              boolean flag = states == null ? variant : forDescriptor;
              titlePattern = flag
                             ? decrypt(149550870 + 9410, 149550870 + 15945, (int) seed)
                             : decrypt(149550870 + 9411, 149550870 + 11004, (int) seed);
            }
            String title = message(5087671323448095240L, seed, bundleKey, titlePattern, new Object[]{productTitle});

            String text;
            // The variant text is replaced by the non-variant pattern whenever reporter states
            // exist, so only the no-states variant case shows the first pattern.
            if (variant) {
              text = message(5087671323448095240L, seed, bundleKey,
                             decrypt(149550870 + 9403, -149550870 - 14817, (int) seed), new Object[]{productTitle});
              if (states != null) {
                text = message(5087671323448095240L, seed, bundleKey,
                               decrypt(149550870 + 9404, 149550870 + 8740, (int) seed), new Object[]{productTitle});
              }
            } else {
              text = message(5087671323448095240L, seed, bundleKey,
                             decrypt(149550870 + 9404, 149550870 + 8740, (int) seed), new Object[]{productTitle});
            }

            // The dialog is built with two option labels and default index 0.
            String[] options = new String[2];
            options[0] = message(5087671323448095240L, seed, bundleKey,
                                 decrypt(149550870 + 9405, -149550870 - 10192, (int) seed), new Object[0]);
            options[1] = message(5087671323448095240L, seed, bundleKey,
                                 decrypt(149550870 + 9415, 149550870 + 6986, (int) seed), new Object[0]);

            ErrorDialog dialog = new ErrorDialog(JOptionPane.getRootFrame(), text, title, options, 0, dialogKey,
                                                 Messages.getErrorIcon());

            ((EventId2) ReflectionHelper.field(4953300371333157238L, seed).get(null)).log(forDescriptor, variant);

            Object[] showArgs = ReflectionHelper.noArgs();
            // The exit code is read right after this reflective show call returns, so the stored
            // value is the dialog's state at that moment.
            invoke(ReflectionHelper.method(4953395787194850735L, seed), dialog, showArgs);

            exitCode[0] = dialog.getExitCode();
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        });
      } catch (Throwable e) {
      }

      // Because the outer catch above discards failures, a dialog that throws leaves choice at -1
      // and no browser is opened.
      int choice = exitCode[0];
      if (key >= 0L && choice == 1) {
        BrowserUtil.browse(uri1);
      }

      return (ReportResult) ReflectionHelper.field(-2701234030523953750L, key).get(null);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Asks the user a question and returns a boolean decoded from the index of the chosen option. A
   * buy-link step may open a browser before, or instead of, a two-option dialog.
   */
  @Override
  public boolean confirm(final ActionDescriptor descriptor,
                         final boolean forDescriptor,
                         final boolean variant,
                         final long key) {
    try {
      // These outer states are read on the calling thread and only used after the dialog, to
      // decide how the stored index is decoded. The lambda reads its own copy.
      ReporterState[] states = ReporterStates.current();
      // The Ref carries the dialog index from the EDT lambda back to this thread.
      final Ref confirmationRef = new Ref();

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long seed = 98391891814009L;
            long titleKey = seed ^ 0x1c69e204105dL;
            long bundleKey = seed ^ 0x35f7a4869863L;
            long linkKey = seed ^ 0x23b7cfb445b0L;
            long urlKey = seed ^ 0x203677fe37a2L;
            ReporterState[] innerStates = ReporterStates.current();
            String productTitle = (String) invoke(ReflectionHelper.method(-6495784559863003837L, seed), null,
                                                  ReflectionHelper.args(descriptor, forDescriptor, titleKey));

            String titlePattern;
            // Title selection follows the same four-way rule as in showChoice: with no states and
            // forDescriptor use variant, otherwise use variant when there are no states and
            // forDescriptor when there are.
            if (innerStates == null && forDescriptor) {
              titlePattern = variant
                             ? decrypt(-1513989570 - -(char) -24509, 1513989570 - (char) -26431, (int) seed)
                             : decrypt(-1513989570 - -(char) -24510, -1513989570 - -(char) -28802, (int) seed);
            } else {
              boolean flag = innerStates == null ? variant : forDescriptor;
              titlePattern = flag
                             ? decrypt(-1513989570 - -(char) -24447, -1513989570 - -31226, (int) seed)
                             : decrypt(-1513989570 - -(char) -24448, -1513989570 - -26935, (int) seed);
            }
            String title = message(-6342074670510484625L, seed, bundleKey, titlePattern, new Object[]{productTitle});

            String textPattern = variant
                                 ? decrypt(-1513989570 - -(char) -24449, -1513989570 - -17693, (int) seed)
                                 : decrypt(-1513989570 - -(char) -24450, -1513989570 - -27624, (int) seed);
            String text = message(-6342074670510484625L, seed, bundleKey, textPattern, new Object[]{productTitle});

            // The link step runs when reporter states exist or forDescriptor is true. Without
            // states it asks with three options; with states the choice is fixed to 1 for
            // forDescriptor and 0 otherwise.
            if (innerStates != null || forDescriptor) {
              int choice;
              if (innerStates == null) {
                Frame parent = JOptionPane.getRootFrame();
                String[] options = new String[3];
                options[0] = message(-6342074670510484625L, seed, bundleKey,
                                     decrypt(-1513989570 - -(char) -24451, 1513989570 - 30957, (int) seed), new Object[0]);
                options[1] = message(-6342074670510484625L, seed, bundleKey,
                                     decrypt(-1513989570 - -(char) -24452, -1513989570 - -(char) -26423, (int) seed),
                                     new Object[0]);
                options[2] = message(-6342074670510484625L, seed, bundleKey,
                                     decrypt(-1513989570 - -(char) -24453, -1513989570 - -(char) -31953, (int) seed),
                                     new Object[0]);
                confirmationRef.set(Messages.showDialog(parent, text, title, options, 0, Messages.getErrorIcon()));
                choice = (Integer) confirmationRef.get();
              } else {
                choice = forDescriptor ? 1 : 0;
              }

              // Any choice other than 1 ends the lambda at once, leaving the Ref with whatever it
              // already holds.
              if (choice != 1) {
                return;
              }
              Object reportHandler = ReflectionHelper.field(-6495574924419801801L, seed).get(this);
              Object link = invoke(ReflectionHelper.method(-6344171927570702336L, seed), descriptor,
                                   ReflectionHelper.args(linkKey));
              String buyLink = (String) invoke(ReflectionHelper.method(-6495873452696792173L, seed), reportHandler,
                                               ReflectionHelper.args(urlKey, link));
              BrowserUtil.browse(buyLink);
              // Without states the lambda ends after opening the link, and the Ref still holds 1.
              // With states it goes on to the two-option dialog below.
              if (innerStates == null) {
                return;
              }
            }

            Frame parent = JOptionPane.getRootFrame();
            String[] options = new String[2];
            options[0] = message(-6342074670510484625L, seed, bundleKey,
                                 decrypt(-1513989570 - -(char) -24454, -1513989570 - -16840, (int) seed), new Object[0]);
            options[1] = message(-6342074670510484625L, seed, bundleKey,
                                 decrypt(-1513989570 - -(char) -24455, -1513989570 - -(char) -27158, (int) seed),
                                 new Object[0]);
            // The two-option dialog overwrites any index stored earlier, so the later dialog
            // decides the result.
            confirmationRef.set(Messages.showDialog(parent, text, title, options, 0, Messages.getErrorIcon()));
          } catch (Throwable e) {
            throw sneakyThrow(e);
          }
        });
      } catch (Throwable e) {
      }

      // Without states, index 0 maps to true and any other index maps to false; for example index
      // 1 becomes 0 and gives false. With states the raw index is used, so any odd index gives
      // true.
      int result = (Integer) confirmationRef.get();
      if (states == null) {
        result = result == 0 ? 1 : 0;
      }
      return (result & 1) != 0;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Shows a two-option question and then opens either a descriptor-specific URL or the handler's
   * default URL, chosen by the answer and the flags.
   */
  @Override
  public void showQuestion(final ActionDescriptor descriptor,
                           final boolean forDescriptor,
                           final int keyHigh,
                           final boolean variant,
                           final long key) {
    try {
      // Rebuilds a 64-bit key from keyHigh as the upper half and the low 32 bits of key. For
      // example, keyHigh 1 with key -1 gives 0x1FFFFFFFF.
      long fullKey = (long) keyHigh << 32 | key << 32 >>> 32;
      long titleKey = fullKey ^ 0x63c978435449L;
      long bundleKey = fullKey ^ 0x4a573ec1dc77L;
      long linkKey = fullKey ^ 0x5c1755f301a4L;
      long urlKey = fullKey ^ 0x53b7e412279L;
      long defaultUrlKey = fullKey ^ 0x7ab29dca88c0L;
      ReporterState[] states = ReporterStates.current();
      String productTitle = (String) invoke(ReflectionHelper.method(-2175755409919229609L, fullKey), null,
                                            ReflectionHelper.args(descriptor, forDescriptor, titleKey));
      // The regular path needs a non-negative keyHigh and no reporter states. Every other case is
      // decided directly by forDescriptor.
      boolean regular = keyHigh >= 0 && states == null;

      String titlePattern;
      // When key is not positive, the first argument to decrypt becomes the bare 0 or 1 flag
      // instead of a table offset, so a different table index results.
      if (regular && forDescriptor) {
        if (key > 0L && variant) {
          titlePattern = decrypt(1065730170 - 505, -1065730170 - -1145, (int) fullKey);
        } else {
          titlePattern = decrypt(key > 0L ? 1065730170 - 506 : (variant ? 1 : 0), 1065730170 + 12004, (int) fullKey);
        }
      } else {
        int selector = regular ? (variant ? 1 : 0) : (forDescriptor ? 1 : 0);
        if (key > 0L && selector != 0) {
          titlePattern = decrypt(1065730170 - 499, 1065730170 - 10671, (int) fullKey);
        } else {
          titlePattern = decrypt(key > 0L ? 1065730170 - 500 : selector, 1065730170 + 6260, (int) fullKey);
        }
      }
      String title = message(-2024347069715638405L, fullKey, bundleKey, titlePattern, new Object[]{productTitle});

      String textPattern;
      if (regular && forDescriptor) {
        textPattern = variant
                      ? decrypt(1065730170 - 501, 1065730170 + 588, (int) fullKey)
                      : decrypt(1065730170 - 502, -1065730170 - 9345, (int) fullKey);
      } else {
        // Same selector rule as for the title, but here the test is key >= 0, so a zero key takes
        // the table offsets rather than the bare selector.
        int selector = regular ? (variant ? 1 : 0) : (forDescriptor ? 1 : 0);
        if (key >= 0L && selector != 0) {
          textPattern = decrypt(1065730170 - 479, 1065730170 + 8526, (int) fullKey);
        } else {
          textPattern = decrypt(key >= 0L ? 1065730170 - 480 : selector, -1065730170 - -2144, (int) fullKey);
        }
      }
      String text = message(-2024347069715638405L, fullKey, bundleKey, textPattern, new Object[]{productTitle});

      // choice defaults to 1, so if the dialog throws (the exception is discarded) the regular
      // path returns without browsing.
      int choice = 1;
      try {
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        options[0] = message(-2024347069715638405L, fullKey, bundleKey,
                             decrypt(1065730170 - 481, -1065730170 - 11604, (int) fullKey), new Object[0]);
        options[1] = message(-2024347069715638405L, fullKey, bundleKey,
                             decrypt(1065730170 - 482, 1065730170 - 835, (int) fullKey), new Object[0]);
        choice = Messages.showDialog(rootFrame, text, title, options, 0, Messages.getErrorIcon());
      } catch (Throwable e) {
      }

      int target = choice;
      // On the regular path only option 0 goes on, and forDescriptor then picks the URL. On the
      // other path the raw index picks it: any non-zero index gives the descriptor URL and 0 gives
      // the default.
      if (regular) {
        if (target != 0) {
          return;
        }
        target = forDescriptor ? 1 : 0;
      }

      String url;
      if (target != 0) {
        Object reportHandler = ReflectionHelper.field(-2175402834197833437L, fullKey).get(this);
        Object link = invoke(ReflectionHelper.method(-2026471818123811820L, fullKey), descriptor,
                             ReflectionHelper.args(linkKey));
        url = (String) invoke(ReflectionHelper.method(-2175372111882102323L, fullKey), reportHandler,
                              ReflectionHelper.args(link, urlKey));
      } else {
        Object reportHandler = ReflectionHelper.field(-2175402834197833437L, fullKey).get(this);
        url = (String) invoke(ReflectionHelper.method(-2175280508213161291L, fullKey), reportHandler,
                              ReflectionHelper.args(defaultUrlKey));
      }
      BrowserUtil.browse(url);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns a formatted label. With forDescriptor it embeds a product title that is fetched with
   * false as its boolean argument, whatever forDescriptor is; otherwise it uses a fixed pattern
   * with no parameters.
   */
  @Override
  public String describe(final ActionDescriptor descriptor, final boolean forDescriptor, final long key) {
    try {
      long titleKey = key ^ 0x1fda1f975a8aL;
      long bundleKey = key ^ 0x36445915d2b4L;
      if (forDescriptor) {
        String pattern = decrypt(1481746350 + 2222, -1481746350 - 2308, (int) key);
        Object[] params = new Object[1];
        params[0] = (String) invoke(ReflectionHelper.method(-1221225468515758188L, key), null,
                                    ReflectionHelper.args(descriptor, false, titleKey));
        return message(-1356868801350919752L, key, bundleKey, pattern, params);
      }
      return message(-1356868801350919752L, key, bundleKey,
                     decrypt(1481746350 + 2223, -1481746350 - 3716, (int) key), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Always uses the LONG style in the English locale, so the output does not follow the JVM's
   * default locale.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Picks a URL the same way showChoice does, from the descriptor's link or the handler's default,
   * but returns it without showing anything.
   */
  @Override
  public String getDescription(final ActionDescriptor descriptor, final long key, final boolean forDescriptor) {
    try {
      long linkKey = key ^ 0x6931f2deba4bL;
      long urlKey = key ^ 0x301dd96c9996L;
      long defaultUrlKey = key ^ 0x4f943ae7332fL;
      if (forDescriptor) {
        Object reportHandler = ReflectionHelper.field(6494295680246293196L, key).get(this);
        Object link = invoke(ReflectionHelper.method(6345488005432500219L, key), descriptor, ReflectionHelper.args(linkKey));
        return (String) invoke(ReflectionHelper.method(6494388238274552354L, key), reportHandler,
                               ReflectionHelper.args(link, urlKey));
      }
      Object reportHandler = ReflectionHelper.field(6494295680246293196L, key).get(this);
      return (String) invoke(ReflectionHelper.method(6494450978525423962L, key), reportHandler,
                             ReflectionHelper.args(defaultUrlKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns null for forDescriptor. Otherwise it passes a header fetched from this object,
   * together with a derived key, to a handler method; note the key comes before the header in that
   * argument array.
   */
  @Override
  public String getLink(final ActionDescriptor descriptor, final long key, final boolean forDescriptor) {
    try {
      long headerKey = key ^ 0x45a0608f4858L;
      long urlKey = key ^ 0x8c954ddbbdL;
      if (forDescriptor) {
        return null;
      }
      Object reportHandler = ReflectionHelper.field(1601727628365491926L, key).get(this);
      Object header = invoke(ReflectionHelper.method(1602280068465889619L, key), this, ReflectionHelper.args(headerKey));
      return (String) invoke(ReflectionHelper.method(1602356320843149803L, key), reportHandler,
                             ReflectionHelper.args(urlKey, header));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns one fixed table entry, and only the low 32 bits of key reach decrypt.
   */
  protected String getHeader(final long key) {
    return decrypt(485483280 - (char) -7712, 485483280 - (char) -18047, (int) key);
  }

  /**
   * Only the key halves are used; the descriptor and forDescriptor do not affect the text. The
   * halves are recombined as in showQuestion.
   */
  @Override
  public String getTitle(final int keyHigh,
                         final ActionDescriptor descriptor,
                         final boolean forDescriptor,
                         final long key) {
    try {
      long fullKey = (long) keyHigh << 32 | key << 32 >>> 32;
      return message(-738842159462219476L, fullKey, fullKey ^ 0x43bf8d92ca20L,
                     decrypt(-1932102870 - -13729, 1932102870 - 11770, (int) fullKey), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns a fixed message with no parameters; the descriptor and flag are not read.
   */
  @Override
  public String getSupportText(final ActionDescriptor descriptor, final long key, final boolean forDescriptor) {
    try {
      return message(-1330181870081337063L, key, key ^ 0x67e4fa9dd215L,
                     decrypt(-69598170 - 21301, 69598170 + 27677, (int) key), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads the handler back through the same reflective field mechanism the constructor used to
   * store it.
   */
  @Override
  public ReportHandler getHandler(final long key) {
    try {
      return (ReportHandler) ReflectionHelper.field(-6447627145893388695L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * With forDescriptor the name comes from the descriptor, otherwise from the IDE's full product
   * name. If that is null and there are no reporter states, it falls back to the descriptor name,
   * so states suppress the fallback.
   */
  private static String getProductTitle(final ActionDescriptor descriptor,
                                        final boolean forDescriptor,
                                        final long key) {
    try {
      long nameKey = key ^ 0x6ce027e13126L;
      ReporterState[] states = ReporterStates.current();
      String title;
      if (forDescriptor) {
        title = (String) invoke(ReflectionHelper.method(-5214674097035029204L, key), descriptor,
                                ReflectionHelper.args(nameKey));
      } else {
        title = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      if (states != null || title != null) {
        return title;
      }
      return (String) invoke(ReflectionHelper.method(-5214674097035029204L, key), descriptor,
                             ReflectionHelper.args(nameKey));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Fixed message with no parameters; only the key selects the method and the table entry.
   */
  @Override
  public String getCopyright(final long key, final ActionDescriptor descriptor) {
    try {
      return message(-1553952424785797380L, key, key ^ 0x19c74377d5f0L,
                     decrypt(1110687180 - 1719, 1110687180 - 7658, (int) key), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Fixed message with no parameters; the descriptor is not read.
   */
  @Override
  public String getVersion(final ActionDescriptor descriptor, final long key) {
    try {
      return message(-4371786714400147513L, key, key ^ 0x1262a7d6fccbL,
                     decrypt(-1500358290 - -17599, -1500358290 - -19763, (int) key), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Fixed message with no parameters; the descriptor is not read.
   */
  @Override
  public String getBuildNumber(final ActionDescriptor descriptor, final long key) {
    try {
      return message(7333864779523461460L, key, key ^ 0x466eef805a58L,
                     decrypt(-289140420 - -10115, -289140420 - -10922, (int) key), new Object[0]);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * value is passed as both format parameters, so the pattern may refer to it in either position.
   */
  @Override
  public String getLocalized(final long key, final ActionDescriptor descriptor, final String value) {
    try {
      return message(-5293671012666228198L, key, key ^ 0x43052d818916L,
                     decrypt(751162170 + 6332, -751162170 - -13423, (int) key), new Object[]{value, value});
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * item is the only format parameter.
   */
  @Override
  public String getResource(final String item, final long key) {
    try {
      return message(-8308278375226050528L, key, key ^ 0x4991c429b32cL,
                     decrypt(-982631790 - 26821, 982631790 + (char) -26791, (int) key), new Object[]{item});
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Formats a bundle message through a statically resolved method.
  private static String message(long methodId, long key, long bundleKey, String pattern, Object[] params) throws Throwable {
    // The bundle key, the pattern and the parameter array are packed as the three call arguments.
    // The method is static, since the target is null, and is selected by methodId with key.
    Object[] args = ReflectionHelper.args(bundleKey, pattern, params);
    return (String) invoke(ReflectionHelper.method(methodId, key), null, args);
  }

  // Invokes the method and rethrows whatever the target threw.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping makes callers see the exception the target itself threw rather than the
      // reflection wrapper. Other reflection errors pass through unchanged.
      throw e.getTargetException();
    }
  }

  // Decodes a string table entry on first use and caches it.
  private static String decrypt(int id, int salt, int key) {
    // The index must land in 0..47, or the table access throws. For example, when the low 16 bits
    // of id ^ key equal 0x5ce6, the index is 0.
    int index = (id ^ key ^ 0x5ce6) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The low byte of the first encoded char selects the seed. Because this is read before the
      // loop, that char is still decoded along with the rest.
      int seed = seedFor(chars[0] & 0xff);
      int mixed = salt ^ key;
      // Two running byte keys start from the low byte and the second byte of salt ^ key, each
      // minus the seed and wrapped into 0..255. For example, 16 - 235 = -219, and adding 256 gives
      // 37.
      int even = (mixed & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      // Even positions use one key and odd positions the other. After each char its key is rotated
      // right by 3 within a byte and XORed with the decoded char, so chars must be decoded in
      // order. For example, a key of 1 rotates to 32.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded value is cached, so later calls with the same index skip the work and return
      // the identical interned string.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * The caller masks the marker to 0..255, so the default branch only ever serves 255. Every
   * returned value lies in 0..255, which keeps the subtraction in decrypt above -256, where a
   * single +256 corrects it.
   */
  private static int seedFor(int marker) {
    switch (marker) {
      case 0: return 235;
      case 1: return 151;
      case 2: return 182;
      case 3: return 205;
      case 4: return 250;
      case 5: return 168;
      case 6: return 17;
      case 7: return 155;
      case 8: return 191;
      case 9: return 39;
      case 10: return 0;
      case 11: return 128;
      case 12: return 66;
      case 13: return 255;
      case 14: return 96;
      case 15: return 163;
      case 16: return 166;
      case 17: return 38;
      case 18: return 44;
      case 19: return 11;
      case 20: return 174;
      case 21: return 35;
      case 22: return 207;
      case 23: return 148;
      case 24: return 103;
      case 25: return 177;
      case 26: return 208;
      case 27: return 187;
      case 28: return 78;
      case 29: return 68;
      case 30: return 242;
      case 31: return 120;
      case 32: return 88;
      case 33: return 212;
      case 34: return 32;
      case 35: return 102;
      case 36: return 227;
      case 37: return 101;
      case 38: return 183;
      case 39: return 46;
      case 40: return 193;
      case 41: return 175;
      case 42: return 199;
      case 43: return 200;
      case 44: return 239;
      case 45: return 82;
      case 46: return 226;
      case 47: return 21;
      case 48: return 234;
      case 49: return 145;
      case 50: return 14;
      case 51: return 186;
      case 52: return 31;
      case 53: return 29;
      case 54: return 192;
      case 55: return 93;
      case 56: return 129;
      case 57: return 10;
      case 58: return 229;
      case 59: return 237;
      case 60: return 184;
      case 61: return 181;
      case 62: return 80;
      case 63: return 197;
      case 64: return 154;
      case 65: return 180;
      case 66: return 173;
      case 67: return 91;
      case 68: return 215;
      case 69: return 108;
      case 70: return 58;
      case 71: return 75;
      case 72: return 137;
      case 73: return 59;
      case 74: return 152;
      case 75: return 117;
      case 76: return 8;
      case 77: return 28;
      case 78: return 162;
      case 79: return 5;
      case 80: return 56;
      case 81: return 77;
      case 82: return 79;
      case 83: return 42;
      case 84: return 167;
      case 85: return 134;
      case 86: return 106;
      case 87: return 122;
      case 88: return 57;
      case 89: return 90;
      case 90: return 51;
      case 91: return 52;
      case 92: return 189;
      case 93: return 113;
      case 94: return 221;
      case 95: return 247;
      case 96: return 37;
      case 97: return 252;
      case 98: return 220;
      case 99: return 202;
      case 100: return 231;
      case 101: return 107;
      case 102: return 100;
      case 103: return 48;
      case 104: return 144;
      case 105: return 153;
      case 106: return 84;
      case 107: return 40;
      case 108: return 70;
      case 109: return 240;
      case 110: return 19;
      case 111: return 244;
      case 112: return 143;
      case 113: return 236;
      case 114: return 165;
      case 115: return 158;
      case 116: return 127;
      case 117: return 233;
      case 118: return 2;
      case 119: return 97;
      case 120: return 195;
      case 121: return 67;
      case 122: return 156;
      case 123: return 13;
      case 124: return 210;
      case 125: return 112;
      case 126: return 54;
      case 127: return 23;
      case 128: return 136;
      case 129: return 121;
      case 130: return 245;
      case 131: return 6;
      case 132: return 55;
      case 133: return 15;
      case 134: return 214;
      case 135: return 161;
      case 136: return 98;
      case 137: return 172;
      case 138: return 114;
      case 139: return 24;
      case 140: return 133;
      case 141: return 22;
      case 142: return 3;
      case 143: return 243;
      case 144: return 49;
      case 145: return 50;
      case 146: return 130;
      case 147: return 198;
      case 148: return 41;
      case 149: return 72;
      case 150: return 87;
      case 151: return 147;
      case 152: return 53;
      case 153: return 218;
      case 154: return 27;
      case 155: return 238;
      case 156: return 118;
      case 157: return 12;
      case 158: return 178;
      case 159: return 241;
      case 160: return 73;
      case 161: return 223;
      case 162: return 43;
      case 163: return 146;
      case 164: return 176;
      case 165: return 36;
      case 166: return 213;
      case 167: return 63;
      case 168: return 9;
      case 169: return 119;
      case 170: return 222;
      case 171: return 34;
      case 172: return 45;
      case 173: return 60;
      case 174: return 115;
      case 175: return 110;
      case 176: return 217;
      case 177: return 26;
      case 178: return 61;
      case 179: return 219;
      case 180: return 196;
      case 181: return 131;
      case 182: return 228;
      case 183: return 132;
      case 184: return 89;
      case 185: return 190;
      case 186: return 204;
      case 187: return 149;
      case 188: return 160;
      case 189: return 81;
      case 190: return 125;
      case 191: return 126;
      case 192: return 111;
      case 193: return 188;
      case 194: return 211;
      case 195: return 76;
      case 196: return 171;
      case 197: return 71;
      case 198: return 138;
      case 199: return 246;
      case 200: return 216;
      case 201: return 18;
      case 202: return 94;
      case 203: return 95;
      case 204: return 16;
      case 205: return 64;
      case 206: return 141;
      case 207: return 86;
      case 208: return 105;
      case 209: return 164;
      case 210: return 74;
      case 211: return 30;
      case 212: return 47;
      case 213: return 203;
      case 214: return 65;
      case 215: return 159;
      case 216: return 99;
      case 217: return 109;
      case 218: return 140;
      case 219: return 7;
      case 220: return 1;
      case 221: return 83;
      case 222: return 225;
      case 223: return 150;
      case 224: return 135;
      case 225: return 4;
      case 226: return 249;
      case 227: return 194;
      case 228: return 116;
      case 229: return 254;
      case 230: return 62;
      case 231: return 232;
      case 232: return 169;
      case 233: return 206;
      case 234: return 157;
      case 235: return 69;
      case 236: return 209;
      case 237: return 248;
      case 238: return 139;
      case 239: return 251;
      case 240: return 104;
      case 241: return 170;
      case 242: return 224;
      case 243: return 142;
      case 244: return 124;
      case 245: return 185;
      case 246: return 92;
      case 247: return 253;
      case 248: return 85;
      case 249: return 20;
      case 250: return 230;
      case 251: return 33;
      case 252: return 201;
      case 253: return 25;
      case 254: return 123;
      default: return 179;
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler accepts checked
   * exceptions. The cast is erased at runtime, so the original throwable is thrown unchanged. The
   * declared return type lets callers write throw sneakyThrow(e), although the method never
   * returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
