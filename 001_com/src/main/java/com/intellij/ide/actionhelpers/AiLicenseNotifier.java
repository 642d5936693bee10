/*
 * Shows AI license information and loads license data for an options model built on ReporterState.
 * The constructor passes key-derived values to the superclass and builds a WebServiceClient
 * through a factory method that it resolves by reflection. It stores that client with the executor
 * and the result consumer, then invokes a resolved method on this object. showLicenseNotice fills
 * keyed entries with ExternalLinkItem links, boolean flags and joined LicenseTerm texts, adding a
 * non-commercial link depending on GuardRegistry and LicenseAiNonCommercialUtil. loadAndNotify
 * chooses a license list, records consent, stores a page, then sends a request under a lock and
 * attaches a completion handler that stores the response or the error. ReflectionHelper resolves
 * each reflective call from a numeric id and a key, and decode supplies strings from the table the
 * static initializer builds.
 */
package com.intellij.ide.actionhelpers;

import com.intellij.icons.AllIcons;
import com.intellij.ide.gdpr.LicenseAiNonCommercialUtil;
import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.licensing.CacheGuard;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.licensing.ai.LicenseTerm;
import com.intellij.ide.debugger.render.WebServiceClient;
import com.intellij.ide.licensing.ai.WebServiceClientFactory;
import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.service.model.ServiceResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Each method wraps its body in a catch of Throwable that rethrows through rethrow. Each
 * reflective invoke catches InvocationTargetException and throws its target exception, so callers
 * see the exception raised by the invoked member itself rather than a reflection wrapper. Checked
 * exceptions pass out without being declared.
 */
final class AiLicenseNotifier extends ReporterState implements OptionsModel {

  /**
   * Executor received by the constructor and kept unchanged for the life of the object.
   */
  private final @NotNull Executor executor;
  /**
   * Client returned by the factory method invoked in the constructor; assigned once, before the
   * final invoke there.
   */
  private final @NotNull WebServiceClient result;
  /**
   * Consumer of a Boolean result received by the constructor; assigned before the constructor's
   * final invoke.
   */
  private final @NotNull Consumer<Boolean> callback;
  /**
   * Table filled by the static initializer, one interned String per chunk; decode reads its
   * entries by slot.
   */
  private static final String[] encoded;
  /**
   * Cache parallel to encoded with the same 16 slots; each slot stays null until decode fills it
   * on first use.
   */
  private static final String[] decoded;

