package com.intellij.ide.v.b;

import com.intellij.openapi.util.text.StringHash;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.management.ObjectName;

public final class J implements InvocationHandler {

  private final com.intellij.ide.v.Q v;
  private static final String[] a;
  private static final String[] b;

  // Unpacks the encrypted string table; single entries are decrypted on demand by a(int, int, int).
  static {
    String[] table = new String[49];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u001f';
    int offset = -1;
    chunks: while (true) {
      int seed = 91;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              switch (currentStage) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  a = table;
                  b = new String[49];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\b';
                  offset = -1;
                  break;
              }
              seed = 18;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int maskValue = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int at = position;
            int xorMask = maskValue;
            char original = target[position];
            int step;
            switch (index % 7) {
              case 0:
                step = 100;
                break;
              case 1:
                step = 102;
                break;
              case 2:
                step = 94;
                break;
              case 3:
                step = 5;
                break;
              case 4:
                step = 43;
                break;
              case 5:
                step = 19;
                break;
              default:
                step = 110;
                break;
            }
            out[at] = (char) (original ^ (xorMask ^ step));
            index++;
            if (mask != 0) {
              ready = 1;
              break;
            }
            maskValue = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  public J(com.intellij.ide.v.Q key) { this.v = key; }

  // Creates the result object reflectively and fills its fields from the current entries.
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    long key = 16506613366382L;
    long entryKey = key ^ 0x2dda468642e4L;
    long entriesKey = key ^ 0x31b40a784b7eL;
    int entriesKeyHigh = (int) (entriesKey >>> 32);
    long entriesKeyLow = entriesKey << 32 >>> 32;
    long sourceKey = key ^ 0x697b8f6313b4L;
    long rootKey = key ^ 0xb0ca79d4910L;
    int rootKeyHigh = (int) (rootKey >>> 32);
    long rootKeyLow = rootKey << 32 >>> 32;
    long rootValueKey = key ^ 0x75c854a59da7L;
    long idKey = key ^ 0x61c17553dbf0L;
    long flagKey = key ^ 0x6cb65506999cL;
    long extraKey = key ^ 0x3c74037bd32dL;
    long lookupKey = key ^ 0x14dd44c48c65L;
    long nameKey = key ^ 0x575488f11197L;
    long filterKey = key ^ 0x7bb7a2daa7bL;
    int filterKeyHigh = (int) (filterKey >>> 32);
    long filterKeyLow = filterKey << 32 >>> 32;
    long applyKey = key ^ 0x201805b55aa9L;
    long parseKey = key ^ 0x2bcc87849010L;
    long valueKey = key ^ 0x17907801a0e0L;
    long recordValueKey = key ^ 0x2b87ff649421L;
    long recordFlagKey = key ^ 0x1d2f470e17c6L;
    long recordTextKey = key ^ 0x3c3fc105961dL;
    long matchKey = key ^ 0x2f1331411601L;
    long describeKey = key ^ 0x15b14107bc40L;
    long collectKey = key ^ 0x201c610f04efL;
    int collectKeyHigh = (int) (collectKey >>> 32);
    long collectKeyLow = collectKey << 32 >>> 32;
    long runtimeKey = key ^ 0x3344597bd9dfL;
    int runtimeKeyHigh = (int) (runtimeKey >>> 32);
    long runtimeKeyLow = runtimeKey << 32 >>> 32;
    long convertKey = key ^ 0x4784831f626aL;
    long formatKey = key ^ 0x61b637dbda8dL;
    long stampKey = key ^ 0x6ee372777e8eL;
    int stampKeyHigh = (int) (stampKey >>> 32);
    long stampKeyLow = stampKey << 32 >>> 32;
    int[] guard = v1.v_19();
    try {
      Class cls = Class.forName(a(1054064940 - (char) -17472, 1054064940 - 20608, (int) key));
      Constructor constructor = cls.getDeclaredConstructor();
      Object[] createArgs = w2.a(new Object[0]);
      Method create = w2.d(8950877729136071995L, key);
      Object bridgeObj;
      try {
        bridgeObj = (Object) create.invoke(constructor, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      populate: {
        try {
          com.intellij.ide.v.Q target = (com.intellij.ide.v.Q) w2.c(8949805679639314294L, key).get(this);
          Object[] entryArgs = w2.a(entryKey);
          Method getEntry = w2.d(9205854493335327093L, key);
          com.intellij.ide.v.D entryResult;
          try {
            entryResult = (com.intellij.ide.v.D) getEntry.invoke(target, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          com.intellij.ide.v.D entry = entryResult;
          Object[] entriesArgs = w2.a(entriesKeyHigh, entriesKeyLow);
          Method getEntries = w2.d(8949902835082495901L, key);
          Iterable entriesResult;
          try {
            entriesResult = (Iterable) getEntries.invoke(target, entriesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Iterable entries = entriesResult;
          Object[] sourceArgs = w2.a(sourceKey);
          Method getSource = w2.d(9205822486640676008L, key);
          com.intellij.v.v.v sourceResult;
          try {
            sourceResult = (com.intellij.v.v.v) getSource.invoke(entry, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          com.intellij.v.v.v source = sourceResult;
          HashMap textMap = new HashMap<>();
          HashMap dateMap = new HashMap<>();
          HashMap recordMap = new HashMap<>();
          Object[] rootArgs = w2.a(rootKeyHigh, rootKeyLow);
          Method getRoot = w2.d(9209497640316913680L, key);
          com.intellij.ide.v.a root;
          try {
            root = (com.intellij.ide.v.a) getRoot.invoke(entry, rootArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          sourceFields: {
            collectSource: {
              describeSource: {
                kindFields: {
                  boolean matches;
                  recordCheck: {
                    Throwable plainError;
                    plainFailure: {
                      Throwable handleError;
                      handleFailure: {
                        plainValue: {
                          handleValue: {
                            Throwable sourceError;
                            sourceFailure: {
                              Throwable rootError;
                              try {
                                Field rootField = cls.getDeclaredField(a(1054064940
                                    - (char) -17473, -1054064940 - -28595, (int) key));
                                Object[] rootValueArgs = w2.a(rootValueKey);
                                Method getRootValue = w2.d(9215401957248038935L, key);
                                Object rootValue;
                                try {
                                  rootValue = getRootValue.invoke(root, rootValueArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                Object[] rootSetArgs = w2.a(bridgeObj, rootValue);
                                Method setRoot = w2.d(8949962244002494406L, key);
                                try {
                                  setRoot.invoke(rootField, rootSetArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                if (guard == null) {
                                  break sourceFields;
                                }
                                try {
                                  if (source != null) {
                                    try {
                                      Field idField = cls.getDeclaredField(a(1054064940
                                          - (char) -17474, 1054064940 - 21989,
                                          (int) key));
                                      Object[] idArgs = w2.a(idKey);
                                      Method getId = w2.d(8950042639850249150L, key);
                                      Object id;
                                      try {
                                        id = getId.invoke(target, idArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] idSetArgs = w2.a(bridgeObj, id);
                                      Method setId = w2.d(8949962244002494406L, key);
                                      try {
                                        setId.invoke(idField, idSetArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Field flagField = cls.getDeclaredField(a(1054064940
                                          - (char) -17475,
                                          -1054064940 - -(char) -16616, (int) key));
                                      Object[] flagArgs = w2.a(flagKey);
                                      Method getFlag = w2.d(8965439304874251029L, key);
                                      boolean flag;
                                      try {
                                        flag = (Boolean) getFlag.invoke(entry,
                                            flagArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] flagSetArgs = w2.a(bridgeObj,
                                          Boolean.valueOf(flag));
                                      Method setFlag = w2.d(8949962244002494406L, key);
                                      try {
                                        setFlag.invoke(flagField, flagSetArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Field extraField = cls.getDeclaredField(a(1054064940
                                          - (char) -17468,
                                          1054064940 - (char) -25673, (int) key));
                                      Object[] extraArgs = w2.a(extraKey);
                                      Method getExtra = w2.d(8950074484887153199L, key);
                                      Object extra;
                                      try {
                                        extra = getExtra.invoke(target, extraArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] extraSetArgs = w2.a(bridgeObj, extra);
                                      Method setExtra = w2.d(8949962244002494406L, key);
                                      try {
                                        setExtra.invoke(extraField, extraSetArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      matches = source instanceof ZH;
                                      if (guard != null) {
                                        if (matches) {
                                          break handleValue;
                                        }
                                        break plainValue;
                                      }
                                      break recordCheck;
                                    } catch (Throwable e) {
                                      sourceError = e;
                                      break sourceFailure;
                                    }
                                  }
                                  break collectSource;
                                } catch (Throwable e) {
                                  rootError = e;
                                }
                              } catch (Throwable e) {
                                try {
                                  throw a(e);
                                } catch (Throwable rethrown) {
                                  rootError = rethrown;
                                }
                              }
                              try {
                                throw a(rootError);
                              } catch (Throwable e) {
                                sourceError = e;
                              }
                            }
                            throw a(sourceError);
                          }
                          ZH handle = (ZH) source;
                          Field filteredField = cls.getDeclaredField(a(1054064940
                              - (char) -17469, -1054064940 - -23985, (int) key));
                          Object[] lookupArgs = w2.a(lookupKey);
                          Method getLookup = w2.d(9208857103938338085L, key);
                          Object lookup;
                          try {
                            lookup = getLookup.invoke(handle, lookupArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] nameArgs = w2.a(nameKey);
                          Method getName = w2.d(8965035459811858254L, key);
                          String name;
                          try {
                            name = (String) getName.invoke(handle, nameArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] filteredArgs = w2.a(new vN(filterKeyHigh, filterKeyLow, name), applyKey);
                          Method applyFiltered = w2.d(9208917880140153778L, key);
                          Object filtered;
                          try {
                            filtered = applyFiltered.invoke(lookup, filteredArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] filteredSetArgs = w2.a(bridgeObj, filtered);
                          Method setFiltered = w2.d(8949962244002494406L, key);
                          try {
                            setFiltered.invoke(filteredField, filteredSetArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Field namedField = cls.getDeclaredField(a(1054064940
                              - (char) -17470, -1054064940 - -19447, (int) key));
                          Object[] namedLookupArgs = w2.a(lookupKey);
                          Method getNamedLookup = w2.d(9208857103938338085L, key);
                          Object namedLookup;
                          try {
                            namedLookup = getNamedLookup.invoke(handle, namedLookupArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] namedNameArgs = w2.a(nameKey);
                          Method getNamedName = w2.d(8965035459811858254L, key);
                          String namedName;
                          try {
                            namedName = (String) getNamedName.invoke(handle, namedNameArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] namedArgs = w2.a(new vV(namedName), applyKey);
                          Method applyNamed = w2.d(9208917880140153778L, key);
                          Object named;
                          try {
                            named = applyNamed.invoke(namedLookup, namedArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] namedSetArgs = w2.a(bridgeObj, named);
                          Method setNamed = w2.d(8949962244002494406L, key);
                          try {
                            setNamed.invoke(namedField, namedSetArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Field plainField = cls.getDeclaredField(a(1054064940
                              - (char) -17471, 1054064940 - 29965, (int) key));
                          Object[] plainLookupArgs = w2.a(lookupKey);
                          Method getPlainLookup = w2.d(9208857103938338085L, key);
                          Object plainLookup;
                          try {
                            plainLookup = getPlainLookup.invoke(handle, plainLookupArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] plainArgs = w2.a(new O(), applyKey);
                          Method applyPlain = w2.d(9208917880140153778L, key);
                          Object plain;
                          try {
                            plain = applyPlain.invoke(plainLookup, plainArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] plainSetArgs = w2.a(bridgeObj, plain);
                          Method setPlain = w2.d(8949962244002494406L, key);
                          try {
                            setPlain.invoke(plainField, plainSetArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] queryLookupArgs = w2.a(lookupKey);
                          Method getQueryLookup = w2.d(9208857103938338085L, key);
                          Object queryLookup;
                          try {
                            queryLookup = getQueryLookup.invoke(handle, queryLookupArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] queryArgs = w2.a(new vD(), applyKey);
                          Method applyQuery = w2.d(9208917880140153778L, key);
                          Object query;
                          try {
                            query = (Object) applyQuery.invoke(queryLookup, queryArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          queryDone: {
                            querySkip: {
                              try {
                                if (guard == null) {
                                  break queryDone;
                                }
                                if (!(query instanceof String)) {
                                  break querySkip;
                                }
                              } catch (Throwable e) {
                                throw a(e);
                              }
                              String queryText = (String) query;
                              Field parsedField = cls.getDeclaredField(a(1054064940
                                  - (char) -17464, -1054064940 - -(char) -26998,
                                  (int) key));
                              Object[] parseArgs = w2.a(queryText, parseKey);
                              Method parse = w2.d(8950140605309070490L, key);
                              Object parsed;
                              try {
                                parsed = parse.invoke(null, parseArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object[] parsedSetArgs = w2.a(bridgeObj, parsed);
                              Method setParsed = w2.d(8949962244002494406L, key);
                              try {
                                setParsed.invoke(parsedField, parsedSetArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Field queryField = cls.getDeclaredField(a(1054064940
                                  - (char) -17465, 1054064940 - 27195, (int) key));
                              Object[] querySetArgs = w2.a(bridgeObj, queryText);
                              Method setQuery = w2.d(8949962244002494406L, key);
                              try {
                                setQuery.invoke(queryField, querySetArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                            Field enabledField = cls.getDeclaredField(a(1054064940
                                - (char) -17466, -1054064940 - -17241, (int) key));
                            Boolean expected = Boolean.TRUE;
                            Object[] enabledLookupArgs = w2.a(lookupKey);
                            Method getEnabledLookup = w2.d(9208857103938338085L, key);
                            Object enabledLookup;
                            try {
                              enabledLookup = getEnabledLookup.invoke(handle, enabledLookupArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] enabledArgs = w2.a(new vo(a(1054064940 - (char) -17467,
                                1054064940 - (char) -28297, (int) key)), applyKey);
                            Method applyEnabled = w2.d(9208917880140153778L, key);
                            Object enabled;
                            try {
                              enabled = applyEnabled.invoke(enabledLookup, enabledArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] enabledSetArgs = w2.a(bridgeObj, Boolean.valueOf(expected.equals(enabled)));
                            Method setEnabled = w2.d(8949962244002494406L, key);
                            try {
                              setEnabled.invoke(enabledField, enabledSetArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                          try {
                            if (guard != null) {
                              break kindFields;
                            }
                          } catch (Throwable e) {
                            handleError = e;
                            break handleFailure;
                          }
                        }
                        try {
                          try {
                            Field valueField = cls.getDeclaredField(a(1054064940
                                - (char) -17460, 1054064940 - 28432, (int) key));
                            Object[] valueArgs = w2.a(valueKey);
                            Method getValue = w2.d(8950561781344836840L, key);
                            Object value;
                            try {
                              value = getValue.invoke(source, valueArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] valueSetArgs = w2.a(bridgeObj, value);
                            Method setValue = w2.d(8949962244002494406L, key);
                            try {
                              setValue.invoke(valueField, valueSetArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            if (guard != null) {
                              matches = source instanceof ZR;
                              break recordCheck;
                            }
                            break describeSource;
                          } catch (Throwable e) {
                            plainError = e;
                            break plainFailure;
                          }
                        } catch (Throwable e) {
                          handleError = e;
                        }
                      }
                      try {
                        throw a(handleError);
                      } catch (Throwable e) {
                        plainError = e;
                      }
                    }
                    throw a(plainError);
                  }
                  if (matches) {
                    ZR record = (ZR) source;
                    try {
                      Field recordValueField = cls.getDeclaredField(a(1054064940 - (char) -17461,
                          -1054064940 - -(char) -23578, (int) key));
                      Object[] recordValueArgs = w2.a(recordValueKey);
                      Method getRecordValue = w2.d(8957110109761767880L, key);
                      Object recordValue;
                      try {
                        recordValue = getRecordValue.invoke(record, recordValueArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] parseArgs = w2.a(recordValue, parseKey);
                      Method parse = w2.d(8950140605309070490L, key);
                      Object parsed;
                      try {
                        parsed = parse.invoke(null, parseArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] parsedSetArgs = w2.a(bridgeObj, parsed);
                      Method setParsed = w2.d(8949962244002494406L, key);
                      try {
                        setParsed.invoke(recordValueField, parsedSetArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Field rawValueField = cls.getDeclaredField(a(1054064940 - (char) -17462,
                          -1054064940 - -27695, (int) key));
                      Object[] rawValueArgs = w2.a(recordValueKey);
                      Method getRawValue = w2.d(8957110109761767880L, key);
                      Object rawValue;
                      try {
                        rawValue = getRawValue.invoke(record, rawValueArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] rawSetArgs = w2.a(bridgeObj, rawValue);
                      Method setRaw = w2.d(8949962244002494406L, key);
                      try {
                        setRaw.invoke(rawValueField, rawSetArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (guard == null) {
                        break describeSource;
                      }
                      Object[] recordFlagArgs = w2.a(recordFlagKey);
                      Method getRecordFlag = w2.d(9222125372718586181L, key);
                      boolean recordFlag;
                      try {
                        recordFlag = (Boolean) getRecordFlag.invoke(record, recordFlagArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (!recordFlag) {
                        break kindFields;
                      }
                    } catch (Throwable e) {
                      throw a(e);
                    }
                    Object[] recordTextArgs = w2.a(recordTextKey);
                    Method getRecordText = w2.d(8957181608911488806L, key);
                    String recordText;
                    try {
                      recordText = (String) getRecordText.invoke(record, recordTextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Field matchField;
                    boolean matched;
                    matchResult: {
                      matchAll: {
                        String text;
                        try {
                          matchField = cls.getDeclaredField(a(1054064940 - (char) -17463,
                              1054064940 - (char) -27815, (int) key));
                          text = recordText;
                          if (guard != null) {
                            if (text == null) {
                              break matchAll;
                            }
                            text = recordText;
                          }
                        } catch (Throwable e) {
                          throw a(e);
                        }
                        try {
                          Object[] partsArgs = w2.a(text.split(""));
                          Method toParts = w2.d(8950736399455041548L, key);
                          Object parts;
                          try {
                            parts = toParts.invoke(null, partsArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] iterateArgs = w2.d();
                          Method iterate = w2.d(9158484426273581717L, key);
                          Object partIterator;
                          try {
                            partIterator = iterate.invoke(parts, iterateArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          String wanted = a(1054064940 - (char) -17488,
                              1054064940 - (char) -29920, (int) key);
                          Object[] findArgs = w2.a(matchKey, partIterator,
                              (Predicate<String>) part -> wanted.equals(part));
                          Method find = w2.d(9220232526899043125L, key);
                          Object found;
                          try {
                            found = find.invoke(null, findArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] hasMatchArgs = w2.d();
                          Method hasMatch = w2.d(9152711660770333088L, key);
                          try {
                            matched = (Boolean) hasMatch.invoke(found, hasMatchArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (guard == null) {
                            break matchResult;
                          }
                          if (!matched) {
                            matched = false;
                            break matchResult;
                          }
                        } catch (Throwable e) {
                          throw a(e);
                        }
                      }
                      matched = true;
                    }
                    Object[] matchSetArgs = w2.a(bridgeObj, Boolean.valueOf(matched));
                    Method setMatch = w2.d(8949962244002494406L, key);
                    try {
                      setMatch.invoke(matchField, matchSetArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
                Field describeField = cls.getDeclaredField(a(1054064940 - (char) -17489,
                    1054064940 - 27011, (int) key));
                Object[] describeArgs = w2.a(source, describeKey);
                Method describe = w2.d(8950209869515520734L, key);
                Object description;
                try {
                  description = describe.invoke(null, describeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] describeSetArgs = w2.a(bridgeObj, description);
                Method setDescribe = w2.d(8949962244002494406L, key);
                try {
                  setDescribe.invoke(describeField, describeSetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] collectArgs = w2.a(root, collectKeyHigh, source, recordMap, textMap, dateMap, collectKeyLow);
              Method collect = w2.d(8950279156457106351L, key);
              try {
                collect.invoke(null, collectArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Field runtimeField = cls.getDeclaredField(a(1054064940 - (char) -17490, 1054064940 - 21746,
                (int) key));
            Object[] runtimeArgs = w2.a(runtimeKeyHigh, runtimeKeyLow);
            Method buildRuntime = w2.d(9210498227806413377L, key);
            Object runtime;
            try {
              runtime = buildRuntime.invoke(null, runtimeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] convertArgs = w2.a(convertKey);
            Method convert = w2.d(9223241698328560782L, key);
            Object converted;
            try {
              converted = convert.invoke(runtime, convertArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = w2.a(formatKey);
            Method format = w2.d(8969207578507086061L, key);
            Object formatted;
            try {
              formatted = format.invoke(converted, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] runtimeSetArgs = w2.a(bridgeObj, formatted);
            Method setRuntime = w2.d(8949962244002494406L, key);
            try {
              setRuntime.invoke(runtimeField, runtimeSetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Iterator iterator = entries.iterator();
          while (true) {
            Object[] hasNextArgs = w2.d();
            Method hasNext = w2.d(9152711660770333088L, key);
            boolean more;
            try {
              more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            entriesDone: {
              if (more) {
                Object[] nextArgs = w2.d();
                Method next = w2.d(9152745399581415725L, key);
                Object nextValue;
                try {
                  nextValue = next.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.intellij.ide.v.D item = (com.intellij.ide.v.D) nextValue;
                Object[] itemSourceArgs = w2.a(sourceKey);
                Method getItemSource = w2.d(9205822486640676008L, key);
                com.intellij.v.v.v itemSource;
                try {
                  itemSource = (com.intellij.v.v.v) getItemSource.invoke(item, itemSourceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                itemDone: {
                  Throwable itemError;
                  try {
                    if (guard == null) {
                      break entriesDone;
                    }
                    try {
                      if (itemSource != null) {
                        Object[] itemRootArgs = w2.a(rootKeyHigh, rootKeyLow);
                        Method getItemRoot = w2.d(9209497640316913680L, key);
                        Object itemRoot;
                        try {
                          itemRoot = getItemRoot.invoke(item, itemRootArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] itemCollectArgs = w2.a(itemRoot, collectKeyHigh, itemSource, recordMap, textMap,
                            dateMap, collectKeyLow);
                        Method collectItem = w2.d(8950279156457106351L, key);
                        try {
                          collectItem.invoke(null, itemCollectArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      break itemDone;
                    } catch (Throwable e) {
                      itemError = e;
                    }
                  } catch (Throwable e) {
                    try {
                      throw a(e);
                    } catch (Throwable rethrown) {
                      itemError = rethrown;
                    }
                  }
                  throw a(itemError);
                }
                if (guard != null) {
                  continue;
                }
              }
              Field textsField;
              Map textsValue;
              textsReady: {
                HashMap textsSource;
                textsFromSource: {
                  textsChecked: {
                    Throwable textsError;
                    try {
                      textsField = cls.getDeclaredField(a(1054064940 - (char) -17491,
                          1054064940 - (char) -26150, (int) key));
                      textsSource = textMap;
                      if (guard == null) {
                        break textsFromSource;
                      }
                      try {
                        Object[] textsIsEmptyArgs = w2.d();
                        Method textsIsEmpty = w2.d(9191138156083718726L, key);
                        HashMap textsCandidate = textsSource;
                        boolean textsEmpty;
                        try {
                          textsEmpty = (Boolean) textsIsEmpty.invoke(textsCandidate, textsIsEmptyArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (textsEmpty) {
                          Object[] textsEmptyMapArgs = w2.d();
                          Method textsEmptyMap = w2.d(8949262563881992531L, key);
                          try {
                            textsValue = (Map) textsEmptyMap.invoke(null, textsEmptyMapArgs);
                            break textsReady;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        break textsChecked;
                      } catch (Throwable e) {
                        textsError = e;
                      }
                    } catch (Throwable e) {
                      try {
                        throw a(e);
                      } catch (Throwable rethrown) {
                        textsError = rethrown;
                      }
                    }
                    throw a(textsError);
                  }
                  textsSource = textMap;
                }
                Object[] textsCopyArgs = w2.a(textsSource);
                Method textsCopy = w2.d(8950788689145032137L, key);
                try {
                  textsValue = (Map) textsCopy.invoke(null, textsCopyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] textsSetArgs = w2.a(bridgeObj, textsValue);
              Method setTexts = w2.d(8949962244002494406L, key);
              try {
                setTexts.invoke(textsField, textsSetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Field datesField;
            Map datesValue;
            datesReady: {
              HashMap datesSource;
              datesFromSource: {
                datesChecked: {
                  Throwable datesError;
                  try {
                    datesField = cls.getDeclaredField(a(1054064940 - (char) -17484,
                        -1054064940 - -28156, (int) key));
                    datesSource = dateMap;
                    if (guard == null) {
                      break datesFromSource;
                    }
                    try {
                      Object[] datesIsEmptyArgs = w2.d();
                      Method datesIsEmpty = w2.d(9191138156083718726L, key);
                      HashMap datesCandidate = datesSource;
                      boolean datesEmpty;
                      try {
                        datesEmpty = (Boolean) datesIsEmpty.invoke(datesCandidate, datesIsEmptyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (datesEmpty) {
                        Object[] datesEmptyMapArgs = w2.d();
                        Method datesEmptyMap = w2.d(8949262563881992531L, key);
                        try {
                          datesValue = (Map) datesEmptyMap.invoke(null, datesEmptyMapArgs);
                          break datesReady;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      break datesChecked;
                    } catch (Throwable e) {
                      datesError = e;
                    }
                  } catch (Throwable e) {
                    try {
                      throw a(e);
                    } catch (Throwable rethrown) {
                      datesError = rethrown;
                    }
                  }
                  throw a(datesError);
                }
                datesSource = dateMap;
              }
              Object[] datesCopyArgs = w2.a(datesSource);
              Method datesCopy = w2.d(8950788689145032137L, key);
              try {
                datesValue = (Map) datesCopy.invoke(null, datesCopyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Field recordsField;
            Map recordsValue;
            recordsReady: {
              HashMap recordsSource;
              recordsFromSource: {
                recordsChecked: {
                  Throwable recordsError;
                  try {
                    Object[] datesSetArgs = w2.a(bridgeObj, datesValue);
                    Method setDates = w2.d(8949962244002494406L, key);
                    try {
                      setDates.invoke(datesField, datesSetArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    recordsField = cls.getDeclaredField(a(1054064940 - (char) -17485,
                        1054064940 - 18201, (int) key));
                    recordsSource = recordMap;
                    if (guard == null) {
                      break recordsFromSource;
                    }
                    try {
                      Object[] recordsIsEmptyArgs = w2.d();
                      Method recordsIsEmpty = w2.d(9191138156083718726L, key);
                      HashMap recordsCandidate = recordsSource;
                      boolean recordsEmpty;
                      try {
                        recordsEmpty = (Boolean) recordsIsEmpty.invoke(recordsCandidate, recordsIsEmptyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (recordsEmpty) {
                        Object[] recordsEmptyMapArgs = w2.d();
                        Method recordsEmptyMap = w2.d(8949262563881992531L, key);
                        try {
                          recordsValue = (Map) recordsEmptyMap.invoke(null, recordsEmptyMapArgs);
                          break recordsReady;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      break recordsChecked;
                    } catch (Throwable e) {
                      recordsError = e;
                    }
                  } catch (Throwable e) {
                    try {
                      throw a(e);
                    } catch (Throwable rethrown) {
                      recordsError = rethrown;
                    }
                  }
                  throw a(recordsError);
                }
                recordsSource = recordMap;
              }
              Object[] recordsCopyArgs = w2.a(recordsSource);
              Method recordsCopy = w2.d(8950788689145032137L, key);
              try {
                recordsValue = (Map) recordsCopy.invoke(null, recordsCopyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] recordsSetArgs = w2.a(bridgeObj, recordsValue);
            Method setRecords = w2.d(8949962244002494406L, key);
            try {
              setRecords.invoke(recordsField, recordsSetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Field stampField = cls.getDeclaredField(a(1054064940 - (char) -17486,
                -1054064940 - -(char) -20642, (int) key));
            Object[] stampArgs = w2.a(stampKeyHigh, stampKeyLow);
            Method buildStamp = w2.d(8949345873984568338L, key);
            Object stamp;
            try {
              stamp = buildStamp.invoke(null, stampArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] stampSetArgs = w2.a(bridgeObj, stamp);
            Method setStamp = w2.d(8949962244002494406L, key);
            try {
              setStamp.invoke(stampField, stampSetArgs);
              break populate;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          Method release = cls.getDeclaredMethod(a(1054064940 - (char) -17480,
              1054064940 - (char) -26049, (int) key), cls);
          Object[] releaseArgs = w2.a(null, new Object[]{bridgeObj});
          Method invokeRelease = w2.d(8950664497918761390L, key);
          try {
            invokeRelease.invoke(release, releaseArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          throw e;
        }
      }
      Method finish = cls.getDeclaredMethod(a(1054064940 - (char) -17487, -1054064940 - -(char) -18586,
          (int) key), cls);
      Object[] finishArgs = w2.a(null, new Object[]{bridgeObj});
      Method invokeFinish = w2.d(8950664497918761390L, key);
      try {
        invokeFinish.invoke(finish, finishArgs);
        return bridgeObj;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      return null;
    }
  }

  private static String v(String text, long key) {
    try {
      int[] guard = v1.v_19();
      com.intellij.v.b.v.b error;
      com.intellij.v.b.v.b rethrown;
      failed: {
        String value;
        int[] check;
        checked: {
          try {
            value = text;
            check = guard;
            if (key <= 0L) {
              break checked;
            }
            if (check != null) {
              if (value == null) {
                value = text;
                return value;
              }
              value = text;
            }
          } catch (com.intellij.v.b.v.b e) {
            throw a(e);
          }
          try {
            check = guard;
          } catch (com.intellij.v.b.v.b e) {
            error = e;
            break failed;
          }
        }
        try {
          if (check == null) {
            return value;
          }
          if (value.length() < 27) {
            value = text;
            return value;
          }
        } catch (com.intellij.v.b.v.b e) {
          error = e;
          break failed;
        }
        try {
          String head = text.substring(0, 21);
          String tail = text.substring(27);
          return head + a(-1185397080 + -(char) -20157, -1185397080 + -(char) -18690, (int) key) + tail;
        } catch (com.intellij.v.b.v.b e) {
          rethrown = e;
          throw a(rethrown);
        }
      }
      try {
        throw a(error);
      } catch (com.intellij.v.b.v.b e) {
        rethrown = e;
      }
      throw a(rethrown);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String v(com.intellij.v.v.v source, long key) {
    try {
      long lookupKey = key ^ 0x16c05c33025L;
      long applyKey = key ^ 0x35a944b2e6e9L;
      long firstFlagKey = key ^ 0xf12e94bd20L;
      long secondFlagKey = key ^ 0x5261312dc577L;
      long thirdFlagKey = key ^ 0x14451280035cL;
      long fourthFlagKey = key ^ 0x176c6ab4b37fL;
      int fourthFlagKeyHigh = (int) (fourthFlagKey >>> 32);
      long fourthFlagKeyLow = fourthFlagKey << 32 >>> 32;
      long fifthFlagKey = key ^ 0x4c380076a145L;
      int fifthFlagKeyHigh = (int) (fifthFlagKey >>> 32);
      long fifthFlagKeyLow = fifthFlagKey << 32 >>> 32;
      int[] guard = v1.v_19();
      com.intellij.v.b.v.b failure;
      special: {
        int kind;
        kindKnown: {
          com.intellij.v.b.v.b error;
          try {
            kind = source instanceof vy ? 1 : 0;
            if (guard == null) {
              break kindKnown;
            }
            if (kind != 0) {
              break special;
            }
          } catch (com.intellij.v.b.v.b e) {
            try {
              throw a(e);
            } catch (com.intellij.v.b.v.b rethrown) {
              error = rethrown;
              throw a(error);
            }
          }
          try {
            kind = source instanceof ZH ? 1 : 0;
            break kindKnown;
          } catch (com.intellij.v.b.v.b e) {
            error = e;
          }
          throw a(error);
        }
        prefixReady: {
          notHandle: {
            try {
              if (guard == null) {
                break prefixReady;
              }
              if (kind == 0) {
                break notHandle;
              }
            } catch (com.intellij.v.b.v.b e) {
              throw a(e);
            }
            ZH handle = (ZH) source;
            try {
              Boolean expected = Boolean.TRUE;
              Object[] lookupArgs = w2.a(lookupKey);
              Method getLookup = w2.d(-4355971432760213147L, key);
              Object lookup;
              try {
                lookup = getLookup.invoke(handle, lookupArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = w2.a(new vY(), applyKey);
              Method apply = w2.d(-4355909153320271886L, key);
              Object applied;
              try {
                applied = apply.invoke(lookup, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              kind = expected.equals(applied) ? 1 : 0;
              if (key <= 0L || guard == null) {
                break prefixReady;
              }
              if (kind != 0) {
                break special;
              }
            } catch (com.intellij.v.b.v.b e) {
              try {
                throw a(e);
              } catch (com.intellij.v.b.v.b rethrown) {
                failure = rethrown;
                throw a(failure);
              }
            }
          }
          kind = source instanceof ZR ? 1 : 0;
        }
        String prefix;
        try {
          if (key >= 0L) {
            if (kind == 0) {
              prefix = "";
            } else {
              kind = 2144698410 - (char) -14605;
              prefix = a(kind, -2144698410 - -(char) -19516, (int) key);
            }
          } else {
            prefix = a(kind, -2144698410 - -(char) -19516, (int) key);
          }
        } catch (com.intellij.v.b.v.b e) {
          throw a(e);
        }
        String head = prefix;
        String suffix;
        suffixReady: {
          com.intellij.v.b.v.b error;
          com.intellij.v.b.v.b rethrown;
          firstFailure: {
            int flag;
            int[] check;
            firstChecked: {
              secondCheck: {
                firstUnset: {
                  com.intellij.v.b.v.b firstError;
                  try {
                    Object[] firstArgs = w2.a(firstFlagKey);
                    Method firstFlag = w2.d(-4579985169781720207L, key);
                    try {
                      flag = ((Boolean) firstFlag.invoke(source, firstArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    check = guard;
                    if (key <= 0L) {
                      break firstChecked;
                    }
                    if (check == null) {
                      break secondCheck;
                    }
                    if (flag == 0) {
                      break firstUnset;
                    }
                  } catch (com.intellij.v.b.v.b e) {
                    try {
                      throw a(e);
                    } catch (com.intellij.v.b.v.b inner) {
                      firstError = inner;
                      throw a(firstError);
                    }
                  }
                  try {
                    suffix = a(2144698410 - (char) -14598, 2144698410 - (char) -5932, (int) key);
                    break suffixReady;
                  } catch (com.intellij.v.b.v.b e) {
                    firstError = e;
                  }
                  throw a(firstError);
                }
                Object[] secondArgs = w2.a(secondFlagKey);
                Method secondFlag = w2.d(-4579332339462256237L, key);
                try {
                  flag = ((Boolean) secondFlag.invoke(source, secondArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              try {
                check = guard;
              } catch (com.intellij.v.b.v.b e) {
                error = e;
                break firstFailure;
              }
            }
            com.intellij.v.b.v.b secondError;
            com.intellij.v.b.v.b secondRethrown;
            secondFailure: {
              thirdChecked: {
                thirdCheck: {
                  secondUnset: {
                    try {
                      if (key <= 0L) {
                        break thirdChecked;
                      }
                      if (check == null) {
                        break thirdCheck;
                      }
                      if (flag == 0) {
                        break secondUnset;
                      }
                    } catch (com.intellij.v.b.v.b e) {
                      error = e;
                      break firstFailure;
                    }
                    try {
                      suffix = a(2144698410 - (char) -14599, 2144698410 - (char) -17620, (int) key);
                      break suffixReady;
                    } catch (com.intellij.v.b.v.b e) {
                      rethrown = e;
                      throw a(rethrown);
                    }
                  }
                  Object[] thirdArgs = w2.a(thirdFlagKey);
                  Method thirdFlag = w2.d(-4579884757602381736L, key);
                  try {
                    flag = ((Boolean) thirdFlag.invoke(source, thirdArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                try {
                  check = guard;
                } catch (com.intellij.v.b.v.b e) {
                  secondError = e;
                  break secondFailure;
                }
              }
              fourthDone: {
                com.intellij.v.b.v.b thirdError;
                com.intellij.v.b.v.b thirdRethrown;
                thirdFailure: {
                  fourthChecked: {
                    fourthCheck: {
                      thirdUnset: {
                        try {
                          if (key < 0L) {
                            break fourthChecked;
                          }
                          if (check == null) {
                            break fourthCheck;
                          }
                          if (flag == 0) {
                            break thirdUnset;
                          }
                        } catch (com.intellij.v.b.v.b e) {
                          secondError = e;
                          break secondFailure;
                        }
                        try {
                          suffix = a(2144698410 - (char) -14600, -2144698410 - -(char) -8841,
                              (int) key);
                          break suffixReady;
                        } catch (com.intellij.v.b.v.b e) {
                          secondRethrown = e;
                          throw a(secondRethrown);
                        }
                      }
                      Object[] fourthArgs = w2.a(fourthFlagKeyHigh, fourthFlagKeyLow);
                      Method fourthFlag = w2.d(-4326394363640271477L, key);
                      try {
                        flag = ((Boolean) fourthFlag.invoke(source, fourthArgs)).booleanValue() ? 1 : 0;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    try {
                      if (key < 0L) {
                        break fourthDone;
                      }
                      check = guard;
                    } catch (com.intellij.v.b.v.b e) {
                      thirdError = e;
                      break thirdFailure;
                    }
                  }
                  fourthUnset: {
                    try {
                      if (check == null) {
                        break fourthDone;
                      }
                      if (flag == 0) {
                        break fourthUnset;
                      }
                    } catch (com.intellij.v.b.v.b e) {
                      thirdError = e;
                      break thirdFailure;
                    }
                    try {
                      suffix = a(2144698410 - (char) -14601, -2144698410 - -(char) -13825, (int) key);
                      break suffixReady;
                    } catch (com.intellij.v.b.v.b e) {
                      thirdRethrown = e;
                      throw a(thirdRethrown);
                    }
                  }
                  Object[] fifthArgs = w2.a(fifthFlagKeyHigh, fifthFlagKeyLow);
                  Method fifthFlag = w2.d(-4579838272750011043L, key);
                  try {
                    flag = ((Boolean) fifthFlag.invoke(source, fifthArgs)).booleanValue() ? 1 : 0;
                    break fourthDone;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                try {
                  throw a(thirdError);
                } catch (com.intellij.v.b.v.b e) {
                  thirdRethrown = e;
                }
                throw a(thirdRethrown);
              }
              try {
                if (key > 0L) {
                  if (flag != 0) {
                    suffix = a(2144698410 - (char) -14562, -2144698410 - -(char) -1788, (int) key);
                    break suffixReady;
                  }
                  flag = 2144698410 - (char) -14563;
                }
              } catch (com.intellij.v.b.v.b e) {
                throw a(e);
              }
              suffix = a(flag, 2144698410 - (char) -2466, (int) key);
              break suffixReady;
            }
            try {
              throw a(secondError);
            } catch (com.intellij.v.b.v.b e) {
              secondRethrown = e;
            }
            throw a(secondRethrown);
          }
          try {
            throw a(error);
          } catch (com.intellij.v.b.v.b e) {
            rethrown = e;
          }
          throw a(rethrown);
        }
        String tail = suffix;
        return head + tail;
      }
      try {
        return a(2144698410 - (char) -14604, -2144698410 - -(char) -26827, (int) key);
      } catch (com.intellij.v.b.v.b e) {
        failure = e;
      }
      throw a(failure);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void v(com.intellij.ide.v.a root, int keyHigh, com.intellij.v.v.v source, Map records, Map texts,
      Map dates, long key)
      throws ReflectiveOperationException {
    try {
      long fullKey = (long) keyHigh << 32 | key << 32 >>> 32;
      long nameKey = fullKey ^ 0x55d435aa9948L;
      long textKey = fullKey ^ 0x24d20997863dL;
      long dateKey = fullKey ^ 0x378c190ea40fL;
      long flagKey = fullKey ^ 0x67cc11257dd8L;
      Object[] nameArgs = w2.a(nameKey);
      Method getName = w2.d(8866619397544508664L, fullKey);
      String nameResult;
      try {
        nameResult = (String) getName.invoke(root, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name = nameResult;
      Object[] textArgs = w2.a(root, textKey, source);
      Method describe = w2.d(8708843641306036418L, fullKey);
      String textResult;
      try {
        textResult = (String) describe.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String text = textResult;
      Object[] dateArgs = w2.a(dateKey);
      Method getDate = w2.d(8708247098261248007L, fullKey);
      Date dateResult;
      try {
        dateResult = (Date) getDate.invoke(source, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date date = dateResult;
      Class cls = Class.forName(a(1608228900 + 24957, -1608228900 + -(char) -24829, (int) fullKey));
      Constructor constructor = cls.getDeclaredConstructor();
      Object[] createArgs = w2.a(new Object[0]);
      Method create = w2.d(8707929517975622100L, fullKey);
      Object created;
      try {
        created = (Object) create.invoke(constructor, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object record = created;
      Field nameField = cls.getDeclaredField(a(1608228900 + 24956, 1608228900 + 28198, (int) fullKey));
      Object[] nameSetArgs = w2.a(record, name);
      Method setName = w2.d(8708702882735731497L, fullKey);
      try {
        setName.invoke(nameField, nameSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Field textField = cls.getDeclaredField(a(1608228900 + 24963, 1608228900 + (char) -9408, (int) fullKey));
      Object[] textSetArgs = w2.a(record, text);
      Method setText = w2.d(8708702882735731497L, fullKey);
      try {
        setText.invoke(textField, textSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Field dateField = cls.getDeclaredField(a(1608228900 + 24939, 1608228900 + (char) -18737, (int) fullKey));
      Object[] dateSetArgs = w2.a(record, date);
      Method setDate = w2.d(8708702882735731497L, fullKey);
      try {
        setDate.invoke(dateField, dateSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int[] guard = v1.v_19();
      Field flagField = cls.getDeclaredField(a(1608228900 + 24962, 1608228900 + 27777, (int) fullKey));
      Object[] flagArgs = w2.a(flagKey);
      Method getFlag = w2.d(8709333663947190588L, fullKey);
      boolean flag;
      try {
        flag = (Boolean) getFlag.invoke(source, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagSetArgs = w2.a(record, Boolean.valueOf(flag));
      Method setFlag = w2.d(8708702882735731497L, fullKey);
      int[] check;
      try {
        setFlag.invoke(flagField, flagSetArgs);
        check = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textsDone: {
        ReflectiveOperationException error;
        try {
          Object[] recordPutArgs = w2.a(name, record);
          Method putRecord = w2.d(8932942727451038061L, fullKey);
          try {
            putRecord.invoke(records, recordPutArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (check == null || text == null) {
            break textsDone;
          }
        } catch (ReflectiveOperationException e) {
          try {
            throw a(e);
          } catch (ReflectiveOperationException rethrown) {
            error = rethrown;
            throw a(error);
          }
        }
        try {
          Object[] textPutArgs = w2.a(name, text);
          Method putText = w2.d(8932942727451038061L, fullKey);
          try {
            Object previous = (Object) putText.invoke(texts, textPutArgs);
            break textsDone;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ReflectiveOperationException e) {
          error = e;
        }
        throw a(error);
      }
      try {
        try {
          if (false) {
            throw (ReflectiveOperationException) null;
          }
          if (check == null || date == null) {
            return;
          }
        } catch (ReflectiveOperationException e) {
          throw a(e);
        }
        Object[] datePutArgs = w2.a(name, date);
        Method putDate = w2.d(8932942727451038061L, fullKey);
        try {
          Object previous = (Object) putDate.invoke(dates, datePutArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (ReflectiveOperationException e) {
        throw a(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String v(com.intellij.ide.v.a root, long key, Object value) {
    try {
      long lookupKey = key ^ 0x10132c5c0eb7L;
      long applyKey = key ^ 0x24d66d2dd87bL;
      long nameKey = key ^ 0x539ae0699345L;
      long detailKey = key ^ 0xd84b26eddcfL;
      long handleKey = key ^ 0x10132c5c0eb7L;
      long recordTextKey = key ^ 0x9bf97dc82cL;
      long rootValueKey = key ^ 0x71063c3d1f75L;
      long formatKey = key ^ 0x505e5c734e43L;
      long recordFlagKey = key ^ 0x19e12f969514L;
      long recordNameKey = key ^ 0x3c4bceae30cbL;
      int recordNameKeyHigh = (int) (recordNameKey >>> 32);
      long recordNameKeyLow = recordNameKey << 32 >>> 32;
      long timeKey = key ^ 0x135e10992232L;
      int[] guard = v1.v_19();
      boolean matches;
      afterKeyed: {
        Object current;
        com.intellij.v.b.v.b failure;
        checkDetailed: {
          notKeyed: {
            try {
              matches = value instanceof Zk;
              if (guard == null) {
                break afterKeyed;
              }
              if (!matches) {
                break notKeyed;
              }
            } catch (com.intellij.v.b.v.b e) {
              throw a(e);
            }
            Zk keyed = (Zk) value;
            Object[] lookupArgs = w2.a(lookupKey);
            Method getLookup = w2.d(-80547751395588135L, key);
            Object lookup;
            try {
              lookup = getLookup.invoke(keyed, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] applyArgs = w2.a(new ZB(), applyKey);
            Method apply = w2.d(-207549539850665632L, key);
            Object applied;
            try {
              applied = (Object) apply.invoke(lookup, applyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            try {
              if (key >= 0L && applied != null) {
                Object[] nameArgs = w2.a(nameKey);
                Method getName = w2.d(-80611977943137439L, key);
                String name;
                try {
                  name = (String) getName.invoke(keyed, nameArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                String appliedText = String.valueOf(applied);
                return a(1447799220 - 8732, -1447799220 - 21610, (int) key) + name + "" + appliedText;
              }
            } catch (com.intellij.v.b.v.b e) {
              throw a(e);
            }
            try {
              current = guard;
              if (key < 0L) {
                break checkDetailed;
              }
              if (current != null) {
                return null;
              }
            } catch (com.intellij.v.b.v.b e) {
              failure = e;
              throw a(failure);
            }
          }
          try {
            current = value;
          } catch (com.intellij.v.b.v.b e) {
            failure = e;
            throw a(failure);
          }
        }
        try {
          matches = current instanceof Z4;
          break afterKeyed;
        } catch (com.intellij.v.b.v.b e) {
          failure = e;
        }
        throw a(failure);
      }
      int[] check;
      com.intellij.v.b.v.b failure;
      checkHandle: {
        handleCheck: {
          notDetailed: {
            try {
              check = guard;
              if (key <= 0L) {
                break checkHandle;
              }
              if (check == null) {
                break handleCheck;
              }
              if (!matches) {
                break notDetailed;
              }
            } catch (com.intellij.v.b.v.b e) {
              throw a(e);
            }
            Z4 detailed = (Z4) value;
            Object[] nameArgs = w2.a(nameKey);
            Method getName = w2.d(-80611977943137439L, key);
            String name;
            try {
              name = (String) getName.invoke(detailed, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] detailArgs = w2.a(detailKey);
            Method getDetail = w2.d(-80474332305018127L, key);
            String detail;
            try {
              detail = (String) getDetail.invoke(detailed, detailArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return a(1447799220 - 8731, 1447799220 + 924, (int) key) + name + "" + detail;
          }
          matches = value instanceof ZH;
        }
        try {
          check = guard;
        } catch (com.intellij.v.b.v.b e) {
          failure = e;
          throw a(failure);
        }
      }
      com.intellij.v.b.v.b handleFailure;
      afterHandle: {
        recordCheck: {
          Object current;
          com.intellij.v.b.v.b checkFailure;
          recordNext: {
            notHandle: {
              try {
                if (key < 0L) {
                  break afterHandle;
                }
                if (check == null) {
                  break recordCheck;
                }
                if (!matches) {
                  break notHandle;
                }
              } catch (com.intellij.v.b.v.b e) {
                failure = e;
                throw a(failure);
              }
              ZH handle = (ZH) value;
              Object[] handleArgs = w2.a(handleKey);
              Method getHandleLookup = w2.d(-207611500405506057L, key);
              Object handleLookup;
              try {
                handleLookup = getHandleLookup.invoke(handle, handleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = w2.a(new v4(), applyKey);
              Method apply = w2.d(-207549539850665632L, key);
              Object applied;
              try {
                applied = (Object) apply.invoke(handleLookup, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object result;
              resultReady: {
                try {
                  result = applied;
                  if (guard == null) {
                    break resultReady;
                  }
                  if (result != null) {
                    result = applied;
                    break resultReady;
                  }
                } catch (com.intellij.v.b.v.b e) {
                  throw a(e);
                }
                try {
                  current = guard;
                  if (key > 0L) {
                    if (current == null) {
                      break notHandle;
                    }
                    return null;
                  }
                  break recordNext;
                } catch (com.intellij.v.b.v.b e) {
                  checkFailure = e;
                  throw a(checkFailure);
                }
              }
              String resultText = String.valueOf(result);
              return a(1447799220 - 8734, -1447799220 - -493, (int) key) + resultText;
            }
            try {
              current = value;
            } catch (com.intellij.v.b.v.b e) {
              checkFailure = e;
              throw a(checkFailure);
            }
          }
          try {
            matches = current instanceof ZR;
            break recordCheck;
          } catch (com.intellij.v.b.v.b e) {
            checkFailure = e;
          }
          throw a(checkFailure);
        }
        try {
          check = guard;
        } catch (com.intellij.v.b.v.b e) {
          handleFailure = e;
          throw a(handleFailure);
        }
      }
      Object current;
      InvocationTargetException invocationError;
      timeReady: {
        timeCheck: {
          timeMatch: {
            com.intellij.v.b.v.b recordFailure;
            com.intellij.v.b.v.b recordRethrown;
            recordDone: {
              recordSkip: {
                notRecord: {
                  try {
                    if (check == null) {
                      break timeMatch;
                    }
                    if (!matches) {
                      break notRecord;
                    }
                  } catch (com.intellij.v.b.v.b e) {
                    handleFailure = e;
                    throw a(handleFailure);
                  }
                  ZR record = (ZR) value;
                  Object[] textArgs = w2.a(recordTextKey);
                  Method getText = w2.d(-98364062993916631L, key);
                  String text;
                  try {
                    text = (String) getText.invoke(record, textArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  noText: {
                    com.intellij.v.b.v.b textFailure;
                    try {
                      String textValue = text;
                      if (guard == null) {
                        return textValue;
                      }
                      if (textValue == null) {
                        break noText;
                      }
                    } catch (com.intellij.v.b.v.b e) {
                      try {
                        throw a(e);
                      } catch (com.intellij.v.b.v.b rethrown) {
                        textFailure = rethrown;
                        throw a(textFailure);
                      }
                    }
                    try {
                      Object[] rootValueArgs = w2.a(rootValueKey);
                      Method getRootValue = w2.d(-202191876165600571L, key);
                      Object rootValue;
                      try {
                        rootValue = getRootValue.invoke(root, rootValueArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] formatArgs = w2.a(formatKey, rootValue);
                      Method format = w2.d(-80654010370631822L, key);
                      String formatted;
                      try {
                        formatted = (String) format.invoke(null, formatArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      return a(1447799220 - 8733, 1447799220 - 4420, (int) key) + formatted + "" + text;
                    } catch (com.intellij.v.b.v.b e) {
                      textFailure = e;
                    }
                    throw a(textFailure);
                  }
                  emptyName: {
                    boolean flag;
                    String blank;
                    flagDone: {
                      com.intellij.v.b.v.b flagFailure;
                      com.intellij.v.b.v.b flagRethrown;
                      flagError: {
                        try {
                          Object[] flagArgs = w2.a(recordFlagKey);
                          Method getFlag = w2.d(-204466401877255273L, key);
                          try {
                            flag = (Boolean) getFlag.invoke(record, flagArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (guard == null) {
                            break flagDone;
                          }
                          if (flag) {
                            break emptyName;
                          }
                        } catch (com.intellij.v.b.v.b e) {
                          try {
                            throw a(e);
                          } catch (com.intellij.v.b.v.b rethrown) {
                            flagFailure = rethrown;
                            break flagError;
                          }
                        }
                        try {
                          try {
                            blank = "";
                            if (guard == null) {
                              return blank;
                            }
                          } catch (com.intellij.v.b.v.b e) {
                            flagFailure = e;
                            break flagError;
                          }
                          Object[] nameArgs = w2.a(recordNameKeyHigh, recordNameKeyLow);
                          Method getName = w2.d(-98232971833328986L, key);
                          String name;
                          try {
                            name = (String) getName.invoke(record, nameArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          flag = blank.equals(name);
                          break flagDone;
                        } catch (com.intellij.v.b.v.b e) {
                          flagRethrown = e;
                          throw a(flagRethrown);
                        }
                      }
                      try {
                        throw a(flagFailure);
                      } catch (com.intellij.v.b.v.b e) {
                        flagRethrown = e;
                      }
                      throw a(flagRethrown);
                    }
                    if (flag) {
                      blank = "";
                      return blank;
                    }
                  }
                  try {
                    current = guard;
                    if (key <= 0L) {
                      break recordSkip;
                    }
                    if (current != null) {
                      return null;
                    }
                  } catch (com.intellij.v.b.v.b e) {
                    recordFailure = e;
                    break recordDone;
                  }
                }
                try {
                  try {
                    current = value;
                  } catch (com.intellij.v.b.v.b e) {
                    recordFailure = e;
                    break recordDone;
                  }
                } catch (com.intellij.v.b.v.b e) {
                  recordRethrown = e;
                  throw a(recordRethrown);
                }
              }
              try {
                try {
                  if (key < 0L) {
                    break timeReady;
                  }
                  if (guard == null) {
                    break timeCheck;
                  }
                } catch (com.intellij.v.b.v.b e) {
                  recordFailure = e;
                  break recordDone;
                }
                matches = current instanceof vy;
                break timeMatch;
              } catch (com.intellij.v.b.v.b e) {
                recordRethrown = e;
                throw a(recordRethrown);
              }
            }
            try {
              throw a(recordFailure);
            } catch (com.intellij.v.b.v.b e) {
              recordRethrown = e;
            }
            throw a(recordRethrown);
          }
          if (!matches) {
            return null;
          }
          current = value;
        }
        vy timed = (vy) current;
        Object[] timeArgs = w2.a(timeKey);
        Method getTime = w2.d(-80382759370125276L, key);
        try {
          current = getTime.invoke(timed, timeArgs);
        } catch (InvocationTargetException e) {
          invocationError = e;
          throw invocationError.getTargetException();
        }
      }
      Date dateResult;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        dateResult = (Date) current;
      } catch (InvocationTargetException e) {
        invocationError = e;
        throw invocationError.getTargetException();
      }
      Date date = dateResult;
      Object[] millisArgs = w2.d();
      Method getMillis = w2.d(-90451272317952550L, key);
      long millis;
      try {
        millis = (Long) getMillis.invoke(date, millisArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return a(1447799220 - 8736, 1447799220 + 5050, (int) key) + millis;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Returns a random hex value whose low word is mixed with flags taken from the JVM arguments.
  private static String v(int bits, long key) {
    try {
      long fullKey = (long) bits << 32 | key << 32 >>> 32;
      int[] guard = v1.v_19();
      int flags = 0;
      int[] check = guard;
      int match;
      inspect: {
        try {
          String pathPrefix = a(1285796700 + (char) -14227, 1285796700 + 19930, (int) fullKey);
          String namePrefix = a(1285796700 + (char) -14222, -1285796700 + -(char) -15639, (int) fullKey);
          List inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
          Object[] iteratorArgs = w2.d();
          Method getIterator = w2.d(114586620829406235L, fullKey);
          Iterator iterator;
          try {
            iterator = (Iterator) getIterator.invoke(inputArguments, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          arguments: while (true) {
            Object[] hasNextArgs = w2.d();
            Method hasNext = w2.d(111068405468884782L, fullKey);
            boolean more;
            try {
              more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            argumentsDone: {
              if (more) {
                Object[] nextArgs = w2.d();
                Method next = w2.d(111318482390575011L, fullKey);
                Object nextValue;
                try {
                  nextValue = next.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                String argument = (String) nextValue;
                Throwable argumentError;
                argumentFailed: {
                  int[] checkAfter;
                  pathSkipped: {
                    argumentHandled: {
                      int[] checkBefore;
                      Throwable nameError;
                      nameChecked: {
                        nameCheck: {
                          Throwable pathError;
                          notPath: {
                            try {
                              match = argument.startsWith(pathPrefix) ? 1 : 0;
                              checkBefore = check;
                              if (bits > 0) {
                                if (checkBefore == null) {
                                  break inspect;
                                }
                                try {
                                  checkBefore = check;
                                } catch (Throwable e) {
                                  argumentError = e;
                                  break argumentFailed;
                                }
                              }
                              try {
                                if (key < 0L) {
                                  break nameChecked;
                                }
                                if (checkBefore == null) {
                                  break nameCheck;
                                }
                                if (match == 0) {
                                  break notPath;
                                }
                              } catch (Throwable e) {
                                argumentError = e;
                                break argumentFailed;
                              }
                            } catch (Throwable e) {
                              try {
                                throw a(e);
                              } catch (Throwable rethrown) {
                                argumentError = rethrown;
                                break argumentFailed;
                              }
                            }
                            argument = argument.substring(pathPrefix.length());
                            int separator = argument.indexOf(61);
                            String pathText;
                            try {
                              pathText = separator > 0 ? argument.substring(0, separator) : argument;
                            } catch (Throwable e) {
                              throw a(e);
                            }
                            Path path = Path.of(pathText);
                            long fileHash = StringHash.buz(path.getFileName().toString());
                            long parentHash;
                            parentHashed: {
                              Path parent;
                              parentFound: {
                                Throwable parentError;
                                try {
                                  parent = path;
                                  if (check == null) {
                                    break parentFound;
                                  }
                                  try {
                                    if (parent.getNameCount() > 1) {
                                      parent = path.getName(path.getNameCount() - 2);
                                      break parentFound;
                                    }
                                    parentHash = 0L;
                                    break parentHashed;
                                  } catch (Throwable e) {
                                    parentError = e;
                                  }
                                } catch (Throwable e) {
                                  try {
                                    throw a(e);
                                  } catch (Throwable rethrown) {
                                    parentError = rethrown;
                                  }
                                }
                                throw a(parentError);
                              }
                              parentHash = StringHash.buz(parent.toString());
                            }
                            long folderHash = parentHash;
                            pathDone: {
                              pathMatched: {
                                Throwable matchError;
                                matchFailed: {
                                  Throwable secondError;
                                  secondFailed: {
                                    Throwable thirdError;
                                    thirdFailed: {
                                      Throwable fourthError;
                                      fourthFailed: {
                                        int order;
                                        int[] checkNext;
                                        fileCompared: {
                                          folderCompare: {
                                            Throwable compareError;
                                            fileMismatch: {
                                              try {
                                                order = fileHash < 7766003079132601499L ? -1
                                                    : fileHash == 7766003079132601499L ? 0 : 1;
                                                checkNext = check;
                                                if (key <= 0L) {
                                                  break fileCompared;
                                                }
                                                if (checkNext == null) {
                                                  break folderCompare;
                                                }
                                                if (order != 0) {
                                                  break fileMismatch;
                                                }
                                              } catch (Throwable e) {
                                                throw a(e);
                                              }
                                              flags |= 1;
                                              try {
                                                checkAfter = check;
                                                if (key <= 0L) {
                                                  break pathDone;
                                                }
                                                if (checkAfter != null) {
                                                  break pathMatched;
                                                }
                                              } catch (Throwable e) {
                                                compareError = e;
                                                throw a(compareError);
                                              }
                                            }
                                            try {
                                              order = folderHash < -7712552299022364911L ? -1
                                                  : folderHash == -7712552299022364911L ? 0 : 1;
                                              break folderCompare;
                                            } catch (Throwable e) {
                                              compareError = e;
                                            }
                                            throw a(compareError);
                                          }
                                          try {
                                            checkNext = check;
                                          } catch (Throwable e) {
                                            fourthError = e;
                                            break fourthFailed;
                                          }
                                        }
                                        fileChecked: {
                                          try {
                                            if (checkNext == null) {
                                              break fileChecked;
                                            }
                                            try {
                                              if (order != 0) {
                                                try {
                                                  order = fileHash < 8824184663884849830L ? -1
                                                      : fileHash == 8824184663884849830L ? 0 : 1;
                                                  if (check == null) {
                                                    break fileChecked;
                                                  }
                                                  try {
                                                    if (order != 0) {
                                                      break pathMatched;
                                                    }
                                                  } catch (Throwable e) {
                                                    matchError = e;
                                                    break matchFailed;
                                                  }
                                                } catch (Throwable e) {
                                                  secondError = e;
                                                  break secondFailed;
                                                }
                                              }
                                            } catch (Throwable e) {
                                              thirdError = e;
                                              break thirdFailed;
                                            }
                                          } catch (Throwable e) {
                                            fourthError = e;
                                            break fourthFailed;
                                          }
                                          try {
                                            order = flags | 2;
                                          } catch (Throwable e) {
                                            matchError = e;
                                            break matchFailed;
                                          }
                                        }
                                        flags = order;
                                        break pathMatched;
                                      }
                                      try {
                                        throw a(fourthError);
                                      } catch (Throwable e) {
                                        thirdError = e;
                                      }
                                    }
                                    try {
                                      throw a(thirdError);
                                    } catch (Throwable e) {
                                      secondError = e;
                                    }
                                  }
                                  try {
                                    throw a(secondError);
                                  } catch (Throwable e) {
                                    matchError = e;
                                  }
                                }
                                throw a(matchError);
                              }
                              try {
                                checkAfter = check;
                              } catch (Throwable e) {
                                pathError = e;
                                throw a(pathError);
                              }
                            }
                            try {
                              if (bits < 0) {
                                break pathSkipped;
                              }
                              if (checkAfter != null) {
                                break argumentHandled;
                              }
                            } catch (Throwable e) {
                              pathError = e;
                              throw a(pathError);
                            }
                          }
                          try {
                            match = argument.startsWith(namePrefix) ? 1 : 0;
                            break nameCheck;
                          } catch (Throwable e) {
                            pathError = e;
                          }
                          throw a(pathError);
                        }
                        try {
                          checkBefore = check;
                        } catch (Throwable e) {
                          nameError = e;
                          throw a(nameError);
                        }
                      }
                      nameFound: {
                        try {
                          if (checkBefore == null) {
                            break nameFound;
                          }
                          if (match == 0) {
                            break argumentHandled;
                          }
                        } catch (Throwable e) {
                          nameError = e;
                          throw a(nameError);
                        }
                        argument = argument.substring(namePrefix.length());
                        match = argument.indexOf(61);
                      }
                      int end = match;
                      long propertyHash;
                      try {
                        propertyHash = end > 0 ? StringHash.buz(argument.substring(0, end)) : 0L;
                      } catch (Throwable e) {
                        throw a(e);
                      }
                      Throwable propertyError;
                      propertyFailed: {
                        int order;
                        propertyMatched: {
                          Throwable firstError;
                          firstFailed: {
                            Throwable checkError;
                            try {
                              order = propertyHash < -7061151490744092909L ? -1
                                  : propertyHash == -7061151490744092909L ? 0 : 1;
                              if (check == null) {
                                flags = order;
                                break argumentHandled;
                              }
                              try {
                                if (order != 0) {
                                  try {
                                    order = propertyHash < 1543996529466251082L ? -1
                                        : propertyHash == 1543996529466251082L ? 0 : 1;
                                    if (check != null) {
                                      try {
                                        if (order == 0) {
                                          break propertyMatched;
                                        }
                                        break argumentHandled;
                                      } catch (Throwable e) {
                                        propertyError = e;
                                        break propertyFailed;
                                      }
                                    }
                                    flags = order;
                                    break argumentHandled;
                                  } catch (Throwable e) {
                                    firstError = e;
                                    break firstFailed;
                                  }
                                }
                                break propertyMatched;
                              } catch (Throwable e) {
                                checkError = e;
                              }
                            } catch (Throwable e) {
                              try {
                                throw a(e);
                              } catch (Throwable rethrown) {
                                checkError = rethrown;
                              }
                            }
                            try {
                              throw a(checkError);
                            } catch (Throwable e) {
                              firstError = e;
                            }
                          }
                          try {
                            throw a(firstError);
                          } catch (Throwable e) {
                            propertyError = e;
                            break propertyFailed;
                          }
                        }
                        try {
                          order = flags | 4;
                          flags = order;
                          break argumentHandled;
                        } catch (Throwable e) {
                          propertyError = e;
                        }
                      }
                      throw a(propertyError);
                    }
                    checkAfter = check;
                  }
                  if (checkAfter == null) {
                    break argumentsDone;
                  }
                  continue;
                }
                throw a(argumentError);
              }
            }
            ObjectName objectName = new ObjectName(a(1285796700 + (char) -14221, -1285796700 - 30540, (int) fullKey));
            String[][] params = {{a(1285796700 + (char) -14224, -1285796700 + -(char) -15888, (int) fullKey), ""}};
            String[] signature = {String[].class.getName()};
            String reply = String.valueOf(ManagementFactory.getPlatformMBeanServer()
                .invoke(objectName, a(1285796700 + (char) -14223, 1285796700 + (char) -29446, (int) fullKey), params,
                    signature));
            String marker = a(1285796700 + (char) -14218, 1285796700 + 24417, (int) fullKey);
            match = 0;
            if (key >= 0L) {
              int from = match;
              markers: while (true) {
                int state;
                if ((from = reply.indexOf(marker, from)) > 0) {
                  from += marker.length();
                  state = 0;
                } else {
                  state = 1;
                }
                while (true) {
                  if (state == 0) {
                    int end = reply.indexOf("", from);
                    valueDone: {
                      try {
                        match = end;
                        if (check == null) {
                          break markers;
                        }
                        if (match <= from) {
                          break valueDone;
                        }
                      } catch (Throwable e) {
                        throw a(e);
                      }
                      long valueHash = StringHash.buz(reply.substring(from, end));
                      int following;
                      try {
                        following = valueHash < 1753525129227842405L ? -1
                            : valueHash == 1753525129227842405L ? 0 : 1;
                        if (check != null) {
                          if (following == 0) {
                            flags |= 8;
                          }
                          following = end;
                        }
                      } catch (Throwable e) {
                        throw a(e);
                      }
                      from = following;
                    }
                    if (check == null) {
                      state = 1;
                      continue;
                    }
                    break;
                  }
                  if (bits > 0) {
                    break arguments;
                  }
                  state = 0;
                }
              }
            }
            break inspect;
          }
        } catch (Throwable e) {
          flags |= 0x80000000;
        }
        match = 0;
      }
      int lastMatch = match;
      SecureRandom random = new SecureRandom();
      while (true) {
        Object[] nextIntArgs = w2.d();
        Method nextInt = w2.d(197286668326729926L, fullKey);
        int candidate;
        try {
          candidate = (Integer) nextInt.invoke(random, nextIntArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        while (Integer.bitCount(candidate) % 4 != 0) {
          long packed = (long) candidate << 32
              | (flags ^ Integer.rotateLeft(candidate, Integer.bitCount(candidate))) & 0xffffffffL;
          while (true) {
            long current = packed;
            if (key <= 0L || check == null) {
              break;
            }
            packed = current;
            if (key >= 0L) {
              return Long.toHexString(packed);
            }
          }
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Throwable a(Throwable e) {
    return e;
  }

  // Decrypts one entry of the string table and caches the result.
  private static String a(int id, int salt, int key) {
    int index = (id ^ key ^ 0x7b02) & 0xffff;
    if (b[index] == null) {
      char[] chars = a[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 189; break;
        case 1: seed = 155; break;
        case 2: seed = 240; break;
        case 3: seed = 21; break;
        case 4: seed = 160; break;
        case 5: seed = 251; break;
        case 6: seed = 19; break;
        case 7: seed = 218; break;
        case 8: seed = 242; break;
        case 9: seed = 223; break;
        case 10: seed = 63; break;
        case 11: seed = 90; break;
        case 12: seed = 69; break;
        case 13: seed = 72; break;
        case 14: seed = 117; break;
        case 15: seed = 177; break;
        case 16: seed = 190; break;
        case 17: seed = 65; break;
        case 18: seed = 66; break;
        case 19: seed = 4; break;
        case 20: seed = 206; break;
        case 21: seed = 1; break;
        case 22: seed = 183; break;
        case 23: seed = 61; break;
        case 24: seed = 232; break;
        case 25: seed = 186; break;
        case 26: seed = 132; break;
        case 27: seed = 150; break;
        case 28: seed = 225; break;
        case 29: seed = 49; break;
        case 30: seed = 208; break;
        case 31: seed = 40; break;
        case 32: seed = 145; break;
        case 33: seed = 75; break;
        case 34: seed = 41; break;
        case 35: seed = 141; break;
        case 36: seed = 67; break;
        case 37: seed = 12; break;
        case 38: seed = 115; break;
        case 39: seed = 244; break;
        case 40: seed = 39; break;
        case 41: seed = 174; break;
        case 42: seed = 216; break;
        case 43: seed = 53; break;
        case 44: seed = 42; break;
        case 45: seed = 130; break;
        case 46: seed = 224; break;
        case 47: seed = 178; break;
        case 48: seed = 144; break;
        case 49: seed = 46; break;
        case 50: seed = 34; break;
        case 51: seed = 104; break;
        case 52: seed = 9; break;
        case 53: seed = 101; break;
        case 54: seed = 35; break;
        case 55: seed = 93; break;
        case 56: seed = 106; break;
        case 57: seed = 173; break;
        case 58: seed = 100; break;
        case 59: seed = 136; break;
        case 60: seed = 229; break;
        case 61: seed = 81; break;
        case 62: seed = 109; break;
        case 63: seed = 237; break;
        case 64: seed = 31; break;
        case 65: seed = 48; break;
        case 66: seed = 164; break;
        case 67: seed = 32; break;
        case 68: seed = 131; break;
        case 69: seed = 18; break;
        case 70: seed = 79; break;
        case 71: seed = 89; break;
        case 72: seed = 222; break;
        case 73: seed = 221; break;
        case 74: seed = 68; break;
        case 75: seed = 245; break;
        case 76: seed = 45; break;
        case 77: seed = 96; break;
        case 78: seed = 59; break;
        case 79: seed = 80; break;
        case 80: seed = 137; break;
        case 81: seed = 60; break;
        case 82: seed = 126; break;
        case 83: seed = 133; break;
        case 84: seed = 252; break;
        case 85: seed = 192; break;
        case 86: seed = 179; break;
        case 87: seed = 157; break;
        case 88: seed = 135; break;
        case 89: seed = 212; break;
        case 90: seed = 168; break;
        case 91: seed = 51; break;
        case 92: seed = 197; break;
        case 93: seed = 205; break;
        case 94: seed = 50; break;
        case 95: seed = 122; break;
        case 96: seed = 103; break;
        case 97: seed = 71; break;
        case 98: seed = 87; break;
        case 99: seed = 227; break;
        case 100: seed = 139; break;
        case 101: seed = 52; break;
        case 102: seed = 88; break;
        case 103: seed = 116; break;
        case 104: seed = 57; break;
        case 105: seed = 167; break;
        case 106: seed = 254; break;
        case 107: seed = 176; break;
        case 108: seed = 24; break;
        case 109: seed = 17; break;
        case 110: seed = 3; break;
        case 111: seed = 185; break;
        case 112: seed = 215; break;
        case 113: seed = 43; break;
        case 114: seed = 62; break;
        case 115: seed = 231; break;
        case 116: seed = 166; break;
        case 117: seed = 199; break;
        case 118: seed = 236; break;
        case 119: seed = 247; break;
        case 120: seed = 188; break;
        case 121: seed = 195; break;
        case 122: seed = 86; break;
        case 123: seed = 202; break;
        case 124: seed = 169; break;
        case 125: seed = 25; break;
        case 126: seed = 156; break;
        case 127: seed = 56; break;
        case 128: seed = 249; break;
        case 129: seed = 92; break;
        case 130: seed = 219; break;
        case 131: seed = 11; break;
        case 132: seed = 30; break;
        case 133: seed = 10; break;
        case 134: seed = 154; break;
        case 135: seed = 14; break;
        case 136: seed = 5; break;
        case 137: seed = 91; break;
        case 138: seed = 235; break;
        case 139: seed = 200; break;
        case 140: seed = 211; break;
        case 141: seed = 158; break;
        case 142: seed = 120; break;
        case 143: seed = 36; break;
        case 144: seed = 163; break;
        case 145: seed = 140; break;
        case 146: seed = 209; break;
        case 147: seed = 124; break;
        case 148: seed = 55; break;
        case 149: seed = 2; break;
        case 150: seed = 58; break;
        case 151: seed = 191; break;
        case 152: seed = 108; break;
        case 153: seed = 162; break;
        case 154: seed = 99; break;
        case 155: seed = 118; break;
        case 156: seed = 114; break;
        case 157: seed = 213; break;
        case 158: seed = 175; break;
        case 159: seed = 194; break;
        case 160: seed = 161; break;
        case 161: seed = 27; break;
        case 162: seed = 171; break;
        case 163: seed = 7; break;
        case 164: seed = 228; break;
        case 165: seed = 98; break;
        case 166: seed = 248; break;
        case 167: seed = 230; break;
        case 168: seed = 151; break;
        case 169: seed = 187; break;
        case 170: seed = 159; break;
        case 171: seed = 127; break;
        case 172: seed = 129; break;
        case 173: seed = 170; break;
        case 174: seed = 138; break;
        case 175: seed = 201; break;
        case 176: seed = 84; break;
        case 177: seed = 76; break;
        case 178: seed = 111; break;
        case 179: seed = 172; break;
        case 180: seed = 147; break;
        case 181: seed = 64; break;
        case 182: seed = 153; break;
        case 183: seed = 78; break;
        case 184: seed = 149; break;
        case 185: seed = 220; break;
        case 186: seed = 121; break;
        case 187: seed = 23; break;
        case 188: seed = 28; break;
        case 189: seed = 74; break;
        case 190: seed = 13; break;
        case 191: seed = 47; break;
        case 192: seed = 0; break;
        case 193: seed = 234; break;
        case 194: seed = 85; break;
        case 195: seed = 107; break;
        case 196: seed = 33; break;
        case 197: seed = 29; break;
        case 198: seed = 207; break;
        case 199: seed = 180; break;
        case 200: seed = 70; break;
        case 201: seed = 146; break;
        case 202: seed = 110; break;
        case 203: seed = 83; break;
        case 204: seed = 241; break;
        case 205: seed = 246; break;
        case 206: seed = 82; break;
        case 207: seed = 15; break;
        case 208: seed = 16; break;
        case 209: seed = 95; break;
        case 210: seed = 204; break;
        case 211: seed = 22; break;
        case 212: seed = 128; break;
        case 213: seed = 119; break;
        case 214: seed = 193; break;
        case 215: seed = 123; break;
        case 216: seed = 238; break;
        case 217: seed = 105; break;
        case 218: seed = 243; break;
        case 219: seed = 125; break;
        case 220: seed = 8; break;
        case 221: seed = 26; break;
        case 222: seed = 203; break;
        case 223: seed = 54; break;
        case 224: seed = 255; break;
        case 225: seed = 182; break;
        case 226: seed = 44; break;
        case 227: seed = 226; break;
        case 228: seed = 97; break;
        case 229: seed = 113; break;
        case 230: seed = 233; break;
        case 231: seed = 239; break;
        case 232: seed = 250; break;
        case 233: seed = 142; break;
        case 234: seed = 134; break;
        case 235: seed = 94; break;
        case 236: seed = 165; break;
        case 237: seed = 198; break;
        case 238: seed = 20; break;
        case 239: seed = 38; break;
        case 240: seed = 112; break;
        case 241: seed = 73; break;
        case 242: seed = 181; break;
        case 243: seed = 143; break;
        case 244: seed = 102; break;
        case 245: seed = 37; break;
        case 246: seed = 184; break;
        case 247: seed = 210; break;
        case 248: seed = 214; break;
        case 249: seed = 148; break;
        case 250: seed = 253; break;
        case 251: seed = 77; break;
        case 252: seed = 196; break;
        case 253: seed = 217; break;
        case 254: seed = 152; break;
        default: seed = 6; break;
      }
      int base = seed;
      int mixed;
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char original = chars[at];
        if (parity == 0) {
          chars[at] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
