package com.intellij.ide.actionhelpers;

import com.intellij.icons.AllIcons;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.debugger.consent.ConsentStatus;
import com.intellij.ide.debugger.reflect.ReflectionAccess;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.debugger.render.LicenseTermsSource;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PageCache extends TipsComponentBase implements SettingsModel
{
   @NotNull
   private static final StaticSlot<@NotNull Boolean> loadedFlag;
   @NotNull
   private static final StaticSlot<@NotNull Boolean> dirtyFlag;
   @Nullable
   private BaseSession owner;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   PageCache(@NotNull CacheGuard handler, @NotNull ActionDescriptor actionDescriptor, @NotNull
             ConfirmationChecker checker, @NotNull long key, @NotNull ComponentHost host, @NotNull
             ComponentContext context)
   {
      super
      (
         (int) ((key ^ 0x7d40ac970934L) >>> 32),
         handler,
         actionDescriptor,
         checker,
         host,
         (key ^ 0x7d40ac970934L) << 32 >>> 32,
         context
      );
      long initKey = key ^ 0x36514e698e3eL;
      try {
         Object[] initArgs = ReflectionAccess.args(initKey);
         Method initializer = ReflectionAccess.method(-767072068966383498L, key);

         try {
            initializer.invoke(this, initArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   private void initialize(long key) {
      try {
         long setKey = key ^ 0x6ba1835ee46L;
         int setKeyHigh = (int) (setKey >>> 32);
         long setKeyLow = setKey << 32 >>> 32;
         long fileListKey = key ^ 0x729787026e82L;
         long messageKey = key ^ 0x4ecab1154178L;
         long linkItemKey = key ^ 0x52a49a74ad6eL;
         long predicateKey = key ^ 0x84dfcb0e420L;
         long conditionKey = key ^ 0x4dd12f6a6930L;
         long sessionKey = key ^ 0x65ab1f94a583L;
         long pairKey = key ^ 0x7960559adf11L;

         Object[] setArgs = ReflectionAccess.args(setKeyHigh, ReflectionAccess.field(9045632281074474641L, key).get(null),
               Boolean.valueOf(false), setKeyLow);
         Method setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         setArgs = ReflectionAccess.args(setKeyHigh, ReflectionAccess.field(8891941406494746889L, key).get(null),
               Boolean.valueOf(false), setKeyLow);
         setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         setArgs = ReflectionAccess.args(setKeyHigh, ReflectionAccess.field(8892018213136912984L, key).get(null),
               Boolean.valueOf(false), setKeyLow);
         setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object slot = ReflectionAccess.field(9046546735654180603L, key).get(null);
         Object[] noArgs = ReflectionAccess.emptyArgs();
         Method factory = ReflectionAccess.method(9138210520016475198L, key);

         Object value;
         try {
            value = factory.invoke(null, noArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         setArgs = ReflectionAccess.args(setKeyHigh, slot, value, setKeyLow);
         setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object source = ReflectionAccess.field(9067917599565747859L, key).get(this);
         Object[] listArgs = ReflectionAccess.args(fileListKey);
         Method listGetter = ReflectionAccess.method(8890681788102608405L, key);

         Object items;
         try {
            items = listGetter.invoke(source, listArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] streamArgs = ReflectionAccess.args(items);
         Method streamFactory = ReflectionAccess.method(9077286976678893239L, key);

         Object stream;
         try {
            stream = streamFactory.invoke(null, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] mapArgs = ReflectionAccess.args((Function<LicenseTermsSource, String>) LicenseTermsSource::fileName);
         Method mapper = ReflectionAccess.method(9077385403720515157L, key);

         Object mapped;
         try {
            mapped = mapper.invoke(stream, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] joinArgs = ReflectionAccess.args("");
         Method joiner = ReflectionAccess.method(9059101132878116033L, key);

         Object joined;
         try {
            joined = joiner.invoke(mapped, joinArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String fileNames = (String) joined;
         Object linkSlot = ReflectionAccess.field(9047187175323151402L, key).get(null);
         Object[] messageArgs = ReflectionAccess.args(messageKey,
               decodeString(1336782930 + (char) -97, -1336914000 - -(char) -6784, (int) key), new Object[0]);
         Method messageLookup = ReflectionAccess.method(9144303463976110708L, key);

         String message;
         try {
            message = (String) messageLookup.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         setArgs = ReflectionAccess.args(setKeyHigh, linkSlot,
               new LinkItem(message, AllIcons.Ide.External_link_arrow, linkItemKey, fileNames), setKeyLow);
         setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object listSlot = ReflectionAccess.field(9046423098044303190L, key).get(null);
         Object[] listOfArgs = ReflectionAccess.args(ReflectionAccess.field(8963471707763934425L, key).get(null),
               ReflectionAccess.field(8963549931205543424L, key).get(null),
               ReflectionAccess.field(8963590967068028908L, key).get(null),
               ReflectionAccess.field(8963652697341314360L, key).get(null));
         Method listFactory = ReflectionAccess.method(8984487715236357341L, key);

         Object values;
         try {
            values = listFactory.invoke(null, listOfArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         setArgs = ReflectionAccess.args(setKeyHigh, listSlot, values, setKeyLow);
         setter = ReflectionAccess.method(9031920266493964345L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] predicateArgs = ReflectionAccess.args(ReflectionAccess.field(9045749270769671611L, key).get(null),
               ReflectionAccess.field(9046546735654180603L, key).get(null), predicateKey,
               (Function<Set, Boolean>) selection -> {
            try {
               long lambdaKey = 13463803413689L;
               CacheGuard[] guards = StaticSlot.getHandlers();
               boolean result;
               try {
                  Object[] queryArgs = ReflectionAccess.emptyArgs();
                  Method query = ReflectionAccess.method(5005104292420722209L, lambdaKey);

                  try {
                     result = (Boolean) query.invoke(selection, queryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (guards != null) {
                     result = !result;
                  }
               } catch (IllegalArgumentException e) {
                  throw wrapException(e);
               }

               return result;
            } catch (Throwable thrown) {
               throw rethrowUnchecked(thrown);
            }
         });
         Method predicateSetter = ReflectionAccess.method(9058130601951663768L, key);

         try {
            predicateSetter.invoke(this, predicateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] conditionArgs = ReflectionAccess.args(ReflectionAccess.field(9045632281074474641L, key).get(null),
               ReflectionAccess.field(9052479669259735552L, key).get(null),
               ReflectionAccess.field(9046546735654180603L, key).get(null),
               (BiFunction<Condition, Set, Boolean>) (condition, selection) -> {
            try {
               long lambdaKey = 29536237200031L;
               long disabledKey = lambdaKey ^ 0x5038be8239caL;
               int disabledKeyHigh = (int) (disabledKey >>> 32);
               long disabledKeyLow = disabledKey << 32 >>> 32;
               long stateKey = lambdaKey ^ 0x585331dd5151L;
               int stateKeyHigh = (int) (stateKey >>> 32);
               long stateKeyLow = stateKey << 32 >>> 32;
               CacheGuard[] guards = StaticSlot.getHandlers();
               boolean result;
               try {
                  evaluate:
                  {
                     mismatch:
                     {
                        Object state = condition;
                        if (guards != null) {
                           if (state == null) {
                              break mismatch;
                           }

                           Object[] disabledArgs = ReflectionAccess.args(disabledKeyHigh, disabledKeyLow);
                           Method disabledCheck = ReflectionAccess.method(2317567645821708879L, lambdaKey);

                           boolean disabled;
                           try {
                              disabled = (Boolean) disabledCheck.invoke(state, disabledArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }

                           if (disabled) {
                              break mismatch;
                           }

                           Object[] stateArgs = ReflectionAccess.args(stateKeyHigh, stateKeyLow);
                           Method stateGetter = ReflectionAccess.method(2318164984257329093L, lambdaKey);

                           try {
                              state = stateGetter.invoke(condition, stateArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        }

                        if (state != (ConsentStatus) ReflectionAccess.field(2312757042841485377L, lambdaKey).get(null)) {
                           break mismatch;
                        }

                        Object[] emptyCheckArgs = ReflectionAccess.emptyArgs();
                        Method emptyCheck = ReflectionAccess.method(2545559873464072199L, lambdaKey);

                        try {
                           result = (Boolean) emptyCheck.invoke(selection, emptyCheckArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        if (guards == null) {
                           break evaluate;
                        }

                        if (result) {
                           break mismatch;
                        }

                        result = true;
                        break evaluate;
                     }

                     result = false;
                  }
               } catch (IllegalArgumentException e) {
                  throw wrapException(e);
               }

               return result;
            } catch (Throwable thrown) {
               throw rethrowUnchecked(thrown);
            }
         }, conditionKey);
         Method conditionSetter = ReflectionAccess.method(9059784044551752518L, key);

         try {
            conditionSetter.invoke(this, conditionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] sessionArgs = ReflectionAccess.args(sessionKey, ReflectionAccess.field(9056389336875429638L, key).get(null),
               (Consumer<SessionRegistry>) registry -> {
            try {
               long lambdaKey = 119855807674623L;
               long listenerKey = lambdaKey ^ 0x2ae8b512e21eL;
               CacheGuard[] guards = StaticSlot.getHandlers();
               SessionRegistry target;
               try {
                  target = registry;
                  if (guards != null) {
                     if (target == null) {
                        return;
                     }

                     target = registry;
                  }
               } catch (IllegalArgumentException e) {
                  throw wrapException(e);
               }

               Object[] listenerArgs = ReflectionAccess.args(listenerKey,
                     ReflectionAccess.field(4195572787310821014L, lambdaKey).get(null),
                     (Consumer<BaseSession>) session -> {
                  try {
                     long sessionLambdaKey = 63663504523912L;
                     long settingsKey = sessionLambdaKey ^ 0x76c6a69463cdL;
                     int settingsKeyHigh = (int) (settingsKey >>> 32);
                     long settingsKeyLow = settingsKey << 32 >>> 32;
                     long resetKey = sessionLambdaKey ^ 0x117169ae39a6L;
                     CacheGuard[] sessionGuards = StaticSlot.getHandlers();
                     try {
                        if (sessionGuards != null && session instanceof SettingsModel) {
                           Object[] settingsArgs = ReflectionAccess.args(settingsKeyHigh, settingsKeyLow);
                           Method settingsHandler = ReflectionAccess.method(-8750714203374531671L, sessionLambdaKey);

                           try {
                              settingsHandler.invoke(this, settingsArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        } else {
                           Object[] resetArgs = ReflectionAccess.args(resetKey);
                           Method resetHandler = ReflectionAccess.method(-8750683871606599545L, sessionLambdaKey);

                           try {
                              resetHandler.invoke(this, resetArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        }
                     } catch (IllegalArgumentException e) {
                        throw wrapException(e);
                     }

                     ReflectionAccess.field(-8751328177762477813L, sessionLambdaKey).set(this, session);
                  } catch (Throwable thrown) {
                     throw rethrowUnchecked(thrown);
                  }
               });
               Method addListener = ReflectionAccess.method(4202834960438197087L, lambdaKey);

               try {
                  addListener.invoke(target, listenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw rethrowUnchecked(thrown);
            }
         });
         Method sessionSetter = ReflectionAccess.method(9074286389417763987L, key);

         try {
            sessionSetter.invoke(this, sessionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] pairArgs = ReflectionAccess.args(ReflectionAccess.field(9045632281074474641L, key).get(null),
               ReflectionAccess.field(8891941406494746889L, key).get(null), pairKey,
               (Consumer<Pair>) pair -> {
            try {
               long lambdaKey = 1251036110997L;
               long checkKey = lambdaKey ^ 0x5112195911b8L;
               long applyKey = lambdaKey ^ 0x2db1c298faa1L;
               CacheGuard[] guards = StaticSlot.getHandlers();
               boolean enabled;
               try {
                  enabled = (Boolean) pair.getFirst();
                  if (guards != null) {
                     if (!enabled) {
                        return;
                     }

                     enabled = (Boolean) pair.getSecond();
                     if (!enabled) {
                        return;
                     }

                     Object[] checkArgs = ReflectionAccess.args(ReflectionAccess.field(2635142416794193327L, lambdaKey).get(null), checkKey);
                     Method check = ReflectionAccess.method(2451776568878507331L, lambdaKey);

                     Object checked;
                     try {
                        checked = check.invoke(this, checkArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     enabled = (Boolean) checked;
                  }
               } catch (IllegalArgumentException e) {
                  throw wrapException(e);
               }

               if (!enabled) {
                  return;
               }

               Object[] applyArgs = ReflectionAccess.args(applyKey);
               Method apply = ReflectionAccess.method(2635498227929225072L, lambdaKey);

               try {
                  apply.invoke(this, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw rethrowUnchecked(thrown);
            }
         });
         Method pairSetter = ReflectionAccess.method(9061567326829946862L, key);

         try {
            pairSetter.invoke(this, pairArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   private void updateState(int keyHigh, long keyLow) {
      try {
         long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
         long setKey = key ^ 0x6bdbde627061L;
         int setKeyHigh = (int) (setKey >>> 32);
         long setKeyLow = setKey << 32 >>> 32;
         long conditionKey = key ^ 0x1f1128cfd068L;
         long stateKey = key ^ 0xdafb736928bL;
         int stateKeyHigh = (int) (stateKey >>> 32);
         long stateKeyLow = stateKey << 32 >>> 32;
         CacheGuard[] guards = StaticSlot.getHandlers();
         boolean optionsModel = ReflectionAccess.field(-1927400293112366394L, key).get(this) instanceof OptionsModel;
         PageCache target = this;
         StaticSlot slot = (StaticSlot) ReflectionAccess.field(-1927076568425575297L, key).get(null);
         if (guards != null) {
            Boolean visible = true;
            try {
               Object[] setArgs = ReflectionAccess.args(setKeyHigh, slot, visible, setKeyLow);
               Method setter = ReflectionAccess.method(-2057935294336750050L, key);

               try {
                  setter.invoke(target, setArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (!optionsModel) {
                  Object extraSlot = ReflectionAccess.field(-2041072695617746724L, key).get(null);
                  Object[] noArgs = ReflectionAccess.emptyArgs();
                  Method factory = ReflectionAccess.method(-2236565611964118503L, key);

                  Object extraValue;
                  try {
                     extraValue = factory.invoke(null, noArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] extraArgs = ReflectionAccess.args(setKeyHigh, extraSlot, extraValue, setKeyLow);
                  Method extraSetter = ReflectionAccess.method(-2057935294336750050L, key);

                  try {
                     extraSetter.invoke(this, extraArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch (IllegalArgumentException e) {
               throw wrapException(e);
            }

            target = this;
            slot = (StaticSlot) ReflectionAccess.field(-2051474096017142745L, key).get(null);
         }

         Object[] conditionArgs = ReflectionAccess.args(slot, conditionKey);
         Method conditionGetter = ReflectionAccess.method(-2029368819403201389L, key);

         Object found;
         try {
            found = conditionGetter.invoke(target, conditionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Condition condition = (Condition) found;
         boolean matches;
         try {
            evaluate:
            {
               mismatch:
               {
                  Object actual = condition;
                  Object expected = guards;
                  compare:
                  {
                     if (keyLow < 0L) {
                        break compare;
                     }

                     if (expected != null) {
                        if (actual == null) {
                           break mismatch;
                        }

                        Object[] stateArgs = ReflectionAccess.args(stateKeyHigh, stateKeyLow);
                        Method stateGetter = ReflectionAccess.method(-2021672880806038497L, key);

                        try {
                           actual = stateGetter.invoke(condition, stateArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }

                     expected = ReflectionAccess.field(-2034846677341158501L, key).get(null);
                  }

                  if (actual == (ConsentStatus) expected) {
                     matches = true;
                     break evaluate;
                  }
               }

               matches = false;
            }
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }

         StaticSlot enabledSlot;
         boolean enabled;
         try {
            enabledSlot = (StaticSlot) ReflectionAccess.field(-1927003010334755026L, key).get(null);
            enabled = matches;
            if (guards != null) {
               enabled = !enabled;
            }
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }

         Object[] enabledArgs = ReflectionAccess.args(setKeyHigh, enabledSlot, Boolean.valueOf(enabled), setKeyLow);
         Method enabledSetter = ReflectionAccess.method(-2057935294336750050L, key);

         try {
            enabledSetter.invoke(this, enabledArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   private void refresh(long key) {
      try {
         long setKey = key ^ 0xc6c11582a0aL;
         Object[] setArgs = ReflectionAccess.args(
            (int) (setKey >>> 32),
            ReflectionAccess.field(-4671708744814848492L, key).get(null),
            Boolean.valueOf(false),
            setKey << 32 >>> 32
         );
         Method setter = ReflectionAccess.method(-5108250246703745931L, key);

         try {
            setter.invoke(this, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public void collectInto(@NotNull Option option, long key, boolean selected) {
      try {
         long selectionKey = key ^ 0x5a1c2033e646L;
         long storeKey = key ^ 0x2ed6d69e464fL;
         int storeKeyHigh = (int) (storeKey >>> 32);
         long storeKeyLow = storeKey << 32 >>> 32;
         CacheGuard[] guards = StaticSlot.getHandlers();
         try {
            if (option == null) {
               Object[] reportArgs = ReflectionAccess.args(5);
               Method report = ReflectionAccess.method(-3211509539061331522L, key);

               try {
                  report.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }

         Object[] selectionArgs = ReflectionAccess.args(ReflectionAccess.field(-3061636034299642126L, key).get(null), selectionKey);
         Method selectionGetter = ReflectionAccess.method(-3028531375137631555L, key);

         Object current;
         try {
            current = selectionGetter.invoke(this, selectionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         HashSet selection = new HashSet<>((Collection) current);
         try {
            if (guards != null) {
               if (selected) {
                  Object[] addArgs = ReflectionAccess.args(option);
                  Method add = ReflectionAccess.method(-3211448820461289035L, key);

                  try {
                     add.invoke(selection, addArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (key <= 0L) {
                     return;
                  }
               } else {
                  Object[] removeArgs = ReflectionAccess.args(option);
                  Method remove = ReflectionAccess.method(-3211386227935362864L, key);

                  try {
                     ((Boolean) remove.invoke(selection, removeArgs)).booleanValue();
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            }
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }

         Object[] storeArgs = ReflectionAccess.args(storeKeyHigh, ReflectionAccess.field(-3061636034299642126L, key).get(null), selection, storeKeyLow);
         Method store = ReflectionAccess.method(-3071741034264422352L, key);

         try {
            store.invoke(this, storeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public void applyPending(long key) {
      try {
         long registryKey = key ^ 0x56f2cf409cffL;
         long applyKey = key ^ 0x75ae93e9b7dL;
         CacheGuard[] guards = StaticSlot.getHandlers();
         Object[] lookupArgs = ReflectionAccess.args(this, registryKey);
         Method lookup = ReflectionAccess.method(-2435744121881480410L, key);

         SessionRegistry registry;
         try {
            registry = (SessionRegistry) lookup.invoke(null, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] applyArgs = guards;
         if (key > 0L) {
            if (applyArgs != null && registry == null) {
               return;
            }

            applyArgs = ReflectionAccess.args(applyKey);
         }

         Method apply = ReflectionAccess.method(-2435678196010320815L, key);

         try {
            apply.invoke(registry, applyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   private static void throwBadArgument(int index) {
      long key = 14785598851227L;
      CacheGuard[] guards = StaticSlot.getHandlers();
      String format = decodeString(1973520990 + 19883, 1973520990 + 23882, (int) key);
      Object[] formatArgs = new Object[3];
      if (guards != null) {
         switch (index) {
            case 1:
               formatArgs[0] = decodeString(1973520990 + 19885, -1973520990 - 5782, (int) key);
               break;
            case 2:
               formatArgs[0] = decodeString(1973520990 + 19886, -1973520990 - 20808, (int) key);
               break;
            case 3:
               formatArgs[0] = decodeString(1973520990 + 19887, 1973520990 + 27888, (int) key);
               break;
            case 4:
               formatArgs[0] = decodeString(1973520990 + 19888, -1973520990 - 20179, (int) key);
               break;
            case 5:
               formatArgs[0] = decodeString(1973520990 + 19889, -1973520990 - -1339, (int) key);
               break;
            default:
               formatArgs[0] = decodeString(1973520990 + 19884, -1973520990 - -2622, (int) key);
               break;
         }
      }

      formatArgs[1] = decodeString(1973520990 + 19874, 1973520990 - 1830, (int) key);
      if (guards != null) {
         switch (index) {
            case 5:
               formatArgs[2] = decodeString(1973520990 + 19876, 1973520990 - 1247, (int) key);
               break;
            default:
               formatArgs[2] = decodeString(1973520990 + 19875, -1973520990 - 2098, (int) key);
               break;
         }
      }

      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
   }

   // Builds the encoded string table used by decodeString.
   static {
      String[] strings = new String[11];
      int count = 0;
      String blob = "";
      int blobLength = blob.length();
      char chunkLength = '\u0019';
      int offset = -1;

      outer:
      while (true) {
         int key = 82;
         String chunk = blob.substring(++offset, offset + chunkLength);
         int mode = -1;

         while (true) {
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
               int mask;
               switch (pos % 7) {
                  case 0:
                     mask = 126;
                     break;
                  case 1:
                     mask = 61;
                     break;
                  case 2:
                     mask = 126;
                     break;
                  case 3:
                     mask = 37;
                     break;
                  case 4:
                     mask = 107;
                     break;
                  case 5:
                     mask = 110;
                     break;
                  default:
                     mask = 12;
                     break;
               }

               chars[pos] = (char) (chars[pos] ^ (key ^ mask));
               pos++;
            } while (pos < chars.length);

            String value = new String(chars).intern();
            switch (mode) {
               case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < blobLength) {
                     chunkLength = blob.charAt(offset);
                     break;
                  }

                  break outer;
               default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < blobLength) {
                     chunkLength = blob.charAt(offset);
                     continue outer;
                  }

                  blob = "";
                  blobLength = blob.length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
            }

            key = 52;
            chunk = blob.substring(++offset, offset + chunkLength);
            mode = 0;
         }
      }

      encodedStrings = strings;
      decodedStrings = new String[11];
      loadedFlag = new StaticSlot<>();
      dirtyFlag = new StaticSlot<>();
   }

   private static IllegalArgumentException wrapException(IllegalArgumentException exception) {
      return exception;
   }

   // Decodes and caches one entry of the string table.
   private static String decodeString(int indexKey, int cipherKey, int salt) {
      int index = (indexKey ^ salt ^ 0xffffd093) & 0xffff;
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
         case 0:
            seed = 20;
            break;
         case 1:
            seed = 163;
            break;
         case 2:
            seed = 205;
            break;
         case 3:
            seed = 80;
            break;
         case 4:
            seed = 220;
            break;
         case 5:
            seed = 99;
            break;
         case 6:
            seed = 9;
            break;
         case 7:
            seed = 170;
            break;
         case 8:
            seed = 0;
            break;
         case 9:
            seed = 166;
            break;
         case 10:
            seed = 60;
            break;
         case 11:
            seed = 114;
            break;
         case 12:
            seed = 240;
            break;
         case 13:
            seed = 54;
            break;
         case 14:
            seed = 225;
            break;
         case 15:
            seed = 168;
            break;
         case 16:
            seed = 21;
            break;
         case 17:
            seed = 130;
            break;
         case 18:
            seed = 157;
            break;
         case 19:
            seed = 219;
            break;
         case 20:
            seed = 125;
            break;
         case 21:
            seed = 50;
            break;
         case 22:
            seed = 16;
            break;
         case 23:
            seed = 154;
            break;
         case 24:
            seed = 189;
            break;
         case 25:
            seed = 135;
            break;
         case 26:
            seed = 17;
            break;
         case 27:
            seed = 213;
            break;
         case 28:
            seed = 171;
            break;
         case 29:
            seed = 78;
            break;
         case 30:
            seed = 73;
            break;
         case 31:
            seed = 132;
            break;
         case 32:
            seed = 48;
            break;
         case 33:
            seed = 75;
            break;
         case 34:
            seed = 237;
            break;
         case 35:
            seed = 93;
            break;
         case 36:
            seed = 162;
            break;
         case 37:
            seed = 207;
            break;
         case 38:
            seed = 215;
            break;
         case 39:
            seed = 201;
            break;
         case 40:
            seed = 142;
            break;
         case 41:
            seed = 133;
            break;
         case 42:
            seed = 145;
            break;
         case 43:
            seed = 56;
            break;
         case 44:
            seed = 118;
            break;
         case 45:
            seed = 38;
            break;
         case 46:
            seed = 82;
            break;
         case 47:
            seed = 247;
            break;
         case 48:
            seed = 228;
            break;
         case 49:
            seed = 129;
            break;
         case 50:
            seed = 44;
            break;
         case 51:
            seed = 117;
            break;
         case 52:
            seed = 51;
            break;
         case 53:
            seed = 244;
            break;
         case 54:
            seed = 26;
            break;
         case 55:
            seed = 107;
            break;
         case 56:
            seed = 143;
            break;
         case 57:
            seed = 14;
            break;
         case 58:
            seed = 74;
            break;
         case 59:
            seed = 42;
            break;
         case 60:
            seed = 18;
            break;
         case 61:
            seed = 167;
            break;
         case 62:
            seed = 250;
            break;
         case 63:
            seed = 161;
            break;
         case 64:
            seed = 4;
            break;
         case 65:
            seed = 158;
            break;
         case 66:
            seed = 196;
            break;
         case 67:
            seed = 136;
            break;
         case 68:
            seed = 141;
            break;
         case 69:
            seed = 57;
            break;
         case 70:
            seed = 175;
            break;
         case 71:
            seed = 91;
            break;
         case 72:
            seed = 3;
            break;
         case 73:
            seed = 33;
            break;
         case 74:
            seed = 174;
            break;
         case 75:
            seed = 221;
            break;
         case 76:
            seed = 7;
            break;
         case 77:
            seed = 90;
            break;
         case 78:
            seed = 12;
            break;
         case 79:
            seed = 30;
            break;
         case 80:
            seed = 236;
            break;
         case 81:
            seed = 101;
            break;
         case 82:
            seed = 92;
            break;
         case 83:
            seed = 55;
            break;
         case 84:
            seed = 152;
            break;
         case 85:
            seed = 156;
            break;
         case 86:
            seed = 104;
            break;
         case 87:
            seed = 172;
            break;
         case 88:
            seed = 193;
            break;
         case 89:
            seed = 62;
            break;
         case 90:
            seed = 59;
            break;
         case 91:
            seed = 40;
            break;
         case 92:
            seed = 76;
            break;
         case 93:
            seed = 181;
            break;
         case 94:
            seed = 87;
            break;
         case 95:
            seed = 95;
            break;
         case 96:
            seed = 105;
            break;
         case 97:
            seed = 216;
            break;
         case 98:
            seed = 49;
            break;
         case 99:
            seed = 111;
            break;
         case 100:
            seed = 53;
            break;
         case 101:
            seed = 182;
            break;
         case 102:
            seed = 165;
            break;
         case 103:
            seed = 146;
            break;
         case 104:
            seed = 81;
            break;
         case 105:
            seed = 43;
            break;
         case 106:
            seed = 70;
            break;
         case 107:
            seed = 138;
            break;
         case 108:
            seed = 22;
            break;
         case 109:
            seed = 137;
            break;
         case 110:
            seed = 190;
            break;
         case 111:
            seed = 229;
            break;
         case 112:
            seed = 150;
            break;
         case 113:
            seed = 227;
            break;
         case 114:
            seed = 134;
            break;
         case 115:
            seed = 233;
            break;
         case 116:
            seed = 13;
            break;
         case 117:
            seed = 66;
            break;
         case 118:
            seed = 149;
            break;
         case 119:
            seed = 203;
            break;
         case 120:
            seed = 94;
            break;
         case 121:
            seed = 113;
            break;
         case 122:
            seed = 214;
            break;
         case 123:
            seed = 253;
            break;
         case 124:
            seed = 120;
            break;
         case 125:
            seed = 246;
            break;
         case 126:
            seed = 98;
            break;
         case 127:
            seed = 8;
            break;
         case 128:
            seed = 102;
            break;
         case 129:
            seed = 232;
            break;
         case 130:
            seed = 252;
            break;
         case 131:
            seed = 37;
            break;
         case 132:
            seed = 148;
            break;
         case 133:
            seed = 238;
            break;
         case 134:
            seed = 41;
            break;
         case 135:
            seed = 147;
            break;
         case 136:
            seed = 96;
            break;
         case 137:
            seed = 6;
            break;
         case 138:
            seed = 61;
            break;
         case 139:
            seed = 58;
            break;
         case 140:
            seed = 243;
            break;
         case 141:
            seed = 242;
            break;
         case 142:
            seed = 109;
            break;
         case 143:
            seed = 249;
            break;
         case 144:
            seed = 46;
            break;
         case 145:
            seed = 47;
            break;
         case 146:
            seed = 116;
            break;
         case 147:
            seed = 63;
            break;
         case 148:
            seed = 179;
            break;
         case 149:
            seed = 45;
            break;
         case 150:
            seed = 176;
            break;
         case 151:
            seed = 100;
            break;
         case 152:
            seed = 108;
            break;
         case 153:
            seed = 139;
            break;
         case 154:
            seed = 24;
            break;
         case 155:
            seed = 140;
            break;
         case 156:
            seed = 211;
            break;
         case 157:
            seed = 222;
            break;
         case 158:
            seed = 83;
            break;
         case 159:
            seed = 255;
            break;
         case 160:
            seed = 192;
            break;
         case 161:
            seed = 1;
            break;
         case 162:
            seed = 251;
            break;
         case 163:
            seed = 29;
            break;
         case 164:
            seed = 106;
            break;
         case 165:
            seed = 153;
            break;
         case 166:
            seed = 212;
            break;
         case 167:
            seed = 206;
            break;
         case 168:
            seed = 191;
            break;
         case 169:
            seed = 119;
            break;
         case 170:
            seed = 131;
            break;
         case 171:
            seed = 198;
            break;
         case 172:
            seed = 72;
            break;
         case 173:
            seed = 84;
            break;
         case 174:
            seed = 208;
            break;
         case 175:
            seed = 254;
            break;
         case 176:
            seed = 224;
            break;
         case 177:
            seed = 210;
            break;
         case 178:
            seed = 110;
            break;
         case 179:
            seed = 231;
            break;
         case 180:
            seed = 36;
            break;
         case 181:
            seed = 195;
            break;
         case 182:
            seed = 217;
            break;
         case 183:
            seed = 177;
            break;
         case 184:
            seed = 71;
            break;
         case 185:
            seed = 97;
            break;
         case 186:
            seed = 68;
            break;
         case 187:
            seed = 65;
            break;
         case 188:
            seed = 194;
            break;
         case 189:
            seed = 112;
            break;
         case 190:
            seed = 52;
            break;
         case 191:
            seed = 103;
            break;
         case 192:
            seed = 11;
            break;
         case 193:
            seed = 2;
            break;
         case 194:
            seed = 199;
            break;
         case 195:
            seed = 25;
            break;
         case 196:
            seed = 180;
            break;
         case 197:
            seed = 15;
            break;
         case 198:
            seed = 67;
            break;
         case 199:
            seed = 86;
            break;
         case 200:
            seed = 234;
            break;
         case 201:
            seed = 79;
            break;
         case 202:
            seed = 204;
            break;
         case 203:
            seed = 159;
            break;
         case 204:
            seed = 187;
            break;
         case 205:
            seed = 188;
            break;
         case 206:
            seed = 164;
            break;
         case 207:
            seed = 10;
            break;
         case 208:
            seed = 239;
            break;
         case 209:
            seed = 115;
            break;
         case 210:
            seed = 144;
            break;
         case 211:
            seed = 124;
            break;
         case 212:
            seed = 197;
            break;
         case 213:
            seed = 39;
            break;
         case 214:
            seed = 218;
            break;
         case 215:
            seed = 185;
            break;
         case 216:
            seed = 35;
            break;
         case 217:
            seed = 64;
            break;
         case 218:
            seed = 226;
            break;
         case 219:
            seed = 121;
            break;
         case 220:
            seed = 209;
            break;
         case 221:
            seed = 27;
            break;
         case 222:
            seed = 19;
            break;
         case 223:
            seed = 155;
            break;
         case 224:
            seed = 5;
            break;
         case 225:
            seed = 202;
            break;
         case 226:
            seed = 245;
            break;
         case 227:
            seed = 122;
            break;
         case 228:
            seed = 223;
            break;
         case 229:
            seed = 183;
            break;
         case 230:
            seed = 151;
            break;
         case 231:
            seed = 123;
            break;
         case 232:
            seed = 69;
            break;
         case 233:
            seed = 23;
            break;
         case 234:
            seed = 32;
            break;
         case 235:
            seed = 235;
            break;
         case 236:
            seed = 160;
            break;
         case 237:
            seed = 88;
            break;
         case 238:
            seed = 126;
            break;
         case 239:
            seed = 85;
            break;
         case 240:
            seed = 31;
            break;
         case 241:
            seed = 230;
            break;
         case 242:
            seed = 173;
            break;
         case 243:
            seed = 178;
            break;
         case 244:
            seed = 200;
            break;
         case 245:
            seed = 28;
            break;
         case 246:
            seed = 77;
            break;
         case 247:
            seed = 89;
            break;
         case 248:
            seed = 127;
            break;
         case 249:
            seed = 34;
            break;
         case 250:
            seed = 169;
            break;
         case 251:
            seed = 241;
            break;
         case 252:
            seed = 186;
            break;
         case 253:
            seed = 128;
            break;
         case 254:
            seed = 184;
            break;
         default:
            seed = 248;
            break;
         }

         int offset = seed;
         int mixed;
         int evenKey = ((mixed = cipherKey ^ salt) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int pos = 0; pos < chars.length; pos++) {
            if (pos % 2 == 0) {
               chars[pos] = (char) (chars[pos] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
            } else {
               chars[pos] = (char) (chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
            }
         }

         decodedStrings[index] = new String(chars).intern();
      }

      return decodedStrings[index];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
