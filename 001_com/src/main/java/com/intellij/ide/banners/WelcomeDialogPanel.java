package com.intellij.ide.banners;

import com.intellij.ide.actionhelpers.ButtonSpec;
import com.intellij.ide.actionhelpers.CallbackItem;
import com.intellij.ide.actionhelpers.ClickableItem;
import com.intellij.ide.actionhelpers.IndexedItem;
import com.intellij.ide.actionhelpers.ItemDescriptor;
import com.intellij.ide.actionhelpers.KeyedItem;
import com.intellij.ide.actionhelpers.ListItemWithAction;
import com.intellij.ide.actionhelpers.PanelContext;
import com.intellij.ide.actionhelpers.TextItem;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class WelcomeDialogPanel extends NotificationPanel<PanelContext> {
  WelcomeDialogPanel(@NotNull int keyHigh, long keyLow, @NotNull PanelContext context) {
    super((int)(mixKey(keyHigh, keyLow) >>> 32), mixKey(keyHigh, keyLow) << 32 >>> 32, checkContext(context));
  }

  // derives the key pair handed on to the superclass
  private static long mixKey(int keyHigh, long keyLow) {
    return ((long)keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x3b35cfadf667L;
  }

  private static PanelContext checkContext(PanelContext context) {
    if (context == null) {
      failNullArgument(0);
    }
    return context;
  }

  @Override
  protected boolean isCloseable() {
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(int keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
      long panelKey = key ^ 0x772ff9c0e99cL;
      long infoKey = key ^ 0x2220f659f8eeL;
      int infoKeyHigh = (int)(infoKey >>> 32);
      long infoKeyLow = infoKey << 32 >>> 32;
      long buttonsKey = key ^ 0x1df4e613d955L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(-3070924090106423890L, key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);

      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      Object[] infoArgs = ReflectionHelper.args(infoKeyHigh, infoKeyLow);
      Method createInfo = ReflectionHelper.method(-3099366937835072319L, key);
      JComponent infoPanel;
      try {
        infoPanel = (JComponent)createInfo.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = ReflectionHelper.args(buttonsKey);
      Method createButtons = ReflectionHelper.method(-3098712296195404404L, key);
      JComponent buttonsPanel;
      try {
        buttonsPanel = (JComponent)createButtons.invoke(this, buttonsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        horizontal.addGap(0, 0, Short.MAX_VALUE)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                      .addComponent(infoPanel)
                      .addComponent(buttonsPanel))

          .addGap(0, 0, Short.MAX_VALUE);

        vertical.addGap(0, 0, Short.MAX_VALUE)
          .addComponent(infoPanel)
          .addGap(JBUI.scale(40))
          .addComponent(buttonsPanel)
          .addGap(JBUI.scale(14))
          .addGap(0, 0, Short.MAX_VALUE);

        if (keyLow > 0L && contentPanel == null) {
          Object[] reportArgs = ReflectionHelper.args(1);
          Method report = ReflectionHelper.method(-3099130424648724196L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return contentPanel;
      }
      catch (IllegalArgumentException e) {
        throw wrapIllegal(e);
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  int getMinimumHeight(long key) {
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(int keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
      long panelKey = key ^ 0x550f0f991172L;
      long listenerKey = key ^ 0x71d525b48f20L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(3283054788444269888L, key);
      JBPanel infoPanel;
      try {
        infoPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        PanelContext context = (PanelContext)ReflectionHelper.field(3283030363154923006L, key).get(this);
        Object[] listenerArgs = ReflectionHelper.args(ReflectionHelper.field(3282847748711573878L, key).get(null),
                                                      ReflectionHelper.field(3175753765047093055L, key).get(null),
                                                      listenerKey, (Consumer<Pair>)pair -> {
            try {
              long lambdaKey = 17915667746842L;
              long describeKey = lambdaKey ^ 0x20dc7a86b31dL;
              long messageKey = lambdaKey ^ 0x7cc050472e00L;
              infoPanel.removeAll();
              int flag = ControlFlags.disabled();

              GroupLayout layout = new GroupLayout(infoPanel);
              infoPanel.setLayout(layout);

              GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
              GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
              layout.setHorizontalGroup(horizontal);
              layout.setVerticalGroup(vertical);

              String appName = (String)pair.first;
              ItemDescriptor item = (ItemDescriptor)pair.second;
              if (flag != 0) {
                return;
              }
              if (appName != null && item != null) {

                JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));

                boolean isText = item instanceof TextItem;
                String title;
                if (isText) {
                  title = appName;
                }
                else {
                  Object[] describeArgs = ReflectionHelper.args(describeKey, item);
                  Method describeMethod = ReflectionHelper.method(1394429654820667772L, lambdaKey);
                  try {
                    title = (String)describeMethod.invoke(null, describeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                JLabel header = new JLabel(title);

                JLabel details;
                if (isText) {
                  Object[] messageArgs = ReflectionHelper.args(messageKey,
                                                               decodeString(1359195900 - (char) -29015, -1359195900 - -(char) -32022, (int)lambdaKey),
                                                               new Object[0]);
                  Method messageMethod = ReflectionHelper.method(1269774884544308492L, lambdaKey);
                  String text;
                  try {
                    text = (String)messageMethod.invoke(null, messageArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  details = new JLabel(text);
                }
                else {
                  details = null;
                }

                JBFont font = JBFont.regular();
                float delta = isText
                              ? 17
                              : 11;

                header.setFont(font.biggerOn(delta).asBold());

                horizontal.addComponent(icon)
                  .addComponent(header);
                if (details != null) {
                  horizontal.addComponent(details);
                }

                vertical.addGap(JBUI.scale(8))
                  .addComponent(icon)
                  .addGap(JBUI.scale(14))
                  .addComponent(header);
                if (details != null) {
                  vertical.addGap(JBUI.scale(6))
                    .addComponent(details);
                }
              }
              infoPanel.revalidate();
              infoPanel.repaint();
            }
            catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
        Method register = ReflectionHelper.method(3282947462991910676L, key);
        try {
          register.invoke(context, listenerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyLow > 0L && infoPanel == null) {
          Object[] reportArgs = ReflectionHelper.args(2);
          Method report = ReflectionHelper.method(3176039858400193010L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return infoPanel;
      }
      catch (IllegalArgumentException e) {
        throw wrapIllegal(e);
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NlsSafe
  private static String describe(long key, ItemDescriptor item) {
    try {
      long formatKey = key ^ 0x5c1c2ac19d1dL;
      long indexKey = key ^ 0x56a69eb6dc80L;
      int flag = ControlFlags.disabled();
      boolean matches = item instanceof KeyedItem;
      if (flag == 0) {
        if (matches) {
          Object[] formatArgs = ReflectionHelper.args(formatKey, decodeString(730190970 - 16688, 730190970 + 2750, (int)key), new Object[0]);
          Method format = ReflectionHelper.method(-6736816200644340207L, key);
          try {
            return (String)format.invoke(null, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = item instanceof IndexedItem;
      }
      if (!matches) {
        return decodeString(730190970 - 16690, 730190970 - 6991, (int)key);
      }
      IndexedItem indexedItem = (IndexedItem)item;
      String pattern = decodeString(730190970 - 16687, -730190970 - -4401, (int)key);
      Object[] patternArgs = new Object[1];
      Object[] indexArgs = ReflectionHelper.args(indexKey);
      Method indexMethod = ReflectionHelper.method(-6901498496944619529L, key);
      int index;
      try {
        index = (Integer)indexMethod.invoke(indexedItem, indexArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternArgs[0] = index;
      Object[] formatArgs = ReflectionHelper.args(formatKey, pattern, patternArgs);
      Method format = ReflectionHelper.method(-6736816200644340207L, key);
      try {
        return (String)format.invoke(null, formatArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }


  @NotNull
  private JComponent createButtonsPanel(long key) {
    try {
      long panelKey = key ^ 0x6adb1fd330c9L;
      long listenerKey = key ^ 0x52ca7ff0d409L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(879608458714254587L, key);
      JBPanel buttonsPanel;
      try {
        buttonsPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        PanelContext context = (PanelContext)ReflectionHelper.field(879492120596028485L, key).get(this);
        Object[] listenerArgs = ReflectionHelper.args(listenerKey, ReflectionHelper.field(875582791568536284L, key).get(null), (Consumer<List>)buttonSpecs -> {
          try {
            long lambdaKey = 55661311150625L;
            long buttonKey = lambdaKey ^ 0x22f6e320a8f3L;
            long firstButtonKey = lambdaKey ^ 0x1915c20bd0e5L;
            int firstButtonKeyHigh = (int)(firstButtonKey >>> 32);
            long firstButtonKeyLow = firstButtonKey << 32 >>> 32;
            long firstButtonExtraKey = lambdaKey ^ 0x69c96064cd11L;
            long additionalKey = lambdaKey ^ 0x2d51de73c4caL;
            int flag = ControlFlags.enabled();
            buttonsPanel.removeAll();

            GroupLayout layout = new GroupLayout(buttonsPanel);
            buttonsPanel.setLayout(layout);

            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);

            ArrayList<JButton> buttons = new ArrayList<>();
            if (flag == 0) {
              return;
            }
            if (buttonSpecs != null) {
              int i = 0;
              while (true) {
                Object[] sizeArgs = ReflectionHelper.noArgs();
                Method sizeMethod = ReflectionHelper.method(-3796786680085251353L, lambdaKey);
                int count;
                try {
                  count = (Integer)sizeMethod.invoke(buttonSpecs, sizeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (i >= count) {
                  break;
                }
                Object[] getArgs = ReflectionHelper.args(i);
                Method getMethod = ReflectionHelper.method(-3797453185929545877L, lambdaKey);
                Object spec;
                try {
                  spec = getMethod.invoke(buttonSpecs, getArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] buttonArgs = ReflectionHelper.args(buttonKey, (ButtonSpec)spec);
                Method createButtonMethod = ReflectionHelper.method(-3954674559269478125L, lambdaKey);
                JButton button;
                try {
                  button = (JButton)createButtonMethod.invoke(this, buttonArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // only the first button gets these two extra calls
                if (i == 0) {
                  Object[] firstArgs = ReflectionHelper.args(button, firstButtonKeyHigh, firstButtonKeyLow);
                  Method firstMethod = ReflectionHelper.method(-3978328110257486089L, lambdaKey);
                  try {
                    firstMethod.invoke(this, firstArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] extraArgs = ReflectionHelper.args(firstButtonExtraKey, button);
                  Method extraMethod = ReflectionHelper.method(-3954218321651751513L, lambdaKey);
                  try {
                    extraMethod.invoke(this, extraArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object[] addArgs = ReflectionHelper.args(button);
                Method addMethod = ReflectionHelper.method(-4013273909841666383L, lambdaKey);
                try {
                  addMethod.invoke(buttons, addArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                int width = JBUI.scale(286);
                int height = JBUI.scale(46);
                horizontal.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
                vertical.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);
                Object[] countArgs = ReflectionHelper.noArgs();
                Method countMethod = ReflectionHelper.method(-3796786680085251353L, lambdaKey);
                int lastCount;
                try {
                  lastCount = (Integer)countMethod.invoke(buttonSpecs, countArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (i < lastCount - 1) {
                  vertical.addGap(JBUI.scale(6));
                }
                i++;
              }
              vertical.addGap(JBUI.scale(24));
              Object[] additionalArgs = ReflectionHelper.args(additionalKey);
              Method additionalMethod = ReflectionHelper.method(-3954630606992392799L, lambdaKey);
              JButton additional;
              try {
                additional = (JButton)additionalMethod.invoke(null, additionalArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              horizontal.addComponent(additional);
              vertical.addComponent(additional);
              vertical.addGap(JBUI.scale(8));
            }
            Object[] toArrayArgs = ReflectionHelper.args(new JButton[0]);
            Method toArrayMethod = ReflectionHelper.method(-3954541201333285711L, lambdaKey);
            Object buttonArray;
            try {
              buttonArray = toArrayMethod.invoke(buttons, toArrayArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            layout.linkSize(0, (Component[])buttonArray);

            buttonsPanel.revalidate();
            buttonsPanel.repaint();
          }
          catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method register = ReflectionHelper.method(883831443118148936L, key);
        try {
          register.invoke(context, listenerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && buttonsPanel == null) {
          Object[] reportArgs = ReflectionHelper.args(3);
          Method report = ReflectionHelper.method(984230825319385161L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return buttonsPanel;
      }
      catch (IllegalArgumentException e) {
        throw wrapIllegal(e);
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JButton createButton(@NotNull long key, @NotNull ButtonSpec buttonSpec) {
    try {
      long titleKey = key ^ 0x12c0587fdab0L;
      long callbackKey = key ^ 0x468942d50d87L;
      int callbackKeyHigh = (int)(callbackKey >>> 32);
      long callbackKeyLow = callbackKey << 32 >>> 32;
      long descriptionKey = key ^ 0x58fc37f31593L;
      long actionKey = key ^ 0x43679535af9L;
      long clickKey = key ^ 0x4e0999dd3710L;
      int clickKeyHigh = (int)(clickKey >>> 32);
      long clickKeyLow = clickKey << 32 >>> 32;
      int flag = ControlFlags.enabled();
      if (flag != 0 && buttonSpec == null) {
        Object[] reportArgs = ReflectionHelper.args(4);
        Method report = ReflectionHelper.method(7030882015165457523L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] titleArgs = ReflectionHelper.args(titleKey);
      Method titleMethod = ReflectionHelper.method(7030918924849109504L, key);
      String text;
      try {
        text = (String)titleMethod.invoke(buttonSpec, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = buttonSpec instanceof CallbackItem;
      if (key > 0L && flag != 0) {
        if (matches) {
          CallbackItem callbackItem = (CallbackItem)buttonSpec;
          Object[] buttonArgs = ReflectionHelper.args(callbackKeyHigh, callbackKeyLow, text);
          Method createButtonMethod = ReflectionHelper.method(7030792587499088354L, key);
          JButton button;
          try {
            button = (JButton)createButtonMethod.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          button.addActionListener(e -> {
            try {
              long listenerKey = 105662488184688L;
              long executeKey = listenerKey ^ 0x7776b867db35L;
              Object[] executeArgs = ReflectionHelper.args((int)(executeKey >>> 32), executeKey << 32 >>> 32);
              Method execute = ReflectionHelper.method(302518886601787368L, listenerKey);
              try {
                execute.invoke(callbackItem, executeArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
          if (key > 0L && button == null) {
            Object[] reportArgs = ReflectionHelper.args(5);
            Method report = ReflectionHelper.method(7030882015165457523L, key);
            try {
              report.invoke(null, reportArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return button;
        }
        matches = buttonSpec instanceof ListItemWithAction;
      }
      if (flag != 0) {
        if (matches) {
          ListItemWithAction item = (ListItemWithAction)buttonSpec;
          Object[] descriptionArgs = ReflectionHelper.args(descriptionKey);
          Method descriptionMethod = ReflectionHelper.method(7031017232351954485L, key);
          String description;
          try {
            description = (String)descriptionMethod.invoke(item, descriptionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] prepareArgs = ReflectionHelper.args(item);
          Method prepareMethod = ReflectionHelper.method(6988710846888826323L, key);
          try {
            prepareMethod.invoke(null, prepareArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] buttonArgs = ReflectionHelper.args(text, description, actionKey, (Supplier<CompletionStage>)() -> item.startAction());
          Method createButtonMethod = ReflectionHelper.method(7031064856141102254L, key);
          JButton button;
          try {
            button = (JButton)createButtonMethod.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key > 0L && button == null) {
            Object[] reportArgs = ReflectionHelper.args(6);
            Method report = ReflectionHelper.method(7030882015165457523L, key);
            try {
              report.invoke(null, reportArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return button;
        }
        matches = buttonSpec instanceof ClickableItem;
      }
      if (!matches) {
        String suffix = String.valueOf(buttonSpec);
        throw new IllegalArgumentException(decodeString(1267577970 - 25046, 1267577970 - 31372, (int)key) + suffix);
      }
      ClickableItem item = (ClickableItem)buttonSpec;
      Object[] buttonArgs = ReflectionHelper.args(text, clickKeyHigh, clickKeyLow, ReflectionHelper.field(6921897250010940149L, key).get(this));
      Method createButtonMethod = ReflectionHelper.method(6932889883569706633L, key);
      JButton button;
      try {
        button = (JButton)createButtonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.addActionListener(e -> {
        try {
          long listenerKey = 91993486752393L;
          Object[] clickArgs = ReflectionHelper.args(listenerKey ^ 0x162226a15a40L);
          Method click = ReflectionHelper.method(8776148852025852912L, listenerKey);
          try {
            click.invoke(item, clickArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      if (key > 0L && button == null) {
        Object[] reportArgs = ReflectionHelper.args(7);
        Method report = ReflectionHelper.method(7030882015165457523L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return button;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void failNullArgument(int index) {
    long key = 10810401744168L;
    int flag = ControlFlags.enabled();
    String format;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
        format = decodeString(-30932520 - 11381, 30932520 + 6558, (int)key);
        break;
      default:
        format = decodeString(-30932520 - 11384, -30932520 - 18189, (int)key);
        break;
    }
    int argsCount = index;
    if (flag != 0) {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
          argsCount = 2;
          break;
        default:
          argsCount = 3;
          break;
      }
    }
    Object[] args = new Object[argsCount];
    if (flag != 0) {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
          args[0] = decodeString(-30932520 - 11371, -30932520 - 25301, (int)key);
          break;
        case 4:
          args[0] = decodeString(-30932520 - 11372, 30932520 + 1845, (int)key);
          break;
        default:
          args[0] = decodeString(-30932520 - 11382, -30932520 - 21288, (int)key);
          break;
      }
    }
    // without the flag each case falls through to the next one
    switch (index) {
      default:
        args[1] = decodeString(-30932520 - 11369, -30932520 + -(char) -32750, (int)key);
        if (flag != 0) {
          break;
        }
      case 1:
        args[1] = decodeString(-30932520 - 11370, 30932520 + 23216, (int)key);
        if (flag != 0) {
          break;
        }
      case 2:
        args[1] = decodeString(-30932520 - 11375, 30932520 + 6290, (int)key);
        if (flag != 0) {
          break;
        }
      case 3:
        args[1] = decodeString(-30932520 - 11376, -30932520 - 22648, (int)key);
        if (flag != 0) {
          break;
        }
      case 5:
      case 6:
      case 7:
        args[1] = decodeString(-30932520 - 11373, 30932520 + 4303, (int)key);
    }
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
        if (flag == 0) {
          args[2] = decodeString(-30932520 - 11363, 30932520 + 18473, (int)key);
        }
        break;
      case 4:
        args[2] = decodeString(-30932520 - 11363, 30932520 + 18473, (int)key);
        break;
      default:
        args[2] = decodeString(-30932520 - 11374, 30932520 + 19986, (int)key);
        if (flag == 0) {
          args[2] = decodeString(-30932520 - 11363, 30932520 + 18473, (int)key);
        }
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  static {
    // unpacks the string table read by decodeString
    String[] strings = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001f';
    int position = -1;
    chunks:
    while (true) {
      int key = 73;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int j = 0;
        do {
          int mask;
          switch (j % 7) {
            case 0: {
              mask = 36;
              break;
            }
            case 1: {
              mask = 82;
              break;
            }
            case 2: {
              mask = 11;
              break;
            }
            case 3: {
              mask = 100;
              break;
            }
            case 4: {
              mask = 118;
              break;
            }
            case 5: {
              mask = 12;
              break;
            }
            default: {
              mask = 87;
              break;
            }
          }
          chars[j] = (char)(chars[j] ^ (key ^ mask));
          j++;
        }
        while (j < chars.length);
        String decoded = new String(chars).intern();
        switch (mode) {
          case 0:
            strings[count++] = decoded;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              break;
            }
            break chunks;
          default:
            strings[count++] = decoded;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              continue chunks;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            break;
        }
        key = 10;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        mode = 0;
      }
    }
    encodedStrings = strings;
    decodedStrings = new String[17];
  }

  private static IllegalArgumentException wrapIllegal(IllegalArgumentException ia) {
    return ia;
  }

  private static String decodeString(int seed, int specific, int cacheIndex) {
    int index = (seed ^ cacheIndex ^ 0x304d) & 0xFFFF;
    if (decodedStrings[index] == null) {

      // Get chars
      String str = encodedStrings[index];
      char[] chars = str.toCharArray();

      int magicNumber = 0;
      switch (chars[0] & 0xff) {
        case 0:   magicNumber = 203; break;
        case 1:   magicNumber = 18;  break;
        case 2:   magicNumber = 134; break;
        case 3:   magicNumber = 111; break;
        case 4:   magicNumber = 55;  break;
        case 5:   magicNumber = 137; break;
        case 6:   magicNumber = 101; break;
        case 7:   magicNumber = 83;  break;
        case 8:   magicNumber = 174; break;
        case 9:   magicNumber = 181; break;
        case 10:  magicNumber = 180; break;
        case 11:  magicNumber = 13;  break;
        case 12:  magicNumber = 194; break;
        case 13:  magicNumber = 37;  break;
        case 14:  magicNumber = 35;  break;
        case 15:  magicNumber = 171; break;
        case 16:  magicNumber = 103; break;
        case 17:  magicNumber = 184; break;
        case 18:  magicNumber = 3;   break;
        case 19:  magicNumber = 227; break;
        case 20:  magicNumber = 62;  break;
        case 21:  magicNumber = 170; break;
        case 22:  magicNumber = 164; break;
        case 23:  magicNumber = 82;  break;
        case 24:  magicNumber = 7;   break;
        case 25:  magicNumber = 72;  break;
        case 26:  magicNumber = 25;  break;
        case 27:  magicNumber = 59;  break;
        case 28:  magicNumber = 219; break;
        case 29:  magicNumber = 202; break;
        case 30:  magicNumber = 118; break;
        case 31:  magicNumber = 198; break;
        case 32:  magicNumber = 38;  break;
        case 33:  magicNumber = 138; break;
        case 34:  magicNumber = 228; break;
        case 35:  magicNumber = 140; break;
        case 36:  magicNumber = 20;  break;
        case 37:  magicNumber = 46;  break;
        case 38:  magicNumber = 193; break;
        case 39:  magicNumber = 151; break;
        case 40:  magicNumber = 73;  break;
        case 41:  magicNumber = 32;  break;
        case 42:  magicNumber = 119; break;
        case 43:  magicNumber = 242; break;
        case 44:  magicNumber = 85;  break;
        case 45:  magicNumber = 92;  break;
        case 46:  magicNumber = 84;  break;
        case 47:  magicNumber = 44;  break;
        case 48:  magicNumber = 190; break;
        case 49:  magicNumber = 66;  break;
        case 50:  magicNumber = 81;  break;
        case 51:  magicNumber = 122; break;
        case 52:  magicNumber = 208; break;
        case 53:  magicNumber = 19;  break;
        case 54:  magicNumber = 145; break;
        case 55:  magicNumber = 222; break;
        case 56:  magicNumber = 173; break;
        case 57:  magicNumber = 16;  break;
        case 58:  magicNumber = 57;  break;
        case 59:  magicNumber = 97;  break;
        case 60:  magicNumber = 156; break;
        case 61:  magicNumber = 229; break;
        case 62:  magicNumber = 126; break;
        case 63:  magicNumber = 58;  break;
        case 64:  magicNumber = 157; break;
        case 65:  magicNumber = 210; break;
        case 66:  magicNumber = 186; break;
        case 67:  magicNumber = 74;  break;
        case 68:  magicNumber = 160; break;
        case 69:  magicNumber = 86;  break;
        case 70:  magicNumber = 78;  break;
        case 71:  magicNumber = 110; break;
        case 72:  magicNumber = 39;  break;
        case 73:  magicNumber = 211; break;
        case 74:  magicNumber = 168; break;
        case 75:  magicNumber = 197; break;
        case 76:  magicNumber = 213; break;
        case 77:  magicNumber = 177; break;
        case 78:  magicNumber = 11;  break;
        case 79:  magicNumber = 75;  break;
        case 80:  magicNumber = 69;  break;
        case 81:  magicNumber = 70;  break;
        case 82:  magicNumber = 254; break;
        case 83:  magicNumber = 176; break;
        case 84:  magicNumber = 167; break;
        case 85:  magicNumber = 33;  break;
        case 86:  magicNumber = 30;  break;
        case 87:  magicNumber = 188; break;
        case 88:  magicNumber = 49;  break;
        case 89:  magicNumber = 6;   break;
        case 90:  magicNumber = 125; break;
        case 91:  magicNumber = 175; break;
        case 92:  magicNumber = 87;  break;
        case 93:  magicNumber = 132; break;
        case 94:  magicNumber = 80;  break;
        case 95:  magicNumber = 31;  break;
        case 96:  magicNumber = 40;  break;
        case 97:  magicNumber = 136; break;
        case 98:  magicNumber = 243; break;
        case 99:  magicNumber = 113; break;
        case 100: magicNumber = 144; break;
        case 101: magicNumber = 93;  break;
        case 102: magicNumber = 56;  break;
        case 103: magicNumber = 10;  break;
        case 104: magicNumber = 233; break;
        case 105: magicNumber = 15;  break;
        case 106: magicNumber = 165; break;
        case 107: magicNumber = 255; break;
        case 108: magicNumber = 235; break;
        case 109: magicNumber = 172; break;
        case 110: magicNumber = 220; break;
        case 111: magicNumber = 252; break;
        case 112: magicNumber = 71;  break;
        case 113: magicNumber = 43;  break;
        case 114: magicNumber = 195; break;
        case 115: magicNumber = 206; break;
        case 116: magicNumber = 34;  break;
        case 117: magicNumber = 249; break;
        case 118: magicNumber = 217; break;
        case 119: magicNumber = 216; break;
        case 120: magicNumber = 221; break;
        case 121: magicNumber = 29;  break;
        case 122: magicNumber = 142; break;
        case 123: magicNumber = 224; break;
        case 124: magicNumber = 2;   break;
        case 125: magicNumber = 207; break;
        case 126: magicNumber = 162; break;
        case 127: magicNumber = 149; break;
        case 128: magicNumber = 88;  break;
        case 129: magicNumber = 45;  break;
        case 130: magicNumber = 146; break;
        case 131: magicNumber = 201; break;
        case 132: magicNumber = 212; break;
        case 133: magicNumber = 108; break;
        case 134: magicNumber = 116; break;
        case 135: magicNumber = 89;  break;
        case 136: magicNumber = 47;  break;
        case 137: magicNumber = 115; break;
        case 138: magicNumber = 205; break;
        case 139: magicNumber = 22;  break;
        case 140: magicNumber = 163; break;
        case 141: magicNumber = 21;  break;
        case 142: magicNumber = 247; break;
        case 143: magicNumber = 192; break;
        case 144: magicNumber = 191; break;
        case 145: magicNumber = 4;   break;
        case 146: magicNumber = 120; break;
        case 147: magicNumber = 24;  break;
        case 148: magicNumber = 96;  break;
        case 149: magicNumber = 248; break;
        case 150: magicNumber = 28;  break;
        case 151: magicNumber = 239; break;
        case 152: magicNumber = 148; break;
        case 153: magicNumber = 36;  break;
        case 154: magicNumber = 154; break;
        case 155: magicNumber = 26;  break;
        case 156: magicNumber = 94;  break;
        case 157: magicNumber = 225; break;
        case 158: magicNumber = 166; break;
        case 159: magicNumber = 121; break;
        case 160: magicNumber = 178; break;
        case 161: magicNumber = 128; break;
        case 162: magicNumber = 54;  break;
        case 163: magicNumber = 5;   break;
        case 164: magicNumber = 204; break;
        case 165: magicNumber = 41;  break;
        case 166: magicNumber = 114; break;
        case 167: magicNumber = 244; break;
        case 168: magicNumber = 196; break;
        case 169: magicNumber = 60;  break;
        case 170: magicNumber = 238; break;
        case 171: magicNumber = 189; break;
        case 172: magicNumber = 131; break;
        case 173: magicNumber = 133; break;
        case 174: magicNumber = 187; break;
        case 175: magicNumber = 0;   break;
        case 176: magicNumber = 155; break;
        case 177: magicNumber = 182; break;
        case 178: magicNumber = 67;  break;
        case 179: magicNumber = 246; break;
        case 180: magicNumber = 199; break;
        case 181: magicNumber = 77;  break;
        case 182: magicNumber = 106; break;
        case 183: magicNumber = 245; break;
        case 184: magicNumber = 17;  break;
        case 185: magicNumber = 123; break;
        case 186: magicNumber = 226; break;
        case 187: magicNumber = 48;  break;
        case 188: magicNumber = 240; break;
        case 189: magicNumber = 231; break;
        case 190: magicNumber = 127; break;
        case 191: magicNumber = 214; break;
        case 192: magicNumber = 8;   break;
        case 193: magicNumber = 23;  break;
        case 194: magicNumber = 143; break;
        case 195: magicNumber = 253; break;
        case 196: magicNumber = 251; break;
        case 197: magicNumber = 130; break;
        case 198: magicNumber = 76;  break;
        case 199: magicNumber = 27;  break;
        case 200: magicNumber = 102; break;
        case 201: magicNumber = 50;  break;
        case 202: magicNumber = 152; break;
        case 203: magicNumber = 100; break;
        case 204: magicNumber = 218; break;
        case 205: magicNumber = 124; break;
        case 206: magicNumber = 169; break;
        case 207: magicNumber = 61;  break;
        case 208: magicNumber = 237; break;
        case 209: magicNumber = 98;  break;
        case 210: magicNumber = 230; break;
        case 211: magicNumber = 241; break;
        case 212: magicNumber = 42;  break;
        case 213: magicNumber = 200; break;
        case 214: magicNumber = 12;  break;
        case 215: magicNumber = 52;  break;
        case 216: magicNumber = 104; break;
        case 217: magicNumber = 65;  break;
        case 218: magicNumber = 63;  break;
        case 219: magicNumber = 158; break;
        case 220: magicNumber = 109; break;
        case 221: magicNumber = 185; break;
        case 222: magicNumber = 183; break;
        case 223: magicNumber = 51;  break;
        case 224: magicNumber = 53;  break;
        case 225: magicNumber = 179; break;
        case 226: magicNumber = 150; break;
        case 227: magicNumber = 1;   break;
        case 228: magicNumber = 234; break;
        case 229: magicNumber = 9;   break;
        case 230: magicNumber = 105; break;
        case 231: magicNumber = 14;  break;
        case 232: magicNumber = 139; break;
        case 233: magicNumber = 99;  break;
        case 234: magicNumber = 95;  break;
        case 235: magicNumber = 117; break;
        case 236: magicNumber = 223; break;
        case 237: magicNumber = 129; break;
        case 238: magicNumber = 236; break;
        case 239: magicNumber = 141; break;
        case 240: magicNumber = 64;  break;
        case 241: magicNumber = 79;  break;
        case 242: magicNumber = 68;  break;
        case 243: magicNumber = 159; break;
        case 244: magicNumber = 107; break;
        case 245: magicNumber = 90;  break;
        case 246: magicNumber = 161; break;
        case 247: magicNumber = 215; break;
        case 248: magicNumber = 135; break;
        case 249: magicNumber = 209; break;
        case 250: magicNumber = 232; break;
        case 251: magicNumber = 112; break;
        case 252: magicNumber = 91;  break;
        case 253: magicNumber = 250; break;
        case 254: magicNumber = 147; break;
        default:  magicNumber = 153; break;
      }

      // Init variables
      int keyBase = specific ^ cacheIndex;
      int loKey1 = (keyBase&0xFF) - magicNumber; if (loKey1 < 0) loKey1 += 256;
      int hiKey1 = ((keyBase&0xFFFF)>>>8) - magicNumber; if (hiKey1 < 0) hiKey1 += 256;

      for (int jndex = 0; jndex < chars.length; ++jndex) {
        if (jndex % 2 == 0) {
          chars[jndex] = (char)(chars[jndex] ^ loKey1);
          loKey1 = (chars[jndex] ^ ((loKey1 >>> 3) | (loKey1 << 5))) & 0xFF;
        } else {
          chars[jndex] = (char)(chars[jndex] ^ hiKey1);
          hiKey1 = (chars[jndex] ^ ((hiKey1 >>> 3) | (hiKey1 << 5))) & 0xFF;
        }
      }

      decodedStrings[index] = (new String(chars)).intern();
    }

    return decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
}
