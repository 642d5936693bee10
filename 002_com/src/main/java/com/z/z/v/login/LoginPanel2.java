package com.z.z.v.login;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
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
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.brabelio.client.core.PluginContext;
import com.app.auth.client.stats.EventKind;
import com.app.auth.client.stats.Statistics;
import com.brabelio.ui.AvatarPanel;
import com.valmetix.internal.AccountsFuture;
import com.valmetix.internal.ControlFlags;
import com.valmetix.internal.Reflect;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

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
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel2 extends JPanel implements Disposable {
  static final Logger log = Logger.getInstance(LoginPanel2.class);
  final AccountModel bus;
  private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
  LoginManager loginManager;
  Authenticator authenticator;
  private final String userName;
  final Runnable onDone;
  private final @Nullable ConsentPanel consent;
  private static final String[] ENCRYPTED;
  private static final String[] DECRYPTED;

  // Start values of the string decoder, chosen by the first character of each encoded string.
  private static final int[] SHIFT_TABLE = {
      235, 53, 167, 145, 187, 193, 219, 173, 1, 159,
      109, 242, 195, 151, 20, 61, 40, 158, 16, 15,
      107, 2, 126, 165, 26, 207, 161, 231, 83, 59,
      222, 95, 60, 237, 137, 43, 33, 125, 240, 205,
      82, 201, 14, 192, 108, 138, 19, 39, 114, 29,
      21, 8, 110, 18, 216, 65, 198, 80, 238, 190,
      177, 166, 105, 179, 121, 227, 226, 191, 57, 27,
      223, 160, 157, 168, 249, 58, 174, 234, 66, 112,
      35, 96, 9, 81, 86, 133, 62, 55, 64, 123,
      140, 102, 199, 70, 49, 229, 84, 17, 143, 152,
      148, 221, 228, 196, 78, 77, 208, 73, 154, 115,
      144, 117, 5, 44, 153, 122, 134, 204, 239, 132,
      136, 250, 172, 79, 52, 89, 169, 184, 185, 69,
      92, 87, 51, 10, 124, 31, 251, 99, 94, 131,
      230, 41, 127, 245, 23, 241, 90, 67, 12, 85,
      28, 76, 202, 232, 120, 214, 224, 75, 181, 45,
      139, 111, 6, 178, 54, 142, 91, 149, 200, 118,
      252, 218, 203, 103, 156, 25, 93, 0, 128, 56,
      63, 32, 72, 46, 48, 183, 119, 97, 175, 150,
      188, 212, 71, 210, 194, 3, 189, 11, 106, 42,
      38, 135, 164, 68, 211, 101, 180, 182, 220, 30,
      162, 253, 255, 7, 170, 36, 4, 98, 213, 104,
      176, 225, 130, 13, 215, 217, 74, 186, 243, 197,
      22, 233, 163, 209, 113, 88, 254, 155, 141, 116,
      47, 34, 246, 100, 244, 50, 37, 248, 147, 247,
      206, 24, 236, 129, 146, 171
  };

  // Splits the packed data into length-prefixed segments and unmasks each into the string table.
  static {
    String[] decoded = new String[38];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char segmentLength = '\r';
    int position = -1;
    int key = 78;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 20;
            break;
          case 1:
            mask = 70;
            break;
          case 2:
            mask = 93;
            break;
          case 3:
            mask = 72;
            break;
          case 4:
            mask = 27;
            break;
          case 5:
            mask = 58;
            break;
          default:
            mask = 78;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      segmentLength = '\u0006';
      position = -1;
      key = 47;
      lastPart = true;
    }
    ENCRYPTED = decoded;
    DECRYPTED = new String[38];
  }

  public LoginPanel2(@NotNull AccountModel bus,
                     @NotNull Runnable onDone,
                     LoginContext sc,
                     @NotNull @NlsSafe int key,
                     @NotNull @NlsSafe String userName,
                     long entropy) {
    super();
    long fullKey = (long) key << 32 | entropy << 32 >>> 32;
    long consentKey = fullKey ^ 0x183e15073ee8L;
    int consentKeyHigh = (int) (consentKey >>> 32);
    long consentKeyLow = consentKey << 32 >>> 32;
    long consentPanelKey = fullKey ^ 0x7ae361ffe00fL;
    long listenKey = fullKey ^ 0x79e954d96aa2L;
    long layoutKey = fullKey ^ 0x3c243f13f08L;
    this.userName = userName;
    this.bus = bus;
    this.onDone = onDone;
    Consent consent = sc == LoginContext.SimpleLoginContext ? null : EapConsentDialogs.findConsent(consentKeyHigh, consentKeyLow);
    this.consent = consent != null ? new ConsentPanel(consent, consentPanelKey) : null;
    this.bus.listen(listenKey, new AccountListener(this));
    this.setupLayout(sc, layoutKey);
    this.setBackground(JBColor.background());
    bus.listen(listenKey, new StatusListener(this));
    if (PluginContext.getInstance() == null) {
      ControlFlags.set(new int[3]);
    }
  }

  public void dispose() {
    long keyValue = 99799968847652L;
    long availableKey = keyValue ^ 0x27cf7f2facfdL;
    long releaseKey = keyValue ^ 0x4c345f43903bL;
    int releaseKeyHigh = (int) (releaseKey >>> 32);
    long releaseKeyLow = releaseKey << 32 >>> 32;
    long logoutKey = keyValue ^ 0x4c345f43903bL;
    int logoutKeyHigh = (int) (logoutKey >>> 32);
    long logoutKeyLow = logoutKey << 32 >>> 32;
    invoke(Reflect.method(1687301342078273048L, keyValue), this.executor, Reflect.noArgs());
    if (isAvailable(this.authenticator, availableKey)) {
      this.authenticator.release(releaseKeyHigh, releaseKeyLow);
    }

    if (isAvailable(this.loginManager, availableKey)) {
      this.loginManager.logout(logoutKeyHigh, logoutKeyLow);
    }
  }

  private void setupLayout(LoginContext sc, long l) {
    long linkBarKey = l ^ 0x4997f56b0f1eL;
    long headerKey = l ^ 0x293d97cf4f34L;
    long statusKey = l ^ 0x1075ad419964L;
    int statusKeyHigh = (int) (statusKey >>> 32);
    long statusKeyLow = statusKey << 32 >>> 32;
    long footerKey = l ^ 0x5674585946cfL;
    long buttonsKey = l ^ 0x68955d8eafa8L;
    int buttonsKeyHigh = (int) (buttonsKey >>> 32);
    long buttonsKeyLow = buttonsKey << 32 >>> 32;
    long tokenKey = l ^ 0x2974c39b916L;
    long cardKey = l ^ 0x7e4cce56ec76L;
    long cardListenKey = l ^ 0x7a2b172855aaL;
    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = 0;
    gbc.anchor = 10;
    gbc.weightx = 1.0;
    gbc.insets = JBInsets.emptyInsets();
    gbc.fill = 2;
    this.add(this.createLinkBar(linkBarKey), gbc);
    gbc.fill = 0;
    Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon loggedInIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    if (icon != null) {
      ++gbc.gridy;
      gbc.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(icon);
      this.add(iconLabel, gbc);
    }

    ++gbc.gridy;
    gbc.insets = JBInsets.emptyInsets();
    String header = sc.text(headerKey, this.userName);
    JLabel headerLabel = new JLabel(header);
    headerLabel.setFont(JBFont.h1());
    this.add(headerLabel, gbc);
    this.bus.listenStatus((status) -> {
      long keyValue = 11548945035239L;
      Icon iconx = status == AccountStatus.LOGGED_IN ? loggedInIcon : icon;
      iconLabel.setIcon(iconx);
      String text = status == AccountStatus.LOGGED_IN
          ? IdeBundle.message(decrypt(-222032580 - -9526, 222032580 - 20382, (int) keyValue), new Object[]{this.userName})
          : header;
      headerLabel.setText(text);
    }, statusKeyHigh, statusKeyLow);
    JComponent footer = this.createFooter(footerKey);
    JComponent buttons = this.createButtonPanel(buttonsKeyHigh, buttonsKeyLow);
    JComponent token = this.createTokenPanel(tokenKey);
    CardLayout cards = new CardLayout();
    JPanel cardPanel = new JPanel(cards);
    cardPanel.setOpaque(false);
    cardPanel.add(AccountStatus.LOGGED_OUT.name(), footer);
    cardPanel.add(AccountStatus.LOGGED_IN.name(), buttons);
    cardPanel.add(decrypt(228717150 + (char) -26484, 228717150 + (char) -27531, (int) l), token);
    cards.show(cardPanel, sc.cardName(cardKey, this.bus));
    if (sc == LoginContext.ManualLoginContext) {
      this.bus.listen(cardListenKey, new ManualLoginListener(this));
    } else {
      LoginCardSwitcher cardSwitcher = new LoginCardSwitcher(this, cards, cardPanel);
      this.bus.listen(cardListenKey, cardSwitcher);
      this.bus.listenStatus(cardSwitcher, statusKeyHigh, statusKeyLow);
    }

    ++gbc.gridy;
    gbc.fill = 1;
    gbc.weighty = 1.0;
    this.add(cardPanel, gbc);
  }

  private JComponent createLinkBar(long l) {
    long listenKey = l ^ 0x33bce2435ab4L;
    Box box = Box.createHorizontalBox();
    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);
    ActionLink logout = new ActionLink(IdeBundle.message(decrypt(-120977610 + -(char) -32447, -120977610 - 24824, (int) l), new Object[0]), (e) -> {
      long keyValue = 126707126471527L;
      long availableKey = keyValue ^ 0xe364fdd30beL;
      long logoutKey = keyValue ^ 0x65cd6fb10c78L;
      int logoutKeyHigh = (int) (logoutKey >>> 32);
      long logoutKeyLow = logoutKey << 32 >>> 32;
      if (isAvailable(this.loginManager, availableKey)) {
        this.loginManager.logout(logoutKeyHigh, logoutKeyLow);
      }
    });
    logout.setVisible(false);
    logout.setBorder(JBUI.Borders.empty(12));
    logout.setAlignmentX(0.0F);
    logout.setAlignmentY(0.0F);
    this.bus.listen(listenKey, new LogoutLinkListener(this, logout));
    box.add(logout);
    return box;
  }

  private JComponent createButtonPanel(int keyHigh, long keyLow) {
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    long buttonKey = key ^ 0x297fcd85c062L;
    long avatarKey = key ^ 0x5323862b5583L;
    int avatarKeyHigh = (int) (avatarKey >>> 32);
    long avatarKeyLow = avatarKey << 32 >>> 32;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = 0;
    c.anchor = 10;
    c.weightx = 1.0;
    c.insets = JBUI.insetsTop(22);
    if (this.consent != null) {
      panel.add(this.consent, c);
    } else {
      panel.add(Box.createVerticalStrut(40), c);
    }

    ++c.gridy;
    c.insets = JBUI.insetsTop(26);
    JButton logout = ButtonFactory.create(IdeBundle.message(decrypt(1345040340 + 30060, 1345040340 + (char) -20272, (int) key), new Object[0]), buttonKey, (e) -> {
      this.notifyDone(0x1bcc987c8ec2L ^ 0x16805f4f318cL);
    });
    logout.setPreferredSize(new JBDimension(121, 38));
    logout.setMinimumSize(new JBDimension(121, 38));
    panel.add(logout, c);
    ++c.gridy;
    c.weighty = 1.0;
    c.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), c);
    ++c.gridy;
    c.weighty = 0.0;
    c.anchor = 17;
    c.insets = JBUI.insets(0, 20, 20, 0);
    AvatarPanel avatar = new AvatarPanel(this.bus, avatarKeyHigh, avatarKeyLow);
    avatar.setOpaque(false);
    panel.add(avatar, c);
    return panel;
  }

  void notifyDone(long key) {
    long resetKey = key ^ 0x7c2de00527b4L;
    if (this.consent != null) {
      this.consent.reset(resetKey);
    }

    this.onDone.run();
  }

  private JComponent createTokenPanel(long l) {
    long buttonKey = l ^ 0x437ddc32d6dcL;
    long listenKey = l ^ 0x78bc5b11ecbcL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag g = (new GridBag()).setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
    JEditorPane header = new JEditorPane();
    header.setEditable(false);
    header.setContentType(decrypt(1100725860 - (char) -30107, -1100725860 - -24960, (int) l));
    header.setOpaque(false);
    header.addHyperlinkListener(new HyperlinkHandler(this, header));
    header.setAlignmentX(0.5F);
    JBTextField field = new JBTextField();
    FieldStyler.apply(field);
    field.setAlignmentX(0.5F);
    field.getEmptyText().setText(IdeBundle.message(decrypt(1100725860 - (char) -30100, -1100725860 - -(char) -25482, (int) l), new Object[0]));
    field.setOpaque(false);
    field.addKeyListener(new FieldKeyListener(this, field));
    field.getDocument().addDocumentListener(new FieldDocumentListener(this, field));
    JButton btn = ButtonFactory.create(IdeBundle.message(decrypt(1100725860 - (char) -30101, -1100725860 - -17680, (int) l), new Object[0]), buttonKey, (e) -> {
      this.submitToken(field, 0x2fb738cf7e9cL ^ 0x240b1378da89L);
    });
    btn.setPreferredSize(new JBDimension(121, 38));
    btn.setMinimumSize(new JBDimension(121, 38));
    this.bus.listen(listenKey, new FormStateListener(this, header, field, btn));
    this.bus.listen(listenKey, new FieldWatcher(this, field));
    panel.add(header, g.nextLine().next().insets(20, 120, 0, 120));
    panel.add(field, g.nextLine().next().insets(22, 150, 0, 150));
    panel.add(btn, g.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), g.nextLine().next().weighty(1.0));
    return panel;
  }

  private void submitToken(JTextComponent field, long l) {
    long availableKey = l ^ 0x76b729291fccL;
    long messageKey = l ^ 0x2c6fb2fdaec3L;
    long loginKey = l ^ 0xde57ae93cf7L;
    if (!isAvailable(this.loginManager, availableKey)) {
      this.setComponentMessage(messageKey, field, IdeBundle.message(decrypt(733467720 - 6826, -733467720 - 760, (int) l), new Object[0]));
    } else {
      this.loginManager.login(field.getText().trim(), loginKey);
      Statistics.instance().flush();
    }

  }

  private static void setComponentMessage(long l, @Nls @Nullable JComponent component, @Nls @Nullable String message) {
    String key = decrypt(-1723177290 - 20314, 1723177290 - 2812, (int) l);
    component.putClientProperty(key, message != null ? decrypt(-1723177290 - 20323, -1723177290 - 18791, (int) l) : null);
    component.putClientProperty(decrypt(-1723177290 - 20324, 1723177290 + 23792, (int) l), message);
  }

  private JComponent createFooter(long l) {
    long accountsKey = l ^ 0x111acaa224a5L;
    int accountsKeyHigh = (int) (accountsKey >>> 32);
    long accountsKeyLow = accountsKey << 32 >>> 32;
    long retryListenKey = l ^ 0x2c5f4f711365L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag gb = (new GridBag()).setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
    JComponent accounts = this.createAccountList(accountsKeyHigh, accountsKeyLow);
    JLabel msg = new JLabel(IdeBundle.message(decrypt(1442556420 + 8747, -1442556420 - 17559, (int) l), new Object[0]));
    msg.setForeground(ButtonFactory.MUTED_COLOR);
    ActionLink aboutProduct = new ActionLink(IdeBundle.message(decrypt(1442556420 + 8746, -1442556420 - 20005, (int) l), new Object[0]), (e) -> {
      long executeKey = 110962000385274L;
      Object[] args = Reflect.args((Runnable) () -> {
        long urlKey = 69789161247195L;
        long argumentKey = urlKey ^ 0x1231148a1345L;
        try {
          String url = (String) LoginPanel2.<IOException>invoke(Reflect.method(5878880622124372049L, urlKey), null, Reflect.args(argumentKey));
          BrowserUtil.browse(url);
        } catch (IOException err) {
          log.error(decrypt(237629910 + 23147, 237629910 + 18536, (int) urlKey), err);
        }
      });
      invoke(Reflect.method(-3112234614740479049L, executeKey), this.executor, args);
    });
    ActionLink eula = new ActionLink(IdeBundle.message(decrypt(1442556420 + 8741, 1442556420 - 5411, (int) l), new Object[0]),
        (e) -> BrowserUtil.browse(decrypt(780652920 - (char) -29326, -780652920 - -(char) -27686, (int) 26483548969373L)));
    JLabel details = new JLabel(IdeBundle.message(decrypt(1442556420 + 8740, -1442556420 - -7014, (int) l), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
    ActionLink tryRestart = new ActionLink(IdeBundle.message(decrypt(1442556420 + 8743, 1442556420 + 2124, (int) l), new Object[0]), (e) -> {
      long keyValue = 112516281974739L;
      long availableKey = keyValue ^ 0x1b5e3f9a040aL;
      long releaseKey = keyValue ^ 0x70a51ff638ccL;
      int releaseKeyHigh = (int) (releaseKey >>> 32);
      long releaseKeyLow = releaseKey << 32 >>> 32;
      long updateKey = keyValue ^ 0x7f90f34ec6eaL;
      if (isAvailable(this.authenticator, availableKey)) {
        this.authenticator.release(releaseKeyHigh, releaseKeyLow);
      }

      Statistics.instance().reset();
      this.bus.update(true, null, updateKey);
    });
    Box pl = Box.createHorizontalBox();
    pl.add(details);
    pl.add(Box.createHorizontalStrut(5));
    pl.add(tryRestart);
    pl.setVisible(false);
    this.bus.listen(retryListenKey, new RetryBoxListener(this, pl));
    Box box = Box.createHorizontalBox();
    box.add(msg);
    box.add(Box.createHorizontalStrut(5));
    box.add(aboutProduct);
    box.setBorder(JBUI.Borders.empty());
    panel.add(Box.createHorizontalGlue(), gb.nextLine().next());
    panel.add(accounts, gb.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), gb.next());
    panel.add(box, gb.nextLine().next().coverLine(3).insetTop(22));
    panel.add(pl, gb.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(eula, gb.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean isAvailable(LoginStatusSource authenticator, long l) {
    long statusKey = l ^ 0x754f2bb464b0L;
    int statusKeyHigh = (int) (statusKey >>> 32);
    long statusKeyLow = statusKey << 32 >>> 32;
    return authenticator != null ? !authenticator.available(statusKeyHigh, statusKeyLow) : false;
  }

  @NotNull
  private JComponent createAccountList(int keyHigh, long keyLow) {
    long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    long buttonKey = key ^ 0x68402f00da0L;
    long loadKey = key ^ 0x22710ecb6769L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag g = (new GridBag()).setDefaultWeightX(1.0).setDefaultFill(2).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
    JButton btn = ButtonFactory.create(IdeBundle.message(decrypt(-1621466970 - 30743, 1621466970 + (char) -23173, (int) key), new Object[0]), buttonKey, (e) -> {
      this.selectAccount(null, 0x6f97c46abb70L ^ 0x65a3f311292eL, e);
    });
    btn.setPreferredSize(new JBDimension(230, 38));
    btn.setMinimumSize(new JBDimension(230, 38));
    panel.add(btn, g.nextLine().next());
    this.loadAccounts((Consumer<List>) (pairs) -> {
      long keyValue = 34703083957165L;
      long separatorKey = keyValue ^ 0x106920612500L;
      boolean empty = (Boolean) invoke(Reflect.method(-1446396261871715347L, keyValue), pairs, Reflect.noArgs());
      if (!empty) {
        panel.add(createSeparator(separatorKey), g.nextLine().next().insets(5, 0, 5, 0));
        Box box = Box.createHorizontalBox();
        pairs.forEach((Consumer<Pair>) (p) -> {
          if (box.getComponentCount() > 0) {
            box.add(Box.createHorizontalGlue());
          }

          box.add(this.createAccountButton((com.jetbrains.z.v.e) p.first, (Image) p.second));
        });
        panel.add(box, g.nextLine().next());
        this.revalidate();
      }

    }, loadKey);
    return panel;
  }

  private JComponent createAccountButton(com.jetbrains.z.v.e acc, Image image) {
    JButton btn = new JButton();
    Icon icon = (Icon) (image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning);
    btn.setIcon(icon);
    btn.setOpaque(false);
    btn.setCursor(Cursor.getPredefinedCursor(12));
    btn.setContentAreaFilled(false);
    btn.setBorderPainted(false);
    btn.addActionListener((e) -> {
      this.selectAccount(acc, 0x388f5afc18e9L ^ 0x32bb6d878ab7L, e);
    });
    Dimension size = btn.getPreferredSize();
    size.width = 30;
    btn.setPreferredSize(size);
    return btn;
  }

  private void loadAccounts(Consumer consumer, long l) {
    AccountsFuture future = this.bus.accountsFuture();
    Object[] args = Reflect.args((Runnable) () -> {
      List pairs = ContainerUtil.map((List) future.get(5000L, TimeUnit.MILLISECONDS), (a) -> {
        Image image = loadAccountIcon((com.jetbrains.z.v.e) a, 0x49f904edfd4aL ^ 0xd2361b7bf20L);
        return new Pair(a, image);
      });
      SwingUtilities.invokeLater(() -> {
        long keyValue = 114151359531124L;
        invoke(Reflect.method(5202719173018496755L, keyValue), consumer, Reflect.args(pairs));
      });
    });
    invoke(Reflect.method(-7903435795204713175L, l), this.executor, args);
  }

  private static Image loadAccountIcon(com.jetbrains.z.v.e a, long l) {
    try {
      boolean isDark = UIUtil.isUnderDarcula();
      String url = isDark
          ? (String) invoke(Reflect.method(4766000179429439478L, l), a, Reflect.noArgs())
          : (String) invoke(Reflect.method(4766177748421310832L, l), a, Reflect.noArgs());
      if (url.equals(decrypt(1700371110 + (char) -15023, -1700371110 + -(char) -23068, (int) l))) {
        String fallbackImage = decrypt(1700371110 + (char) -15024, 1700371110 + 30415, (int) l);
        return SVGLoader.load(new ByteArrayInputStream(fallbackImage.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      return SVGLoader.load(new URL(url), 1.0F);
    } catch (MalformedURLException var10) {
      log.error(decrypt(1700371110 + (char) -15025, 1700371110 + 30565, (int) l), var10);
    } catch (Exception var11) {
      log.error(decrypt(1700371110 + (char) -15026, 1700371110 + (char) -19381, (int) l), var11);
    }

    return null;
  }

  private void selectAccount(com.jetbrains.z.v.e a, long l, ActionEvent e) {
    long selectKey = l ^ 0x6415d1013207L;
    this.bus.select(selectKey, a);
    String name = a != null
        ? (String) invoke(Reflect.method(-7920061861896239537L, l), a, Reflect.noArgs())
        : decrypt(930859140 - 14525, -930859140 - -7731, (int) l);
    Statistics.instance().record(EventKind.LoginDialog, name, FusInputEvent.from(e));
  }

  @NotNull
  private static JComponent createSeparator(long l) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decrypt(-795070620 - -(char) -23599, -795070620 - -20858, (int) l), new Object[0]));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showPopup(@NotNull @Nls String msg, @NotNull JComponent parent) {
    JPanel message = new JPanel();
    message.add(new JLabel(msg));
    message.setBackground(JBColor.background());
    message.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(parent, message);
    popup.show();
    (new Alarm(this)).addRequest(popup::hide, 3000);
  }

  private static Popup createPopup(JComponent parent, JComponent message) {
    Dimension prefSize = message.getPreferredSize();
    int px = parent.getSize().width / 2;
    int x = px - prefSize.width / 2;
    int y = -prefSize.height - 5;
    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, parent);
    PopupFactory factory = PopupFactory.getSharedInstance();
    return factory.getPopup(parent, message, location.x, location.y);
  }

  // Calls a method looked up at runtime and lets whatever it throws pass through unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> Object invoke(Method method, Object target, Object[] args) throws T {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw (T) e.getTargetException();
    } catch (IllegalAccessException e) {
      throw (T) e;
    }
  }

  // Decodes an entry of the string table on first use and caches the result.
  private static String decrypt(int first, int second, int key) {
    int index = (first ^ key ^ 0x1d8d) & 0xffff;
    if (DECRYPTED[index] == null) {
      char[] chars = ENCRYPTED[index].toCharArray();
      int shift = SHIFT_TABLE[chars[0] & 0xff];
      int mixed = second ^ key;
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
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED[index] = new String(chars).intern();
    }
    return DECRYPTED[index];
  }
}
