package com.intellij.account;

import com.intellij.ide.license.CacheGuard;
import com.intellij.ide.debugger.render.ConsentHandle;
import com.intellij.ide.reflect.CheckableTask;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.reflect.RequestSpec;
import com.intellij.ide.reflect.ResultReader;
import com.intellij.ide.license.reflect.TaskProvider;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.ui.JBAccountInfoService.LicenseKind;
import com.intellij.ui.JBAccountInfoService.LicensePack;
import com.intellij.ui.JBAccountInfoService.LicenseeType;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.bootstrap.ConfigEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountSupport {
  // normally null; a non-null value sends the methods below down their alternate branches
  private static String currentValue;
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  /**
   * Loads account data through the given handle.
   * @return account data, or null if the handle or the user id is missing
   */
  @Nullable
  public static JBAccountInfoService.JBAData loadAccountData(long id, @Nullable ConsentHandle handle) {
    try {
      long loginKey = id ^ 0x54175c3edf69L;
      long fullNameKey = id ^ 0x5c1d5f38760dL;
      long emailKey = id ^ 0x65d8595e8420L;
      String authToken = getCurrentValue();
      if (authToken == null && handle == null) {
        return null;
      }

      String userId = (String)invoke(ReflectionHelper.noArgs(), ReflectionHelper.findMethod(-3206617796575233451L, id), handle);

      if (userId == null) {
        return null;
      }

      String login = (String)invoke(ReflectionHelper.args(loginKey), ReflectionHelper.findMethod(-3388859152099165752L, id), handle);
      String fullName = (String)invoke(ReflectionHelper.args(fullNameKey), ReflectionHelper.findMethod(-3388611896804662163L, id), handle);
      String email = (String)invoke(ReflectionHelper.args(emailKey), ReflectionHelper.findMethod(-3221899620838433341L, id), handle);

      return new JBAccountInfoService.JBAData(userId, login, fullName, email);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList loadLicenseList(long id, @NotNull TaskProvider taskProvider) {
    try {
      Object license = taskProvider;
      if (id > 0L) {
        license = invoke(ReflectionHelper.noArgs(), ReflectionHelper.findMethod(-5499523896742954177L, id), taskProvider);
      }

      List licenseList = (List)license;
      List jbaLicenses = ContainerUtil.map(licenseList, spec -> toJbaLicense((RequestSpec)spec));

      return new JBAccountInfoService.LicenseListResult.LicenseList(jbaLicenses);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense loadLicense(long id, @NotNull RequestSpec spec) {
    try {
      long idKey = id ^ 0x342c969e442L;
      long nameKey = id ^ 0x7ee18deb23bdL;
      long kindKey = id ^ 0x461e44a1d57L;
      long typeKey = id ^ 0x7d5573a572ccL;
      int typeKeyHigh = (int)(typeKey >>> 32);
      long typeKeyLow = typeKey << 32 >>> 32;
      long packKey = id ^ 0x2f0364eba1L;
      long urlKey = id ^ 0x4379323386e8L;
      long expiresKey = id ^ 0x570f3f5f1cfeL;
      String token = getCurrentValue();

      String licenseId = (String)invoke(ReflectionHelper.args(idKey), ReflectionHelper.findMethod(-4546004421074163680L, id), spec);
      String licenseName = (String)invoke(ReflectionHelper.args(nameKey), ReflectionHelper.findMethod(-4338431995975333500L, id), spec);
      LicenseKind licenseKind =
        (LicenseKind)invoke(ReflectionHelper.licenseArgs(kindKey, spec), ReflectionHelper.findMethod(-4510920471002832749L, id), null);
      LicenseeType licenseeType =
        (LicenseeType)invoke(ReflectionHelper.licenseeArgs(spec, typeKeyHigh, typeKeyLow),
                             ReflectionHelper.findMethod(-4511055604729318595L, id), null);
      LicensePack licensePack =
        (LicensePack)invoke(ReflectionHelper.licenseArgs(packKey, spec), ReflectionHelper.findMethod(-4510835495213474915L, id), null);
      String licenseUrl = (String)invoke(ReflectionHelper.args(urlKey), ReflectionHelper.findMethod(-4328796449519716764L, id), spec);

      Date expires = (Date)invoke(ReflectionHelper.args(expiresKey), ReflectionHelper.findMethod(-4600277366149635850L, id), spec);
      Instant licenseExpiresDate = token == null && expires == null ? null : expires.toInstant();

      JBAccountInfoService.JbaLicense license =
        new JBAccountInfoService.JbaLicense(licenseId, licenseName, licenseKind, licenseeType, licensePack,
                                            licenseUrl, licenseExpiresDate);
      if (id >= 0L && token != null) {
        CacheGuard.register(new String[2]);
      }
      return license;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  private static LicensePack loadLicensePack(long contextId, @NotNull RequestSpec spec) {
    try {
      long allProductsKey = contextId ^ 0x21b9be236f3bL;
      int allProductsKeyHigh = (int)(allProductsKey >>> 32);
      long allProductsKeyLow = allProductsKey << 32 >>> 32;
      long ultimateKey = contextId ^ 0x2482c06a8d5eL;
      long studentKey = contextId ^ 0x709e925f3046L;
      String token = getCurrentValue();

      LicensePack licensePack;
      resolved:
      {
        boolean matches = (Boolean)invoke(ReflectionHelper.splitArgs(allProductsKeyHigh, allProductsKeyLow),
                                          ReflectionHelper.findMethod(3083134641711749320L, contextId), spec);
        if (contextId >= 0L && token == null) {
          if (matches) {
            licensePack = LicensePack.ALL_PRODUCTS_PACK;
            break resolved;
          }
          matches = (Boolean)invoke(ReflectionHelper.args(ultimateKey), ReflectionHelper.findMethod(3083059061898458642L, contextId), spec);
        }
        if (token == null) {
          if (matches) {
            licensePack = LicensePack.DOTULTIMATE;
            break resolved;
          }
          matches = (Boolean)invoke(ReflectionHelper.args(studentKey), ReflectionHelper.findMethod(3083240247998100813L, contextId), spec);
        }
        if (matches) {
          licensePack = LicensePack.STUDENT;
          if (contextId < 0L || token == null) {
            break resolved;
          }
        }
        licensePack = LicensePack.NONE;
      }

      return licensePack;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  private static LicenseeType loadLicenseeType(@NotNull RequestSpec spec1, int i, long contextId) {
    try {
      long id = (long)i << 32 | contextId << 32 >>> 32;
      long companyKey = id ^ 0x15bff27ee283L;
      long individualKey = id ^ 0x7a1a44d1b7e5L;
      long individualCheckKey = id ^ 0x6443758ad3d7L;
      int individualCheckKeyHigh = (int)(individualCheckKey >>> 32);
      long individualCheckKeyLow = individualCheckKey << 32 >>> 32;
      long studentKey = id ^ 0x3f171f48c1edL;
      int studentKeyHigh = (int)(studentKey >>> 32);
      long studentKeyLow = studentKey << 32 >>> 32;
      long classroomKey = id ^ 0x288a5b68cfb2L;
      String token = getCurrentValue();

      LicenseeType licenseeType;
      resolved:
      {
        boolean matches = (Boolean)invoke(ReflectionHelper.args(companyKey), ReflectionHelper.findMethod(-5502059990740877608L, id), spec1);
        if (i > 0 && token == null) {
          if (matches) {
            licenseeType = LicenseeType.COMPANY;
            break resolved;
          }
          matches = (Boolean)invoke(ReflectionHelper.args(individualKey), ReflectionHelper.findMethod(-5501973311966672608L, id), spec1);
        }
        if (contextId > 0L && token == null && !matches) {
          matches = (Boolean)invoke(ReflectionHelper.splitArgs(individualCheckKeyHigh, individualCheckKeyLow),
                                    ReflectionHelper.findMethod(-5501919136172410702L, id), spec1);
        }
        if (contextId >= 0L && token == null) {
          if (matches) {
            licenseeType = LicenseeType.INDIVIDUAL;
            break resolved;
          }
          matches = (Boolean)invoke(ReflectionHelper.splitArgs(studentKeyHigh, studentKeyLow),
                                    ReflectionHelper.findMethod(-5501845542186363959L, id), spec1);
        }
        if (token == null) {
          if (matches) {
            licenseeType = LicenseeType.STUDENT;
            break resolved;
          }
          matches = (Boolean)invoke(ReflectionHelper.args(classroomKey), ReflectionHelper.findMethod(-5501730043224677105L, id), spec1);
        }
        if (matches) {
          licenseeType = LicenseeType.CLASSROOM;
          if (i < 0 || token == null) {
            break resolved;
          }
        }
        licenseeType = LicenseeType.UNKNOWN;
      }

      return licenseeType;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  private static LicenseKind loadLicenseKind(@NotNull long jbaAccountSupport, @NotNull RequestSpec spec) {
    try {
      long valueKey = jbaAccountSupport ^ 0x5023e7d02d2cL;
      long readerKey = jbaAccountSupport ^ 0x64e6a6a1fbe0L;
      String token = getCurrentValue();
      String s = "";
      if (token != null || spec instanceof CheckableTask) {
        CheckableTask checkableTask = (CheckableTask)spec;
        Object value = invoke(ReflectionHelper.args(valueKey), ReflectionHelper.findMethod(-2412475569132856212L, jbaAccountSupport),
                              checkableTask);
        Object checkResult = invoke(ReflectionHelper.readerArgs(new ResultReader(), readerKey),
                                    ReflectionHelper.findMethod(-2412272454494067973L, jbaAccountSupport), value);
        s = String.valueOf(checkResult);
      }

      boolean matches = s.startsWith(decodeString(1647812040 + (char) -26618, -1647812040 - 26903, (int)jbaAccountSupport));
      if (jbaAccountSupport > 0L && token == null) {
        if (matches) {
          return LicenseKind.TRIAL;
        }
        matches = s.startsWith(decodeString(1647812040 + (char) -26617, -1647812040 + -(char) -17629, (int)jbaAccountSupport));
      }

      if (matches) {
        return LicenseKind.FREE;
      }
      return LicenseKind.STANDARD;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration loadServiceConfiguration(long j) throws IOException {
    try {
      long loginPanelKey = j ^ 0x449da17607b3L;
      long resourcesKey = j ^ 0x62c67a0e45c9L;
      long dashboardKey = j ^ 0x4a47adef9082L;
      long sourceKey = j ^ 0x14c65b071aafL;
      int sourceKeyHigh = (int)(sourceKey >>> 32);
      long sourceKeyLow = sourceKey << 32 >>> 32;
      long providersKey = j ^ 0x4ed50cee35faL;
      int providersKeyHigh = (int)(providersKey >>> 32);
      long providersKeyLow = providersKey << 32 >>> 32;

      String loginPanelUrl = (String)invoke(ReflectionHelper.args(loginPanelKey), ReflectionHelper.findMethod(3012507603174824602L, j), null);
      String resourcesUrlTemplate = (String)invoke(ReflectionHelper.args(resourcesKey), ReflectionHelper.findMethod(2901116860892044603L, j), null);
      String dashboardUrl = (String)invoke(ReflectionHelper.args(dashboardKey), ReflectionHelper.findMethod(3012595734179605766L, j), null);

      Object providerSource = invoke(ReflectionHelper.splitArgs(sourceKeyHigh, sourceKeyLow),
                                     ReflectionHelper.findMethod(2940128420905085953L, j), null);
      List providers = (List)invoke(ReflectionHelper.splitArgs(providersKeyHigh, providersKeyLow),
                                    ReflectionHelper.findMethod(3012457646179585640L, j), providerSource);
      List oAuthProviders = ContainerUtil.map(providers, entry -> loadOAuthProvider((ConfigEntry)entry));
      return new JBAccountInfoService.JbaServiceConfiguration(loginPanelUrl, resourcesUrlTemplate, dashboardUrl, oAuthProviders);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider loadOAuthProvider(@NotNull ConfigEntry configEntry) {
    try {
      long key = 23045064158282L;
      long idKey = key ^ 0x7fc784425f57L;
      long nameKey = key ^ 0x27a3018328e7L;
      long resourcesKey = key ^ 0x68e3997cc190L;
      long dashboardKey = key ^ 0x7be3fac7a84cL;

      String id = (String)invoke(ReflectionHelper.args(idKey), ReflectionHelper.findMethod(-1203842363875312697L, key), configEntry);
      String name = (String)invoke(ReflectionHelper.args(nameKey), ReflectionHelper.findMethod(-1198678554669454108L, key), configEntry);
      String resourcesUrlTemplate =
        (String)invoke(ReflectionHelper.args(resourcesKey), ReflectionHelper.findMethod(-1198565020583806737L, key), configEntry);
      String dashboardUrl = (String)invoke(ReflectionHelper.args(dashboardKey), ReflectionHelper.findMethod(-1198614418864741111L, key), configEntry);

      return new JBAccountInfoService.JbaOAuthProvider(id, name, resourcesUrlTemplate, dashboardUrl);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Nullable
  private static String loadOptionalString(long jbaAccountSupport) {
    try {
      long valueKey = jbaAccountSupport ^ 0x4f57e38e42dbL;
      try {
        return (String)invoke(ReflectionHelper.args(valueKey), ReflectionHelper.findMethod(-5097955478469060325L, jbaAccountSupport), null);
      }
      catch (IOException ignore) {
        return null;
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static void publishAuthState(@Nullable JBAccountInfoService.JBAData jbaData, long keyExtractor) {
    try {
      String token = getCurrentValue();
      Application application = ApplicationManager.getApplication();
      Object listener = application;
      if (token == null) {
        if (application == null) {
          return;
        }
        MessageBus bus = (MessageBus)invoke(ReflectionHelper.noArgs(), ReflectionHelper.findMethod(-5000053173996332001L, keyExtractor),
                                            application);
        listener = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener)listener).authStateChanged(jbaData);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @NotNull
  public static CacheGuard loadSessionInfo(long l) {
    try {
      long availabilityKey = l ^ 0x5fc03273c794L;
      long guardKey = l ^ 0x41a6b09a7d93L;
      String token = getCurrentValue();
      boolean allowed = (Boolean)invoke(ReflectionHelper.args(availabilityKey), ReflectionHelper.findMethod(-8153894077340257133L, l), null);
      if (token != null || !allowed) {
        if (token == null) {
          Application application = ApplicationManager.getApplication();
          allowed = (Boolean)invoke(ReflectionHelper.noArgs(), ReflectionHelper.findMethod(-8101900171013688838L, l), application);
        }
        if (!allowed) {
          throw new IllegalStateException(decodeString(-609999780 + -(char) -16914, 609999780 + (char) -7590, (int)l));
        }
      }
      return (CacheGuard)invoke(ReflectionHelper.args(guardKey), ReflectionHelper.findMethod(-8250663847007198316L, l), null);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static void checkIdentifier(@NotNull String hubServiceId, long l) {
    try {
      String token = getCurrentValue();
      char[] chars = hubServiceId.toCharArray();
      // only letters, digits and underscores are accepted
      int index = 0;
      while (index < chars.length) {
        char c = chars[index];
        if (l >= 0L && token == null) {
          if (c != '_' && !Character.isLetterOrDigit(c)) {
            throw new IllegalArgumentException(decodeString(296742480 - (char) -1249, 296611410 + (char) -12345, (int)l) + hubServiceId);
          }
          index++;
        }
        if (token != null) {
          break;
        }
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private static JBAccountInfoService.JbaLicense toJbaLicense(RequestSpec spec) {
    try {
      long key = 23145987028125L;
      return (JBAccountInfoService.JbaLicense)invoke(ReflectionHelper.licenseArgs(key ^ 0x5a9161d876edL, spec),
                                                     ReflectionHelper.findMethod(-5222133733509103981L, key), null);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // unpacks the encoded string table
  static {
    String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0006';
    setCurrentValue(null);
    int position = -1;
    int key = 73;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 1; break;
          case 1: mask = 42; break;
          case 2: mask = 116; break;
          case 3: mask = 74; break;
          case 4: mask = 5; break;
          case 5: mask = 63; break;
          default: mask = 15; break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001e';
      position = -1;
      key = 67;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedCache = new String[23];
  }

  public static String getCurrentValue() {
    return currentValue;
  }

  public static void setCurrentValue(String currentValue) {
    JbaAccountSupport.currentValue = currentValue;
  }

  // calls the method and rethrows what it throws itself
  private static Object invoke(Object[] args, Method method, Object target) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffffeae9) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 161; break;
        case 1: shift = 3; break;
        case 2: shift = 106; break;
        case 3: shift = 128; break;
        case 4: shift = 50; break;
        case 5: shift = 199; break;
        case 6: shift = 39; break;
        case 7: shift = 48; break;
        case 8: shift = 35; break;
        case 9: shift = 62; break;
        case 10: shift = 242; break;
        case 11: shift = 218; break;
        case 12: shift = 68; break;
        case 13: shift = 196; break;
        case 14: shift = 104; break;
        case 15: shift = 234; break;
        case 16: shift = 33; break;
        case 17: shift = 105; break;
        case 18: shift = 252; break;
        case 19: shift = 209; break;
        case 20: shift = 186; break;
        case 21: shift = 27; break;
        case 22: shift = 16; break;
        case 23: shift = 224; break;
        case 24: shift = 93; break;
        case 25: shift = 96; break;
        case 26: shift = 31; break;
        case 27: shift = 76; break;
        case 28: shift = 7; break;
        case 29: shift = 146; break;
        case 30: shift = 69; break;
        case 31: shift = 124; break;
        case 32: shift = 255; break;
        case 33: shift = 205; break;
        case 34: shift = 143; break;
        case 35: shift = 22; break;
        case 36: shift = 152; break;
        case 37: shift = 217; break;
        case 38: shift = 189; break;
        case 39: shift = 166; break;
        case 40: shift = 59; break;
        case 41: shift = 123; break;
        case 42: shift = 200; break;
        case 43: shift = 25; break;
        case 44: shift = 102; break;
        case 45: shift = 221; break;
        case 46: shift = 223; break;
        case 47: shift = 117; break;
        case 48: shift = 202; break;
        case 49: shift = 92; break;
        case 50: shift = 238; break;
        case 51: shift = 100; break;
        case 52: shift = 243; break;
        case 53: shift = 36; break;
        case 54: shift = 245; break;
        case 55: shift = 71; break;
        case 56: shift = 103; break;
        case 57: shift = 6; break;
        case 58: shift = 94; break;
        case 59: shift = 74; break;
        case 60: shift = 109; break;
        case 61: shift = 201; break;
        case 62: shift = 151; break;
        case 63: shift = 219; break;
        case 64: shift = 15; break;
        case 65: shift = 127; break;
        case 66: shift = 155; break;
        case 67: shift = 184; break;
        case 68: shift = 26; break;
        case 69: shift = 169; break;
        case 70: shift = 101; break;
        case 71: shift = 130; break;
        case 72: shift = 170; break;
        case 73: shift = 126; break;
        case 74: shift = 85; break;
        case 75: shift = 73; break;
        case 76: shift = 43; break;
        case 77: shift = 142; break;
        case 78: shift = 228; break;
        case 79: shift = 227; break;
        case 80: shift = 140; break;
        case 81: shift = 81; break;
        case 82: shift = 12; break;
        case 83: shift = 84; break;
        case 84: shift = 88; break;
        case 85: shift = 40; break;
        case 86: shift = 30; break;
        case 87: shift = 78; break;
        case 88: shift = 179; break;
        case 89: shift = 164; break;
        case 90: shift = 79; break;
        case 91: shift = 198; break;
        case 92: shift = 120; break;
        case 93: shift = 157; break;
        case 94: shift = 212; break;
        case 95: shift = 131; break;
        case 96: shift = 197; break;
        case 97: shift = 188; break;
        case 98: shift = 0; break;
        case 99: shift = 159; break;
        case 100: shift = 148; break;
        case 101: shift = 24; break;
        case 102: shift = 248; break;
        case 103: shift = 214; break;
        case 104: shift = 108; break;
        case 105: shift = 67; break;
        case 106: shift = 46; break;
        case 107: shift = 232; break;
        case 108: shift = 45; break;
        case 109: shift = 138; break;
        case 110: shift = 229; break;
        case 111: shift = 136; break;
        case 112: shift = 208; break;
        case 113: shift = 231; break;
        case 114: shift = 192; break;
        case 115: shift = 181; break;
        case 116: shift = 64; break;
        case 117: shift = 23; break;
        case 118: shift = 235; break;
        case 119: shift = 193; break;
        case 120: shift = 253; break;
        case 121: shift = 21; break;
        case 122: shift = 182; break;
        case 123: shift = 66; break;
        case 124: shift = 82; break;
        case 125: shift = 60; break;
        case 126: shift = 54; break;
        case 127: shift = 249; break;
        case 128: shift = 110; break;
        case 129: shift = 2; break;
        case 130: shift = 251; break;
        case 131: shift = 220; break;
        case 132: shift = 49; break;
        case 133: shift = 149; break;
        case 134: shift = 213; break;
        case 135: shift = 175; break;
        case 136: shift = 236; break;
        case 137: shift = 137; break;
        case 138: shift = 156; break;
        case 139: shift = 168; break;
        case 140: shift = 160; break;
        case 141: shift = 52; break;
        case 142: shift = 56; break;
        case 143: shift = 172; break;
        case 144: shift = 145; break;
        case 145: shift = 97; break;
        case 146: shift = 57; break;
        case 147: shift = 167; break;
        case 148: shift = 111; break;
        case 149: shift = 207; break;
        case 150: shift = 58; break;
        case 151: shift = 51; break;
        case 152: shift = 55; break;
        case 153: shift = 133; break;
        case 154: shift = 250; break;
        case 155: shift = 122; break;
        case 156: shift = 244; break;
        case 157: shift = 121; break;
        case 158: shift = 187; break;
        case 159: shift = 86; break;
        case 160: shift = 18; break;
        case 161: shift = 185; break;
        case 162: shift = 191; break;
        case 163: shift = 14; break;
        case 164: shift = 211; break;
        case 165: shift = 178; break;
        case 166: shift = 118; break;
        case 167: shift = 240; break;
        case 168: shift = 183; break;
        case 169: shift = 119; break;
        case 170: shift = 195; break;
        case 171: shift = 112; break;
        case 172: shift = 83; break;
        case 173: shift = 158; break;
        case 174: shift = 247; break;
        case 175: shift = 215; break;
        case 176: shift = 173; break;
        case 177: shift = 222; break;
        case 178: shift = 19; break;
        case 179: shift = 141; break;
        case 180: shift = 177; break;
        case 181: shift = 163; break;
        case 182: shift = 28; break;
        case 183: shift = 32; break;
        case 184: shift = 42; break;
        case 185: shift = 107; break;
        case 186: shift = 165; break;
        case 187: shift = 116; break;
        case 188: shift = 194; break;
        case 189: shift = 225; break;
        case 190: shift = 10; break;
        case 191: shift = 13; break;
        case 192: shift = 230; break;
        case 193: shift = 203; break;
        case 194: shift = 5; break;
        case 195: shift = 241; break;
        case 196: shift = 87; break;
        case 197: shift = 139; break;
        case 198: shift = 125; break;
        case 199: shift = 8; break;
        case 200: shift = 246; break;
        case 201: shift = 216; break;
        case 202: shift = 80; break;
        case 203: shift = 147; break;
        case 204: shift = 75; break;
        case 205: shift = 153; break;
        case 206: shift = 38; break;
        case 207: shift = 11; break;
        case 208: shift = 77; break;
        case 209: shift = 150; break;
        case 210: shift = 53; break;
        case 211: shift = 135; break;
        case 212: shift = 134; break;
        case 213: shift = 190; break;
        case 214: shift = 113; break;
        case 215: shift = 98; break;
        case 216: shift = 144; break;
        case 217: shift = 171; break;
        case 218: shift = 20; break;
        case 219: shift = 99; break;
        case 220: shift = 226; break;
        case 221: shift = 63; break;
        case 222: shift = 34; break;
        case 223: shift = 210; break;
        case 224: shift = 90; break;
        case 225: shift = 254; break;
        case 226: shift = 72; break;
        case 227: shift = 129; break;
        case 228: shift = 174; break;
        case 229: shift = 162; break;
        case 230: shift = 29; break;
        case 231: shift = 132; break;
        case 232: shift = 37; break;
        case 233: shift = 65; break;
        case 234: shift = 61; break;
        case 235: shift = 206; break;
        case 236: shift = 180; break;
        case 237: shift = 204; break;
        case 238: shift = 89; break;
        case 239: shift = 233; break;
        case 240: shift = 70; break;
        case 241: shift = 9; break;
        case 242: shift = 44; break;
        case 243: shift = 41; break;
        case 244: shift = 95; break;
        case 245: shift = 114; break;
        case 246: shift = 17; break;
        case 247: shift = 4; break;
        case 248: shift = 239; break;
        case 249: shift = 154; break;
        case 250: shift = 115; break;
        case 251: shift = 237; break;
        case 252: shift = 91; break;
        case 253: shift = 1; break;
        case 254: shift = 176; break;
        default: shift = 47; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
