package com.intellij.ide.reflect;

import com.intellij.ide.Prefs;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.ide.ticket.ActionDescriptor;
import com.intellij.ide.ticket.ClientContext;
import com.intellij.ide.ticket.Missing;
import com.intellij.ide.ticket.TicketFailure;
import com.intellij.ide.ticket.TicketProvider;
import com.intellij.ide.ticket.settings.LocationSettings;
import com.intellij.store.entry.EntryInfo;
import com.jetbrains.bootstrap.CodecException;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Loader extends LoaderBase implements TicketProvider {
  private static final Logger logger;
  private static final long cacheTimeoutHours;
  private static final long cacheRetentionDays;
  private final AtomicReference<SerializedAsset> currentAsset = new AtomicReference<>(null);
  private final long limit;
  private final ThreadStateProbe settings;
  private final CacheStore store;
  private final AtomicBoolean disabled;
  @NotNull
  private final RefreshListener listener;
  private volatile ScheduledFuture<?> refreshTask;
  private final AtomicBoolean pending;
  private volatile List<SerializedAsset> assets;
  private volatile boolean dirty;
  private volatile long lastUpdated;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Decodes the string table, then resolves the logger and the time constants.
  static {
    try {
      long seed = 29127492741036L;
      String[] decoded = new String[28];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      int chunkLength = '7';
      int offset = -1;
      int mask = 45;
      boolean lastBlob = false;
      while (true) {
        offset++;
        char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
        int position = 0;
        do {
          int salt;
          switch (position % 7) {
            case 0:
              salt = 79;
              break;
            case 1:
              salt = 29;
              break;
            case 2:
              salt = 3;
              break;
            case 3:
              salt = 85;
              break;
            case 4:
              salt = 64;
              break;
            case 5:
              salt = 76;
              break;
            default:
              salt = 124;
              break;
          }
          chars[position] = (char) (chars[position] ^ (mask ^ salt));
          position++;
        } while (position < chars.length);
        decoded[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset < blobLength) {
          chunkLength = blob.charAt(offset);
          continue;
        }
        if (lastBlob) {
          break;
        }
        blob = "";
        blobLength = "".length();
        chunkLength = '\u0006';
        offset = -1;
        mask = 95;
        lastBlob = true;
      }
      encryptedStrings = decoded;
      decodedStrings = new String[28];
      logger = Logger.getInstance(lookupString(-975422940 + -(char) -20606, -975422940 - 29317, (int) seed));
      cacheTimeoutHours = (Long) invoke(TimeUnit.HOURS, Invoker.args(1L), Invoker.method(-6508023366325717374L, seed));
      cacheRetentionDays = (Long) invoke(TimeUnit.DAYS, Invoker.args(2L), Invoker.method(-6508023366325717374L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public Loader(@NotNull long key, @NotNull ClientContext context, ThreadStateProbe clientSettings) {
    long superKey = key ^ 0x2ee3f1aeb875L;
    long disabledKey = key ^ 0x41b6dfd04b55L;
    long limitSourceKey = key ^ 0xcb5bd5435f7L;
    int limitSourceHigh = (int) (limitSourceKey >>> 32);
    long limitSourceLow = limitSourceKey << 32 >>> 32;
    long limitKey = key ^ 0x733bf1548d65L;
    long storeKey = key ^ 0xab86d84719L;
    long listenerKey = key ^ 0x4f9bbd7715acL;
    if (context == null) {
      fail(0);
    }
    super(context, superKey);
    try {
      this.disabled = new AtomicBoolean(!(Boolean) invoke(null, Invoker.args(disabledKey), Invoker.method(474935035626729687L, key)));
      this.pending = new AtomicBoolean(false);
      Object initialAssets = invoke(null, Invoker.noArgs(), Invoker.method(481140255389681162L, key));
      Invoker.field(370578314932356493L, key).set(this, initialAssets);
      Invoker.field(369728331432048582L, key).setBoolean(this, false);
      Invoker.field(377997851297961819L, key).setLong(this, -1L);
      this.settings = clientSettings;
      Object limitSource = invoke(context, Invoker.args(limitSourceHigh, limitSourceLow), Invoker.method(362772578854107927L, key));
      this.limit = (Integer) invoke(null, Invoker.args(limitKey, limitSource), Invoker.method(368234390148643668L, key));
      this.store = (CacheStore) invoke(context, Invoker.args(storeKey), Invoker.method(368275453807737911L, key));
      this.listener = new RefreshListener(listenerKey, clientSettings, context);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private String getAssetKey(long key) {
    try {
      long locationKey = key ^ 0x367784cbba0fL;
      long nameKey = key ^ 0x314484d81749L;
      Object source = Invoker.field(-682538841704093061L, key).get(this);
      Object location = invoke(source, Invoker.args(locationKey), Invoker.method(-788827712813978103L, key));
      String assetKey = (String) invoke(location, Invoker.args(nameKey), Invoker.method(-788715090054941959L, key));
      if (key > 0L && assetKey == null) {
        invoke(null, Invoker.args(1), Invoker.method(-672520076911737171L, key));
      }
      return assetKey;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void notifyListener(EntryInfo entry, long key) throws ThrowableWrapper {
    try {
      long listenerKey = key ^ 0x17b6b39c21e5L;
      Object target = Invoker.field(-5003928976840851125L, key).get(this);
      invoke(target, Invoker.args(entry, listenerKey), Invoker.method(-4994239255123651760L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void loadAsset(SettingsHolder consent, long key) throws TicketFailure {
    try {
      long findKey = key ^ 0x16509e2b8ae5L;
      int findHigh = (int) (findKey >>> 32);
      long findLow = findKey << 32 >>> 32;
      long notifyKey = key ^ 0x52d310aac8c0L;
      EntryInfo asset = null;
      try {
        asset = (EntryInfo) invoke(this, Invoker.args(findHigh, consent, findLow), Invoker.method(9134309513127079445L, key));
      } finally {
        invoke(this, Invoker.args(notifyKey, asset), Invoker.method(9028135156648268917L, key));
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private EntryInfo findAsset(@NotNull int bypassCache, @NotNull SettingsHolder consent, long key) throws TicketFailure {
    try {
      long seed = (long) bypassCache << 32 | key << 32 >>> 32;
      long queryKey = seed ^ 0x30d3afa16f8cL;
      int queryHigh = (int) (queryKey >>> 32);
      long queryLow = queryKey << 32 >>> 32;
      long sessionKey = seed ^ 0x4306aa127982L;
      long formatKey = seed ^ 0x450a2787c80fL;
      long descriptorKey = seed ^ 0x42adf1e3c452L;
      long nameKey = seed ^ 0x4f3e2ccdfb92L;
      long failureKey = seed ^ 0x47bdb4a83cd3L;
      long countKey = seed ^ 0x11ab4c1dea03L;
      long statsKey = seed ^ 0x7fdf3ffc0984L;
      int[] flags = ThreadStateProbe.controlFlags();
      if (consent == null) {
        invoke(null, Invoker.args(2), Invoker.method(-846720146306857928L, seed));
      }
      Object emptyAssets = invoke(null, Invoker.noArgs(), Invoker.method(-597203384977361135L, seed));
      Invoker.field(-846787575713205098L, seed).set(this, emptyAssets);
      Object source = Invoker.field(-847197773542082876L, seed).get(this);
      AssetQuery query = (AssetQuery) invoke(source, Invoker.args(consent, queryHigh, queryLow), Invoker.method(-847100799434137559L, seed));
      List resources = (List) invoke(query, Invoker.noArgs(), Invoker.method(-847057306012648276L, seed));
      boolean empty = (Boolean) invoke(resources, Invoker.noArgs(), Invoker.method(-598586135845038579L, seed));
      int count;
      if (flags == null) {
        count = empty ? 1 : 0;
      } else if (empty) {
        int[] modeIndex = (int[]) Invoker.field(-847019030458841743L, seed).get(null);
        Session session = (Session) invoke(consent, Invoker.args(sessionKey), Invoker.method(-847543499438001388L, seed));
        int messageIndex = modeIndex[session.ordinal()];
        String template;
        if (bypassCache < 0) {
          template = lookupString(messageIndex, 650369340 - 7389, (int) seed);
        } else {
          switch (messageIndex) {
            case 1:
              template = lookupString(650369340 + 461, -650369340 - 3327, (int) seed);
              break;
            case 2:
              template = lookupString(650369340 + 460, 650369340 - 17885, (int) seed);
              break;
            case 3:
              template = lookupString(650369340 + 463, 650369340 - 7389, (int) seed);
              break;
            default:
              throw new MatchException(null, null);
          }
        }
        String title = (String) invoke(null, Invoker.args(formatKey, lookupString(650369340 + 462, -650369340 - -20446, (int) seed), new Object[0]), Invoker.method(-607954828928679165L, seed));
        Object[] formatArgs = new Object[1];
        Object descriptor = invoke(consent, Invoker.args(descriptorKey), Invoker.method(-846933628929116596L, seed));
        formatArgs[0] = (String) invoke(descriptor, Invoker.args(nameKey), Invoker.method(-863774517242159821L, seed));
        String message = (String) invoke(null, Invoker.args(formatKey, template, formatArgs), Invoker.method(-607954828928679165L, seed));
        throw new Missing(title, failureKey, message);
      } else {
        Object loadedAssets = invoke(null, Invoker.args(resources), Invoker.method(-846848271414569350L, seed));
        Invoker.field(-846787575713205098L, seed).set(this, loadedAssets);
        long enumerated = (Long) invoke(query, Invoker.noArgs(), Invoker.method(-848598142068563842L, seed));
        invoke(this, Invoker.longPairArgs(enumerated, countKey), Invoker.method(-848551805722200627L, seed));
        long total = (Long) invoke(query, Invoker.noArgs(), Invoker.method(-848471553244927968L, seed));
        long violations = (Long) invoke(query, Invoker.noArgs(), Invoker.method(-848432636020250453L, seed));
        invoke(this, Invoker.args(total, violations, statsKey), Invoker.method(-848864829952025168L, seed));
        Object size = resources;
        if (bypassCache > 0) {
          size = invoke(size, Invoker.noArgs(), Invoker.method(-613895000128010541L, seed));
        }
        count = (Integer) size;
      }
      if (count != 1) {
        return null;
      }
      return (EntryInfo) invoke(resources, Invoker.args(0), Invoker.method(-614557262692725921L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static SerializedAsset createAsset(long descriptionKey, String resourceId, String resourceKey, ActionDescriptor version, Date shortDecision, Date decision, EncodedAsset encodedAsset) throws TicketFailure, CodecException {
    try {
      long versionKey = descriptionKey ^ 0x513f638a9a21L;
      long buildKey = descriptionKey ^ 0x28cc25493ce1L;
      Object versionValue = invoke(version, Invoker.args(versionKey), Invoker.method(8675493871185723281L, descriptionKey));
      return (SerializedAsset) invoke(null, Invoker.args(resourceId, resourceKey, versionValue, buildKey, shortDecision, decision, encodedAsset), Invoker.method(8924200667732887782L, descriptionKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void onRangeChanged(int startIndex, int endIndex) {
    try {
      long seed = (long) startIndex << 32 | (long) endIndex << 32 >>> 32;
      long currentKey = seed ^ 0x4eecc061eb76L;
      long rangeKey = seed ^ 0x24834660675aL;
      int rangeHigh = (int) (rangeKey >>> 32);
      long rangeLow = rangeKey << 32 >>> 32;
      long settingsKey = seed ^ 0x426b2a16ec05L;
      long enabledKey = seed ^ 0x4a64d572325L;
      long firstPartKey = seed ^ 0x29e56c671f84L;
      long secondPartKey = seed ^ 0x6505bff263f2L;
      int secondPartHigh = (int) (secondPartKey >>> 32);
      long secondPartLow = secondPartKey << 32 >>> 32;
      long thirdPartKey = seed ^ 0x727858f9d245L;
      long createKey = seed ^ 0x36296105ab48L;
      long locationKey = seed ^ 0x1c9abbce4d0fL;
      long flagKey = seed ^ 0x5df1003117e9L;
      long scopeSourceKey = seed ^ 0x6560f264b0c6L;
      long scopeOwnerKey = seed ^ 0x4fc37c15a300L;
      long scopeValueKey = seed ^ 0x7b063d6475ccL;
      long queryKey = seed ^ 0x32a20c0c5c8cL;
      long listKey = seed ^ 0xa55cfc892fL;
      long selectKey = seed ^ 0x713e09b5e9a8L;
      long applyKey = seed ^ 0x391fae40e53bL;
      int[] flags = ThreadStateProbe.controlFlags();
      Object source = Invoker.field(5991485311680243939L, seed).get(this);
      EntryInfo current = (EntryInfo) invoke(source, Invoker.args(currentKey), Invoker.method(5987574022119125474L, seed));
      boolean matches;
      if (startIndex >= 0 && flags != null && current == null) {
        matches = (Boolean) invoke(Invoker.field(5991757542449609294L, seed).get(this), Invoker.args(rangeHigh, rangeLow), Invoker.method(5801064149093026345L, seed));
      } else {
        matches = current instanceof SerializedAsset;
        if (startIndex > 0 && flags != null) {
          if (!matches) {
            return;
          }
          matches = (Boolean) invoke(Invoker.field(5991757542449609294L, seed).get(this), Invoker.args(rangeHigh, rangeLow), Invoker.method(5801064149093026345L, seed));
        }
      }
      if (flags != null) {
        if (matches) {
          Object settingsState = invoke(Invoker.field(5991757542449609294L, seed).get(this), Invoker.args(settingsKey), Invoker.method(5802704178977010875L, seed));
          if (!(Boolean) invoke(settingsState, Invoker.args(enabledKey), Invoker.method(5802647933257560176L, seed))) {
            return;
          }
        }
      } else if (!matches) {
        return;
      }
      SerializedAsset asset = (SerializedAsset) current;
      if (flags != null && asset == null) {
        Object firstPart = invoke(Invoker.field(5984225181420130288L, seed).get(this), Invoker.args(firstPartKey), Invoker.method(5802495375374912386L, seed));
        Object secondPart = invoke(Invoker.field(5984225181420130288L, seed).get(this), Invoker.args(secondPartHigh, secondPartLow), Invoker.method(5984644045018737938L, seed));
        Object thirdPart = invoke(Invoker.field(5984225181420130288L, seed).get(this), Invoker.args(thirdPartKey), Invoker.method(5982983249594185590L, seed));
        asset = (SerializedAsset) invoke(null, Invoker.args(firstPart, secondPart, createKey, thirdPart), Invoker.method(5991686560530218884L, seed));
      }
      update: {
        if (startIndex < 0) {
          return;
        }
        if (flags == null) {
          break update;
        }
        Object disabledFlag = Invoker.field(5991286876437363149L, seed).get(this);
        if (!(Boolean) invoke(disabledFlag, Invoker.args(false), Invoker.method(5814066513299350053L, seed))) {
          break update;
        }
        Object settingsState = invoke(Invoker.field(5991757542449609294L, seed).get(this), Invoker.args(settingsKey), Invoker.method(5802704178977010875L, seed));
        LocationSettings location = (LocationSettings) invoke(settingsState, Invoker.args(locationKey), Invoker.method(5808186026629327851L, seed));
        String scope = (String) invoke(location, Invoker.noArgs(), Invoker.method(5808140139701828016L, seed));
        if (asset != null) {
          boolean flagged = (Boolean) invoke(asset, Invoker.args(false, flagKey), Invoker.method(5991242741438412556L, seed));
          if (!flagged) {
            Object assetScope = invoke(asset, Invoker.args(scopeSourceKey), Invoker.method(5814657930439170815L, seed));
            // The current asset already belongs to this scope.
            if ((Boolean) invoke(null, Invoker.args(assetScope, scope), Invoker.method(5811438576634704759L, seed))) {
              break update;
            }
          }
        }
        try {
          String owner;
          if (asset instanceof CheckableTask) {
            Object taskOwner = invoke((CheckableTask) asset, Invoker.args(scopeOwnerKey), Invoker.method(5812235759356383808L, seed));
            owner = (String) invoke(taskOwner, Invoker.args(new CriteriaHolder(), scopeValueKey), Invoker.method(5812455088042437847L, seed));
          } else {
            owner = null;
          }
          String trimmed = owner != null ? owner.trim() : null;
          Predicate filter;
          if ((startIndex > 0 && trimmed == null) || trimmed.isEmpty()) {
            filter = (Predicate<SerializedAsset>) candidate -> true;
          } else {
            // Keeps only candidates whose owner matches the current one.
            filter = (Predicate<SerializedAsset>) candidate -> {
              try {
                long filterSeed = 107745756425008L;
                long ownerKey = filterSeed ^ 0x7a20f99e593bL;
                long valueKey = filterSeed ^ 0x4ee5b8ef8ff7L;
                int[] filterFlags = ThreadStateProbe.controlFlags();
                boolean owned = candidate instanceof CheckableTask;
                if (filterFlags == null) {
                  return owned;
                }
                if (!owned) {
                  return true;
                }
                Object candidateOwner = invoke((CheckableTask) candidate, Invoker.args(ownerKey), Invoker.method(-6155857451040544645L, filterSeed));
                Object value = invoke(candidateOwner, Invoker.args(new CriteriaHolder(), valueKey), Invoker.method(-6155636769457596692L, filterSeed));
                return trimmed.equalsIgnoreCase(String.valueOf(value).trim());
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            };
          }
          List candidates;
          if (scope == null) {
            candidates = (List) invoke(null, Invoker.noArgs(), Invoker.method(5811951614784884751L, seed));
          } else {
            Object provider = Invoker.field(5989888114905321946L, seed).get(this);
            Object descriptor = invoke(location, Invoker.args(queryKey), Invoker.method(5989009303799773741L, seed));
            Object mode = Invoker.field(5815030419721074895L, seed).get(null);
            Object emptyList = invoke(null, Invoker.noArgs(), Invoker.method(5811951614784884751L, seed));
            Object result = invoke(provider, Invoker.args(descriptor, scope, mode, listKey, emptyList), Invoker.method(5991427736875035811L, seed));
            candidates = (List) invoke(result, Invoker.noArgs(), Invoker.method(5990025282826197938L, seed));
          }
          Predicate combined;
          if (endIndex > 0 && asset == null) {
            combined = filter;
          } else {
            Object includeAll = asset;
            if (endIndex > 0) {
              includeAll = invoke(asset, Invoker.args(true, flagKey), Invoker.method(5991242741438412556L, seed));
            }
            if ((Boolean) includeAll) {
              combined = filter;
            } else {
              // Drops flagged candidates before applying the owner filter.
              combined = (Predicate<SerializedAsset>) candidate -> {
                try {
                  long excludeSeed = 129551926151277L;
                  long excludeKey = excludeSeed ^ 0x7c3faeba8e8fL;
                  int[] excludeFlags = ThreadStateProbe.controlFlags();
                  boolean excluded = (Boolean) invoke(candidate, Invoker.args(false, excludeKey), Invoker.method(-3872239944213107094L, excludeSeed));
                  if (excludeFlags == null) {
                    return excluded;
                  }
                  if (excluded) {
                    return false;
                  }
                  return (Boolean) invoke(filter, Invoker.args(candidate), Invoker.method(-3903428309874935495L, excludeSeed));
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              };
            }
          }
          invoke(null, Invoker.args(combined), Invoker.method(5991378534356313610L, seed));
          List matching = ContainerUtil.filter(candidates, item -> combined.test(item));
          int count = (Integer) invoke(matching, Invoker.noArgs(), Invoker.method(5793172989125779917L, seed));
          SerializedAsset selected;
          if (count == 1) {
            selected = (SerializedAsset) invoke(matching, Invoker.args(0), Invoker.method(5793558698606586945L, seed));
          } else {
            selected = null;
          }
          if (endIndex >= 0 && selected != null) {
            asset = selected;
            invoke(this, Invoker.args(selected, selectKey), Invoker.method(5991033884815504131L, seed));
          }
        } catch (Throwable e) {
          ((Logger) Invoker.field(5990981650560067998L, seed).get(null)).info(e.getMessage());
        }
      }
      invoke(this, Invoker.args(applyKey, asset), Invoker.method(5814440530613270926L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void reset(long key) {
    try {
      long registryKey = key ^ 0xbed47d1858bL;
      long clearKey = key ^ 0x27e71990ccc0L;
      long currentKey = key ^ 0x1b1785f67f34L;
      Object disabledFlag = Invoker.field(-3951220774241262654L, key).get(this);
      invoke(disabledFlag, Invoker.args(false), Invoker.method(-3847841949032634055L, key));
      Object context = Invoker.field(-3962289089653762561L, key).get(this);
      Object registry = invoke(context, Invoker.args(registryKey), Invoker.method(-3852344849325420147L, key));
      invoke(this, Invoker.args(registry, clearKey), Invoker.method(-3947936558017155690L, key));
      invoke(this, Invoker.args(currentKey, null), Invoker.method(-3837584945478311039L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Nullable
  public static SerializedAsset loadFromPrefs(ActionDescriptor version, Date startTime, long desktopKey, Date captualTime) {
    try {
      long prefKeySeed = desktopKey ^ 0x12e37918547bL;
      long nameKey = desktopKey ^ 0x18ff0d71198aL;
      long createKey = desktopKey ^ 0x49c06efb83abL;
      int[] flags = ThreadStateProbe.controlFlags();
      try {
        String key = (String) invoke(null, Invoker.args(prefKeySeed, version), Invoker.method(-544321594519229237L, desktopKey));
        byte[] rawData = Prefs.getByteArray(key, null);
        if (rawData == null) {
          return null;
        }
        Properties props = new Properties();
        invoke(props, Invoker.args(new InflaterInputStream(new ByteArrayInputStream(rawData))), Invoker.method(-544128467954779804L, desktopKey));
        String resourceKey = (String) invoke(props, Invoker.args(lookupString(1728551160 + 15971, 1728551160 + 19551, (int) desktopKey), null), Invoker.method(-544163309147664194L, desktopKey));
        String encodedValue;
        if (flags == null) {
          encodedValue = resourceKey;
        } else {
          if (resourceKey == null) {
            Logger log = (Logger) Invoker.field(-546052415246204202L, desktopKey).get(null);
            String name = (String) invoke(version, Invoker.args(nameKey), Invoker.method(-302090311216006086L, desktopKey));
            log.info(lookupString(1728551160 + 15970, 1728551160 - 2816, (int) desktopKey) + name
                + lookupString(1728551160 + 15969, 1728551160 + 15973, (int) desktopKey));
            return null;
          }
          encodedValue = (String) invoke(props, Invoker.args(lookupString(1728551160 + 15968, -1728551160 - -1051, (int) desktopKey), null), Invoker.method(-544163309147664194L, desktopKey));
        }
        String resourceId;
        if (flags == null) {
          resourceId = encodedValue;
        } else {
          if (encodedValue == null) {
            Logger log = (Logger) Invoker.field(-546052415246204202L, desktopKey).get(null);
            String name = (String) invoke(version, Invoker.args(nameKey), Invoker.method(-302090311216006086L, desktopKey));
            log.info(lookupString(1728551160 + 15967, -1728551160 - 4162, (int) desktopKey) + name
                + lookupString(1728551160 + 15966, -1728551160 - -1575, (int) desktopKey));
            return null;
          }
          resourceId = (String) invoke(props, Invoker.args(lookupString(1728551160 + 15965, -1728551160 - 6392, (int) desktopKey), null), Invoker.method(-544163309147664194L, desktopKey));
        }
        EncodedAsset encodedAsset = new EncodedAsset(encodedValue);
        return (SerializedAsset) invoke(null, Invoker.args(createKey, resourceId, resourceKey, version, startTime, captualTime, encodedAsset), Invoker.method(-544572199579533878L, desktopKey));
      } catch (Throwable e) {
        Logger log = (Logger) Invoker.field(-546052415246204202L, desktopKey).get(null);
        String name = (String) invoke(version, Invoker.args(nameKey), Invoker.method(-302090311216006086L, desktopKey));
        String message = e.getMessage();
        log.info(lookupString(1728551160 + 15964, -1728551160 - 15484, (int) desktopKey) + name
            + lookupString(1728551160 + 15963, -1728551160 - 17230, (int) desktopKey) + message);
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long getLongPref(int dataKey, long key) {
    try {
      long seed = (long) dataKey << 32 | key << 32 >>> 32;
      long ownerKey = seed ^ 0x8d156d6ae02L;
      long prefKeySeed = seed ^ 0x1c0610f39fb8L;
      Object owner = invoke(Invoker.field(-2122853294873297290L, seed).get(this), Invoker.args(ownerKey), Invoker.method(-2233578736138044924L, seed));
      String prefKey = (String) invoke(null, Invoker.args(owner, prefKeySeed), Invoker.method(-2107707406166400688L, seed));
      return Prefs.getLong(prefKey, 0L);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long getLongPrefOrDefault(int maxJobs, long key) {
    try {
      long seed = (long) maxJobs << 32 | key << 32 >>> 32;
      long ownerKey = seed ^ 0x76542fdb37c6L;
      long prefKeySeed = seed ^ 0x2a3e2e0e050dL;
      int prefKeyHigh = (int) (prefKeySeed >>> 32);
      long prefKeyLow = prefKeySeed << 32 >>> 32;
      Object owner = invoke(Invoker.field(8885147595014580146L, seed).get(this), Invoker.args(ownerKey), Invoker.method(8702297517690037184L, seed));
      String prefKey = (String) invoke(null, Invoker.args(prefKeyHigh, owner, prefKeyLow), Invoker.method(8897922100633342755L, seed));
      return Prefs.getLong(prefKey, Invoker.field(8892072604230022118L, seed).getLong(null));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long getStoredTimestamp(long key) {
    try {
      long ownerKey = key ^ 0x4e50c9c5ec7fL;
      long prefKeySeed = key ^ 0x4e0355811e7L;
      Object owner = invoke(Invoker.field(-6847905007575204853L, key).get(this), Invoker.args(ownerKey), Invoker.method(-6665893178753451911L, key));
      String prefKey = (String) invoke(null, Invoker.args(prefKeySeed, owner), Invoker.method(-6862606394541417926L, key));
      return Prefs.getLong(prefKey, -1L);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized void storeTimestamp(long candleTime, long candleCount, long timeout) {
    try {
      long ownerKey = timeout ^ 0x2ba6735ab11eL;
      long timeKeySeed = timeout ^ 0x77cc728f83d5L;
      int timeKeyHigh = (int) (timeKeySeed >>> 32);
      long timeKeyLow = timeKeySeed << 32 >>> 32;
      long countKeySeed = timeout ^ 0x61168fc74c86L;
      int[] flags = ThreadStateProbe.controlFlags();
      Object owner = invoke(Invoker.field(-173881871820447382L, timeout).get(this), Invoker.args(ownerKey), Invoker.method(-136066152753519336L, timeout));
      Object prefKey = (String) invoke(null, Invoker.args(timeKeyHigh, owner, timeKeyLow), Invoker.method(-170124189253462533L, timeout));
      if (flags != null) {
        Object target;
        long argument;
        if (timeout <= 0L) {
          target = prefKey;
          argument = candleTime;
        } else {
          Prefs.putLong((String) prefKey, candleTime);
          if (candleCount > 0L) {
            Object countOwner = invoke(Invoker.field(-173881871820447382L, timeout).get(this), Invoker.args(ownerKey), Invoker.method(-136066152753519336L, timeout));
            String countKey = (String) invoke(null, Invoker.args(countKeySeed, countOwner), Invoker.method(-170439494701971621L, timeout));
            Prefs.putLong(countKey, candleCount);
            return;
          }
          target = Invoker.field(-173881871820447382L, timeout).get(this);
          argument = ownerKey;
        }
        Object countOwner = invoke(target, Invoker.args(argument), Invoker.method(-136066152753519336L, timeout));
        prefKey = (String) invoke(null, Invoker.args(countKeySeed, countOwner), Invoker.method(-170439494701971621L, timeout));
      }
      Prefs.remove((String) prefKey);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized void putLongPref(long value, long key) {
    try {
      long ownerKey = key ^ 0x45d200bb5299L;
      long prefKeySeed = key ^ 0x5105469e6323L;
      Object owner = invoke(Invoker.field(2166602160977134317L, key).get(this), Invoker.args(ownerKey), Invoker.method(2133570403716417183L, key));
      String prefKey = (String) invoke(null, Invoker.args(owner, prefKeySeed), Invoker.method(2172043734148980171L, key));
      Prefs.putLong(prefKey, value);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void clearPrefs(ActionDescriptor version, long desktopKey) {
    try {
      long prefKeySeed = desktopKey ^ 0x38dd186478f1L;
      long suffixedKeySeed = desktopKey ^ 0x21252a3ba9fcL;
      long indexedKeySeed = desktopKey ^ 0x70605f947b80L;
      int indexedHigh = (int) (indexedKeySeed >>> 32);
      long indexedLow = indexedKeySeed << 32 >>> 32;
      long clearKey = desktopKey ^ 0x3c4562ff00fbL;
      String prefKey = (String) invoke(null, Invoker.args(version, prefKeySeed), Invoker.method(429759087482897945L, desktopKey));
      Prefs.remove(prefKey);
      String suffixedKey = (String) invoke(null, Invoker.args(suffixedKeySeed, version), Invoker.method(429281923659501900L, desktopKey));
      Prefs.remove(suffixedKey);
      String indexedKey = (String) invoke(null, Invoker.args(indexedHigh, version, indexedLow), Invoker.method(429706047763213742L, desktopKey));
      Prefs.remove(indexedKey);
      Object target = Invoker.field(425886804177960492L, desktopKey).get(this);
      invoke(target, Invoker.args(clearKey), Invoker.method(421052153804144619L, desktopKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String buildPrefKey(long password, ActionDescriptor version) {
    try {
      String name = (String) invoke(version, Invoker.args(password ^ 0xa1c74694df1L), Invoker.method(-5785488807432705983L, password));
      return lookupString(505405920 - 24247, 505405920 - 6196, (int) password) + name;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String buildSuffixedKey(ActionDescriptor version, long password) {
    try {
      String base = (String) invoke(null, Invoker.args(password ^ 0x19f8325fd10dL, version), Invoker.method(9008366384192481725L, password));
      return base + lookupString(742380480 + 32359, 742380480 + (char) -24247, (int) password);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String buildIndexedKey(int jobsCount, ActionDescriptor version, long password) {
    try {
      long seed = (long) jobsCount << 32 | password << 32 >>> 32;
      String base = (String) invoke(null, Invoker.args(seed ^ 0x514575afd27cL, version), Invoker.method(9112310104395147980L, seed));
      return base + lookupString(1806668880 + (char) -17145, 1806668880 + (char) -11354, (int) seed);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String buildTrailingKey(long password, ActionDescriptor version) {
    try {
      String base = (String) invoke(null, Invoker.args(password ^ 0x479f88e71d2fL, version), Invoker.method(-5681718535883840097L, password));
      return base + lookupString(-1762105080 - -13587, 1762105080 - 24461, (int) password);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public SerializedAsset getCurrentAsset(long key) {
    try {
      Object holder = Invoker.field(-3815798344538727142L, key).get(this);
      return (SerializedAsset) invoke(holder, Invoker.noArgs(), Invoker.method(-3977547413753786268L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void setCurrentAsset(long key, EntryInfo asset) {
    try {
      long resetKey = key ^ 0x5df721cc9527L;
      int[] flags = ThreadStateProbe.controlFlags();
      if (flags != null) {
        Object holder = Invoker.field(-5332027040134815727L, key).get(this);
        invoke(holder, Invoker.args((SerializedAsset) asset), Invoker.method(-5366278558918738647L, key));
        if (asset != null) {
          return;
        }
      }
      invoke(this, Invoker.args(resetKey), Invoker.method(-5331246954196880973L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public List getAssets(long key) {
    try {
      return (List) Invoker.field(6563858224883817406L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void stop(long key) {
    try {
      invoke(this, Invoker.args(key ^ 0x15ee3a4b517L), Invoker.method(-7623530331787882109L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void cancelRefresh(long key) {
    try {
      int[] flags = ThreadStateProbe.controlFlags();
      ScheduledFuture future = (ScheduledFuture) Invoker.field(2539623767503005523L, key).get(this);
      if (key < 0L) {
        return;
      }
      if (flags != null) {
        if (future == null) {
          return;
        }
        Invoker.field(2539623767503005523L, key).set(this, null);
      }
      invoke(future, Invoker.args(true), Invoker.method(2333799720309698010L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void onStateChanged(long minutesDelay, boolean scheduledTicketFlag) {
    try {
      long storedKey = minutesDelay ^ 0x64fb4ac9e37L;
      int storedHigh = (int) (storedKey >>> 32);
      long storedLow = storedKey << 32 >>> 32;
      long startKey = minutesDelay ^ 0xd85fe615a51L;
      long scheduleKey = minutesDelay ^ 0x33fdd2000c45L;
      int scheduleHigh = (int) (scheduleKey >>> 32);
      long scheduleLow = scheduleKey << 32 >>> 32;
      int[] flags = ThreadStateProbe.controlFlags();
      if (flags != null && scheduledTicketFlag) {
        long stored = (Long) invoke(this, Invoker.args(storedHigh, storedLow), Invoker.method(-1923810541642353249L, minutesDelay));
        invoke(this, Invoker.args(1L, stored, startKey), Invoker.method(-1923597072044045245L, minutesDelay));
        return;
      }
      long stored = (Long) invoke(this, Invoker.args(storedHigh, storedLow), Invoker.method(-1923810541642353249L, minutesDelay));
      invoke(this, Invoker.args(scheduleHigh, stored, scheduleLow), Invoker.method(-1923514595984933088L, minutesDelay));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void scheduleRefresh(int delay, long initial, long scheduledTime) {
    try {
      long seed = (long) delay << 32 | scheduledTime << 32 >>> 32;
      long startKey = seed ^ 0x3e782c615614L;
      int[] flags = ThreadStateProbe.controlFlags();
      boolean refreshing = Invoker.field(-1651543128914437133L, seed).getBoolean(this);
      long delayMillis;
      schedule: {
        if (flags == null || refreshing) {
          boolean useDefault = flags != null ? initial <= 0L : !refreshing;
          delayMillis = useDefault ? Invoker.field(-1651473776116735596L, seed).getLong(null) : initial;
          if (delay <= 0) {
            return;
          }
          if (flags != null) {
            break schedule;
          }
        }
        long delayLimit = (Long) invoke(TimeUnit.MINUTES, Invoker.args(5L), Invoker.method(-1640999830090155499L, seed));
        // An optional override may shorten the delay; unparsable values are ignored.
        try {
          String override = (String) invoke(null, Invoker.args(lookupString(588373230 + (char) -5816, 588373230 + (char) -23384, (int) seed)), Invoker.method(-1564336283671972395L, seed));
          delayLimit = Math.min(Long.parseLong(override), delayLimit);
        } catch (Throwable ignored) {
        }
        delayMillis = delayLimit;
      }
      invoke(this, Invoker.args(delayMillis, initial, startKey), Invoker.method(-1654174174306549754L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void startRefresh(long cacheKey, long asset, long scheduledTime) {
    try {
      long cancelKey = scheduledTime ^ 0x309386fd9c38L;
      int[] flags = ThreadStateProbe.controlFlags();
      invoke(this, Invoker.args(cancelKey), Invoker.method(-4675591556063348564L, scheduledTime));
      ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
      Runnable task = () -> {
        long taskSeed = 27144710314997L;
        long currentKey = taskSeed ^ 0x2f85965012ceL;
        long rescheduleKey = taskSeed ^ 0x26ae3dc230ceL;
        int rescheduleHigh = (int) (rescheduleKey >>> 32);
        long rescheduleLow = rescheduleKey << 32 >>> 32;
        int[] taskFlags = ThreadStateProbe.controlFlags();
        // Failures of a single run are dropped.
        try {
          SerializedAsset current = (SerializedAsset) invoke(this, Invoker.args(currentKey), Invoker.method(-2709457947931680530L, taskSeed));
          if (current != null) {
            Application application = ApplicationManager.getApplication();
            if (taskFlags == null || application != null) {
              invoke(application, Invoker.args((Runnable) () -> {
                try {
                  long runSeed = 90984043129308L;
                  long refreshKey = runSeed ^ 0x4ff4c6280a33L;
                  int refreshHigh = (int) (refreshKey >>> 32);
                  long refreshLow = refreshKey << 32 >>> 32;
                  long runKey = runSeed ^ 0x6211b6c2a62dL;
                  RefreshTask refresh = new RefreshTask(this, current, asset, refreshHigh, refreshLow);
                  invoke(refresh, Invoker.args(runKey), Invoker.method(3163873915801000633L, runSeed));
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              }), Invoker.method(-2698185895407138417L, taskSeed));
              if (taskFlags != null) {
                return;
              }
            }
            invoke(this, Invoker.args(rescheduleHigh, asset, rescheduleLow), Invoker.method(-2754697768889236565L, taskSeed));
          }
        } catch (Throwable ignored) {
        }
      };
      long period = asset;
      if (flags != null) {
        period = period <= 0L ? Invoker.field(-4683471888829040768L, scheduledTime).getLong(null) : asset;
      }
      Object future = invoke(executor, Invoker.args(task, cacheKey, period, TimeUnit.MILLISECONDS), Invoker.method(-4680420035332241084L, scheduledTime));
      Invoker.field(-4681844962380579989L, scheduledTime).set(this, future);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private boolean refreshAsset(int intDelay, long minutesOffset) {
    try {
      long seed = (long) intDelay << 32 | minutesOffset << 32 >>> 32;
      long registryKey = seed ^ 0x7ea44f27ae70L;
      long locationKey = seed ^ 0x2055deff0f7aL;
      long holderKey = seed ^ 0x9f710a0e97aL;
      int holderHigh = (int) (holderKey >>> 32);
      long holderLow = holderKey << 32 >>> 32;
      long loadKey = seed ^ 0x5703dbdb6f8eL;
      long currentKey = seed ^ 0x5fe7ebb3da45L;
      long selectKey = seed ^ 0x4df16c84abddL;
      long storedKey = seed ^ 0x637e268d6a37L;
      int storedHigh = (int) (storedKey >>> 32);
      long storedLow = storedKey << 32 >>> 32;
      long scheduleKey = seed ^ 0x56cc4021f845L;
      int scheduleHigh = (int) (scheduleKey >>> 32);
      long scheduleLow = scheduleKey << 32 >>> 32;
      int[] flags = ThreadStateProbe.controlFlags();
      try {
        Object registry = invoke(Invoker.field(1248556417662105659L, seed).get(this), Invoker.args(registryKey), Invoker.method(1365264118799939278L, seed));
        LocationSettings location = (LocationSettings) invoke(registry, Invoker.args(locationKey), Invoker.method(1364571602130413982L, seed));
        Object result;
        if (minutesOffset < 0L) {
          result = flags;
        } else {
          if (flags != null) {
            String locationName = (String) invoke(location, Invoker.noArgs(), Invoker.method(1364472353457454021L, seed));
            if (locationName == null) {
              return false;
            }
            Session session = (Session) Invoker.field(1363477361301995403L, seed).get(null);
            List entries = (List) invoke(null, Invoker.noArgs(), Invoker.method(1363730185048345070L, seed));
            invoke(this, Invoker.args(new SettingsHolder(holderHigh, location, holderLow, session, entries), loadKey), Invoker.method(1363612531346952214L, seed));
          }
          result = invoke(this, Invoker.args(currentKey), Invoker.method(1363854256872859749L, seed));
        }
        SerializedAsset asset = (SerializedAsset) result;
        if (flags == null) {
          return true;
        }
        if (asset == null) {
          return false;
        }
        invoke(this, Invoker.args(asset, selectKey), Invoker.method(1247868031245283702L, seed));
        long stored = (Long) invoke(this, Invoker.args(storedHigh, storedLow), Invoker.method(1246694112923517343L, seed));
        invoke(this, Invoker.args(scheduleHigh, stored, scheduleLow), Invoker.method(1246978793418525472L, seed));
        return true;
      } catch (TicketFailure | ThrowableWrapper e) {
        return false;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public EntryInfo getAsset() {
    try {
      long seed = 105517816388718L;
      return (SerializedAsset) invoke(this, Invoker.args(seed ^ 0x68c24f765555L), Invoker.method(-7062395053871061131L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void accept(Object holder) throws TicketFailure {
    try {
      long seed = 69918991678613L;
      invoke(this, Invoker.args((SettingsHolder) holder, seed ^ 0x46f0410065L), Invoker.method(9009399491151708157L, seed));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the error for a null argument, or for kind 1 a null result.
  private static void fail(int kind) {
    long seed = 106602448821559L;
    int[] flags = ThreadStateProbe.controlFlags();
    String message;
    if (kind == 1) {
      message = lookupString(1360506600 + (char) -32425, 1360506600 + (char) -15023, (int) seed);
    } else {
      message = lookupString(1360506600 + (char) -32432, 1360506600 + (char) -31397, (int) seed);
    }
    int argCount = kind;
    if (flags != null) {
      argCount = kind == 1 ? 2 : 3;
    }
    Object[] args = new Object[argCount];
    if (flags != null) {
      switch (kind) {
        case 1:
          args[0] = lookupString(1360506600 + (char) -32427, 1360506600 + (char) -20237, (int) seed);
          break;
        case 2:
          args[0] = lookupString(1360506600 + (char) -32428, 1360506600 + (char) -27174, (int) seed);
          break;
        default:
          args[0] = lookupString(1360506600 + (char) -32426, 1360506600 + (char) -23431, (int) seed);
          break;
      }
    }
    switch (kind) {
      case 1:
        args[1] = lookupString(1360506600 + (char) -32438, 1360506600 + (char) -15269, (int) seed);
        break;
      default:
        args[1] = lookupString(1360506600 + (char) -32437, 1360506600 + (char) -24773, (int) seed);
        if (flags == null) {
          args[1] = lookupString(1360506600 + (char) -32438, 1360506600 + (char) -15269, (int) seed);
        }
        break;
    }
    switch (kind) {
      case 1:
        if (flags == null) {
          args[2] = lookupString(1360506600 + (char) -32440, -1360506600 - 26997, (int) seed);
        }
        break;
      case 2:
        args[2] = lookupString(1360506600 + (char) -32440, -1360506600 - 26997, (int) seed);
        break;
      default:
        args[2] = lookupString(1360506600 + (char) -32439, 1360506600 + (char) -26637, (int) seed);
        if (flags == null) {
          args[2] = lookupString(1360506600 + (char) -32440, -1360506600 - 26997, (int) seed);
        }
        break;
    }
    message = String.format(message, args);
    switch (kind) {
      case 1:
        throw new IllegalStateException(message);
      default:
        break;
    }
    throw new IllegalArgumentException(message);
  }

  // Calls a reflectively resolved member, rethrowing the target's own exception.
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes and caches one entry of the encrypted string table.
  private static String lookupString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x2d1c) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 116; break;
        case 1: shift = 128; break;
        case 2: shift = 194; break;
        case 3: shift = 192; break;
        case 4: shift = 14; break;
        case 5: shift = 208; break;
        case 6: shift = 26; break;
        case 7: shift = 222; break;
        case 8: shift = 20; break;
        case 9: shift = 7; break;
        case 10: shift = 142; break;
        case 11: shift = 57; break;
        case 12: shift = 18; break;
        case 13: shift = 184; break;
        case 14: shift = 174; break;
        case 15: shift = 85; break;
        case 16: shift = 183; break;
        case 17: shift = 143; break;
        case 18: shift = 169; break;
        case 19: shift = 6; break;
        case 20: shift = 112; break;
        case 21: shift = 78; break;
        case 22: shift = 211; break;
        case 23: shift = 45; break;
        case 24: shift = 167; break;
        case 25: shift = 31; break;
        case 26: shift = 249; break;
        case 27: shift = 204; break;
        case 28: shift = 205; break;
        case 29: shift = 164; break;
        case 30: shift = 140; break;
        case 31: shift = 82; break;
        case 32: shift = 126; break;
        case 33: shift = 10; break;
        case 34: shift = 41; break;
        case 35: shift = 209; break;
        case 36: shift = 219; break;
        case 37: shift = 235; break;
        case 38: shift = 79; break;
        case 39: shift = 229; break;
        case 40: shift = 254; break;
        case 41: shift = 230; break;
        case 42: shift = 190; break;
        case 43: shift = 51; break;
        case 44: shift = 110; break;
        case 45: shift = 29; break;
        case 46: shift = 253; break;
        case 47: shift = 9; break;
        case 48: shift = 15; break;
        case 49: shift = 58; break;
        case 50: shift = 93; break;
        case 51: shift = 197; break;
        case 52: shift = 90; break;
        case 53: shift = 64; break;
        case 54: shift = 149; break;
        case 55: shift = 3; break;
        case 56: shift = 160; break;
        case 57: shift = 109; break;
        case 58: shift = 129; break;
        case 59: shift = 77; break;
        case 60: shift = 135; break;
        case 61: shift = 179; break;
        case 62: shift = 216; break;
        case 63: shift = 152; break;
        case 64: shift = 12; break;
        case 65: shift = 130; break;
        case 66: shift = 132; break;
        case 67: shift = 245; break;
        case 68: shift = 23; break;
        case 69: shift = 70; break;
        case 70: shift = 240; break;
        case 71: shift = 72; break;
        case 72: shift = 251; break;
        case 73: shift = 252; break;
        case 74: shift = 175; break;
        case 75: shift = 17; break;
        case 76: shift = 243; break;
        case 77: shift = 103; break;
        case 78: shift = 75; break;
        case 79: shift = 187; break;
        case 80: shift = 96; break;
        case 81: shift = 52; break;
        case 82: shift = 172; break;
        case 83: shift = 87; break;
        case 84: shift = 193; break;
        case 85: shift = 88; break;
        case 86: shift = 28; break;
        case 87: shift = 123; break;
        case 88: shift = 177; break;
        case 89: shift = 94; break;
        case 90: shift = 224; break;
        case 91: shift = 173; break;
        case 92: shift = 66; break;
        case 93: shift = 217; break;
        case 94: shift = 63; break;
        case 95: shift = 8; break;
        case 96: shift = 247; break;
        case 97: shift = 60; break;
        case 98: shift = 81; break;
        case 99: shift = 100; break;
        case 100: shift = 215; break;
        case 101: shift = 231; break;
        case 102: shift = 137; break;
        case 103: shift = 200; break;
        case 104: shift = 59; break;
        case 105: shift = 62; break;
        case 106: shift = 168; break;
        case 107: shift = 24; break;
        case 108: shift = 74; break;
        case 109: shift = 228; break;
        case 110: shift = 47; break;
        case 111: shift = 196; break;
        case 112: shift = 255; break;
        case 113: shift = 49; break;
        case 114: shift = 161; break;
        case 115: shift = 170; break;
        case 116: shift = 34; break;
        case 117: shift = 89; break;
        case 118: shift = 153; break;
        case 119: shift = 139; break;
        case 120: shift = 166; break;
        case 121: shift = 98; break;
        case 122: shift = 42; break;
        case 123: shift = 156; break;
        case 124: shift = 0; break;
        case 125: shift = 241; break;
        case 126: shift = 155; break;
        case 127: shift = 33; break;
        case 128: shift = 69; break;
        case 129: shift = 180; break;
        case 130: shift = 16; break;
        case 131: shift = 236; break;
        case 132: shift = 114; break;
        case 133: shift = 248; break;
        case 134: shift = 207; break;
        case 135: shift = 25; break;
        case 136: shift = 210; break;
        case 137: shift = 5; break;
        case 138: shift = 97; break;
        case 139: shift = 238; break;
        case 140: shift = 71; break;
        case 141: shift = 212; break;
        case 142: shift = 163; break;
        case 143: shift = 136; break;
        case 144: shift = 38; break;
        case 145: shift = 178; break;
        case 146: shift = 234; break;
        case 147: shift = 120; break;
        case 148: shift = 35; break;
        case 149: shift = 56; break;
        case 150: shift = 131; break;
        case 151: shift = 107; break;
        case 152: shift = 11; break;
        case 153: shift = 232; break;
        case 154: shift = 115; break;
        case 155: shift = 113; break;
        case 156: shift = 138; break;
        case 157: shift = 206; break;
        case 158: shift = 165; break;
        case 159: shift = 202; break;
        case 160: shift = 199; break;
        case 161: shift = 226; break;
        case 162: shift = 39; break;
        case 163: shift = 43; break;
        case 164: shift = 67; break;
        case 165: shift = 13; break;
        case 166: shift = 141; break;
        case 167: shift = 125; break;
        case 168: shift = 159; break;
        case 169: shift = 124; break;
        case 170: shift = 1; break;
        case 171: shift = 27; break;
        case 172: shift = 32; break;
        case 173: shift = 46; break;
        case 174: shift = 19; break;
        case 175: shift = 37; break;
        case 176: shift = 134; break;
        case 177: shift = 133; break;
        case 178: shift = 83; break;
        case 179: shift = 181; break;
        case 180: shift = 121; break;
        case 181: shift = 157; break;
        case 182: shift = 233; break;
        case 183: shift = 145; break;
        case 184: shift = 250; break;
        case 185: shift = 30; break;
        case 186: shift = 111; break;
        case 187: shift = 189; break;
        case 188: shift = 186; break;
        case 189: shift = 54; break;
        case 190: shift = 150; break;
        case 191: shift = 221; break;
        case 192: shift = 102; break;
        case 193: shift = 117; break;
        case 194: shift = 99; break;
        case 195: shift = 4; break;
        case 196: shift = 237; break;
        case 197: shift = 92; break;
        case 198: shift = 84; break;
        case 199: shift = 53; break;
        case 200: shift = 244; break;
        case 201: shift = 122; break;
        case 202: shift = 239; break;
        case 203: shift = 191; break;
        case 204: shift = 104; break;
        case 205: shift = 213; break;
        case 206: shift = 55; break;
        case 207: shift = 21; break;
        case 208: shift = 22; break;
        case 209: shift = 106; break;
        case 210: shift = 118; break;
        case 211: shift = 218; break;
        case 212: shift = 105; break;
        case 213: shift = 227; break;
        case 214: shift = 2; break;
        case 215: shift = 185; break;
        case 216: shift = 119; break;
        case 217: shift = 214; break;
        case 218: shift = 48; break;
        case 219: shift = 73; break;
        case 220: shift = 171; break;
        case 221: shift = 242; break;
        case 222: shift = 76; break;
        case 223: shift = 147; break;
        case 224: shift = 154; break;
        case 225: shift = 61; break;
        case 226: shift = 223; break;
        case 227: shift = 201; break;
        case 228: shift = 80; break;
        case 229: shift = 176; break;
        case 230: shift = 146; break;
        case 231: shift = 220; break;
        case 232: shift = 44; break;
        case 233: shift = 162; break;
        case 234: shift = 40; break;
        case 235: shift = 95; break;
        case 236: shift = 188; break;
        case 237: shift = 65; break;
        case 238: shift = 50; break;
        case 239: shift = 148; break;
        case 240: shift = 246; break;
        case 241: shift = 151; break;
        case 242: shift = 91; break;
        case 243: shift = 182; break;
        case 244: shift = 158; break;
        case 245: shift = 144; break;
        case 246: shift = 198; break;
        case 247: shift = 127; break;
        case 248: shift = 195; break;
        case 249: shift = 36; break;
        case 250: shift = 68; break;
        case 251: shift = 108; break;
        case 252: shift = 86; break;
        case 253: shift = 225; break;
        case 254: shift = 203; break;
        default: shift = 101; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
