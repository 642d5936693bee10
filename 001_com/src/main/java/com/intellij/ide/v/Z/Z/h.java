package com.intellij.ide.v.Z.Z;

import com.intellij.ide.v.Z.v.vs;
import com.intellij.ide.v.Z.vl;
import com.intellij.ide.reflect.w2;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class h extends m<vs> {
  private final @NotNull vl D;
  private final @NotNull com.intellij.ide.v.r O;

  h(@NotNull final vs model, @NotNull final vl context, final long key) {
    final long superKey = key ^ 0x10c982dcbcc9L;
    final int superKeyHigh = (int) (superKey >>> 32);
    final long superKeyLow = superKey << 32 >>> 32;
    final long ownerKey = key ^ 0x777585349bcfL;
    final long storeKey = key ^ 0x539942ef8d9aL;
    if (model == null) b(0);
    if (context == null) b(1);
    super(superKeyHigh, superKeyLow, model);
    try {
      this.D = context;
      final Object[] ownerArgs = w2.a(ownerKey);
      final Method ownerGetter = w2.d(7720284815761901000L, key);
      final Object owner;
      try {
        owner = ownerGetter.invoke(null, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] storeArgs = w2.a(storeKey);
      final Method storeGetter = w2.d(7728958780524049226L, key);
      final com.intellij.ide.v.r store;
      try {
        store = (com.intellij.ide.v.r) storeGetter.invoke(owner, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.O = store;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  JPanel v_5(final int keyHigh, final long keyLow) {
    try {
      // the keys of all reflective lookups are derived from the method key
      final long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      final long panelKey = key ^ 0x772ff9c0e99cL;
      final long handlerKey = key ^ 0x4f3e99e30d5cL;
      final Object[] panelArgs = w2.a(panelKey);
      final Method panelFactory = w2.d(-3070924090106423890L, key);
      final JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        final vs conditionModel = (vs) w2.c(-3071023282847070960L, key).get(this);
        final Object[] conditionArgs = w2.a(handlerKey, w2.c(-3095789298733361557L, key).get(null),
                (Consumer<com.intellij.ide.v.Z.v.v8>) condition -> {
          try {
            final long refreshKey = 68397749479072L;
            final long argumentKey = refreshKey ^ 0x2b2e6a8e8766L;
            final Object[] refreshArgs = w2.a(panel, (int) (argumentKey >>> 32), argumentKey << 32 >>> 32);
            final Method refresh = w2.d(-6722025526006863672L, refreshKey);
            try {
              refresh.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        final Method conditionRegistration = w2.d(-3093658521553398755L, key);
        try {
          conditionRegistration.invoke(conditionModel, conditionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final vs actionModel = (vs) w2.c(-3071023282847070960L, key).get(this);
        final Object[] actionArgs = w2.a(handlerKey, w2.c(-3097404855947067373L, key).get(null),
                (Consumer<com.intellij.ide.v.a>) action -> {
          try {
            final long refreshKey = 46206359811367L;
            final long argumentKey = refreshKey ^ 0x3f1d3ca894e1L;
            final Object[] refreshArgs = w2.a(panel, (int) (argumentKey >>> 32), argumentKey << 32 >>> 32);
            final Method refresh = w2.d(-5678611053787301041L, refreshKey);
            try {
              refresh.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        final Method actionRegistration = w2.d(-3093658521553398755L, key);
        try {
          actionRegistration.invoke(actionModel, actionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final vs dismissModel = (vs) w2.c(-3071023282847070960L, key).get(this);
        final Object[] dismissArgs = w2.a(handlerKey, w2.c(-3151635385082474883L, key).get(null),
                (Consumer<Boolean>) dismissed -> {
          try {
            final long refreshKey = 104316960423131L;
            final long argumentKey = refreshKey ^ 0x4bfb525f9d1dL;
            final Object[] refreshArgs = w2.a(panel, (int) (argumentKey >>> 32), argumentKey << 32 >>> 32);
            final Method refresh = w2.d(-5130178648739827021L, refreshKey);
            try {
              refresh.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        final Method dismissRegistration = w2.d(-3093658521553398755L, key);
        try {
          dismissRegistration.invoke(dismissModel, dismissArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyHigh > 0 && panel == null) {
          final Object[] reportArgs = w2.a(2);
          final Method report = w2.d(-3194750847895162161L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void v(@NotNull final JPanel panel, final int keyHigh, final long keyLow) {
    try {
      final long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      final long stateKey = key ^ 0x452a23c810ebL;
      final long entryKey = key ^ 0x5794bc315208L;
      final int entryKeyHigh = (int) (entryKey >>> 32);
      final long entryKeyLow = entryKey << 32 >>> 32;
      final long builderKey = key ^ 0x1823b1523f3eL;
      final long markerKey = key ^ 0x52450861bbc1L;
      final int markerKeyHigh = (int) (markerKey >>> 32);
      final long markerKeyLow = markerKey << 32 >>> 32;
      final long fontKey = key ^ 0x123d6ac059afL;
      final long spacingKey = key ^ 0x16d7085eef4fL;
      final long optionKey = key ^ 0x114faac8e23aL;
      final int optionKeyHigh = (int) (optionKey >>> 32);
      final long optionKeyLow = optionKey << 32 >>> 32;
      final long componentKey = key ^ 0x4339ed614030L;
      final int componentKeyHigh = (int) (componentKey >>> 32);
      final long componentKeyLow = componentKey << 32 >>> 32;
      final long primaryTextKey = key ^ 0x60573f32ca2cL;
      final long buttonKey = key ^ 0x43fb74594e93L;
      final int buttonKeyHigh = (int) (buttonKey >>> 32);
      final long buttonKeyLow = buttonKey << 32 >>> 32;
      final long secondaryTextKey = key ^ 0x6bf2db93e317L;
      final int flag = X.Z();
      Object current;
      lookup: {
        current = panel;
        if (flag != 0) break lookup;
        if (current == null) {
          final Object[] reportArgs = w2.a(3);
          final Method report = w2.d(2725498871616849076L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        final vs conditionModel = (vs) w2.c(2529498342352073579L, key).get(this);
        final Object[] conditionArgs = w2.a(w2.c(2554264225756028944L, key).get(null), stateKey);
        final Method conditionGetter = w2.d(2553407525072667497L, key);
        try {
          current = conditionGetter.invoke(conditionModel, conditionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final com.intellij.ide.v.Z.v.v8 condition = (com.intellij.ide.v.Z.v.v8) current;

      final vs actionModel = (vs) w2.c(2529498342352073579L, key).get(this);
      final Object[] actionArgs = w2.a(w2.c(2556025330688292456L, key).get(null), stateKey);
      final Method actionGetter = w2.d(2553407525072667497L, key);
      final Object actionValue;
      try {
        actionValue = actionGetter.invoke(actionModel, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final com.intellij.ide.v.a action = (com.intellij.ide.v.a) actionValue;

      final vs closeableModel = (vs) w2.c(2529498342352073579L, key).get(this);
      final Object[] closeableArgs = w2.a(w2.c(2465784155103590406L, key).get(null), stateKey);
      final Method closeableGetter = w2.d(2553407525072667497L, key);
      final Object closeableValue;
      try {
        closeableValue = closeableGetter.invoke(closeableModel, closeableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Boolean closeable = (Boolean) closeableValue;

      final Object[] entryArgs = w2.a(entryKeyHigh, entryKeyLow);
      final Method entryGetter = w2.d(2554324953067697308L, key);
      final Object entryValue;
      try {
        entryValue = entryGetter.invoke(condition, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final com.intellij.v.v.v entry = (com.intellij.v.v.v) entryValue;

      if (flag == 0) {
        if (entry == null) return;
        panel.removeAll();
      }

      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      final GroupLayout.ParallelGroup pg = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup sg = layout.createSequentialGroup();
      layout.setHorizontalGroup(pg);
      layout.setVerticalGroup(sg);
      final Q builder = new Q(builderKey, (vl) w2.c(2725563323376147058L, key).get(this));
      final Object[] markerArgs = w2.a(action, markerKeyHigh, markerKeyLow);
      final Method markerStep = w2.d(2489559453242518149L, key);
      final Object marker;
      try {
        marker = markerStep.invoke(builder, markerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] fontArgs = w2.a(JBFont.regular().biggerOn(7.0F), fontKey);
      final Method fontStep = w2.d(2725613967645410854L, key);
      final Object withFont;
      try {
        withFont = fontStep.invoke(marker, fontArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] spacingArgs = w2.a(spacingKey);
      final Method spacingStep = w2.d(2725693682628736328L, key);
      final Object withSpacing;
      try {
        withSpacing = spacingStep.invoke(withFont, spacingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] optionArgs = w2.a(optionKeyHigh, optionKeyLow);
      final Method optionStep = w2.d(2725771302448174015L, key);
      final Object configured;
      try {
        configured = optionStep.invoke(withSpacing, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] titleArgs = w2.a(entry, componentKeyHigh, true, componentKeyLow);
      final Method titleStep = w2.d(2489447663571743332L, key);
      final JComponent title;
      try {
        title = (JComponent) titleStep.invoke(configured, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int showButtons;
      try {
        pg.addComponent(title);
        sg.addComponent(title).addGap(JBUI.scale(18));
        showButtons = flag;
        if (keyLow >= 0L) {
          if (showButtons != 0) return;
          showButtons = closeable.booleanValue() ? 1 : 0;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }

      if (showButtons != 0) {
        final Object primaryTexts = w2.c(2726342275250370103L, key).get(this);
        final Object[] primaryTextArgs = w2.a(primaryTextKey, action);
        final Method primaryTextGetter = w2.d(2562744456454817060L, key);
        final Object primaryText;
        try {
          primaryText = primaryTextGetter.invoke(primaryTexts, primaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] primaryButtonArgs = w2.a(buttonKeyHigh, buttonKeyLow, primaryText);
        final Method primaryButtonFactory = w2.d(2487783500709194486L, key);
        final JButton primaryButton;
        try {
          primaryButton = (JButton) primaryButtonFactory.invoke(this, primaryButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        primaryButton.addActionListener(event -> {
          try {
            final long listenerKey = 54964136365022L;
            final long callKey = listenerKey ^ 0x5f819c649d5bL;
            final int callKeyHigh = (int) (callKey >>> 32);
            final long callKeyLow = callKey << 32 >>> 32;
            final vs listenerModel = (vs) w2.c(-3962409348314539661L, listenerKey).get(this);
            final Object[] callArgs = w2.a(callKeyHigh, callKeyLow);
            final Method call = w2.d(-3474456782339684251L, listenerKey);
            try {
              call.invoke(listenerModel, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        final Object secondaryTexts = w2.c(2726342275250370103L, key).get(this);
        final Object[] secondaryTextArgs = w2.a(action, secondaryTextKey);
        final Method secondaryTextGetter = w2.d(2562872158155794493L, key);
        final Object secondaryText;
        try {
          secondaryText = secondaryTextGetter.invoke(secondaryTexts, secondaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] secondaryButtonArgs = w2.a(buttonKeyHigh, buttonKeyLow, secondaryText);
        final Method secondaryButtonFactory = w2.d(2487783500709194486L, key);
        final JButton secondaryButton;
        try {
          secondaryButton = (JButton) secondaryButtonFactory.invoke(this, secondaryButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        secondaryButton.addActionListener(event -> {
          try {
            final long listenerKey = 17897770295924L;
            final Object[] callArgs = w2.a(action, listenerKey ^ 0x620d9436f319L);
            final Method call = w2.d(-6457517716602519841L, listenerKey);
            try {
              call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        pg.addGroup(layout.createSequentialGroup().addComponent(primaryButton).addGap(JBUI.scale(16)).addComponent(secondaryButton));
        sg.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(primaryButton).addComponent(secondaryButton));
      }

      panel.revalidate();
      panel.repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void v(@Nullable final com.intellij.ide.v.a action, final long key) {
    try {
      final long modelKey = key ^ 0x227becc26040L;
      final long yesKey = key ^ 0x56cd7b35b746L;
      final long noKey = key ^ 0x7cc83f50118dL;
      final int noKeyHigh = (int) (noKey >>> 32);
      final long noKeyLow = noKey << 32 >>> 32;
      final long titleKey = key ^ 0x58af5ccf352fL;
      final long messageKey = key ^ 0x5dc49ecee661L;
      final long defaultYesKey = key ^ 0xca3149993bcL;
      final long defaultNoKey = key ^ 0x1ec1b34f6f77L;
      final long confirmKey = key ^ 0x60d8ffb09decL;
      final int flag = X.v();
      final vs model = (vs) w2.c(6030867487449400256L, key).get(this);
      final Object[] modelTextArgs = w2.a(w2.c(6030702652089734984L, key).get(null), modelKey);
      final Method modelTextGetter = w2.d(6036197668446696386L, key);
      final Object modelTextValue;
      try {
        modelTextValue = modelTextGetter.invoke(model, modelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final String modelText = (String) modelTextValue;
      final Object dialogTexts = w2.c(6160518068132365980L, key).get(this);
      final Object[] dialogTextArgs = w2.a(yesKey, action);
      final Method dialogTextGetter = w2.d(6159037142335213448L, key);
      final String dialogText;
      try {
        dialogText = (String) dialogTextGetter.invoke(dialogTexts, dialogTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object neTexts = w2.c(6160518068132365980L, key).get(this);
      final Object[] neTextArgs = w2.a(noKeyHigh, action, noKeyLow);
      final Method neTextGetter = w2.d(6159021736155922075L, key);
      final String neText;
      try {
        neText = (String) neTextGetter.invoke(neTexts, neTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      MessageDialogBuilder.YesNo result;
      String yesText;
      try {
        final Object titleTexts = w2.c(6160518068132365980L, key).get(this);
        final Object[] titleArgs = w2.a(action, titleKey);
        final Method titleGetter = w2.d(5997117434151181828L, key);
        final String title;
        try {
          title = (String) titleGetter.invoke(titleTexts, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object messageTexts = w2.c(6160518068132365980L, key).get(this);
        final Object[] messageArgs = w2.a(messageKey, action, modelText);
        final Method messageGetter = w2.d(5997323375098960296L, key);
        final String message;
        try {
          message = (String) messageGetter.invoke(messageTexts, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        result = MessageDialogBuilder.yesNo(title, message);
        yesText = dialogText;
        if (flag != 0 && yesText == null) {
          final Object defaultTexts = w2.c(6160518068132365980L, key).get(this);
          final Object[] defaultYesArgs = w2.a(action, defaultYesKey);
          final Method defaultYesGetter = w2.d(5997178386677962902L, key);
          try {
            yesText = (String) defaultYesGetter.invoke(defaultTexts, defaultYesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }

      String noText;
      try {
        result = result.yesText(yesText);
        noText = neText;
        if (flag != 0 && noText == null) {
          final Object[] defaultNoArgs = w2.a(defaultNoKey, d(1307816460 + (char) -5387, -1307816460 + -(char) -3587, (int) key),
                  new Object[0]);
          final Method defaultNoGetter = w2.d(5829988359739647099L, key);
          try {
            noText = (String) defaultNoGetter.invoke(null, defaultNoArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }

      try {
        result = result.noText(noText);
        if (key >= 0L && result.ask(this)) {
          final vs confirmModel = (vs) w2.c(6030867487449400256L, key).get(this);
          final Object[] confirmArgs = w2.a(confirmKey);
          final Method confirm = w2.d(6159231019992774835L, key);
          try {
            confirm.invoke(confirmModel, confirmArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }

  private static IllegalArgumentException a(final IllegalArgumentException e) { return e; }

  private static void b(final int id) {
    final long key = 66289339607446L;
    final int flag = X.v();
    final String format;
    try {
      switch (id) {
        case 2: format = d(-814337910 - 19090, -814337910 - 21573, (int) key); break;
        default: format = d(-814337910 - 19087, -814337910 + -(char) -23842, (int) key); break;
      }
    } catch (IllegalArgumentException ex) {
      throw a(ex);
    }

    final int size;
    if (flag == 0) {
      size = id;
    } else {
      size = id == 2 ? 2 : 3;
    }

    final Object[] args = new Object[size];
    try {
      if (flag != 0) {
        switch (id) {
          case 1:
            args[0] = d(-814337910 - 19084, 814337910 + 21181, (int) key);
            break;
          case 2:
            args[0] = d(-814337910 - 19083, 814337910 + (char) -31069, (int) key);
            break;
          case 3:
            args[0] = d(-814337910 - 19086, -814337910 + -(char) -21698, (int) key);
            break;
          default:
            args[0] = d(-814337910 - 19089, -814337910 - 27108, (int) key);
            break;
        }
      }

      switch (id) {
        case 2:
          args[1] = d(-814337910 - 19096, -814337910 - 21975, (int) key);
          break;
        default:
          args[1] = d(-814337910 - 19085, -814337910 + -(char) -27797, (int) key);
          if (flag == 0) args[1] = d(-814337910 - 19096, -814337910 - 21975, (int) key);
          break;
      }

      switch (id) {
        case 2:
          if (flag == 0) args[2] = d(-814337910 - 19098, -814337910 - 30965, (int) key);
          break;
        case 3:
          args[2] = d(-814337910 - 19098, -814337910 - 30965, (int) key);
          break;
        default:
          args[2] = d(-814337910 - 19095, -814337910 - 21688, (int) key);
          if (flag == 0) args[2] = d(-814337910 - 19098, -814337910 - 30965, (int) key);
          break;
      }
    } catch (IllegalArgumentException ex) {
      throw a(ex);
    }

    final RuntimeException exception;
    try {
      final String message = String.format(format, args);
      exception = switch (id) {
        case 2 -> new IllegalStateException(message);
        default -> new IllegalArgumentException(message);
      };
    } catch (IllegalArgumentException ex) {
      throw a(ex);
    }

    throw exception;
  }

  private static final String[] d;
  private static final String[] i;

  static {
    final String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int pos = -1;
    int key = 94;
    boolean lastBlock = false;
    // each block is a sequence of length-prefixed chunks, every chunk masked with the block's key
    while (true) {
      pos++;
      final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0 -> mask = 94;
          case 1 -> mask = 46;
          case 2 -> mask = 30;
          case 3 -> mask = 62;
          case 4 -> mask = 20;
          case 5 -> mask = 43;
          default -> mask = 46;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 120;
      lastBlock = true;
    }
    d = strings;
    i = new String[11];
  }

  private static String d(final int encodedKeyNumber, final int encodedPosition, final int callId) {
    final int cacheIndex = callId ^ -13204;
    @SuppressWarnings("UnnecessaryLocalVariable") final int unlockIndex = encodedKeyNumber;
    int cacheIndex2       = cacheIndex ^ unlockIndex;
    int tempInt2          = cacheIndex2 & 0xFFFF;
    @SuppressWarnings("UnnecessaryLocalVariable") final int cacheIndex3 = tempInt2;

    if (i[cacheIndex3] == null) {
      int tempInt;
      final char[] tempChars = d[cacheIndex3].toCharArray();
      switch (tempChars[0] & 0xFF) {
        case     0 -> tempInt = 50;
        case     1 -> tempInt = 149;
        case     2 -> tempInt = 192;
        case     3 -> tempInt = 237;
        case     4 -> tempInt = 105;
        case     5 -> tempInt = 219;
        case     6 -> tempInt = 226;
        case     7 -> tempInt = 183;
        case     8 -> tempInt = 42;
        case     9 -> tempInt = 121;
        case    10 -> tempInt = 128;
        case    11 -> tempInt = 171;
        case    12 -> tempInt = 242;
        case    13 -> tempInt = 214;
        case    14 -> tempInt = 206;
        case    15 -> tempInt = 5;
        case    16 -> tempInt = 22;
        case    17 -> tempInt = 70;
        case    18 -> tempInt = 229;
        case    19 -> tempInt = 37;
        case    20 -> tempInt = 210;
        case    21 -> tempInt = 44;
        case    22 -> tempInt = 83;
        case    23 -> tempInt = 43;
        case    24 -> tempInt = 65;
        case    25 -> tempInt = 38;
        case    26 -> tempInt = 35;
        case    27 -> tempInt = 173;
        case    28 -> tempInt = 26;
        case    29 -> tempInt = 251;
        case    30 -> tempInt = 77;
        case    31 -> tempInt = 201;
        case    32 -> tempInt = 75;
        case    33 -> tempInt = 228;
        case    34 -> tempInt = 68;
        case    35 -> tempInt = 222;
        case    36 -> tempInt = 13;
        case    37 -> tempInt = 169;
        case    38 -> tempInt = 202;
        case    39 -> tempInt = 59;
        case    40 -> tempInt = 30;
        case    41 -> tempInt = 144;
        case    42 -> tempInt = 117;
        case    43 -> tempInt = 106;
        case    44 -> tempInt = 67;
        case    45 -> tempInt = 72;
        case    46 -> tempInt = 132;
        case    47 -> tempInt = 94;
        case    48 -> tempInt = 28;
        case    49 -> tempInt = 16;
        case    50 -> tempInt = 108;
        case    51 -> tempInt = 40;
        case    52 -> tempInt = 200;
        case    53 -> tempInt = 78;
        case    54 -> tempInt = 10;
        case    55 -> tempInt = 244;
        case    56 -> tempInt = 29;
        case    57 -> tempInt = 25;
        case    58 -> tempInt = 101;
        case    59 -> tempInt = 184;
        case    60 -> tempInt = 188;
        case    61 -> tempInt = 21;
        case    62 -> tempInt = 82;
        case    63 -> tempInt = 15;
        case    64 -> tempInt = 11;
        case    65 -> tempInt = 158;
        case    66 -> tempInt = 253;
        case    67 -> tempInt = 118;
        case    68 -> tempInt = 159;
        case    69 -> tempInt = 207;
        case    70 -> tempInt = 187;
        case    71 -> tempInt = 6;
        case    72 -> tempInt = 247;
        case    73 -> tempInt = 165;
        case    74 -> tempInt = 215;
        case    75 -> tempInt = 73;
        case    76 -> tempInt = 154;
        case    77 -> tempInt = 156;
        case    78 -> tempInt = 177;
        case    79 -> tempInt = 74;
        case    80 -> tempInt = 245;
        case    81 -> tempInt = 185;
        case    82 -> tempInt = 155;
        case    83 -> tempInt = 103;
        case    84 -> tempInt = 162;
        case    85 -> tempInt = 204;
        case    86 -> tempInt = 126;
        case    87 -> tempInt = 194;
        case    88 -> tempInt = 66;
        case    89 -> tempInt = 143;
        case    90 -> tempInt = 234;
        case    91 -> tempInt = 191;
        case    92 -> tempInt = 32;
        case    93 -> tempInt = 178;
        case    94 -> tempInt = 148;
        case    95 -> tempInt = 175;
        case    96 -> tempInt = 241;
        case    97 -> tempInt = 71;
        case    98 -> tempInt = 170;
        case    99 -> tempInt = 89;
        case   100 -> tempInt = 157;
        case   101 -> tempInt = 46;
        case   102 -> tempInt = 99;
        case   103 -> tempInt = 24;
        case   104 -> tempInt = 49;
        case   105 -> tempInt = 124;
        case   106 -> tempInt = 197;
        case   107 -> tempInt = 193;
        case   108 -> tempInt = 239;
        case   109 -> tempInt = 138;
        case   110 -> tempInt = 110;
        case   111 -> tempInt = 146;
        case   112 -> tempInt = 233;
        case   113 -> tempInt = 98;
        case   114 -> tempInt = 220;
        case   115 -> tempInt = 133;
        case   116 -> tempInt = 39;
        case   117 -> tempInt = 218;
        case   118 -> tempInt = 152;
        case   119 -> tempInt = 254;
        case   120 -> tempInt = 246;
        case   121 -> tempInt = 45;
        case   122 -> tempInt = 208;
        case   123 -> tempInt = 224;
        case   124 -> tempInt = 104;
        case   125 -> tempInt = 221;
        case   126 -> tempInt = 216;
        case   127 -> tempInt = 205;
        case   128 -> tempInt = 47;
        case   129 -> tempInt = 52;
        case   130 -> tempInt = 203;
        case   131 -> tempInt = 120;
        case   132 -> tempInt = 212;
        case   133 -> tempInt = 111;
        case   134 -> tempInt = 232;
        case   135 -> tempInt = 76;
        case   136 -> tempInt = 161;
        case   137 -> tempInt = 107;
        case   138 -> tempInt = 20;
        case   139 -> tempInt = 167;
        case   140 -> tempInt = 179;
        case   141 -> tempInt = 109;
        case   142 -> tempInt = 56;
        case   143 -> tempInt = 243;
        case   144 -> tempInt = 3;
        case   145 -> tempInt = 231;
        case   146 -> tempInt = 248;
        case   147 -> tempInt = 53;
        case   148 -> tempInt = 80;
        case   149 -> tempInt = 91;
        case   150 -> tempInt = 90;
        case   151 -> tempInt = 180;
        case   152 -> tempInt = 63;
        case   153 -> tempInt = 213;
        case   154 -> tempInt = 62;
        case   155 -> tempInt = 236;
        case   156 -> tempInt = 131;
        case   157 -> tempInt = 168;
        case   158 -> tempInt = 4;
        case   159 -> tempInt = 137;
        case   160 -> tempInt = 85;
        case   161 -> tempInt = 14;
        case   162 -> tempInt = 141;
        case   163 -> tempInt = 160;
        case   164 -> tempInt = 134;
        case   165 -> tempInt = 150;
        case   166 -> tempInt = 97;
        case   167 -> tempInt = 163;
        case   168 -> tempInt = 189;
        case   169 -> tempInt = 96;
        case   170 -> tempInt = 87;
        case   171 -> tempInt = 209;
        case   172 -> tempInt = 31;
        case   173 -> tempInt = 174;
        case   174 -> tempInt = 140;
        case   175 -> tempInt = 186;
        case   176 -> tempInt = 135;
        case   177 -> tempInt = 182;
        case   178 -> tempInt = 225;
        case   179 -> tempInt = 115;
        case   180 -> tempInt = 81;
        case   181 -> tempInt = 255;
        case   182 -> tempInt = 12;
        case   183 -> tempInt = 142;
        case   184 -> tempInt = 93;
        case   185 -> tempInt = 57;
        case   186 -> tempInt = 23;
        case   187 -> tempInt = 217;
        case   188 -> tempInt = 27;
        case   189 -> tempInt = 84;
        case   190 -> tempInt = 58;
        case   191 -> tempInt = 19;
        case   192 -> tempInt = 166;
        case   193 -> tempInt = 61;
        case   194 -> tempInt = 129;
        case   195 -> tempInt = 198;
        case   196 -> tempInt = 8;
        case   197 -> tempInt = 17;
        case   198 -> tempInt = 9;
        case   199 -> tempInt = 116;
        case   200 -> tempInt = 147;
        case   201 -> tempInt = 250;
        case   202 -> tempInt = 64;
        case   203 -> tempInt = 164;
        case   204 -> tempInt = 153;
        case   205 -> tempInt = 196;
        case   206 -> tempInt = 55;
        case   207 -> tempInt = 176;
        case   208 -> tempInt = 112;
        case   209 -> tempInt = 100;
        case   210 -> tempInt = 2;
        case   211 -> tempInt = 211;
        case   212 -> tempInt = 223;
        case   213 -> tempInt = 122;
        case   214 -> tempInt = 230;
        case   215 -> tempInt = 41;
        case   216 -> tempInt = 195;
        case   217 -> tempInt = 1;
        case   218 -> tempInt = 130;
        case   219 -> tempInt = 48;
        case   220 -> tempInt = 190;
        case   221 -> tempInt = 0;
        case   222 -> tempInt = 114;
        case   223 -> tempInt = 34;
        case   224 -> tempInt = 95;
        case   225 -> tempInt = 127;
        case   226 -> tempInt = 252;
        case   227 -> tempInt = 51;
        case   228 -> tempInt = 92;
        case   229 -> tempInt = 18;
        case   230 -> tempInt = 7;
        case   231 -> tempInt = 88;
        case   232 -> tempInt = 145;
        case   233 -> tempInt = 235;
        case   234 -> tempInt = 139;
        case   235 -> tempInt = 36;
        case   236 -> tempInt = 69;
        case   237 -> tempInt = 79;
        case   238 -> tempInt = 240;
        case   239 -> tempInt = 172;
        case   240 -> tempInt = 125;
        case   241 -> tempInt = 181;
        case   242 -> tempInt = 33;
        case   243 -> tempInt = 86;
        case   244 -> tempInt = 227;
        case   245 -> tempInt = 123;
        case   246 -> tempInt = 136;
        case   247 -> tempInt = 102;
        case   248 -> tempInt = 238;
        case   249 -> tempInt = 151;
        case   250 -> tempInt = 54;
        case   251 -> tempInt = 60;
        case   252 -> tempInt = 199;
        case   253 -> tempInt = 113;
        case   254 -> tempInt = 119;
        default -> tempInt = 249;
      }
      final int tempInt3 = tempInt;

      cacheIndex2 = encodedPosition ^ callId;

      int xCoord = (cacheIndex2 & 0xFF) - tempInt3;
      if (xCoord <  0) {
        xCoord += 256;
      }
      cacheIndex2 = (cacheIndex2 & 0xFFFF) >>> 8;
      int yCoord = cacheIndex2 - tempInt3;
      if (yCoord <  0) {
        yCoord += 256;
      }

      cacheIndex2 = 0;
      while (cacheIndex2 < tempChars.length) {
        final int tempIndex3 = cacheIndex2 % 2;

        if (tempIndex3 == 0) {
          tempChars[cacheIndex2] = (char) (tempChars[cacheIndex2] ^ xCoord);
          xCoord = (xCoord >>> 3) | (xCoord << 5);
          xCoord = (xCoord ^ tempChars[cacheIndex2]) & 0xFF;
        } else {
          tempChars[cacheIndex2] = (char) (tempChars[cacheIndex2] ^ yCoord);
          yCoord = (yCoord >>> 3) | (yCoord << 5);
          yCoord = (yCoord ^ tempChars[cacheIndex2]) & 0xFF;
        }
        ++cacheIndex2;
      }
      i[cacheIndex3] = new String(tempChars).intern();
    }
    return i[cacheIndex3];
  }
}
