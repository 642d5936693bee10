package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.auth.CacheGuard;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.ConsentBadge;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.jetbrains.bootstrap.ConfigEntry;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final ComponentHost host;
  private LoginService service;
  private ConsentManager tracker;
  private final String title;
  private final Runnable onDone;
  @Nullable
  private final ConsentView consentView;

  private static final String[] ENCRYPTED;
  private static final String[] DECRYPTED;

  // Builds the encrypted string table used by decrypt(int, int, int).
  static {
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    int key = 116;
    boolean secondTable = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mix;
        switch (pos % 7) {
          case 0:
            mix = 29;
            break;
          case 1:
            mix = 80;
            break;
          case 2:
            mix = 18;
            break;
          case 3:
            mix = 2;
            break;
          case 4:
            mix = 33;
            break;
          case 5:
            mix = 85;
            break;
          default:
            mix = 82;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mix));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondTable) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      key = 92;
      secondTable = true;
    }
    ENCRYPTED = strings;
    DECRYPTED = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull ComponentHost host, @NotNull Runnable onDone, ConsentMode mode, int keyHigh,
                      @NotNull @NlsSafe String title, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long consentKey = seed ^ 0x72eb9079b1c2L;
    long viewKey = seed ^ 0x2330a33d4d6aL;
    long listenerKey = seed ^ 0x6e8205de6c28L;
    long layoutKey = seed ^ 0x3bb5d4d835d0L;
    int flag = ConsentStep.readFlag();
    this.title = title;
    this.host = host;
    this.onDone = onDone;

    Object consentSource = mode;
    Consent consent;
    if (key > 0L && mode == read(ReflectionHelper.field(8098111842425141574L, seed), null)) {
      consent = null;
    } else {
      if (key > 0L) {
        consentSource = call(ReflectionHelper.method(8195499143743410039L, seed), null,
          ReflectionHelper.args((int) (consentKey >>> 32), consentKey << 32 >>> 32));
      }
      consent = (Consent) consentSource;
    }
    consentView = consent != null ? new ConsentView((int) (viewKey >>> 32), viewKey << 32 >>> 32, consent) : null;

    Object manager = read(ReflectionHelper.field(8099743545848291534L, seed), this);
    call(ReflectionHelper.method(8195690910721385808L, seed), manager, ReflectionHelper.args(listenerKey, new ContextHolder(this)));
    call(ReflectionHelper.method(8098057476123802526L, seed), this,
      ReflectionHelper.args(mode, (int) (layoutKey >>> 32), layoutKey << 32 >>> 32));
    setBackground(JBColor.background());
    call(ReflectionHelper.method(8195690910721385808L, seed), host, ReflectionHelper.args(listenerKey, new ActionHandler(this)));

    if (key > 0L && CacheGuard.get() != null) {
      flag++;
      ConsentStep.setFlag(flag);
    }
  }

  @Override
  public void dispose() {
    long key = 114836131295676L;
    long checkKey = key ^ 0x6ba5948c5f50L;
    long disposeKey = key ^ 0x5c2cc551dc4aL;
    int altFlag = ConsentStep.readAltFlag();

    boolean active = (Boolean) call(ReflectionHelper.method(3605521138232846906L, key), null,
      ReflectionHelper.args(read(ReflectionHelper.field(3606069786976580175L, key), this), checkKey));
    if (altFlag == 0) {
      if (active) {
        call(ReflectionHelper.method(3605978463847927020L, key), read(ReflectionHelper.field(3606069786976580175L, key), this),
          ReflectionHelper.args(disposeKey));
      }
      LoginService current = (LoginService) read(ReflectionHelper.field(3605443134026461398L, key), this);
      active = (Boolean) call(ReflectionHelper.method(3605521138232846906L, key), null, ReflectionHelper.args(current, checkKey));
    }
    if (!active) {
      return;
    }
    LoginService current = (LoginService) read(ReflectionHelper.field(3605443134026461398L, key), this);
    call(ReflectionHelper.method(3603411115519303613L, key), current, ReflectionHelper.args(disposeKey));
  }

  private void buildLayout(ConsentMode mode, int keyHigh, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long headerKey = seed ^ 0xaa420305527L;
    long titleKey = seed ^ 0x39f89b49259aL;
    long listenerKey = seed ^ 0x4a97b7bae9dbL;
    long firstPageKey = seed ^ 0x58724e8b11f5L;
    long secondPageKey = seed ^ 0x8e038b19a4fL;
    long thirdPageKey = seed ^ 0x3d8c78c145e6L;
    long stepKey = seed ^ 0x4c22ecd8580aL;
    long switchKey = seed ^ 0x5537d10659f8L;

    setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.fill = GridBagConstraints.NONE;
    gc.anchor = GridBagConstraints.CENTER;
    gc.weightx = 1.0;
    gc.insets = JBInsets.emptyInsets();
    int altFlag = ConsentStep.readAltFlag();

    gc.fill = GridBagConstraints.HORIZONTAL;
    JComponent linkBox = (JComponent) call(ReflectionHelper.method(5023369529077178139L, seed), this, ReflectionHelper.args(headerKey));
    add(linkBox, gc);

    gc.fill = GridBagConstraints.NONE;
    Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon successIcon = AllIcons.General.SuccessLogin;
    JLabel header = new JLabel();
    if (altFlag == 0) {
      if (icon != null) {
        gc.gridy++;
        gc.insets = JBUI.insetsBottom(24);
        header.setIcon(icon);
        add(header, gc);
      }
      gc.gridy++;
      gc.insets = JBInsets.emptyInsets();
    }

    String headingText = (String) call(ReflectionHelper.method(5023452260658156629L, seed), mode,
      ReflectionHelper.args(titleKey, read(ReflectionHelper.field(5023562889327778356L, seed), this)));
    JLabel headingLabel = new JLabel(headingText);
    headingLabel.setFont(JBFont.h1());
    add(headingLabel, gc);

    Object stepProperty = read(ReflectionHelper.field(5023811988532548894L, seed), this);
    call(ReflectionHelper.method(4932270745428233795L, seed), stepProperty, ReflectionHelper.args((StepListener) step -> {
      long lambdaKey = 49937801012133L;
      Icon stepIcon = step == read(ReflectionHelper.field(-2224030611996720773L, lambdaKey), null) ? successIcon : icon;
      header.setIcon(stepIcon);
      String text = step == read(ReflectionHelper.field(-2224030611996720773L, lambdaKey), null)
        ? IdeBundle.message(decrypt(216265500 + 145, 216265500 - 8079, (int) lambdaKey),
        new Object[]{(String) read(ReflectionHelper.field(-2297945170585960545L, lambdaKey), this)})
        : headingText;
      headingLabel.setText(text);
    }, listenerKey));

    JComponent firstPage = (JComponent) call(ReflectionHelper.method(5023531979266898146L, seed), this,
      ReflectionHelper.args((int) (firstPageKey >>> 32), firstPageKey << 32 >>> 32));
    JComponent secondPage = (JComponent) call(ReflectionHelper.method(5023732505267314861L, seed), this,
      ReflectionHelper.args((int) (secondPageKey >>> 32), secondPageKey << 32 >>> 32));
    JComponent thirdPage = (JComponent) call(ReflectionHelper.method(5023641426389355140L, seed), this,
      ReflectionHelper.args((int) (thirdPageKey >>> 32), thirdPageKey << 32 >>> 32));

    CardLayout layout = new CardLayout();
    JPanel mainPanel = new JPanel(layout);
    mainPanel.setOpaque(false);
    mainPanel.add(((ConsentStep) read(ReflectionHelper.field(4938529317600306427L, seed), null)).name(), firstPage);
    mainPanel.add(((ConsentStep) read(ReflectionHelper.field(4938741452445770960L, seed), null)).name(), secondPage);
    mainPanel.add(decrypt(540139470 + 30288, -540139470 - 31219, (int) seed), thirdPage);

    String currentCard = (String) call(ReflectionHelper.method(5022733958975207398L, seed), mode,
      ReflectionHelper.args(read(ReflectionHelper.field(5023811988532548894L, seed), this), stepKey));
    layout.show(mainPanel, currentCard);

    if (key > 0L && altFlag == 0 && mode == read(ReflectionHelper.field(4931419439469985520L, seed), null)) {
      call(ReflectionHelper.method(4930538619030605952L, seed), read(ReflectionHelper.field(5023811988532548894L, seed), this),
        ReflectionHelper.args(switchKey, new LoginStepListener(this)));
    } else if (key > 0L || altFlag != 0) {
      CardSwitcher switcher = new CardSwitcher(this, layout, mainPanel);
      call(ReflectionHelper.method(4930538619030605952L, seed), read(ReflectionHelper.field(5023811988532548894L, seed), this),
        ReflectionHelper.args(switchKey, switcher));
      call(ReflectionHelper.method(4932270745428233795L, seed), read(ReflectionHelper.field(5023811988532548894L, seed), this),
        ReflectionHelper.args(switcher, listenerKey));
    }

    gc.gridy++;
    gc.fill = GridBagConstraints.BOTH;
    gc.weighty = 1.0;
    add(mainPanel, gc);
  }

  private JComponent createLinkBox(long key) {
    long listenerKey = key ^ 0x5f93f1360cdfL;
    JBBox box = JBBox.createHorizontalBox();
    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);

    ActionLink backLink = new ActionLink(IdeBundle.message(decrypt(131070 + 826, -131070 - 20222, (int) key), new Object[0]), event -> {
      long lambdaKey = 72560158059382L;
      long checkKey = lambdaKey ^ 0x422af02e459aL;
      long stopKey = lambdaKey ^ 0x75a3a1f3c680L;
      int flag = ConsentStep.readFlag();
      LoginService current = (LoginService) read(ReflectionHelper.field(2937247332131318300L, lambdaKey), this);
      if (flag != 0) {
        if (!(Boolean) call(ReflectionHelper.method(2937274739609432304L, lambdaKey), null, ReflectionHelper.args(current, checkKey))) {
          return;
        }
        current = (LoginService) read(ReflectionHelper.field(2937247332131318300L, lambdaKey), this);
      }
      call(ReflectionHelper.method(2939666236698183031L, lambdaKey), current, ReflectionHelper.args(stopKey));
    });
    backLink.setVisible(false);
    backLink.setBorder(JBUI.Borders.empty(12));
    backLink.setAlignmentX(Component.LEFT_ALIGNMENT);
    backLink.setAlignmentY(Component.TOP_ALIGNMENT);
    call(ReflectionHelper.method(1246301258073654695L, key), read(ReflectionHelper.field(1197712063949209657L, key), this),
      ReflectionHelper.args(listenerKey, new LinkHandler(this, backLink)));

    box.add(backLink);
    return box;
  }

  private JComponent createButtonPanel(int keyHigh, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long buttonKey = seed ^ 0x2fe8a341c5abL;
    long badgeKey = seed ^ 0x4fc27a868f06L;
    JPanel panel = new JPanel(new GridBagLayout());
    int flag = ConsentStep.readFlag();
    panel.setOpaque(false);

    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.fill = GridBagConstraints.NONE;
    gc.anchor = GridBagConstraints.CENTER;
    gc.weightx = 1.0;
    gc.insets = JBUI.insetsTop(22);

    int messageKey;
    if (flag != 0 && read(ReflectionHelper.field(-2307020323055565742L, seed), this) != null) {
      panel.add((ConsentView) read(ReflectionHelper.field(-2307020323055565742L, seed), this), gc);
      if (key > 0L) {
        gc.gridy++;
        messageKey = 411297660 - 6953;
        gc.insets = JBUI.insetsTop(26);
      } else {
        messageKey = flag;
      }
    } else {
      JPanel strutTarget = flag == 0 ? this : panel;
      strutTarget.add(Box.createVerticalStrut(40), gc);
      gc.gridy++;
      messageKey = 411297660 - 6953;
      gc.insets = JBUI.insetsTop(26);
    }

    JButton submit = (JButton) call(ReflectionHelper.method(-2307244824561516581L, seed), null, ReflectionHelper.args(buttonKey,
      IdeBundle.message(decrypt(messageKey, -411297660 - 1302, (int) seed), new Object[0]),
      (ActionListener) event -> {
        long lambdaKey = 68360974306679L;
        call(ReflectionHelper.method(1065231433483968133L, lambdaKey), this, ReflectionHelper.args(lambdaKey ^ 0x322c4fbd61ecL));
      }));
    submit.setPreferredSize(new JBDimension(121, 38));
    submit.setMinimumSize(new JBDimension(121, 38));
    panel.add(submit, gc);

    gc.gridy++;
    gc.weighty = 1.0;
    gc.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), gc);

    gc.gridy++;
    gc.weighty = 0.0;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = JBUI.insets(0, 20, 20, 0);
    ConsentBadge badge = new ConsentBadge(badgeKey, (ComponentHost) read(ReflectionHelper.field(-2308338338598924463L, seed), this));
    badge.setOpaque(false);
    panel.add(badge, gc);

    return panel;
  }

  void runCallback(long key) {
    long viewKey = key ^ 0x1c43e663413eL;
    int flag = ConsentStep.readFlag();
    if (flag != 0 && read(ReflectionHelper.field(8007875575614223496L, key), this) != null) {
      call(ReflectionHelper.method(8007610211576548201L, key), read(ReflectionHelper.field(8007875575614223496L, key), this),
        ReflectionHelper.args(viewKey));
    }

    ((Runnable) read(ReflectionHelper.field(8007667660441907358L, key), this)).run();
  }

  private JComponent createInputPanel(int keyHigh, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long buttonKey = seed ^ 0x1a84e3311a02L;
    long listenerKey = seed ^ 0x68bba9c71c1eL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBag gc = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultWeightX(1.0)
      .setDefaultInsets(JBInsets.emptyInsets());

    JEditorPane welcomeText = new JEditorPane();
    welcomeText.setEditable(false);
    welcomeText.setContentType(decrypt(1492363020 - (char) -27887, 1492363020 - (char) -22871, (int) seed));
    welcomeText.setOpaque(false);
    welcomeText.addHyperlinkListener(new HyperlinkHandler(this, welcomeText));
    welcomeText.setAlignmentX(0.5F);

    JBTextField input = new JBTextField();
    call(ReflectionHelper.method(23238759841890139L, seed), null, ReflectionHelper.args(input));
    input.setAlignmentX(0.5F);
    input.getEmptyText().setText(IdeBundle.message(decrypt(1492363020 - (char) -27888, -1492363020 - -24680, (int) seed),
      new Object[0]));
    input.setOpaque(false);
    input.addKeyListener(new KeyHandler(this, input));
    input.getDocument().addDocumentListener(new DocumentHandler(this, input));

    JButton submit = (JButton) call(ReflectionHelper.method(23134146332598386L, seed), null, ReflectionHelper.args(buttonKey,
      IdeBundle.message(decrypt(1492363020 - (char) -27889, -1492363020 - -16329, (int) seed), new Object[0]),
      (ActionListener) event -> {
        long lambdaKey = 13642617030825L;
        long submitKey = lambdaKey ^ 0x2d832b3e24e7L;
        call(ReflectionHelper.method(-8424512507165343604L, lambdaKey), this,
          ReflectionHelper.args((int) (submitKey >>> 32), submitKey << 32 >>> 32, input));
      }));
    submit.setPreferredSize(new JBDimension(121, 38));
    submit.setMinimumSize(new JBDimension(121, 38));

    call(ReflectionHelper.method(111173047727904102L, seed), read(ReflectionHelper.field(26484961365561592L, seed), this),
      ReflectionHelper.args(listenerKey, new SubmitAction(this, welcomeText, input, submit)));
    call(ReflectionHelper.method(111173047727904102L, seed), read(ReflectionHelper.field(26484961365561592L, seed), this),
      ReflectionHelper.args(listenerKey, new FieldWatcher(this, input)));

    panel.add(welcomeText, gc.nextLine().next().insets(20, 120, 0, 120));
    panel.add(input, gc.nextLine().next().insets(22, 150, 0, 150));
    panel.add(submit, gc.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), gc.nextLine().next().weighty(1.0));
    return panel;
  }

  private void submitText(int keyHigh, long key, JTextComponent component) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long checkKey = seed ^ 0x223f8a35c2a2L;
    long messageKey = seed ^ 0x14b8a4f17fa2L;
    long submitKey = seed ^ 0x4b38f8afc322L;
    long windowKey = seed ^ 0x7f7213ffa14L;
    long closeKey = seed ^ 0x6b6494b4f581L;
    int altFlag = ConsentStep.readAltFlag();

    LoginService current = (LoginService) read(ReflectionHelper.field(-5765923674637128412L, seed), this);
    if (altFlag == 0) {
      if (!(Boolean) call(ReflectionHelper.method(-5765966771530074168L, seed), null, ReflectionHelper.args(current, checkKey))) {
        call(ReflectionHelper.method(-5765860978016413785L, seed), null, ReflectionHelper.args((int) (messageKey >>> 32), component,
          IdeBundle.message(decrypt(1080672150 - 830, -1080672150 - -3566, (int) seed), new Object[0]),
          messageKey << 32 >>> 32));
        return;
      }
      current = (LoginService) read(ReflectionHelper.field(-5765923674637128412L, seed), this);
    }

    call(ReflectionHelper.method(-5765767401672225769L, seed), current,
      ReflectionHelper.args((int) (submitKey >>> 32), component.getText().trim(), submitKey << 32 >>> 32));
    Object window = call(ReflectionHelper.method(-5915802593906331327L, seed), null, ReflectionHelper.args(windowKey));
    call(ReflectionHelper.method(-5766797574607612482L, seed), window, ReflectionHelper.args(closeKey));
  }

  private static void setComponentMessage(int keyHigh, JComponent component, @Nls @Nullable String message, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    int altFlag = ConsentStep.readAltFlag();
    String property = decrypt(-459793560 - -(char) -22381, 459793560 - 27579, (int) seed);
    String value = message;
    if (altFlag == 0) {
      value = value != null ? decrypt(-459793560 - -(char) -22388, -459793560 - -31627, (int) seed) : null;
    }
    component.putClientProperty(property, value);
    component.putClientProperty(decrypt(-459793560 - -(char) -22387, -459793560 - -(char) -24298, (int) seed), message);
  }

  private JComponent createLinksPanel(int keyHigh, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long separatorKey = seed ^ 0x3cf633f64b25L;
    long listenerKey = seed ^ 0xd459f8d480dL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBag gc = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1.0)
      .setDefaultWeightX(1, 0.0)
      .setDefaultWeightX(2, 1.0)
      .setDefaultWeightY(0.0);

    JComponent separator = (JComponent) call(ReflectionHelper.method(6071785645789467654L, seed), this,
      ReflectionHelper.args((int) (separatorKey >>> 32), separatorKey << 32 >>> 32));

    JLabel title = new JLabel(IdeBundle.message(decrypt(1857655110 - 18789, 1857655110 - 12315, (int) seed), new Object[0]));
    title.setForeground((Color) read(ReflectionHelper.field(6071732528998626010L, seed), null));

    ActionLink accountLink = new ActionLink(IdeBundle.message(decrypt(1857655110 - 18790, 1857655110 - 19598, (int) seed),
      new Object[0]), event -> {
      long lambdaKey = 132613720563375L;
      ExecutorService appService = AppExecutorUtil.getAppExecutorService();
      call(ReflectionHelper.method(-2315548489615994294L, lambdaKey), appService, ReflectionHelper.args((Runnable) () -> {
        long taskKey = 120047100319289L;
        long urlKey = taskKey ^ 0x20a2d4853928L;
        try {
          String url = (String) call(ReflectionHelper.method(6098881111056097754L, taskKey), null, ReflectionHelper.args(urlKey));
          BrowserUtil.browse(url);
        } catch (Exception ex) {
          // the reflective call passes on an IOException of the target unchanged
          if (!(ex instanceof IOException)) {
            throw ex;
          }
          ((Logger) read(ReflectionHelper.field(6163007948132470093L, taskKey), null))
            .error(decrypt(-1530635460 - -(char) -5374, -1530635460 - -(char) -8233, (int) taskKey), ex);
        }
      }));
    });

    ActionLink footerLink = new ActionLink(IdeBundle.message(decrypt(1857655110 - 18783, 1857655110 - 20131, (int) seed),
      new Object[0]),
      event -> BrowserUtil.browse(decrypt(-1793299740 + -(char) -17974, 1793299740 + (char) -13956, (int) 31755194835228L)));

    JLabel label = new JLabel(IdeBundle.message(decrypt(1857655110 - 18784, 1857655110 - (char) -30178, (int) seed), new Object[0]),
      AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    ActionLink cancelLink = new ActionLink(IdeBundle.message(decrypt(1857655110 - 18785, 1857655110 - 10459, (int) seed),
      new Object[0]), event -> {
      long lambdaKey = 53391467879952L;
      long checkKey = lambdaKey ^ 0x335be12670fcL;
      long stopKey = lambdaKey ^ 0x4d2b0fbf3e6L;
      long serviceKey = lambdaKey ^ 0x16934a2c484aL;
      long resetKey = lambdaKey ^ 0x1945e831b0e1L;
      long stepKey = lambdaKey ^ 0x44e01c610b3eL;
      int flag = ConsentStep.readFlag();
      if (flag != 0) {
        if ((Boolean) call(ReflectionHelper.method(2136178062078625174L, lambdaKey), null,
          ReflectionHelper.args(read(ReflectionHelper.field(2136691545794665955L, lambdaKey), this), checkKey))) {
          call(ReflectionHelper.method(2136776263542989632L, lambdaKey), read(ReflectionHelper.field(2136691545794665955L, lambdaKey), this),
            ReflectionHelper.args(stopKey));
        }
        Object base = call(ReflectionHelper.method(2285798389326234399L, lambdaKey), null, ReflectionHelper.args(serviceKey));
        call(ReflectionHelper.method(2056103925757922338L, lambdaKey), base, ReflectionHelper.args(resetKey));
      }
      call(ReflectionHelper.method(2049685052625363382L, lambdaKey), read(ReflectionHelper.field(2136535093087079680L, lambdaKey), this),
        ReflectionHelper.args((int) (stepKey >>> 32), true, null, stepKey << 32 >>> 32));
    });

    JBBox progressBox = JBBox.createHorizontalBox();
    progressBox.add(label);
    progressBox.add(Box.createHorizontalStrut(5));
    progressBox.add(cancelLink);
    progressBox.setVisible(false);
    call(ReflectionHelper.method(6168122459810759029L, seed), read(ReflectionHelper.field(6074636888329667819L, seed), this),
      ReflectionHelper.args(listenerKey, new ListAction(this, progressBox)));

    JBBox linksPanel = JBBox.createHorizontalBox();
    linksPanel.add(title);
    linksPanel.add(Box.createHorizontalStrut(5));
    linksPanel.add(accountLink);
    linksPanel.setBorder(JBUI.Borders.empty());

    panel.add(Box.createHorizontalGlue(), gc.nextLine().next());
    panel.add(separator, gc.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), gc.next());

    panel.add(linksPanel, gc.nextLine().next().coverLine(3).insetTop(22));
    panel.add(progressBox, gc.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), gc.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(footerLink, gc.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean checkState(StepHandler state, long key) {
    long checkKey = key ^ 0x170245ee5a18L;
    int flag = ConsentStep.readFlag();
    if (flag != 0 && state == null) {
      return false;
    }
    boolean result = (Boolean) call(ReflectionHelper.method(7921403649387442290L, key), state, ReflectionHelper.args(checkKey));
    if (flag == 0) {
      return result;
    }
    return !result;
  }

  @NotNull
  private JComponent createListPanel(int keyHigh, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long buttonKey = seed ^ 0x438ce68d0534L;
    long loadKey = seed ^ 0x4a502790e9fcL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag gc = new GridBag()
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL)
      .setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());

    JButton backToLogin = (JButton) call(ReflectionHelper.method(2262048817571053380L, seed), null, ReflectionHelper.args(buttonKey,
      IdeBundle.message(decrypt(1565500080 - (char) -27153, 1565500080 - 22854, (int) seed), new Object[0]),
      (ActionListener) event -> {
        long lambdaKey = 127864120037164L;
        call(ReflectionHelper.method(5517720610703933332L, lambdaKey), this,
          ReflectionHelper.args(lambdaKey ^ 0x1100fc2ac4d6L, null, event));
      }));
    backToLogin.setPreferredSize(new JBDimension(230, 38));
    backToLogin.setMinimumSize(new JBDimension(230, 38));
    panel.add(backToLogin, gc.nextLine().next());

    call(ReflectionHelper.method(2262275039108425035L, seed), this, ReflectionHelper.args((int) (loadKey >>> 32),
      (Consumer<List<Pair<ConfigEntry, Image>>>) configs -> {
        long lambdaKey = 40775507910356L;
        long separatorKey = lambdaKey ^ 0x365e184d0516L;
        long boxKey = lambdaKey ^ 0xc3a86b6bc5L;
        boolean isEmpty = (Boolean) call(ReflectionHelper.method(2265426612555251404L, lambdaKey), configs, ReflectionHelper.emptyArgs());
        if (!isEmpty) {
          JComponent linksPanel = (JComponent) call(ReflectionHelper.method(2117699901395597761L, lambdaKey), null,
            ReflectionHelper.args(separatorKey));
          panel.add(linksPanel, gc.nextLine().next().insets(5, 0, 5, 0));

          JBBox iconsPanel = (JBBox) call(ReflectionHelper.method(2117764545240648918L, lambdaKey), null, ReflectionHelper.args(boxKey));
          configs.forEach(p -> {
            long itemKey = 89296970709900L;
            long buttonItemKey = itemKey ^ 0x401b1e33ad32L;
            int flag = ConsentStep.readFlag();
            if (flag == 0) {
              return;
            }
            if (iconsPanel.getComponentCount() > 0) {
              iconsPanel.add(Box.createHorizontalGlue());
            }
            JComponent button = (JComponent) call(ReflectionHelper.method(-562199263760512238L, itemKey), this,
              ReflectionHelper.args(p.first, p.second, buttonItemKey));
            iconsPanel.add(button);
          });
          panel.add(iconsPanel, gc.nextLine().next());
          revalidate();
        }
      }, loadKey << 32 >>> 32));
    return panel;
  }

  @NotNull
  private static JBBox createSpacer(long key) {
    return new SpacerBox(0);
  }

  private JComponent createIconButton(ConfigEntry item, Image image, long key) {
    long nameKey = key ^ 0x227a955b9213L;
    JButton button = new IconButton(this);
    AccessibleContext accessibleContext = button.getAccessibleContext();
    String name = (String) call(ReflectionHelper.method(6172594425086400016L, key), item, ReflectionHelper.args(nameKey));
    accessibleContext.setAccessibleName(name);
    Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    button.setIcon(icon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);

    button.addActionListener(event -> {
      long lambdaKey = 8672388606543L;
      call(ReflectionHelper.method(7634043375675235063L, lambdaKey), this, ReflectionHelper.args(lambdaKey ^ 0x62a961fae1b5L, item, event));
    });
    Dimension size = button.getPreferredSize();
    size.width = 30;
    button.setPreferredSize(size);
    return button;
  }

  private void loadItemsAsync(int keyHigh, Consumer consumer, long key) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long supplyKey = seed ^ 0x2417bc398dfbL;
    Object source = read(ReflectionHelper.field(-678912461004773838L, seed), this);
    Object future = call(ReflectionHelper.method(-675872541418277826L, seed), source, ReflectionHelper.args(supplyKey));
    Object timed = call(ReflectionHelper.method(-675925599852293057L, seed), future, ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS));
    Object safe = call(ReflectionHelper.method(-675735951239392531L, seed), timed,
      ReflectionHelper.args((Function<Throwable, List<ConfigEntry>>) ex -> {
        long lambdaKey = 122702598260210L;
        return (List<ConfigEntry>) call(ReflectionHelper.method(4922725448452457718L, lambdaKey), null, ReflectionHelper.emptyArgs());
      }));
    Object mapped = call(ReflectionHelper.method(-675776114400466180L, seed), safe,
      ReflectionHelper.args((Function<List<ConfigEntry>, List<Pair<ConfigEntry, Image>>>) configs -> ContainerUtil.map(configs, entry -> {
        long iconKey = 22374908880157L;
        long loadKey = iconKey ^ 0x7e9e3781bcf6L;
        Image image = (Image) call(ReflectionHelper.method(-1827499399066795038L, iconKey), null,
          ReflectionHelper.args((int) (loadKey >>> 32), loadKey << 32 >>> 32, entry));
        return new Pair<>(entry, image);
      }), AppExecutorUtil.getAppExecutorService()));
    call(ReflectionHelper.method(-607007730915236623L, seed), mapped, ReflectionHelper.args(consumer, EdtExecutorService.getInstance()));
  }

  private static Image loadIcon(int keyHigh, long key, ConfigEntry item) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    long darkKey = seed ^ 0x5d1c5e41dedL;
    long lightKey = seed ^ 0x16d1a65f7431L;
    int altFlag = ConsentStep.readAltFlag();
    boolean dark = JBColor.isBright();
    if (altFlag == 0) {
      dark = !dark;
    }
    String name = dark
      ? (String) call(ReflectionHelper.method(6556349058842382504L, seed), item, ReflectionHelper.args(darkKey))
      : (String) call(ReflectionHelper.method(6556301271174155598L, seed), item, ReflectionHelper.args(lightKey));
    try {
      String text = name;
      int compareKey = altFlag;
      if (keyHigh >= 0) {
        if (altFlag != 0) {
          return SVGLoader.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        compareKey = -1476503550 - -(char) -3607;
      }
      if (text.equals(decrypt(compareKey, -1476503550 - -(char) -17553, (int) seed))) {
        text = decrypt(-1476503550 - -(char) -3608, 1476503550 - (char) -18033, (int) seed);
        return SVGLoader.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      return SVGLoader.load(new URL(name), 1.0F);
    } catch (IOException e) {
      ((Logger) read(ReflectionHelper.field(6509215465093612191L, seed), null))
        .warn(decrypt(-1476503550 - -(char) -3609, -1476503550 - -(char) -21603, (int) seed) + name, e);
    } catch (Exception e) {
      ((Logger) read(ReflectionHelper.field(6509215465093612191L, seed), null))
        .error(decrypt(-1476503550 - -(char) -3610, 1476372480 + (char) -901, (int) seed), e);
    }
    return null;
  }

  private void handleItemEvent(long key, ConfigEntry item, ActionEvent e) {
    long selectKey = key ^ 0x3b83280b147cL;
    long urlKey = key ^ 0xe784fc038e7L;
    long collectorKey = key ^ 0x43563208dda0L;
    long logKey = key ^ 0x8a8e7f9f231L;
    int flag = ConsentStep.readFlag();
    call(ReflectionHelper.method(-8544066249842782441L, key), read(ReflectionHelper.field(-8625472330078349078L, key), this),
      ReflectionHelper.args((int) (selectKey >>> 32), selectKey << 32 >>> 32, item));

    Object source = item;
    String url;
    if (key >= 0L && flag != 0 && item == null) {
      url = decrypt(1398647970 + (char) -4260, -1398647970 + -(char) -4626, (int) key);
    } else {
      if (key >= 0L) {
        source = call(ReflectionHelper.method(-8576148914067514249L, key), item, ReflectionHelper.args(urlKey));
      }
      url = (String) source;
    }

    Object collector = call(ReflectionHelper.method(-8479543335603153163L, key), null, ReflectionHelper.args(collectorKey));
    call(ReflectionHelper.method(-8544152407145565010L, key), collector, ReflectionHelper.args(
      read(ReflectionHelper.field(-8625288238438313234L, key), null), read(ReflectionHelper.field(-8625320382255706565L, key), null),
      (int) (logKey >>> 32), logKey << 32 >>> 32, url, FusInputEvent.from(e)));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    int altFlag = ConsentStep.readAltFlag();
    SeparatorWithText divider = new SeparatorWithText();
    divider.setCaption(IdeBundle.message(decrypt(-773444070 - -(char) -8787, -773313000 + -(char) -16610, (int) key), new Object[0]));
    if (key < 0L) {
      return divider;
    }
    if (altFlag == 0) {
      divider.setCaptionCentered(true);
      divider.setFont(JBFont.regular());
    }
    return divider;
  }

  private void showTooltipAt(int keyHigh, @NotNull @Nls String message, long key, @NotNull JComponent component) {
    long seed = (long) keyHigh << 32 | key << 32 >>> 32;
    JPanel contents = new JPanel();
    contents.add(new JLabel(message));
    contents.setBackground(JBColor.background());
    contents.setBorder(JBUI.Borders.customLine(JBColor.gray));

    Popup popup = (Popup) call(ReflectionHelper.method(-2298919544942488012L, seed), null, ReflectionHelper.args(component, contents));
    popup.show();

    new Alarm(this).addRequest(() -> popup.hide(), 3000);
  }

  private static Popup createPopup(JComponent owner, JComponent panel) {
    Dimension size = panel.getPreferredSize();
    int x = owner.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;

    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, owner);

    return PopupFactory.getSharedInstance().getPopup(owner, panel, location.x, location.y);
  }

  private static String decrypt(int slot, int mask, int seed) {
    int index = (slot ^ seed ^ 0x1010) & 0xffff;
    if (DECRYPTED[index] == null) {
      char[] chars = ENCRYPTED[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 153; break;
        case 1: shift = 141; break;
        case 2: shift = 92; break;
        case 3: shift = 5; break;
        case 4: shift = 4; break;
        case 5: shift = 96; break;
        case 6: shift = 156; break;
        case 7: shift = 26; break;
        case 8: shift = 126; break;
        case 9: shift = 219; break;
        case 10: shift = 166; break;
        case 11: shift = 79; break;
        case 12: shift = 198; break;
        case 13: shift = 242; break;
        case 14: shift = 140; break;
        case 15: shift = 70; break;
        case 16: shift = 32; break;
        case 17: shift = 216; break;
        case 18: shift = 232; break;
        case 19: shift = 176; break;
        case 20: shift = 218; break;
        case 21: shift = 225; break;
        case 22: shift = 199; break;
        case 23: shift = 80; break;
        case 24: shift = 56; break;
        case 25: shift = 111; break;
        case 26: shift = 113; break;
        case 27: shift = 52; break;
        case 28: shift = 230; break;
        case 29: shift = 186; break;
        case 30: shift = 36; break;
        case 31: shift = 142; break;
        case 32: shift = 16; break;
        case 33: shift = 6; break;
        case 34: shift = 130; break;
        case 35: shift = 148; break;
        case 36: shift = 73; break;
        case 37: shift = 223; break;
        case 38: shift = 177; break;
        case 39: shift = 152; break;
        case 40: shift = 210; break;
        case 41: shift = 240; break;
        case 42: shift = 17; break;
        case 43: shift = 136; break;
        case 44: shift = 116; break;
        case 45: shift = 138; break;
        case 46: shift = 101; break;
        case 47: shift = 125; break;
        case 48: shift = 189; break;
        case 49: shift = 64; break;
        case 50: shift = 60; break;
        case 51: shift = 155; break;
        case 52: shift = 147; break;
        case 53: shift = 48; break;
        case 54: shift = 160; break;
        case 55: shift = 250; break;
        case 56: shift = 87; break;
        case 57: shift = 47; break;
        case 58: shift = 192; break;
        case 59: shift = 46; break;
        case 60: shift = 191; break;
        case 61: shift = 195; break;
        case 62: shift = 58; break;
        case 63: shift = 203; break;
        case 64: shift = 169; break;
        case 65: shift = 65; break;
        case 66: shift = 200; break;
        case 67: shift = 15; break;
        case 68: shift = 221; break;
        case 69: shift = 129; break;
        case 70: shift = 208; break;
        case 71: shift = 249; break;
        case 72: shift = 122; break;
        case 73: shift = 41; break;
        case 74: shift = 163; break;
        case 75: shift = 131; break;
        case 76: shift = 227; break;
        case 77: shift = 99; break;
        case 78: shift = 253; break;
        case 79: shift = 75; break;
        case 80: shift = 228; break;
        case 81: shift = 34; break;
        case 82: shift = 154; break;
        case 83: shift = 233; break;
        case 84: shift = 181; break;
        case 85: shift = 217; break;
        case 86: shift = 134; break;
        case 87: shift = 85; break;
        case 88: shift = 30; break;
        case 89: shift = 71; break;
        case 90: shift = 106; break;
        case 91: shift = 105; break;
        case 92: shift = 83; break;
        case 93: shift = 204; break;
        case 94: shift = 107; break;
        case 95: shift = 139; break;
        case 96: shift = 7; break;
        case 97: shift = 224; break;
        case 98: shift = 246; break;
        case 99: shift = 25; break;
        case 100: shift = 37; break;
        case 101: shift = 13; break;
        case 102: shift = 121; break;
        case 103: shift = 102; break;
        case 104: shift = 82; break;
        case 105: shift = 54; break;
        case 106: shift = 150; break;
        case 107: shift = 10; break;
        case 108: shift = 123; break;
        case 109: shift = 237; break;
        case 110: shift = 89; break;
        case 111: shift = 178; break;
        case 112: shift = 209; break;
        case 113: shift = 59; break;
        case 114: shift = 104; break;
        case 115: shift = 98; break;
        case 116: shift = 69; break;
        case 117: shift = 78; break;
        case 118: shift = 108; break;
        case 119: shift = 231; break;
        case 120: shift = 114; break;
        case 121: shift = 57; break;
        case 122: shift = 247; break;
        case 123: shift = 12; break;
        case 124: shift = 172; break;
        case 125: shift = 50; break;
        case 126: shift = 241; break;
        case 127: shift = 211; break;
        case 128: shift = 173; break;
        case 129: shift = 248; break;
        case 130: shift = 124; break;
        case 131: shift = 197; break;
        case 132: shift = 190; break;
        case 133: shift = 167; break;
        case 134: shift = 196; break;
        case 135: shift = 243; break;
        case 136: shift = 72; break;
        case 137: shift = 14; break;
        case 138: shift = 9; break;
        case 139: shift = 161; break;
        case 140: shift = 94; break;
        case 141: shift = 66; break;
        case 142: shift = 112; break;
        case 143: shift = 251; break;
        case 144: shift = 215; break;
        case 145: shift = 255; break;
        case 146: shift = 38; break;
        case 147: shift = 229; break;
        case 148: shift = 77; break;
        case 149: shift = 29; break;
        case 150: shift = 159; break;
        case 151: shift = 132; break;
        case 152: shift = 1; break;
        case 153: shift = 53; break;
        case 154: shift = 74; break;
        case 155: shift = 235; break;
        case 156: shift = 61; break;
        case 157: shift = 165; break;
        case 158: shift = 206; break;
        case 159: shift = 40; break;
        case 160: shift = 49; break;
        case 161: shift = 109; break;
        case 162: shift = 117; break;
        case 163: shift = 245; break;
        case 164: shift = 110; break;
        case 165: shift = 0; break;
        case 166: shift = 207; break;
        case 167: shift = 175; break;
        case 168: shift = 88; break;
        case 169: shift = 35; break;
        case 170: shift = 239; break;
        case 171: shift = 212; break;
        case 172: shift = 244; break;
        case 173: shift = 24; break;
        case 174: shift = 51; break;
        case 175: shift = 185; break;
        case 176: shift = 55; break;
        case 177: shift = 68; break;
        case 178: shift = 220; break;
        case 179: shift = 81; break;
        case 180: shift = 44; break;
        case 181: shift = 76; break;
        case 182: shift = 145; break;
        case 183: shift = 162; break;
        case 184: shift = 19; break;
        case 185: shift = 84; break;
        case 186: shift = 118; break;
        case 187: shift = 93; break;
        case 188: shift = 43; break;
        case 189: shift = 33; break;
        case 190: shift = 194; break;
        case 191: shift = 252; break;
        case 192: shift = 143; break;
        case 193: shift = 170; break;
        case 194: shift = 171; break;
        case 195: shift = 137; break;
        case 196: shift = 100; break;
        case 197: shift = 234; break;
        case 198: shift = 18; break;
        case 199: shift = 91; break;
        case 200: shift = 21; break;
        case 201: shift = 86; break;
        case 202: shift = 158; break;
        case 203: shift = 254; break;
        case 204: shift = 184; break;
        case 205: shift = 236; break;
        case 206: shift = 11; break;
        case 207: shift = 127; break;
        case 208: shift = 2; break;
        case 209: shift = 187; break;
        case 210: shift = 182; break;
        case 211: shift = 205; break;
        case 212: shift = 180; break;
        case 213: shift = 103; break;
        case 214: shift = 157; break;
        case 215: shift = 45; break;
        case 216: shift = 63; break;
        case 217: shift = 174; break;
        case 218: shift = 27; break;
        case 219: shift = 193; break;
        case 220: shift = 22; break;
        case 221: shift = 133; break;
        case 222: shift = 213; break;
        case 223: shift = 201; break;
        case 224: shift = 28; break;
        case 225: shift = 67; break;
        case 226: shift = 149; break;
        case 227: shift = 179; break;
        case 228: shift = 183; break;
        case 229: shift = 214; break;
        case 230: shift = 95; break;
        case 231: shift = 164; break;
        case 232: shift = 128; break;
        case 233: shift = 31; break;
        case 234: shift = 168; break;
        case 235: shift = 222; break;
        case 236: shift = 188; break;
        case 237: shift = 135; break;
        case 238: shift = 115; break;
        case 239: shift = 120; break;
        case 240: shift = 238; break;
        case 241: shift = 146; break;
        case 242: shift = 90; break;
        case 243: shift = 20; break;
        case 244: shift = 97; break;
        case 245: shift = 144; break;
        case 246: shift = 3; break;
        case 247: shift = 39; break;
        case 248: shift = 62; break;
        case 249: shift = 23; break;
        case 250: shift = 151; break;
        case 251: shift = 42; break;
        case 252: shift = 226; break;
        case 253: shift = 8; break;
        case 254: shift = 119; break;
        default: shift = 202; break;
      }
      int combined = mask ^ seed;
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int idx = 0; idx < chars.length; idx++) {
        if (idx % 2 == 0) {
          chars[idx] = (char) (chars[idx] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[idx]) & 0xff;
        } else {
          chars[idx] = (char) (chars[idx] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[idx]) & 0xff;
        }
      }
      DECRYPTED[index] = new String(chars).intern();
    }
    return DECRYPTED[index];
  }

  // Reads a reflectively resolved field, passing failures on unchanged.
  private static Object read(Field field, Object target) {
    try {
      return field.get(target);
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  // Invokes a reflectively resolved method and rethrows what the target threw.
  private static Object call(Method method, Object target, Object[] arguments) {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