  // Unpacks the string table used by decode().
  static {
    // Sixteen slots, matching decoded. count advances once per finished chunk across both passes,
    // so the packed data may hold at most 16 chunks in total.
    String[] table = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first chunk length comes from this char literal. After each chunk, the char at the new
    // offset gives the next length, so every later chunk is prefixed by its own length.
    char chunkLength = '2';
    // offset starts at -1 so that the increment at the top of the loop lands on 0 for the first
    // chunk.
    int offset = -1;
    nextChunk:
    while (true) {
      // The first pass decodes with this key. The second pass sets key to 82 before decoding its
      // first chunk, and the continue from the second pass happens through a different branch, so
      // the key is not reset there.
      int key = 115;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // stage -1 marks the first pass, which the default branch handles; stage 0 marks the second
      // pass. currentStage freezes the value for the chunk being decoded, so the end-of-chunk
      // switch knows which pass it belongs to.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int mask = key;
        int checkEnd;
        // A chunk of at most one char starts straight with decoding. A longer chunk starts with
        // the end check, and then the loop alternates between checking for the end and decoding
        // one char.
        if (length <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (end <= index) {
              // A finished chunk is interned before it is stored, so equal chunk texts share one
              // String instance.
              String value = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  table[count++] = value;
                  // Second pass: if packed data remains, read the next length prefix and decode
                  // another chunk. Otherwise publish the table as encoded, allocate the empty
                  // decoded cache and leave the initializer entirely.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encoded = table;
                  decoded = new String[16];
                  break nextChunk;
                default:
                  // First pass: store the chunk, and if data remains, read the next length prefix
                  // and restart the outer loop for the next chunk.
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  // First pass exhausted: switch to the second packed string with a fixed first
                  // length and a fresh offset, then fall through to the setup that starts the
                  // second pass.
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              // Starts the second pass: new key, the offset advanced to 0, the first chunk cut
              // out, and stage 0 so that finished chunks take the case 0 branch.
              key = 82;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int shift = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char ch = target[position];
            int salt;
            // The salt rotates with the char index modulo 7, so positions 0, 7 and 14 share one
            // salt, as do positions 1, 8 and 15.
            switch (index % 7) {
              case 0:
                salt = 97;
                break;
              case 1:
                salt = 118;
                break;
              case 2:
                salt = 76;
                break;
              case 3:
                salt = 34;
                break;
              case 4:
                salt = 87;
                break;
              case 5:
                salt = 17;
                break;
              default:
                salt = 27;
                break;
            }
            // Each char is XORed with key ^ salt. XOR is its own inverse, so applying the same
            // step to the result would restore the input.
            target[position] = (char) (ch ^ (shift ^ salt));
            index++;
            // With a nonzero key, control goes back to the end check after every decoded char, so
            // the chunk is processed one char at a time.
            if (mask != 0) {
              checkEnd = 1;
              break;
            }
            shift = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  /**
   * The single long key drives everything here: XOR with fixed constants yields separate derived
   * keys for the superclass, the client factory and the final invoke. The raw key is also used to
   * resolve both methods.
   */
  AiLicenseNotifier(
    @NotNull CacheGuard guard,
    @NotNull ActionDescriptor descriptor,
    @NotNull ConfirmationChecker checker,
    @NotNull ComponentHost host,
    @NotNull Executor executor,
    @NotNull long key,
    @NotNull WebServiceClientFactory clientFactory,
    @NotNull Consumer<Boolean> resultConsumer,
    @NotNull ComponentContext context
  ) {
    // Example of the split used throughout: for k = 0x0000123456789ABCL, (int) (k >>> 32) is
    // 0x1234, and k << 32 >>> 32 is 0x56789ABCL, the low 32 bits zero-extended into a long. The
    // superclass gets the high half first and the low half after host.
    super((int) ((key ^ 0x7eed8bebddd8L) >>> 32), guard, descriptor, checker, host,
      (key ^ 0x7eed8bebddd8L) << 32 >>> 32, context);
    // clientKey is split in the same way. Its high and low halves frame host, checker and
    // descriptor in the factory argument array.
    long clientKey = key ^ 0x75f9a9bafe73L;
    int clientHigh = (int) (clientKey >>> 32);
    long clientLow = clientKey << 32 >>> 32;
    long noticeKey = key ^ 0x4f45445e617fL;
    try {
      this.executor = executor;
      Object[] clientArgs = ReflectionHelper.args(clientHigh, host, checker, descriptor, clientLow);
      // The factory method is resolved from a numeric id and the raw constructor key, then invoked
      // on clientFactory; its result is cast to WebServiceClient.
      Method createClient = ReflectionHelper.method(2812365839692132989L, key);
      WebServiceClient client;
      try {
        client = (WebServiceClient) createClient.invoke(clientFactory, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // result and callback are assigned before the method below is invoked on this, so both are
      // already set if that method reads them.
      result = client;
      callback = resultConsumer;
      Object[] noticeArgs = ReflectionHelper.args(noticeKey);
      // The invoke runs while the object is still being constructed. Anything it throws leaves the
      // constructor through rethrow, and no instance is returned.
      Method showNotice = ReflectionHelper.method(2428086437937901780L, key);
      try {
        showNotice.invoke(this, noticeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Rethrows any Throwable, including checked exceptions raised by the invoked members,
      // without wrapping it.
      throw rethrow(thrown);
    }
  }

  /**
   * Every ExternalLinkItem and flag goes through the same resolved put method, id
   * 5114586248338279316L. Its arguments are always the item key halves around a slot object read
   * from a static field and the value to store.
   */
  private void showLicenseNotice(long key) {
    try {
      // Each derived key feeds one kind of call: messageKey the message lookups, linkKey each
      // ExternalLinkItem, the itemKey halves every put, and termsKey the term lookups.
      long messageKey = key ^ 0x34739c5e7ad5L;
      long linkKey = key ^ 0x281db73f96c3L;
      long itemKey = key ^ 0x7c03357ed5ebL;
      int itemHigh = (int) (itemKey >>> 32);
      long itemLow = itemKey << 32 >>> 32;
      long termsKey = key ^ 0x82eaa49552fL;
      // guards is read once here. Its null check further down decides whether the non-commercial
      // availability check runs at all.
      CacheGuard[] guards = GuardRegistry.guards();
      Object noticeField = ReflectionHelper.field(5129855076737039149L, key).get(null);
      // The message text comes from a static method invoked with messageKey, a decoded string and
      // an empty varargs array; the same lookup id is used for every message in this method.
      Object[] noticeMessageArgs = ReflectionHelper.args(messageKey,
        decode(1659215130 + 21580, -1659215130 - -3186, (int) key), new Object[0]);
      Method getNoticeMessage = ReflectionHelper.method(4992923208708567513L, key);
      String noticeText;
      try {
        noticeText = (String) getNoticeMessage.invoke(null, noticeMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first link item pairs the looked-up text and the external-link arrow icon with a
      // decoded string as its last argument.
      Object[] noticeArgs = ReflectionHelper.args(itemHigh, noticeField,
        new ExternalLinkItem(noticeText, AllIcons.Ide.External_link_arrow, linkKey,
          decode(1659215130 + 21581, 1659215130 - 3790, (int) key)),
        itemLow);
      Method putNotice = ReflectionHelper.method(5114586248338279316L, key);
      try {
        putNotice.invoke(this, noticeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CacheGuard[] currentGuards = guards;
      // A second slot, read from another static field, is set to false.
      Object[] noticeFlagArgs = ReflectionHelper.args(itemHigh,
        ReflectionHelper.field(5129767992671614629L, key).get(null), Boolean.valueOf(false), itemLow);
      Method putNoticeFlag = ReflectionHelper.method(5114586248338279316L, key);
      try {
        putNoticeFlag.invoke(this, noticeFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The terms source is read from an instance field of this. The result of getTerms goes to
      // toStream, then to mapTerms with LicenseTerm::getText, then to joinTexts. The joined String
      // becomes the last argument of the AI terms link item.
      Object termsSource = ReflectionHelper.field(5078597730237558078L, key).get(this);
      Object[] termsArgs = ReflectionHelper.args(termsKey);
      Method getTerms = ReflectionHelper.method(4670075867218525624L, key);
      Object terms;
      try {
        terms = getTerms.invoke(termsSource, termsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.args(terms);
      Method toStream = ReflectionHelper.method(5067810515618802970L, key);
      Object termStream;
      try {
        termStream = toStream.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<LicenseTerm, String>) LicenseTerm::getText);
      Method mapTerms = ReflectionHelper.method(5067714337592346104L, key);
      Object termTexts;
      try {
        termTexts = mapTerms.invoke(termStream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = ReflectionHelper.args("");
      Method joinTexts = ReflectionHelper.method(5049976378368380780L, key);
      Object joined;
      try {
        joined = joinTexts.invoke(termTexts, joinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String termsText = (String) joined;
      // Three outcomes. If guards is null, the availability check is skipped and control goes
      // straight to adding the non-commercial item. If guards is present and no non-commercial AI
      // license is available, the method returns without that item. If one is available, the flag
      // is set to true and the item is added.
      nonCommercial: {
        IllegalArgumentException caught;
        try {
          Object aiTermsField = ReflectionHelper.field(4669992602326970703L, key).get(null);
          Object[] aiTermsMessageArgs = ReflectionHelper.args(messageKey,
            decode(1659215130 + 21578, 1659215130 + 12313, (int) key), new Object[0]);
          Method getAiTermsMessage = ReflectionHelper.method(4992923208708567513L, key);
          String aiTermsText;
          try {
            aiTermsText = (String) getAiTermsMessage.invoke(null, aiTermsMessageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] aiTermsArgs = ReflectionHelper.args(itemHigh, aiTermsField,
            new ExternalLinkItem(aiTermsText, AllIcons.Ide.External_link_arrow, linkKey, termsText), itemLow);
          Method putAiTerms = ReflectionHelper.method(5114586248338279316L, key);
          try {
            putAiTerms.invoke(this, aiTermsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Before availability is known, the non-commercial flag is set to false and the
          // non-commercial slot is set to null. So on the early return the slot holds null and the
          // flag false.
          Object[] nonCommercialFlagArgs = ReflectionHelper.args(itemHigh,
            ReflectionHelper.field(4670176217275089228L, key).get(null), Boolean.valueOf(false), itemLow);
          Method putNonCommercialFlag = ReflectionHelper.method(5114586248338279316L, key);
          try {
            putNonCommercialFlag.invoke(this, nonCommercialFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] clearArgs = ReflectionHelper.args(itemHigh,
            ReflectionHelper.field(4670155983604657554L, key).get(null), null, itemLow);
          Method clearNonCommercial = ReflectionHelper.method(5114586248338279316L, key);
          try {
            clearNonCommercial.invoke(this, clearArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // currentGuards is the same array read at the start, so this test reflects the registry
          // state at that moment only.
          if (currentGuards == null) {
            break nonCommercial;
          }
          if (!LicenseAiNonCommercialUtil.isNonCommercialAiLicenseAvailable()) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw unwrap(e);
          } catch (IllegalArgumentException rethrown) {
            caught = rethrown;
            throw unwrap(caught);
          }
        }
        try {
          // Reached only when guards is present and a non-commercial AI license is available; the
          // flag is switched to true before the item is added.
          Object[] enableArgs = ReflectionHelper.args(itemHigh,
            ReflectionHelper.field(4670176217275089228L, key).get(null), Boolean.valueOf(true), itemLow);
          Method enableNonCommercial = ReflectionHelper.method(5114586248338279316L, key);
          try {
            enableNonCommercial.invoke(this, enableArgs);
            break nonCommercial;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          caught = e;
        }
        // Reached only when the enabling put throws IllegalArgumentException; that exception is
        // rethrown as is.
        throw unwrap(caught);
      }
      // The non-commercial item repeats the terms steps with LicenseTerm::getNonCommercialText.
      // The terms source is read again from the instance field rather than reused from the earlier
      // read.
      Object nonCommercialField = ReflectionHelper.field(4670155983604657554L, key).get(null);
      Object[] nonCommercialMessageArgs = ReflectionHelper.args(messageKey,
        decode(1659215130 + 21579, -1659215130 - -2678, (int) key), new Object[0]);
      Method getNonCommercialMessage = ReflectionHelper.method(4992923208708567513L, key);
      String nonCommercialText;
      try {
        nonCommercialText = (String) getNonCommercialMessage.invoke(null, nonCommercialMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object nonCommercialSource = ReflectionHelper.field(5078597730237558078L, key).get(this);
      Object[] nonCommercialTermsArgs = ReflectionHelper.args(termsKey);
      Method getNonCommercialTerms = ReflectionHelper.method(4670075867218525624L, key);
      Object nonCommercialTerms;
      try {
        nonCommercialTerms = getNonCommercialTerms.invoke(nonCommercialSource, nonCommercialTermsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nonCommercialStreamArgs = ReflectionHelper.args(nonCommercialTerms);
      Method toNonCommercialStream = ReflectionHelper.method(5067810515618802970L, key);
      Object nonCommercialStream;
      try {
        nonCommercialStream = toNonCommercialStream.invoke(null, nonCommercialStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nonCommercialMapArgs =
        ReflectionHelper.args((Function<LicenseTerm, String>) LicenseTerm::getNonCommercialText);
      Method mapNonCommercial = ReflectionHelper.method(5067714337592346104L, key);
      Object nonCommercialTexts;
      try {
        nonCommercialTexts = mapNonCommercial.invoke(nonCommercialStream, nonCommercialMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nonCommercialJoinArgs = ReflectionHelper.args("");
      Method joinNonCommercial = ReflectionHelper.method(5049976378368380780L, key);
      Object nonCommercialJoined;
      try {
        nonCommercialJoined = joinNonCommercial.invoke(nonCommercialTexts, nonCommercialJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The non-commercial link uses the same icon and linkKey as the other items; this put is the
      // last step on the paths that reach it.
      Object[] nonCommercialArgs = ReflectionHelper.args(itemHigh, nonCommercialField,
        new ExternalLinkItem(nonCommercialText, icon, linkKey, (String) nonCommercialJoined), itemLow);
      Method putNonCommercial = ReflectionHelper.method(5114586248338279316L, key);
      try {
        putNonCommercial.invoke(this, nonCommercialArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void loadAndNotify() {
    try {
      // This fixed key plays the role that the constructor's key plays elsewhere: every lookup id
      // pairing and derived key below is computed from it.
      long key = 37023665049615L;
      long consentKey = key ^ 0x719d60ae6122L;
      long pageKey = key ^ 0x5579603c12bL;
      int pageHigh = (int) (pageKey >>> 32);
      long pageLow = pageKey << 32 >>> 32;
      long requestKey = key ^ 0x4edfcfc6bfd1L;
      int requestHigh = (int) (requestKey >>> 32);
      long requestLow = requestKey << 32 >>> 32;
      List license;
      // If the first consent check returns true, a single license list is built from a decoded
      // string. A false result drops out of the try to the no-argument default list. Either way,
      // license is assigned exactly once.
      selectLicense: {
        try {
          Object[] aiConsentArgs = ReflectionHelper.args(
            ReflectionHelper.field(6048582356000907877L, key).get(null), consentKey);
          Method isConsentRequired = ReflectionHelper.method(5952726557374436825L, key);
          Object aiConsent;
          try {
            aiConsent = isConsentRequired.invoke(this, aiConsentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if ((Boolean) aiConsent) {
            Object[] singleArgs = ReflectionHelper.args(
              decode(-1046987160 - -(char) -22726, -1046987160 - -(char) -17636, (int) key));
            Method singleLicense = ReflectionHelper.method(5946812258741510393L, key);
            try {
              license = (List) singleLicense.invoke(null, singleArgs);
              break selectLicense;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          // unwrap is the identity, so the original IllegalArgumentException propagates.
          throw unwrap(e);
        }
        Object[] defaultArgs = ReflectionHelper.noArgs();
        Method defaultLicenses = ReflectionHelper.method(5885156338893836555L, key);
        try {
          license = (List) defaultLicenses.invoke(null, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List licenses = license;
      // A second consent check, passing a different static field with the same consentKey, yields
      // a Boolean. That Boolean goes to setRequired on an object read from an instance field of
      // this.
      Object consentState = ReflectionHelper.field(6056784069407758798L, key).get(this);
      Object[] consentArgs = ReflectionHelper.args(
        ReflectionHelper.field(6057259937490654604L, key).get(null), consentKey);
      Method isRequired = ReflectionHelper.method(5952726557374436825L, key);
      Object required;
      try {
        required = isRequired.invoke(this, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] requiredArgs = ReflectionHelper.args((Boolean) required);
      Method setRequired = ReflectionHelper.method(5905644476880101879L, key);
      try {
        setRequired.invoke(consentState, requiredArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A page object comes from a static factory with no arguments and is stored under a static
      // slot, with the pageKey halves around it.
      Object pageField = ReflectionHelper.field(5961540436467864025L, key).get(null);
      Object[] pageFactoryArgs = ReflectionHelper.noArgs();
      Method createPage = ReflectionHelper.method(5958963072664686342L, key);
      Object page;
      try {
        page = createPage.invoke(null, pageFactoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pageArgs = ReflectionHelper.args(pageHigh, pageField, page, pageLow);
      Method putPage = ReflectionHelper.method(5925277287182245716L, key);
      try {
        putPage.invoke(this, pageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The request is sent and the handler attached while the monitor of the ConfirmationChecker
      // held in an instance field is locked. Two threads calling this method send and attach one
      // after the other.
      synchronized ((ConfirmationChecker) ReflectionHelper.field(5961275994304625150L, key).get(this)) {
        Object client = ReflectionHelper.field(6056857651272821184L, key).get(this);
        // Request arguments: the requestKey halves, then the license list chosen above, passed to
        // a method resolved on the client read from an instance field.
        Object[] requestArgs = ReflectionHelper.args(requestHigh, requestLow, licenses);
        Method request = ReflectionHelper.method(6056956000547140732L, key);
        Object future;
        try {
          future = request.invoke(client, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Completion handler: stores the response, or the error when the request failed.
        Object[] completionArgs = ReflectionHelper.args((BiConsumer<ServiceResponse, Throwable>) (response, failure) -> {
          // The handler uses its own fixed key, independent of the one in loadAndNotify, for its
          // lookups and derived keys.
          try {
            long doneKey = 5420910370221L;
            long finishKey = doneKey ^ 0x3fa77fa5ccfaL;
            int finishHigh = (int) (finishKey >>> 32);
            long finishLow = finishKey << 32 >>> 32;
            long closeKey = doneKey ^ 0x3e183f25f3adL;
            int closeHigh = (int) (closeKey >>> 32);
            long closeLow = closeKey << 32 >>> 32;
            long putKey = doneKey ^ 0x20158f0b4c89L;
            int putHigh = (int) (putKey >>> 32);
            long putLow = putKey << 32 >>> 32;
            long clearKey = doneKey ^ 0x455323765d17L;
            long errorKey = doneKey ^ 0x32731b49a455L;
            // Paths: if guards is null, control goes straight to error storage. If failure is
            // non-null, the result slot first receives the converted null and then the error is
            // stored. Otherwise the success steps run and the handler returns without touching the
            // error path.
            CacheGuard[] guards = GuardRegistry.guards();
            reportError: {
              IllegalArgumentException pending;
              handleFailure: {
                IllegalArgumentException caught;
                rethrowCaught: {
                  try {
                    if (guards == null) {
                      break reportError;
                    }
                    if (failure != null) {
                      break handleFailure;
                    }
                  } catch (IllegalArgumentException ex) {
                    try {
                      throw unwrap(ex);
                    } catch (IllegalArgumentException wrapped) {
                      caught = wrapped;
                      break rethrowCaught;
                    }
                  }
                  try {
                    try {
                      // Success order: finish, then close with a static field value, then store
                      // the converted response, clear the error slot with null, and finally set
                      // the done flag to true.
                      Object[] finishArgs = ReflectionHelper.args(finishHigh, finishLow);
                      Method finish = ReflectionHelper.method(-2760939724027044919L, doneKey);
                      try {
                        finish.invoke(null, finishArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] closeArgs = ReflectionHelper.args(closeHigh, closeLow,
                        ReflectionHelper.field(-2347476546754503243L, doneKey).get(null));
                      Method close = ReflectionHelper.method(-2372759123704329455L, doneKey);
                      try {
                        close.invoke(this, closeArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object responseField = ReflectionHelper.field(-2370722772759094149L, doneKey).get(null);
                      Object[] responseArgs = ReflectionHelper.args(response);
                      Method toValue = ReflectionHelper.method(-2370892763632396738L, doneKey);
                      Object value;
                      try {
                        value = toValue.invoke(null, responseArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      // The converted response is stored through the same put method id used for
                      // every slot in this handler, with the putKey halves around the slot and
                      // value.
                      Object[] putArgs = ReflectionHelper.args(putHigh, responseField, value, putLow);
                      Method put = ReflectionHelper.method(-2334846964111731978L, doneKey);
                      try {
                        put.invoke(this, putArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] clearArgs = ReflectionHelper.args(clearKey,
                        ReflectionHelper.field(-2371490283536645364L, doneKey).get(null), null);
                      Method clear = ReflectionHelper.method(-2372621901078295328L, doneKey);
                      try {
                        clear.invoke(this, clearArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] doneArgs = ReflectionHelper.args(putHigh,
                        ReflectionHelper.field(-2348265221775923089L, doneKey).get(null),
                        Boolean.valueOf(true), putLow);
                      Method putDone = ReflectionHelper.method(-2334846964111731978L, doneKey);
                      try {
                        putDone.invoke(this, doneArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      if (guards == null) {
                        break handleFailure;
                      }
                      return;
                    } catch (IllegalArgumentException ex) {
                      caught = ex;
                    }
                  } catch (IllegalArgumentException ex) {
                    pending = ex;
                    throw unwrap(pending);
                  }
                }
                // unwrap is the identity, so this rethrows caught, and the catch below rethrows it
                // again unchanged.
                try {
                  throw unwrap(caught);
                } catch (IllegalArgumentException ex) {
                  pending = ex;
                  throw unwrap(pending);
                }
              }
              // Failure path: the result slot receives toValue applied to null, so the stored
              // result is whatever that conversion yields for null; control then jumps to the
              // error storage below.
              try {
                Object resultField = ReflectionHelper.field(-2370722772759094149L, doneKey).get(null);
                Object[] nullArgs = ReflectionHelper.args(null);
                Method toNullValue = ReflectionHelper.method(-2370892763632396738L, doneKey);
                Object nullValue;
                try {
                  nullValue = toNullValue.invoke(null, nullArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] nullPutArgs = ReflectionHelper.args(putHigh, resultField, nullValue, putLow);
                Method putNull = ReflectionHelper.method(-2334846964111731978L, doneKey);
                try {
                  putNull.invoke(this, nullPutArgs);
                  break reportError;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                pending = ex;
              }
              throw unwrap(pending);
            }
            // The error slot receives describeError applied to errorKey and failure. On the
            // guards-null path, failure may itself be null and is passed as is.
            Object errorField = ReflectionHelper.field(-2371490283536645364L, doneKey).get(null);
            Object[] errorArgs = ReflectionHelper.args(errorKey, failure);
            Method describeError = ReflectionHelper.method(-2372625228252023312L, doneKey);
            Object errorValue;
            try {
              errorValue = describeError.invoke(null, errorArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] errorPutArgs = ReflectionHelper.args(putHigh, errorField, errorValue, putLow);
            Method putError = ReflectionHelper.method(-2334846964111731978L, doneKey);
            try {
              putError.invoke(this, errorPutArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, ReflectionHelper.field(6057013786312972236L, key).get(this));
        // whenComplete is resolved and invoked on the future returned by the request, with the
        // handler and that field value as its arguments.
        Method whenComplete = ReflectionHelper.method(5959056428156179601L, key);
        try {
          whenComplete.invoke(future, completionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; callers throw the result, so the same exception object
   * propagates.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException value) {
    return value;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decode(int index, int seed, int key) {
    // slot keeps the low 16 bits of index ^ key ^ constant and must fall in 0..15 to index the
    // 16-entry arrays; any other value throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xffffb5a9) & 0xffff;
    // Decoding runs only on a cache miss. Later calls for the same slot return the cached String
    // whatever seed they pass.
    if (decoded[slot] == null) {
      char[] buf = encoded[slot].toCharArray();
      int offset;
      // The low byte of the first char selects an offset from a fixed 256-way switch (cases 0 to
      // 254 plus default). The first char is decoded too, like every other position.
      switch (buf[0] & 0xff) {
        case 0:
          offset = 135;
          break;
        case 1:
          offset = 64;
          break;
        case 2:
          offset = 41;
          break;
        case 3:
          offset = 111;
          break;
        case 4:
          offset = 188;
          break;
        case 5:
          offset = 237;
          break;
        case 6:
          offset = 51;
          break;
        case 7:
          offset = 48;
          break;
        case 8:
          offset = 211;
          break;
        case 9:
          offset = 138;
          break;
        case 10:
          offset = 129;
          break;
        case 11:
          offset = 180;
          break;
        case 12:
          offset = 77;
          break;
        case 13:
          offset = 116;
          break;
        case 14:
          offset = 149;
          break;
        case 15:
          offset = 38;
          break;
        case 16:
          offset = 115;
          break;
        case 17:
          offset = 40;
          break;
        case 18:
          offset = 25;
          break;
        case 19:
          offset = 197;
          break;
        case 20:
          offset = 128;
          break;
        case 21:
          offset = 131;
          break;
        case 22:
          offset = 3;
          break;
        case 23:
          offset = 96;
          break;
        case 24:
          offset = 99;
          break;
        case 25:
          offset = 219;
          break;
        case 26:
          offset = 240;
          break;
        case 27:
          offset = 78;
          break;
        case 28:
          offset = 220;
          break;
        case 29:
          offset = 15;
          break;
        case 30:
          offset = 4;
          break;
        case 31:
          offset = 83;
          break;
        case 32:
          offset = 174;
          break;
        case 33:
          offset = 215;
          break;
        case 34:
          offset = 62;
          break;
        case 35:
          offset = 238;
          break;
        case 36:
          offset = 227;
          break;
        case 37:
          offset = 214;
          break;
        case 38:
          offset = 98;
          break;
        case 39:
          offset = 29;
          break;
        case 40:
          offset = 125;
          break;
        case 41:
          offset = 21;
          break;
        case 42:
          offset = 19;
          break;
        case 43:
          offset = 210;
          break;
        case 44:
          offset = 39;
          break;
        case 45:
          offset = 85;
          break;
        case 46:
          offset = 133;
          break;
        case 47:
          offset = 217;
          break;
        case 48:
          offset = 81;
          break;
        case 49:
          offset = 10;
          break;
        case 50:
          offset = 75;
          break;
        case 51:
          offset = 224;
          break;
        case 52:
          offset = 147;
          break;
        case 53:
          offset = 54;
          break;
        case 54:
          offset = 101;
          break;
        case 55:
          offset = 222;
          break;
        case 56:
          offset = 244;
          break;
        case 57:
          offset = 63;
          break;
        case 58:
          offset = 49;
          break;
        case 59:
          offset = 253;
          break;
        case 60:
          offset = 106;
          break;
        case 61:
          offset = 35;
          break;
        case 62:
          offset = 60;
          break;
        case 63:
          offset = 139;
          break;
        case 64:
          offset = 249;
          break;
        case 65:
          offset = 247;
          break;
        case 66:
          offset = 103;
          break;
        case 67:
          offset = 171;
          break;
        case 68:
          offset = 205;
          break;
        case 69:
          offset = 186;
          break;
        case 70:
          offset = 122;
          break;
        case 71:
          offset = 170;
          break;
        case 72:
          offset = 43;
          break;
        case 73:
          offset = 71;
          break;
        case 74:
          offset = 61;
          break;
        case 75:
          offset = 123;
          break;
        case 76:
          offset = 67;
          break;
        case 77:
          offset = 7;
          break;
        case 78:
          offset = 179;
          break;
        case 79:
          offset = 151;
          break;
        case 80:
          offset = 206;
          break;
        case 81:
          offset = 82;
          break;
        case 82:
          offset = 84;
          break;
        case 83:
          offset = 90;
          break;
        case 84:
          offset = 37;
          break;
        case 85:
          offset = 226;
          break;
        case 86:
          offset = 28;
          break;
        case 87:
          offset = 194;
          break;
        case 88:
          offset = 254;
          break;
        case 89:
          offset = 183;
          break;
        case 90:
          offset = 175;
          break;
        case 91:
          offset = 136;
          break;
        case 92:
          offset = 176;
          break;
        case 93:
          offset = 201;
          break;
        case 94:
          offset = 231;
          break;
        case 95:
          offset = 124;
          break;
        case 96:
          offset = 9;
          break;
        case 97:
          offset = 140;
          break;
        case 98:
          offset = 52;
          break;
        case 99:
          offset = 0;
          break;
        case 100:
          offset = 207;
          break;
        case 101:
          offset = 6;
          break;
        case 102:
          offset = 165;
          break;
        case 103:
          offset = 192;
          break;
        case 104:
          offset = 1;
          break;
        case 105:
          offset = 137;
          break;
        case 106:
          offset = 112;
          break;
        case 107:
          offset = 154;
          break;
        case 108:
          offset = 92;
          break;
        case 109:
          offset = 110;
          break;
        case 110:
          offset = 130;
          break;
        case 111:
          offset = 27;
          break;
        case 112:
          offset = 69;
          break;
        case 113:
          offset = 17;
          break;
        case 114:
          offset = 26;
          break;
        case 115:
          offset = 203;
          break;
        case 116:
          offset = 89;
          break;
        case 117:
          offset = 204;
          break;
        case 118:
          offset = 143;
          break;
        case 119:
          offset = 76;
          break;
        case 120:
          offset = 32;
          break;
        case 121:
          offset = 167;
          break;
        case 122:
          offset = 45;
          break;
        case 123:
          offset = 193;
          break;
        case 124:
          offset = 162;
          break;
        case 125:
          offset = 24;
          break;
        case 126:
          offset = 200;
          break;
        case 127:
          offset = 93;
          break;
        case 128:
          offset = 120;
          break;
        case 129:
          offset = 161;
          break;
        case 130:
          offset = 178;
          break;
        case 131:
          offset = 121;
          break;
        case 132:
          offset = 185;
          break;
        case 133:
          offset = 2;
          break;
        case 134:
          offset = 95;
          break;
        case 135:
          offset = 86;
          break;
        case 136:
          offset = 223;
          break;
        case 137:
          offset = 66;
          break;
        case 138:
          offset = 118;
          break;
        case 139:
          offset = 114;
          break;
        case 140:
          offset = 74;
          break;
        case 141:
          offset = 146;
          break;
        case 142:
          offset = 50;
          break;
        case 143:
          offset = 31;
          break;
        case 144:
          offset = 184;
          break;
        case 145:
          offset = 172;
          break;
        case 146:
          offset = 187;
          break;
        case 147:
          offset = 104;
          break;
        case 148:
          offset = 20;
          break;
        case 149:
          offset = 209;
          break;
        case 150:
          offset = 117;
          break;
        case 151:
          offset = 105;
          break;
        case 152:
          offset = 229;
          break;
        case 153:
          offset = 232;
          break;
        case 154:
          offset = 65;
          break;
        case 155:
          offset = 97;
          break;
        case 156:
          offset = 22;
          break;
        case 157:
          offset = 173;
          break;
        case 158:
          offset = 18;
          break;
        case 159:
          offset = 153;
          break;
        case 160:
          offset = 91;
          break;
        case 161:
          offset = 245;
          break;
        case 162:
          offset = 189;
          break;
        case 163:
          offset = 156;
          break;
        case 164:
          offset = 190;
          break;
        case 165:
          offset = 34;
          break;
        case 166:
          offset = 241;
          break;
        case 167:
          offset = 47;
          break;
        case 168:
          offset = 251;
          break;
        case 169:
          offset = 242;
          break;
        case 170:
          offset = 213;
          break;
        case 171:
          offset = 55;
          break;
        case 172:
          offset = 80;
          break;
        case 173:
          offset = 159;
          break;
        case 174:
          offset = 221;
          break;
        case 175:
          offset = 225;
          break;
        case 176:
          offset = 68;
          break;
        case 177:
          offset = 14;
          break;
        case 178:
          offset = 94;
          break;
        case 179:
          offset = 113;
          break;
        case 180:
          offset = 212;
          break;
        case 181:
          offset = 36;
          break;
        case 182:
          offset = 53;
          break;
        case 183:
          offset = 199;
          break;
        case 184:
          offset = 11;
          break;
        case 185:
          offset = 157;
          break;
        case 186:
          offset = 102;
          break;
        case 187:
          offset = 144;
          break;
        case 188:
          offset = 5;
          break;
        case 189:
          offset = 218;
          break;
        case 190:
          offset = 158;
          break;
        case 191:
          offset = 233;
          break;
        case 192:
          offset = 109;
          break;
        case 193:
          offset = 88;
          break;
        case 194:
          offset = 73;
          break;
        case 195:
          offset = 46;
          break;
        case 196:
          offset = 58;
          break;
        case 197:
          offset = 142;
          break;
        case 198:
          offset = 196;
          break;
        case 199:
          offset = 12;
          break;
        case 200:
          offset = 57;
          break;
        case 201:
          offset = 163;
          break;
        case 202:
          offset = 119;
          break;
        case 203:
          offset = 155;
          break;
        case 204:
          offset = 235;
          break;
        case 205:
          offset = 87;
          break;
        case 206:
          offset = 13;
          break;
        case 207:
          offset = 8;
          break;
        case 208:
          offset = 59;
          break;
        case 209:
          offset = 141;
          break;
        case 210:
          offset = 195;
          break;
        case 211:
          offset = 252;
          break;
        case 212:
          offset = 166;
          break;
        case 213:
          offset = 33;
          break;
        case 214:
          offset = 230;
          break;
        case 215:
          offset = 145;
          break;
        case 216:
          offset = 234;
          break;
        case 217:
          offset = 150;
          break;
        case 218:
          offset = 191;
          break;
        case 219:
          offset = 108;
          break;
        case 220:
          offset = 56;
          break;
        case 221:
          offset = 246;
          break;
        case 222:
          offset = 239;
          break;
        case 223:
          offset = 44;
          break;
        case 224:
          offset = 202;
          break;
        case 225:
          offset = 248;
          break;
        case 226:
          offset = 148;
          break;
        case 227:
          offset = 177;
          break;
        case 228:
          offset = 127;
          break;
        case 229:
          offset = 30;
          break;
        case 230:
          offset = 134;
          break;
        case 231:
          offset = 255;
          break;
        case 232:
          offset = 132;
          break;
        case 233:
          offset = 198;
          break;
        case 234:
          offset = 250;
          break;
        case 235:
          offset = 107;
          break;
        case 236:
          offset = 100;
          break;
        case 237:
          offset = 169;
          break;
        case 238:
          offset = 79;
          break;
        case 239:
          offset = 181;
          break;
        case 240:
          offset = 164;
          break;
        case 241:
          offset = 208;
          break;
        case 242:
          offset = 216;
          break;
        case 243:
          offset = 70;
          break;
        case 244:
          offset = 126;
          break;
        case 245:
          offset = 23;
          break;
        case 246:
          offset = 16;
          break;
        case 247:
          offset = 236;
          break;
        case 248:
          offset = 42;
          break;
        case 249:
          offset = 168;
          break;
        case 250:
          offset = 243;
          break;
        case 251:
          offset = 182;
          break;
        case 252:
          offset = 160;
          break;
        case 253:
          offset = 228;
          break;
        case 254:
          offset = 72;
          break;
        default:
          offset = 152;
          break;
      }
      int base = offset;
      int mixed;
      // The starting keys are the low and high bytes of the low 16 bits of seed ^ key, each minus
      // base and wrapped into 0..255. Example: with 0x1234 and base 0x50, even = 0x34 - 0x50 =
      // -28, which wraps to 228, and odd = 0x12 - 0x50 = -62, which wraps to 194.
      int even = ((mixed = seed ^ key) & 0xff) - base;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - base;
      if (odd < 0) {
        odd += 256;
      }
      // Even positions use the even key and odd positions the odd key. After each char, its key is
      // rotated right by 3 within a byte and XORed with the decoded char. For example, 228
      // (11100100) rotates to 156 (10011100). Each output therefore depends on all earlier chars
      // of the same parity.
      for (int i = 0; i < buf.length; i++) {
        char ch = buf[i];
        if (i % 2 == 0) {
          buf[i] = (char) (ch ^ even);
          even = ((even >>> 3 | even << 5) ^ buf[i]) & 0xff;
        } else {
          buf[i] = (char) (ch ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ buf[i]) & 0xff;
        }
      }
      // Interned before caching, so equal decoded strings share one instance; the cache has no
      // locking around this check and store.
      decoded[slot] = new String(buf).intern();
    }
    return decoded[slot];
  }

  /**
   * The type parameter lets the cast and throw pass the compiler for any Throwable. At call sites
   * T is inferred as RuntimeException, so checked exceptions propagate undeclared. The method
   * never returns, and callers write throw rethrow(...) so the compiler treats the call site as a
   * throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
