package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.ConsentLevel;
import com.intellij.ide.eventlog.ConsentStatus;
import com.intellij.ide.debugger.reflect.ReflectionAccess;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.InitialConfigImportState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.store.entry.EntryInfo;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class ServiceBridge {
  @NotNull
  public static final ActionDescriptor service;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long key = 38351586699004L;
    long serviceKey = key ^ 0x2ece756fe908L;
    int serviceKeyHigh = (int)(serviceKey >>> 32);
    long serviceKeyLow = serviceKey << 32 >>> 32;
    String[] strings = new String[26];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
      .length();
    int chunkLength = '\u0004';
    int position = -1;
    int chunkKey = 98;
    boolean lastBlock = false;
    // The string table is stored in two blocks of length-prefixed chunks, each with its own key.
    while (true) {
      position++;
      char[] chunk = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int cycle;
        switch (index % 7) {
          case 0:
            cycle = 87;
            break;
          case 1:
            cycle = 43;
            break;
          case 2:
            cycle = 44;
            break;
          case 3:
            cycle = 42;
            break;
          case 4:
            cycle = 17;
            break;
          case 5:
            cycle = 32;
            break;
          default:
            cycle = 103;
            break;
        }
        chunk[index] = (char)(chunk[index] ^ (chunkKey ^ cycle));
        index++;
      } while (index < chunk.length);
      strings[count++] = new String(chunk).intern();
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
      } else if (!lastBlock) {
        encoded = "";
        encodedLength = ""
          .length();
        chunkLength = '\u0018';
        position = -1;
        chunkKey = 78;
        lastBlock = true;
      } else {
        break;
      }
    }
    encodedStrings = strings;
    decodedStrings = new String[26];
    Object[] serviceArgs = ReflectionAccess.args(decodeString(-1823707980 - -4788, 1823707980 + 3461, (int)key),
                                                 serviceKeyHigh,
                                                 serviceKeyLow,
                                                 decodeString(-1823707980 - -4787, -1823707980 - -3928, (int)key));
    service = (ActionDescriptor)invoke(ReflectionAccess.method(-6533409463247253070L, key), null, serviceArgs);
  }

  public static void initConsent(SettingsSource settings, long configResolver) {
    long lockKey = configResolver ^ 0x280f4c85041aL;
    long sessionKey = configResolver ^ 0x7fa0ecf5b19aL;
    long releaseKey = configResolver ^ 0x6e47e724f3d8L;
    int releaseKeyHigh = (int)(releaseKey >>> 32);
    long releaseKeyLow = releaseKey << 32 >>> 32;
    invoke(ReflectionAccess.method(6046354191748304719L, configResolver), null, ReflectionAccess.args(lockKey));
    try {
      String expectedValue = decodeString(-768856620 - -24063, 768856620 - (char)-18183, (int)configResolver);
      String actualValue =
        (String)invoke(ReflectionAccess.method(5994691863682714798L, configResolver), null,
                       ReflectionAccess.args(decodeString(-768856620 - -24062, -768856620 - -(char)-14979,
                                                          (int)configResolver)));
      Object consent = expectedValue.equalsIgnoreCase(actualValue) ?
        new ExitConfirmation() :
        new NoopConsentSession();
      invoke(ReflectionAccess.method(5901275721928730257L, configResolver), consent,
             ReflectionAccess.args(sessionKey, settings));
    }
    finally {
      Object lock = invoke(ReflectionAccess.method(6046354191748304719L, configResolver), null,
                           ReflectionAccess.args(lockKey));
      invoke(ReflectionAccess.method(6046528462631252065L, configResolver), lock,
             ReflectionAccess.args(releaseKeyHigh, releaseKeyLow));
    }
  }

  public static boolean hasVisibleFrame(int guardState, long configResolver) {
    for (Window window : Window.getWindows()) {
      if (window instanceof Frame && window.isVisible())
        return true;
    }
    return false;
  }

  public static boolean isNewUser() {
    return InitialConfigImportState.isNewUser();
  }

  public static boolean isSameService(@NotNull ActionDescriptor action, long configResolver) {
    if (action == null) {
      invoke(ReflectionAccess.method(-1127101729016468682L, configResolver), null, ReflectionAccess.args(0));
    }
    return action ==
      (ActionDescriptor)readStatic(ReflectionAccess.field(-1128350217341530481L, configResolver));
  }

  public static boolean checkConsent(@NotNull ActionDescriptor action, @NotNull SettingsSource settings, long configResolver) {
    long consentKey = configResolver ^ 0x2a0199ec6a12L;
    if (action == null) {
      invoke(ReflectionAccess.method(-1302111788299405696L, configResolver), null, ReflectionAccess.args(1));
    }
    if (settings == null) {
      invoke(ReflectionAccess.method(-1302111788299405696L, configResolver), null, ReflectionAccess.args(2));
    }
    String expectedValue = decodeString(-2056619370 - -(char)-17085, 2056619370 - (char)-7829, (int)configResolver);
    String actualValue =
      (String)invoke(ReflectionAccess.method(-1208798327035121498L, configResolver), null,
                     ReflectionAccess.args(decodeString(-2056619370 - -(char)-17086, 2056619370 - (char)-4519,
                                                        (int)configResolver)));
    return expectedValue.equalsIgnoreCase(actualValue) ||
           (Boolean)invoke(ReflectionAccess.method(-1378826617133560398L, configResolver), null,
                           ReflectionAccess.args(consentKey, action, settings));
  }

  public static boolean isNotEqualService(@NotNull long configResolver, @NotNull ActionDescriptor action, @NotNull SettingsSource settings) {
    long currentKey = configResolver ^ 0x3274c6a1c142L;
    long acceptedKey = configResolver ^ 0x4f38bcf1f8caL;
    if (action == null) {
      invoke(ReflectionAccess.method(-8646961605973844846L, configResolver), null, ReflectionAccess.args(3));
    }
    if (settings == null) {
      invoke(ReflectionAccess.method(-8646961605973844846L, configResolver), null, ReflectionAccess.args(4));
    }
    return !action.equals(
      (ActionDescriptor)invoke(ReflectionAccess.method(-8773538584248103754L, configResolver), settings,
                               ReflectionAccess.args(currentKey))) &&
           !(Boolean)invoke(ReflectionAccess.method(-8685081638453824989L, configResolver), settings,
                            ReflectionAccess.args(acceptedKey, action));
  }

  public static boolean shouldPromptConsent(@NotNull long configResolver, @NotNull ActionDescriptor action, @NotNull SettingsSource settings) {
    long levelKey = configResolver ^ 0x65542765b421L;
    long promptKey = configResolver ^ 0x54185078b78eL;
    int promptKeyHigh = (int)(promptKey >>> 32);
    long promptKeyLow = promptKey << 32 >>> 32;
    if (action == null) {
      invoke(ReflectionAccess.method(-4372560756901767108L, configResolver), null, ReflectionAccess.args(5));
    }
    if (settings == null) {
      invoke(ReflectionAccess.method(-4372560756901767108L, configResolver), null, ReflectionAccess.args(6));
    }
    ConsentLevel level =
      (ConsentLevel)invoke(ReflectionAccess.method(-4426733619406721875L, configResolver), settings,
                           ReflectionAccess.args(action, levelKey));
    return level != null &&
           (Boolean)invoke(ReflectionAccess.method(-4398525896225691820L, configResolver), level,
                           ReflectionAccess.args(promptKeyHigh, promptKeyLow));
  }

  @NotNull
  static ConsentStatus getConsentStatus(@NotNull SettingsSource settings, long configResolver) {
    long selectorKey = configResolver ^ 0x47efc5cf555aL;
    long levelKey = configResolver ^ 0x49dc0b796497L;
    long baseKey = configResolver ^ 0x22128bc3f7b0L;
    long guardKey = configResolver ^ 0x27df51a67d98L;
    long tier1Key = configResolver ^ 0x4c79f5766113L;
    int tier1KeyHigh = (int)(tier1Key >>> 32);
    long tier1KeyLow = tier1Key << 32 >>> 32;
    long tier2Key = configResolver ^ 0x5be4b1566f4cL;
    long examplesKey = configResolver ^ 0x4f508d42d130L;
    long testDataKey = configResolver ^ 0x974aeef171bL;
    long licensingKey = configResolver ^ 0x172d9fb47329L;
    int licensingKeyHigh = (int)(licensingKey >>> 32);
    long licensingKeyLow = licensingKey << 32 >>> 32;
    if (settings == null) {
      invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(7));
    }
    ActionDescriptor selectorDescriptor =
      (ActionDescriptor)invoke(ReflectionAccess.method(1307825922419447982L, configResolver), settings,
                               ReflectionAccess.args(selectorKey));
    if (selectorDescriptor == null) {
      ConsentStatus cachedStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433302314596471934L, configResolver));
      if (cachedStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(8));
      return cachedStatus;
    }
    ConsentLevel lowestConsentLevel =
      (ConsentLevel)invoke(ReflectionAccess.method(1308077654379297819L, configResolver), settings,
                           ReflectionAccess.args(selectorDescriptor, levelKey));
    if (lowestConsentLevel == null) {
      ConsentStatus cachedStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433302314596471934L, configResolver));
      if (cachedStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(9));
      return cachedStatus;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1317282202695744825L, configResolver), lowestConsentLevel,
                        ReflectionAccess.args(baseKey))) {
      ConsentStatus baseStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433515826399352192L, configResolver));
      if (baseStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(10));
      return baseStatus;
    }
    EntryInfo guard =
      (EntryInfo)invoke(ReflectionAccess.method(1291944176589480580L, configResolver), lowestConsentLevel,
                        ReflectionAccess.args(guardKey));
    if (guard == null) {
      ConsentStatus cachedStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433302314596471934L, configResolver));
      if (cachedStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(11));
      return cachedStatus;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1268278046989418471L, configResolver), guard,
                        ReflectionAccess.args(tier1KeyHigh, tier1KeyLow))) {
      ConsentStatus tier1Status =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433436703546613582L, configResolver));
      if (tier1Status == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(12));
      return tier1Status;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1305134412770879773L, configResolver), guard,
                        ReflectionAccess.args(tier2Key))) {
      ConsentStatus tier2Status =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433793472253788402L, configResolver));
      if (tier2Status == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(13));
      return tier2Status;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1305093920755057204L, configResolver), guard,
                        ReflectionAccess.args(examplesKey))) {
      ConsentStatus examplesStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433562401286440264L, configResolver));
      if (examplesStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(14));
      return examplesStatus;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1305668316276595711L, configResolver), guard,
                        ReflectionAccess.args(testDataKey))) {
      ConsentStatus testDataStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1433718002464334116L, configResolver));
      if (testDataStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(15));
      return testDataStatus;
    }
    if ((Boolean)invoke(ReflectionAccess.method(1305338342631403313L, configResolver), guard,
                        ReflectionAccess.args(licensingKeyHigh, licensingKeyLow))) {
      ConsentStatus licensingStatus =
        (ConsentStatus)readStatic(ReflectionAccess.field(1435058323958398024L, configResolver));
      if (licensingStatus == null)
        invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(16));
      return licensingStatus;
    }
    ConsentStatus defaultStatus =
      (ConsentStatus)readStatic(ReflectionAccess.field(1433633385546309465L, configResolver));
    if (defaultStatus == null)
      invoke(ReflectionAccess.method(1434299314696505482L, configResolver), null, ReflectionAccess.args(17));
    return defaultStatus;
  }

  public static boolean isApplicationEnabled(long configResolver) {
    long stateKey = configResolver ^ 0x5a4b4b72de8cL;
    int stateKeyHigh = (int)(stateKey >>> 32);
    long stateKeyLow = stateKey << 32 >>> 32;
    Application application = ApplicationManager.getApplication();
    boolean applicationFlag =
      (Boolean)invoke(ReflectionAccess.method(-1080802690114201112L, configResolver), application,
                      ReflectionAccess.noArgs());
    if (!applicationFlag)
      return true;
    int state = (Integer)invoke(ReflectionAccess.method(-933475226424567597L, configResolver), null,
                                ReflectionAccess.args(stateKeyHigh, stateKeyLow));
    return state != 0;
  }

  public static boolean isServiceAllowed(@NotNull int state, long configResolver, @NotNull ActionDescriptor action) {
    long combinedKey = (long)state << 32 | configResolver << 32 >>> 32;
    long registryKey = combinedKey ^ 0x1c38817508a6L;
    long allowedKey = combinedKey ^ 0x1cc76c8befe8L;
    int allowedKeyHigh = (int)(allowedKey >>> 32);
    long allowedKeyLow = allowedKey << 32 >>> 32;
    if (action == null) {
      invoke(ReflectionAccess.method(-426168132768915080L, combinedKey), null, ReflectionAccess.args(18));
    }
    Object registry = invoke(ReflectionAccess.method(-555458500267534687L, combinedKey), null,
                             ReflectionAccess.args(registryKey));
    return (Boolean)invoke(ReflectionAccess.method(-324295733547770737L, combinedKey), null,
                           ReflectionAccess.args(registry, action, allowedKeyHigh, allowedKeyLow));
  }

  public static boolean isQueryAllowed(@Nullable CacheGuard guard, @NotNull ActionDescriptor action, int state, long configResolver) {
    long combinedKey = (long)state << 32 | configResolver << 32 >>> 32;
    long enabledKey = combinedKey ^ 0x3aeb6f4e935eL;
    long guardKey = combinedKey ^ 0x7809395a2009L;
    int guardKeyHigh = (int)(guardKey >>> 32);
    long guardKeyLow = guardKey << 32 >>> 32;
    if (action == null) {
      invoke(ReflectionAccess.method(1584684947140791952L, combinedKey), null, ReflectionAccess.args(19));
    }
    boolean enabled =
      (Boolean)invoke(ReflectionAccess.method(1581022156625486345L, combinedKey), action,
                      ReflectionAccess.args(enabledKey));
    if (!enabled)
      return false;
    if (guard == null)
      return false;
    boolean blocked =
      (Boolean)invoke(ReflectionAccess.method(1716673628177419642L, combinedKey), guard,
                      ReflectionAccess.args(guardKeyHigh, guardKeyLow));
    return !blocked;
  }

  @Nls
  @NotNull
  static String buildVersionLabel(@NotNull long configResolver, @NotNull SettingsSource settings) {
    long rulesKey = configResolver ^ 0x21388f36c171L;
    long messageKey = configResolver ^ 0x4bfbababba73L;
    if (settings == null) {
      invoke(ReflectionAccess.method(-8661335262587265887L, configResolver), null, ReflectionAccess.args(20));
    }
    Object rules = invoke(ReflectionAccess.method(-8787311875552293755L, configResolver), settings,
                          ReflectionAccess.args(rulesKey));
    Object config = invoke(ReflectionAccess.method(-8722903650809713220L, configResolver), null,
                           ReflectionAccess.args(rules));
    Object versionNumberConfig =
      invoke(ReflectionAccess.method(-8722807414800431778L, configResolver), config,
             ReflectionAccess.args((Function<ActionDescriptor, String>)descriptor ->
               (String)invoke(ReflectionAccess.method(658723779716780348L, 121840942517084L), settings,
                              ReflectionAccess.args(descriptor))));
    String version =
      (String)invoke(ReflectionAccess.method(-8660695314475035291L, configResolver), versionNumberConfig,
                     ReflectionAccess.args((Supplier<String>)() ->
                       ApplicationInfoImpl.getShadowInstance().getVersionName()));
    if (StringUtil.isEmptyOrSpaces(version)) {
      String fallbackLabel = decodeString(1427090160 + (char)-19698, -1427090160 - 26210, (int)configResolver);
      fallbackLabel =
        (String)invoke(ReflectionAccess.method(-8796635372121132673L, configResolver), null,
                       ReflectionAccess.args(messageKey, fallbackLabel, new Object[0]));
      if (fallbackLabel == null)
        invoke(ReflectionAccess.method(-8661335262587265887L, configResolver), null, ReflectionAccess.args(21));
      return fallbackLabel;
    }
    String trimmedVersion = version;
    if (version.length() > 25) {
      trimmedVersion =
        version
          .substring(0, 24) +
        decodeString(1427090160 + (char)-19697,
                     1427090160 + (char)-17885,
                     (int)configResolver);
    }
    String formattedLabel = decodeString(1427090160 + (char)-19700,
                                         1427090160 + 24829,
                                         (int)configResolver);
    formattedLabel =
      (String)invoke(ReflectionAccess.method(-8796635372121132673L, configResolver), null,
                     ReflectionAccess.args(messageKey,
                                           formattedLabel,
                                           new Object[]{trimmedVersion}));
    if (formattedLabel != null) {
      return formattedLabel;
    }
    invoke(ReflectionAccess.method(-8661335262587265887L, configResolver), null, ReflectionAccess.args(22));
    return formattedLabel;
  }

  @NotNull
  public static @Unmodifiable List getDisabledProductPlugins(int params, long configResolver) {
    long combinedKey = (long)params << 32 | configResolver << 32 >>> 32;
    @Unmodifiable List filterFunction =
      ContainerUtil.filter(PluginManager.getPlugins(), item -> {
        IdeaPluginDescriptor plugin = (IdeaPluginDescriptor)item;
        return !plugin.isEnabled() &&
               plugin
                 .getProductCode() != null;
      });
    if (filterFunction == null) {
      invoke(ReflectionAccess.method(-957687527676597800L, combinedKey), null, ReflectionAccess.args(23));
    }
    return filterFunction;
  }

  public static void enableTraceConsent(int params, long configResolver) {
    TraceConsentManager manager = TraceConsentManager.getInstance();
    if (manager != null && manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  private static void throwFormattedError(int errorCode) {
    long key = 114679895286544L;
    boolean stateError =
      errorCode == 8 ||
      errorCode == 9 ||
      errorCode == 10 ||
      errorCode == 11 ||
      errorCode == 12 ||
      errorCode == 13 ||
      errorCode ==
        14 ||
      errorCode ==
        15 ||
      errorCode ==
        16 ||
      errorCode == 17 ||
      errorCode ==
        21 ||
      errorCode ==
        22 ||
      errorCode ==
        23;
    String messageTemplate;
    if (stateError) {
      messageTemplate =
        decodeString(26476140 + 15389,
                     26476140 + 7247, (int)key);
    }
    else {
      messageTemplate = decodeString(
        26476140 + 15390, 26476140 + 24596, (int)key);
    }
    Object[] formatArgs = new Object[stateError ? 2 : 3];
    switch (errorCode) {
      case 2:
      case 4:
      case 6:
      case 7:
      case 20:
        formatArgs[0] =
          decodeString(26476140 + 15395,
                       -26476140 - 20513, (int)key);
        break;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        formatArgs[0] =
          decodeString(26476140 + 15394,
                       26476140 + 23129, (int)key);
        break;
      case 18:
      case 19:
        formatArgs[0] =
          decodeString(26476140 + 15393,
                       -26476140 - 14569, (int)key);
        break;
      default:
        formatArgs[0] =
          decodeString(26476140 + 15388,
                       26476140 + 19017, (int)key);
    }
    switch (errorCode) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        formatArgs[1] =
          decodeString(26476140 + 15399,
                       -26476140 - 15739, (int)key);
        break;
      case 21:
      case 22:
        formatArgs[1] =
          decodeString(26476140 + 15398,
                       26476140 + 22220, (int)key);
        break;
      case 23:
        formatArgs[1] =
          decodeString(26476140 + 15397,
                       26476140 + 28068, (int)key);
        break;
      default:
        formatArgs[1] =
          decodeString(26476140 + 15392,
                       26476140 + 20057, (int)key);
    }
    switch (errorCode) {
      case 1:
      case 2:
        formatArgs[2] =
          decodeString(26476140 + 15403,
                       26476140 + 17896, (int)key);
        break;
      case 3:
      case 4:
        formatArgs[2] =
          decodeString(26476140 + 15402,
                       26476140 + 22262, (int)key);
        break;
      case 5:
      case 6:
        formatArgs[2] =
          decodeString(26476140 + 15401,
                       -26476140 - 30808, (int)key);
        break;
      case 7:
        formatArgs[2] =
          decodeString(26476140 + 15400,
                       26476140 + 18198, (int)key);
        break;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        break;
      case 18:
      case 19:
        formatArgs[2] =
          decodeString(26476140 + 15407,
                       -26476140 - 27497, (int)key);
        break;
      case 20:
        formatArgs[2] =
          decodeString(26476140 + 15406,
                       26476140 + 14681, (int)key);
        break;
      default:
        formatArgs[2] =
          decodeString(26476140 + 15396,
                       -26476140 - 31832, (int)key);
    }
    String formattedError = String.format(messageTemplate, formatArgs);
    if (stateError) {
      throw new IllegalStateException(formattedError);
    }
    throw new IllegalArgumentException(formattedError);
  }

  // Calls a resolved method and rethrows whatever the target itself threw.
  private static Object invoke(Method method, Object target, Object[] arguments) {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  private static Object readStatic(Field field) {
    try {
      return field.get(null);
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  private static String decodeString(int key1, int key2, int key3) {
    int keyIndex = (key1 ^ key3 ^ 0xffffd993) & 0xffff;
    if (decodedStrings[keyIndex] == null) {
      char[] buffer = encodedStrings[keyIndex].toCharArray();
      int initialKey;
      // the first character selects the starting key from a fixed permutation
      switch (buffer[0] & 0xff) {
        case 0: initialKey = 173; break;
        case 1: initialKey = 116; break;
        case 2: initialKey = 34; break;
        case 3: initialKey = 205; break;
        case 4: initialKey = 23; break;
        case 5: initialKey = 194; break;
        case 6: initialKey = 215; break;
        case 7: initialKey = 152; break;
        case 8: initialKey = 160; break;
        case 9: initialKey = 31; break;
        case 10: initialKey = 212; break;
        case 11: initialKey = 14; break;
        case 12: initialKey = 78; break;
        case 13: initialKey = 77; break;
        case 14: initialKey = 39; break;
        case 15: initialKey = 95; break;
        case 16: initialKey = 203; break;
        case 17: initialKey = 208; break;
        case 18: initialKey = 242; break;
        case 19: initialKey = 175; break;
        case 20: initialKey = 150; break;
        case 21: initialKey = 124; break;
        case 22: initialKey = 96; break;
        case 23: initialKey = 66; break;
        case 24: initialKey = 90; break;
        case 25: initialKey = 250; break;
        case 26: initialKey = 251; break;
        case 27: initialKey = 75; break;
        case 28: initialKey = 16; break;
        case 29: initialKey = 5; break;
        case 30: initialKey = 25; break;
        case 31: initialKey = 76; break;
        case 32: initialKey = 159; break;
        case 33: initialKey = 186; break;
        case 34: initialKey = 52; break;
        case 35: initialKey = 146; break;
        case 36: initialKey = 158; break;
        case 37: initialKey = 147; break;
        case 38: initialKey = 190; break;
        case 39: initialKey = 73; break;
        case 40: initialKey = 165; break;
        case 41: initialKey = 11; break;
        case 42: initialKey = 187; break;
        case 43: initialKey = 8; break;
        case 44: initialKey = 249; break;
        case 45: initialKey = 140; break;
        case 46: initialKey = 72; break;
        case 47: initialKey = 145; break;
        case 48: initialKey = 28; break;
        case 49: initialKey = 17; break;
        case 50: initialKey = 137; break;
        case 51: initialKey = 202; break;
        case 52: initialKey = 199; break;
        case 53: initialKey = 19; break;
        case 54: initialKey = 128; break;
        case 55: initialKey = 26; break;
        case 56: initialKey = 247; break;
        case 57: initialKey = 185; break;
        case 58: initialKey = 223; break;
        case 59: initialKey = 144; break;
        case 60: initialKey = 15; break;
        case 61: initialKey = 192; break;
        case 62: initialKey = 93; break;
        case 63: initialKey = 148; break;
        case 64: initialKey = 234; break;
        case 65: initialKey = 112; break;
        case 66: initialKey = 154; break;
        case 67: initialKey = 110; break;
        case 68: initialKey = 230; break;
        case 69: initialKey = 189; break;
        case 70: initialKey = 56; break;
        case 71: initialKey = 139; break;
        case 72: initialKey = 62; break;
        case 73: initialKey = 86; break;
        case 74: initialKey = 69; break;
        case 75: initialKey = 120; break;
        case 76: initialKey = 151; break;
        case 77: initialKey = 7; break;
        case 78: initialKey = 44; break;
        case 79: initialKey = 142; break;
        case 80: initialKey = 133; break;
        case 81: initialKey = 218; break;
        case 82: initialKey = 106; break;
        case 83: initialKey = 12; break;
        case 84: initialKey = 42; break;
        case 85: initialKey = 30; break;
        case 86: initialKey = 240; break;
        case 87: initialKey = 91; break;
        case 88: initialKey = 68; break;
        case 89: initialKey = 94; break;
        case 90: initialKey = 143; break;
        case 91: initialKey = 232; break;
        case 92: initialKey = 18; break;
        case 93: initialKey = 235; break;
        case 94: initialKey = 87; break;
        case 95: initialKey = 141; break;
        case 96: initialKey = 217; break;
        case 97: initialKey = 245; break;
        case 98: initialKey = 204; break;
        case 99: initialKey = 155; break;
        case 100: initialKey = 43; break;
        case 101: initialKey = 114; break;
        case 102: initialKey = 10; break;
        case 103: initialKey = 183; break;
        case 104: initialKey = 125; break;
        case 105: initialKey = 0; break;
        case 106: initialKey = 243; break;
        case 107: initialKey = 99; break;
        case 108: initialKey = 29; break;
        case 109: initialKey = 67; break;
        case 110: initialKey = 111; break;
        case 111: initialKey = 201; break;
        case 112: initialKey = 9; break;
        case 113: initialKey = 255; break;
        case 114: initialKey = 224; break;
        case 115: initialKey = 80; break;
        case 116: initialKey = 4; break;
        case 117: initialKey = 79; break;
        case 118: initialKey = 81; break;
        case 119: initialKey = 179; break;
        case 120: initialKey = 48; break;
        case 121: initialKey = 115; break;
        case 122: initialKey = 178; break;
        case 123: initialKey = 236; break;
        case 124: initialKey = 220; break;
        case 125: initialKey = 171; break;
        case 126: initialKey = 253; break;
        case 127: initialKey = 108; break;
        case 128: initialKey = 198; break;
        case 129: initialKey = 103; break;
        case 130: initialKey = 36; break;
        case 131: initialKey = 63; break;
        case 132: initialKey = 64; break;
        case 133: initialKey = 246; break;
        case 134: initialKey = 206; break;
        case 135: initialKey = 119; break;
        case 136: initialKey = 122; break;
        case 137: initialKey = 74; break;
        case 138: initialKey = 149; break;
        case 139: initialKey = 216; break;
        case 140: initialKey = 1; break;
        case 141: initialKey = 123; break;
        case 142: initialKey = 98; break;
        case 143: initialKey = 161; break;
        case 144: initialKey = 188; break;
        case 145: initialKey = 60; break;
        case 146: initialKey = 83; break;
        case 147: initialKey = 221; break;
        case 148: initialKey = 117; break;
        case 149: initialKey = 100; break;
        case 150: initialKey = 213; break;
        case 151: initialKey = 222; break;
        case 152: initialKey = 41; break;
        case 153: initialKey = 195; break;
        case 154: initialKey = 32; break;
        case 155: initialKey = 20; break;
        case 156: initialKey = 33; break;
        case 157: initialKey = 113; break;
        case 158: initialKey = 248; break;
        case 159: initialKey = 84; break;
        case 160: initialKey = 35; break;
        case 161: initialKey = 167; break;
        case 162: initialKey = 38; break;
        case 163: initialKey = 176; break;
        case 164: initialKey = 254; break;
        case 165: initialKey = 182; break;
        case 166: initialKey = 46; break;
        case 167: initialKey = 58; break;
        case 168: initialKey = 207; break;
        case 169: initialKey = 70; break;
        case 170: initialKey = 169; break;
        case 171: initialKey = 174; break;
        case 172: initialKey = 191; break;
        case 173: initialKey = 168; break;
        case 174: initialKey = 166; break;
        case 175: initialKey = 65; break;
        case 176: initialKey = 24; break;
        case 177: initialKey = 27; break;
        case 178: initialKey = 153; break;
        case 179: initialKey = 54; break;
        case 180: initialKey = 252; break;
        case 181: initialKey = 45; break;
        case 182: initialKey = 156; break;
        case 183: initialKey = 233; break;
        case 184: initialKey = 135; break;
        case 185: initialKey = 92; break;
        case 186: initialKey = 210; break;
        case 187: initialKey = 197; break;
        case 188: initialKey = 85; break;
        case 189: initialKey = 237; break;
        case 190: initialKey = 107; break;
        case 191: initialKey = 6; break;
        case 192: initialKey = 241; break;
        case 193: initialKey = 59; break;
        case 194: initialKey = 214; break;
        case 195: initialKey = 37; break;
        case 196: initialKey = 239; break;
        case 197: initialKey = 193; break;
        case 198: initialKey = 13; break;
        case 199: initialKey = 157; break;
        case 200: initialKey = 219; break;
        case 201: initialKey = 21; break;
        case 202: initialKey = 104; break;
        case 203: initialKey = 126; break;
        case 204: initialKey = 97; break;
        case 205: initialKey = 200; break;
        case 206: initialKey = 129; break;
        case 207: initialKey = 225; break;
        case 208: initialKey = 130; break;
        case 209: initialKey = 57; break;
        case 210: initialKey = 89; break;
        case 211: initialKey = 228; break;
        case 212: initialKey = 196; break;
        case 213: initialKey = 238; break;
        case 214: initialKey = 172; break;
        case 215: initialKey = 109; break;
        case 216: initialKey = 180; break;
        case 217: initialKey = 136; break;
        case 218: initialKey = 231; break;
        case 219: initialKey = 226; break;
        case 220: initialKey = 82; break;
        case 221: initialKey = 132; break;
        case 222: initialKey = 105; break;
        case 223: initialKey = 131; break;
        case 224: initialKey = 55; break;
        case 225: initialKey = 181; break;
        case 226: initialKey = 121; break;
        case 227: initialKey = 164; break;
        case 228: initialKey = 88; break;
        case 229: initialKey = 138; break;
        case 230: initialKey = 162; break;
        case 231: initialKey = 170; break;
        case 232: initialKey = 40; break;
        case 233: initialKey = 53; break;
        case 234: initialKey = 50; break;
        case 235: initialKey = 49; break;
        case 236: initialKey = 2; break;
        case 237: initialKey = 51; break;
        case 238: initialKey = 177; break;
        case 239: initialKey = 211; break;
        case 240: initialKey = 209; break;
        case 241: initialKey = 118; break;
        case 242: initialKey = 127; break;
        case 243: initialKey = 244; break;
        case 244: initialKey = 184; break;
        case 245: initialKey = 134; break;
        case 246: initialKey = 101; break;
        case 247: initialKey = 102; break;
        case 248: initialKey = 47; break;
        case 249: initialKey = 61; break;
        case 250: initialKey = 229; break;
        case 251: initialKey = 163; break;
        case 252: initialKey = 227; break;
        case 253: initialKey = 71; break;
        case 254: initialKey = 3; break;
        default: initialKey = 22; break;
      }
      int mask = key2 ^ key3;
      int identifier = (mask & 0xff) - initialKey;
      if (identifier < 0)
        identifier += 256;
      int padding = ((mask & 0xffff) >>> 8) - initialKey;
      if (padding < 0)
        padding += 256;
      for (int idx = 0; idx < buffer.length; idx++) {
        if (idx % 2 == 0) {
          buffer[idx] = (char)(buffer[idx] ^ identifier);
          identifier = ((identifier >>> 3 | identifier << 5) ^ buffer[idx]) & 0xff;
          continue;
        }
        buffer[idx] = (char)(buffer[idx] ^ padding);
        padding = ((padding >>> 3 | padding << 5) ^ buffer[idx]) & 0xff;
      }
      decodedStrings[keyIndex] = new String(buffer).intern();
    }
    return decodedStrings[keyIndex];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
