/*
 * Builds the content panel of a notification backed by a ServiceGroup model: an HTML text pane, a
 * caption row with a holder component, a settings card of check boxes, and a footer card holding a
 * button row and a hidden loading label. Most steps go through `call`, which invokes methods
 * resolved by ReflectionAccess from a long constant and a caller key. Each method derives per-call
 * values by XORing its key with constants and passes them on as trailing arguments. Text comes
 * from MessageBundle lookups whose keys are read from the string table, decoded once by
 * decodeString and then cached. Listeners registered on the model keep check-box selection, button
 * enablement and the loading label in step with it.
 */
package com.intellij.ide.banners;

import com.intellij.ide.plugin.MessageBundle;
import com.intellij.ide.plugin.reflect.ReflectionAccess;
import com.intellij.ide.debugger.render.ComponentHolder;
import com.intellij.ide.actionhelpers.ItemSource;
import com.intellij.ide.actionhelpers.ServiceGroup;
import com.intellij.ide.actionhelpers.Session;
import com.intellij.ide.plugin.ui.model.StatusEvent;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Builders read the model back through one reflectively resolved field on this instance rather
 * than keeping a typed field. The same field value is cast to both ServiceGroup and Session, so
 * whatever is stored there has to satisfy both types.
 */
class SettingsPanel extends NotificationPanel<ServiceGroup> {
  /**
   * Table filled in order by the static block and indexed by the slot that decodeString computes;
   * entries stay in packed form until requested.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, with one slot per table entry; a null slot means that entry
   * has not been decoded yet.
   */
  private static final String[] décodéStrings;

  // Decrypts the packed string table; each entry is prefixed by its length.
  static {
    // The two blocks share this array and the `count` cursor, so together they may yield at most
    // 35 entries; one more would throw ArrayIndexOutOfBoundsException.
    String[] strings = new String[35];
    int count = 0;
    String data = "";
    int length = data.length();
    // Holds the length of the first entry. Each later length is read from the character just
    // before its entry.
    char chunk = '\u001b';
    // Starts at -1 because the loop increments first. For the first entry that lands on 0; for
    // later entries it steps past the length character.
    int index = -1;
    // Combined with the position-dependent mask below. Each block sets its own value.
    int key = 121;
    int mode = -1;

    // Each pass decodes one entry and advances. When a block's data runs out, the loop either
    // switches to the second block or publishes the arrays and stops.
    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunk).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask repeats every 7 positions within an entry, so positions 0 and 7 are XORed with
        // the same value.
        switch (position % 7) {
          case 0:
            mask = 109;
            break;
          case 1:
            mask = 25;
            break;
          case 2:
            mask = 52;
            break;
          case 3:
            mask = 3;
            break;
          case 4:
            mask = 32;
            break;
          case 5:
            mask = 83;
            break;
          default:
            mask = 23;
            break;
        }
        // XOR with `key ^ mask` is its own inverse, so the same sequence of masks both packs and
        // unpacks a character.
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);

      // Interning lets equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Afterwards `index` points at the length character of the next entry. For example, a first
      // entry of length 4 occupies positions 0–3, position 4 holds the next length, and the
      // increment at the top of the loop moves to 5.
      index += chunk;
      // The loop goes on only while a length character exists. At the end of a block it drops
      // through to the block switch or the finish.
      if (index < length) {
        chunk = data.charAt(index);
        continue;
      }

      // `mode` is -1 while the first block is read and 0 for the second. Only after the second
      // block are the final fields assigned, and this happens once.
      if (mode == 0) {
        encodedStrings = strings;
        // Given the same size as the table so that a slot index is valid in both arrays.
        décodéStrings = new String[35];
        break;
      }

      // the first block is done, continue with the second one
      data = "";
      // The second block gets its own data, first-entry length, cursor and key. `count` is not
      // reset, so its entries follow those of the first block.
      length = data.length();
      chunk = '\u0013';
      index = -1;
      key = 114;
      mode = 0;
    }
  }

  /**
   * Splits `key ^ 0x1b363efcf39eL` into its upper 32 bits, passed as an int, and its lower 32
   * bits, passed zero-extended as a long. For 0x123456789ABCDEF0 that gives 0x12345678 and
   * 0x9ABCDEF0. The third argument is a MessageBundle text looked up with another derived key and
   * a decoded entry.
   */
  SettingsPanel(long key, @NotNull ServiceGroup group) {
    super((int) ((key ^ 0x1b363efcf39eL) >>> 32), group,
      MessageBundle.message(key ^ 0x159a42564517L,
        decodeString(1125235950 + (char) -25517, 1125235950 + (char) -31112, (int) key)),
      (key ^ 0x1b363efcf39eL) << 32 >>> 32);
  }

  /**
   * Receives its key as an int high half and a long low half, the same split the constructor uses.
   * It then builds rows top to bottom: the HTML pane, the link row, the settings card and the
   * footer card.
   */
  @NotNull
  @Override
  JPanel createContentPanel(int high, long low) {
    try {
      // Reassembles the two halves. High 0x12345678 and low 0x9ABCDEF0 give 0x123456789ABCDEF0.
      // The `<< 32 >>> 32` drops any upper bits of `low` so they cannot overwrite the high half.
      long key = (long) high << 32 | low << 32 >>> 32;
      // Each derived value is the caller key XORed with a fixed constant, and each goes as the
      // trailing argument of the call that needs it.
      long panelKey = key ^ 0x3066f7f19723L;
      long messageKey = key ^ 0x645f3762e9a7L;
      long buttonKey = key ^ 0x2703f6f6fe4eL;
      long statusKey = key ^ 0x4f3e99e30d5cL;
      long secondButtonKey = key ^ 0xf6fb0315fdL;
      long buttonRowKey = key ^ 0x32c5545c21c2L;
      long footerKey = key ^ 0x2cd936cd7349L;
      long settingsRowKey = key ^ 0x62b97c9f02f5L;
      long cardKey = key ^ 0x3a6293051fa7L;
      long linkRowKey = key ^ 0x6d466f0d89e1L;
      long footerCardKey = key ^ 0x2fd599c2b311L;

      // A null target in `call` means the resolved method is static. The result is a JBPanel that
      // uses GridBagLayout.
      JBPanel panel = (JBPanel) call(ReflectionAccess.args(panelKey, new GridBagLayout()),
        ReflectionAccess.method(-3071412842596479441L, key), null);

      // Every cell fills its area and anchors top-left. Weight x 1.0 lets the single column take
      // all extra width.
      GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0D);

      // Bundle lookups here take the derived key, a decoded entry and an empty varargs array. This
      // result becomes the first button's text.
      Object buttonText = call(ReflectionAccess.args(messageKey,
          decodeString(908577240 - (char) -11288, -908446170 + -(char) -4186, (int) key), new Object[0]),
        ReflectionAccess.method(-3010589174138133845L, key), null);
      ServiceGroup model = (ServiceGroup) ReflectionAccess.field(-3071023282847070960L, key).get(this);
      // Runs with the model as its only argument before the button exists. The order is kept as
      // written.
      call(ReflectionAccess.args(model), ReflectionAccess.method(-3056822912635772740L, key), null);
      // Built by an instance method on this. The Runnable calls `model.applyChanges()` each time
      // the button fires it.
      JButton button = (JButton) call(
        ReflectionAccess.args(buttonText, buttonKey, (Runnable) () -> model.applyChanges()),
        ReflectionAccess.method(-3101366916924528057L, key), this);

      // The two extra style sheets are layered over the default one. The editor kit is set before
      // `setText` because replacing the kit installs a new document and would drop earlier text.
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(
        decodeString(908577240 - (char) -11291, 908446170 + (char) -867, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(
        decodeString(908577240 - (char) -11290, 908446170 + (char) -3487, (int) key)));
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      String text = (String) call(ReflectionAccess.args(messageKey,
          decodeString(908577240 - (char) -11293, -908446170 + -(char) -2459, (int) key), new Object[0]),
        ReflectionAccess.method(-3010589174138133845L, key), null);
      pane.setText(text);

      // The loading label shows an animated icon, has a scaled 14-pixel top border and starts
      // hidden. Only the status listener below makes it visible.
      String loadingText = (String) call(ReflectionAccess.args(messageKey,
          decodeString(908577240 - (char) -11292, -908446170 + -(char) -10301, (int) key), new Object[0]),
        ReflectionAccess.method(-3010589174138133845L, key), null);
      JLabel label = new JLabel(loadingText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      label.setBorder(JBUI.Borders.emptyTop(14));
      label.setVisible(false);

      ServiceGroup listenerModel = (ServiceGroup) ReflectionAccess.field(-3071023282847070960L, key).get(this);
      // Registers a Consumer<StatusEvent> on the model, passing a value read from a static field.
      // The consumer toggles the loading label on each event.
      call(ReflectionAccess.args(statusKey, ReflectionAccess.field(-3095789298733361557L, key).get(null),
          (Consumer<StatusEvent>) state -> {
            try {
              // The lambda uses its own constant key, not the enclosing one. It splits that key
              // into high and low halves for the reflective call.
              long lambdaKey = 69665121999327L;
              long split = lambdaKey ^ 0x75b862b6828aL;
              int splitHigh = (int) (split >>> 32);
              long splitLow = split << 32 >>> 32;
              int flag = ControlFlags.primary();
              boolean visible = false;
              // When the flag is nonzero and the event is null, the label is hidden without any
              // call. Otherwise, visibility is the Boolean returned by a method invoked on the
              // event.
              if (flag == 0 || state != null) {
                visible = (Boolean) call(ReflectionAccess.args(splitHigh, splitLow),
                  ReflectionAccess.method(-7248118096029773553L, lambdaKey), state);
              }
              label.setVisible(visible);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }),
        ReflectionAccess.method(-3093658521553398755L, key), listenerModel);

      // The two components passed on are the button built above and a second button from an
      // instance method on this.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = button;
      buttons[1] = (JButton) call(ReflectionAccess.args(secondButtonKey),
        ReflectionAccess.method(-3100306997375361278L, key), this);
      Object buttonRow = call(ReflectionAccess.args(buttonRowKey, buttons),
        ReflectionAccess.method(-3074161946193877602L, key), null);
      // Arguments follow the order of createButtonRow's parameters: two components and then a key.
      // Here they are the button row and the loading label.
      JPanel footer = (JPanel) call(ReflectionAccess.args(buttonRow, label, footerKey),
        ReflectionAccess.method(-3196522480007730558L, key), null);

      // The card owner, the session and an empty placeholder panel all go into the settings card.
      Object cardOwner = ReflectionAccess.field(-3071283020556372070L, key).get(this);
      Session session = (Session) ReflectionAccess.field(-3071023282847070960L, key).get(this);
      JBPanel emptyPanel = new JBPanel();
      // Arguments follow createSettingsRow's parameters: the model, a key and the button, whose
      // enablement that row ties to the model.
      Object settingsRow = call(ReflectionAccess.args(
          (ServiceGroup) ReflectionAccess.field(-3071023282847070960L, key).get(this), settingsRowKey, button),
        ReflectionAccess.method(-3196435878704256497L, key), this);
      PropertyCard card = (PropertyCard) call(
        ReflectionAccess.args(cardOwner, session, emptyPanel, settingsRow, cardKey, null, null, false),
        ReflectionAccess.method(-3194011164375793278L, key), null);

      // Only the card row omits `coverLine`. The footer row's top inset of 16 and weight y of 1.0
      // let it absorb all extra height, which keeps the rows above it at the top.
      panel.add(pane, bag.nextLine().next().coverLine());
      JPanel linkRow = (JPanel) call(ReflectionAccess.args(linkRowKey),
        ReflectionAccess.method(-3196945815799502985L, key), this);
      panel.add(linkRow, bag.nextLine().next().coverLine());
      panel.add(card, bag.nextLine().next());

      Session footerSession = (Session) ReflectionAccess.field(-3071023282847070960L, key).get(this);
      // Title and description for the footer card come from two more bundle lookups with decoded
      // entries.
      Object title = call(ReflectionAccess.args(messageKey,
          decodeString(908577240 - (char) -11295, -908577240 - -(char) -7626, (int) key), new Object[0]),
        ReflectionAccess.method(-3010589174138133845L, key), null);
      Object description = call(ReflectionAccess.args(messageKey,
          decodeString(908577240 - (char) -11294, 908577240 - (char) -2192, (int) key), new Object[0]),
        ReflectionAccess.method(-3010589174138133845L, key), null);
      // The footer card wraps the footer panel holding the buttons and the loading label.
      PropertyCard footerCard = (PropertyCard) call(
        ReflectionAccess.args(footerSession, footer, title, false, footerCardKey, description, false, null, false),
        ReflectionAccess.method(-3070519560542490162L, key), this);
      panel.add(footerCard, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0D));

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JPanel createButtonRow(@NotNull JComponent first, @NotNull JComponent second, long key) {
    try {
      long panelKey = key ^ 0x5bf6cf0d9ad5L;
      int flag = ControlFlags.primary();
      JBPanel panel;
      // With a negative key, one of the arguments becomes the panel: `first` when
      // ControlFlags.primary() returns 0, `second` otherwise. The cast requires that component to
      // be a JBPanel.
      if (key < 0L) {
        panel = (JBPanel) (flag == 0 ? first : second);
      } else {
        panel = (JBPanel) call(ReflectionAccess.args(panelKey),
          ReflectionAccess.method(-6473697869189011737L, key), null);
      }

      // GroupLayout is bound to the container it was created for, so it must be installed on that
      // same panel.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(first).addComponent(second);
      // 32767 is Short.MAX_VALUE, the usual maximum for a gap allowed to grow. The gap takes all
      // spare height and pins both components to the top.
      vertical.addComponent(first).addComponent(second).addGap(0, 0, 32767);

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JPanel createLinkRow(long key) {
    try {
      long panelKey = key ^ 0x1a6996cd607dL;
      long messageKey = key ^ 0x919586f6046L;
      long sourceKey = key ^ 0x35a307e26f71L;
      long holderKey = key ^ 0x5f27b6ab0040L;
      JBPanel panel = (JBPanel) call(ReflectionAccess.args(panelKey),
        ReflectionAccess.method(6665485267384261711L, key), null);
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.ParallelGroup vertical = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      // The caption gets a trailing space so its text does not touch the holder.
      String caption = (String) call(ReflectionAccess.args(messageKey,
          decodeString(1496032980 - 10940, 1496032980 - 13047, (int) key), new Object[0]),
        ReflectionAccess.method(6906639870921386826L, key), null);
      JLabel label = new JLabel(caption + " ");
      ServiceGroup model = (ServiceGroup) ReflectionAccess.field(6665580190422256881L, key).get(this);
      // The item source comes from a method invoked on the model with a static field value and a
      // derived key. It is then wrapped in a ComponentHolder with its own key.
      Object source = call(ReflectionAccess.args(ReflectionAccess.field(6511873143819928410L, key).get(null), sourceKey),
        ReflectionAccess.method(6698530589612342515L, key), model);
      ComponentHolder holder = new ComponentHolder((ItemSource) source, holderKey);

      horizontal.addComponent(label).addComponent(holder).addGap(0, 0, 32767);
      vertical.addComponent(label).addComponent(holder);
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      // The groups are filled before the layout is installed, which GroupLayout permits because it
      // reads the groups only when laying out.
      panel.setLayout(layout);

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createSettingsRow(@NotNull ServiceGroup model, @NotNull long key,
    @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x1596855feb69L;
      long enabledKey = key ^ 0x2d87e57c0fa9L;
      // Split into an int high half and a zero-extended long low half, the form
      // addCheckBoxWithNote takes its key in.
      long split = key ^ 0x588bafba8a5cL;
      int splitHigh = (int) (split >>> 32);
      long splitLow = split << 32 >>> 32;
      long sourceKey = key ^ 0x3a5c1470e465L;
      long rowKey = key ^ 0x1e4f1f13a629L;

      JBPanel panel;
      // With a key of zero or below, the button itself is used as the panel. The cast through
      // Object requires it to be a JBPanel at run time.
      if (key <= 0L) {
        panel = (JBPanel) (Object) button;
      } else {
        panel = (JBPanel) call(ReflectionAccess.args(panelKey),
          ReflectionAccess.method(-2912561814680414373L, key), null);
      }

      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      panel.setLayout(layout);

      // The model calls back with a Boolean, and each value sets the button's enabled state.
      call(ReflectionAccess.args(enabledKey, ReflectionAccess.field(-3365703800428187040L, key).get(null),
          (Consumer<Boolean>) enabled -> button.setEnabled(enabled)),
        ReflectionAccess.method(-2890045086489635096L, key), model);

      // Arguments follow addCheckBoxWithNote's parameter order. Both groups were already installed
      // on the layout, so the rows added there take effect.
      call(ReflectionAccess.args(model, splitHigh, layout, horizontal, vertical, splitLow),
        ReflectionAccess.method(-3362051921236361245L, key), this);

      ItemSource source = (ItemSource) call(
        ReflectionAccess.args(ReflectionAccess.field(-3365380968313686784L, key).get(null), sourceKey),
        ReflectionAccess.method(-2890754695306086425L, key), model);

      // The extra row is added only for a positive key and a non-null source from the model.
      // Otherwise, the column holds just the check box with its note.
      if (key > 0L && source != null) {
        call(ReflectionAccess.args(rowKey, model, layout, horizontal, vertical, source),
          ReflectionAccess.method(-3357316474341781961L, key), null);
      }

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds a check box and a holder on one line and an indented HTML note beneath them. Selection is
   * kept in sync with the model in both directions.
   */
  private void addCheckBoxWithNote(@NotNull ServiceGroup model, @NotNull int high,
    @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal,
    @NotNull GroupLayout.SequentialGroup vertical, long low) {
    try {
      // Same reassembly as in createContentPanel: the high half in the upper 32 bits, the low half
      // masked to 32 bits.
      long key = (long) high << 32 | low << 32 >>> 32;
      long messageKey = key ^ 0x5e6de447610eL;
      long checkBoxKey = key ^ 0x4eed90a2d1d5L;
      long selectedKey = key ^ 0x750c4ac685f5L;
      long styleKey = key ^ 0x69b02dca5824L;
      long noteSplit = key ^ 0x4d2e8f7cb9adL;
      int noteHigh = (int) (noteSplit >>> 32);
      long noteLow = noteSplit << 32 >>> 32;
      long sourceKey = key ^ 0x62d7bbca6e39L;
      long holderKey = key ^ 0x8530a830108L;
      long offsetSplit = key ^ 0xad9f49c2b91L;
      int offsetHigh = (int) (offsetSplit >>> 32);
      long offsetLow = offsetSplit << 32 >>> 32;

      String caption;
      if (low < 0L) {
        caption = (String) (Object) vertical;
      } else {
        // The caption is a bundle text looked up with a decoded entry.
        caption = (String) call(ReflectionAccess.args(messageKey,
            decodeString(-452715780 + -(char) -25173, -452715780 + -(char) -17803, (int) key), new Object[0]),
          ReflectionAccess.method(6814235588661193218L, key), null);
      }

      // A trailing space separates the caption from the holder that follows it.
      JCheckBox checkBox = (JCheckBox) call(ReflectionAccess.args(checkBoxKey, caption + " "),
        ReflectionAccess.method(6772881819584831409L, key), null);
      // The model pushes its Boolean value into the box. This is registered before the action
      // listener, so the box starts out showing the model's state.
      call(ReflectionAccess.args(selectedKey, ReflectionAccess.field(6563651976422307900L, key).get(null),
          (Consumer<Boolean>) selected -> checkBox.setSelected(selected)),
        ReflectionAccess.method(6753191372554411188L, key), model);

      // On each click, the new selection goes to the model as a Boolean, with a static field value
      // and the halves of a constant key.
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 58681936226537L;
          long split = lambdaKey ^ 0x11a55b9239cdL;
          call(ReflectionAccess.args((int) (split >>> 32),
              ReflectionAccess.field(-5986479029001859135L, lambdaKey).get(null),
              Boolean.valueOf(checkBox.isSelected()), split << 32 >>> 32),
            ReflectionAccess.method(-6177604919531754353L, lambdaKey), model);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      call(ReflectionAccess.args(styleKey, checkBox), ReflectionAccess.method(6641343914252284050L, key), this);

      Object noteText = call(ReflectionAccess.args(messageKey,
          decodeString(-452715780 + -(char) -25174, 452715780 + (char) -13684, (int) key), new Object[0]),
        ReflectionAccess.method(6814235588661193218L, key), null);
      // The note is created with the medium JBFont and the split halves of a derived key.
      JEditorPane note = (JEditorPane) call(ReflectionAccess.args(noteText, JBFont.medium(), noteHigh, noteLow),
        ReflectionAccess.method(6654268638689387742L, key), null);
      // Opens activated links from the note in the browser.
      note.addHyperlinkListener(new BrowserHyperlinkListener());

      Object source = call(ReflectionAccess.args(ReflectionAccess.field(6563718867406255382L, key).get(null), sourceKey),
        ReflectionAccess.method(6754732449995324859L, key), model);
      ComponentHolder holder = new ComponentHolder((ItemSource) source, holderKey);

      // ParallelGroup.addGroup returns the same group, so `row` is `horizontal`. The note's
      // indented sequence therefore becomes a sibling of the check-box line in the outer group.
      GroupLayout.ParallelGroup row = horizontal.addGroup(layout.createSequentialGroup().addComponent(checkBox)
        .addComponent(holder));
      GroupLayout.SequentialGroup indented = layout.createSequentialGroup();
      // Arguments follow checkBoxTextOffset's parameters. The gap is the scaled offset minus the
      // note's left inset: an offset of 28 at scale 1 with an inset of 3 gives 25.
      int offset = (Integer) call(ReflectionAccess.args(offsetHigh, checkBox, offsetLow),
        ReflectionAccess.method(6560539677387878794L, key), null);
      // align the note with the check box text
      row.addGroup(indented.addGap(JBUI.scale(offset) - note.getInsets().left).addComponent(note));
      // Vertical order: a scaled 14-pixel gap, then the box and holder on a shared baseline, a
      // 1-pixel gap, and the note.
      vertical.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(holder)).addGap(JBUI.scale(1)).addComponent(note);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the horizontal start of the check box's text. A nonzero secondary flag returns 1 or 0
   * for whether the UI is Darcula. Otherwise, a non-Darcula UI gives 28, and Darcula gives its
   * text rectangle's x. The caller scales the result.
   */
  private static int checkBoxTextOffset(@NotNull int high, @NotNull JCheckBox checkBox, long low) {
    int flag = ControlFlags.secondary();
    ButtonUI ui = checkBox.getUI();
    int isDarcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
    if (flag != 0) {
      return isDarcula;
    }

    if (isDarcula == 0) {
      return 28;
    }

    return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
  }

  /**
   * Adds one more check box and holder line, bound to the model like the one in
   * addCheckBoxWithNote but without a note. A scaled 3-pixel gap precedes it.
   */
  private static void addCheckBoxRow(@NotNull long key, @NotNull ServiceGroup model,
    @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal,
    @NotNull GroupLayout.SequentialGroup vertical, @NotNull ItemSource source) {
    try {
      long messageKey = key ^ 0x18a954ee4d7bL;
      long checkBoxKey = key ^ 0x829200bfda0L;
      long selectedKey = key ^ 0x33c8fa6fa980L;
      long holderKey = key ^ 0x4e97ba2a2d7dL;

      String caption;
      if (key < 0L) {
        caption = (String) (Object) source;
      } else {
        // With a non-negative key the caption is a bundle text looked up with a decoded entry.
        caption = (String) call(ReflectionAccess.args(messageKey,
            decodeString(1437182550 + (char) -22832, -1437182550 + -(char) -19887, (int) key), new Object[0]),
          ReflectionAccess.method(8278814508379571831L, key), null);
      }

      JCheckBox checkBox = (JCheckBox) call(ReflectionAccess.args(checkBoxKey, caption + " "),
        ReflectionAccess.method(8181733090908386244L, key), null);
      // Model-to-box sync is registered before the click listener, as in addCheckBoxWithNote.
      call(ReflectionAccess.args(selectedKey, ReflectionAccess.field(8602500317729179603L, key).get(null),
          (Consumer<Boolean>) selected -> checkBox.setSelected(selected)),
        ReflectionAccess.method(8200317154743005377L, key), model);

      // Sends the box's current selection to the model through a constant key split into halves.
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 75051140054232L;
          long split = lambdaKey ^ 0x60b99cee6dfcL;
          call(ReflectionAccess.args((int) (split >>> 32),
              ReflectionAccess.field(-514808840155412374L, lambdaKey).get(null),
              Boolean.valueOf(checkBox.isSelected()), split << 32 >>> 32),
            ReflectionAccess.method(-110958235436517186L, lambdaKey), model);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      ComponentHolder holder = new ComponentHolder(source, holderKey);
      horizontal.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(holder));
      vertical.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(holder));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Invokes a reflectively resolved method and rethrows the exception raised by its body.
  private static Object call(Object[] arguments, Method method, Object target) throws Throwable {
    try {
      // A null target works only for static methods. Access and argument errors from `invoke`
      // propagate as they are.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwraps the exception so callers see what the invoked method threw, not the reflective
      // wrapper.
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int id, int seed, int callerKey) {
    // The slot is the low 16 bits of `id ^ callerKey ^ 0x224c`, so a combined value of 0x00010007
    // selects slot 7. The result must fall within the table's 35 entries.
    int slot = (id ^ callerKey ^ 0x224c) & 0xffff;
    // Once a slot is cached, later calls return it whatever `seed` they pass. So a slot has to be
    // requested with the same `seed ^ callerKey` each time to match its first decoding.
    if (décodéStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first character selects a shift in 0..255. Cases 0 to 254 and the
      // default for 255 cover every byte value.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 215;
          break;
        case 1:
          shift = 183;
          break;
        case 2:
          shift = 6;
          break;
        case 3:
          shift = 108;
          break;
        case 4:
          shift = 75;
          break;
        case 5:
          shift = 81;
          break;
        case 6:
          shift = 38;
          break;
        case 7:
          shift = 44;
          break;
        case 8:
          shift = 247;
          break;
        case 9:
          shift = 244;
          break;
        case 10:
          shift = 175;
          break;
        case 11:
          shift = 57;
          break;
        case 12:
          shift = 251;
          break;
        case 13:
          shift = 131;
          break;
        case 14:
          shift = 102;
          break;
        case 15:
          shift = 17;
          break;
        case 16:
          shift = 66;
          break;
        case 17:
          shift = 242;
          break;
        case 18:
          shift = 188;
          break;
        case 19:
          shift = 201;
          break;
        case 20:
          shift = 8;
          break;
        case 21:
          shift = 150;
          break;
        case 22:
          shift = 68;
          break;
        case 23:
          shift = 79;
          break;
        case 24:
          shift = 227;
          break;
        case 25:
          shift = 31;
          break;
        case 26:
          shift = 118;
          break;
        case 27:
          shift = 143;
          break;
        case 28:
          shift = 42;
          break;
        case 29:
          shift = 64;
          break;
        case 30:
          shift = 95;
          break;
        case 31:
          shift = 12;
          break;
        case 32:
          shift = 19;
          break;
        case 33:
          shift = 59;
          break;
        case 34:
          shift = 46;
          break;
        case 35:
          shift = 162;
          break;
        case 36:
          shift = 73;
          break;
        case 37:
          shift = 29;
          break;
        case 38:
          shift = 71;
          break;
        case 39:
          shift = 206;
          break;
        case 40:
          shift = 100;
          break;
        case 41:
          shift = 141;
          break;
        case 42:
          shift = 203;
          break;
        case 43:
          shift = 151;
          break;
        case 44:
          shift = 104;
          break;
        case 45:
          shift = 233;
          break;
        case 46:
          shift = 117;
          break;
        case 47:
          shift = 63;
          break;
        case 48:
          shift = 172;
          break;
        case 49:
          shift = 34;
          break;
        case 50:
          shift = 179;
          break;
        case 51:
          shift = 239;
          break;
        case 52:
          shift = 111;
          break;
        case 53:
          shift = 39;
          break;
        case 54:
          shift = 74;
          break;
        case 55:
          shift = 149;
          break;
        case 56:
          shift = 126;
          break;
        case 57:
          shift = 70;
          break;
        case 58:
          shift = 234;
          break;
        case 59:
          shift = 245;
          break;
        case 60:
          shift = 229;
          break;
        case 61:
          shift = 153;
          break;
        case 62:
          shift = 132;
          break;
        case 63:
          shift = 213;
          break;
        case 64:
          shift = 165;
          break;
        case 65:
          shift = 177;
          break;
        case 66:
          shift = 191;
          break;
        case 67:
          shift = 60;
          break;
        case 68:
          shift = 16;
          break;
        case 69:
          shift = 80;
          break;
        case 70:
          shift = 24;
          break;
        case 71:
          shift = 32;
          break;
        case 72:
          shift = 237;
          break;
        case 73:
          shift = 253;
          break;
        case 74:
          shift = 156;
          break;
        case 75:
          shift = 124;
          break;
        case 76:
          shift = 55;
          break;
        case 77:
          shift = 199;
          break;
        case 78:
          shift = 217;
          break;
        case 79:
          shift = 2;
          break;
        case 80:
          shift = 189;
          break;
        case 81:
          shift = 154;
          break;
        case 82:
          shift = 83;
          break;
        case 83:
          shift = 158;
          break;
        case 84:
          shift = 89;
          break;
        case 85:
          shift = 26;
          break;
        case 86:
          shift = 202;
          break;
        case 87:
          shift = 185;
          break;
        case 88:
          shift = 58;
          break;
        case 89:
          shift = 241;
          break;
        case 90:
          shift = 214;
          break;
        case 91:
          shift = 4;
          break;
        case 92:
          shift = 49;
          break;
        case 93:
          shift = 128;
          break;
        case 94:
          shift = 231;
          break;
        case 95:
          shift = 0;
          break;
        case 96:
          shift = 28;
          break;
        case 97:
          shift = 184;
          break;
        case 98:
          shift = 50;
          break;
        case 99:
          shift = 142;
          break;
        case 100:
          shift = 47;
          break;
        case 101:
          shift = 106;
          break;
        case 102:
          shift = 255;
          break;
        case 103:
          shift = 223;
          break;
        case 104:
          shift = 140;
          break;
        case 105:
          shift = 204;
          break;
        case 106:
          shift = 240;
          break;
        case 107:
          shift = 152;
          break;
        case 108:
          shift = 230;
          break;
        case 109:
          shift = 139;
          break;
        case 110:
          shift = 134;
          break;
        case 111:
          shift = 30;
          break;
        case 112:
          shift = 196;
          break;
        case 113:
          shift = 56;
          break;
        case 114:
          shift = 36;
          break;
        case 115:
          shift = 33;
          break;
        case 116:
          shift = 225;
          break;
        case 117:
          shift = 98;
          break;
        case 118:
          shift = 84;
          break;
        case 119:
          shift = 205;
          break;
        case 120:
          shift = 222;
          break;
        case 121:
          shift = 159;
          break;
        case 122:
          shift = 171;
          break;
        case 123:
          shift = 246;
          break;
        case 124:
          shift = 15;
          break;
        case 125:
          shift = 45;
          break;
        case 126:
          shift = 112;
          break;
        case 127:
          shift = 147;
          break;
        case 128:
          shift = 176;
          break;
        case 129:
          shift = 137;
          break;
        case 130:
          shift = 77;
          break;
        case 131:
          shift = 123;
          break;
        case 132:
          shift = 220;
          break;
        case 133:
          shift = 198;
          break;
        case 134:
          shift = 122;
          break;
        case 135:
          shift = 232;
          break;
        case 136:
          shift = 243;
          break;
        case 137:
          shift = 187;
          break;
        case 138:
          shift = 216;
          break;
        case 139:
          shift = 3;
          break;
        case 140:
          shift = 43;
          break;
        case 141:
          shift = 25;
          break;
        case 142:
          shift = 144;
          break;
        case 143:
          shift = 53;
          break;
        case 144:
          shift = 236;
          break;
        case 145:
          shift = 207;
          break;
        case 146:
          shift = 40;
          break;
        case 147:
          shift = 226;
          break;
        case 148:
          shift = 10;
          break;
        case 149:
          shift = 248;
          break;
        case 150:
          shift = 212;
          break;
        case 151:
          shift = 97;
          break;
        case 152:
          shift = 85;
          break;
        case 153:
          shift = 221;
          break;
        case 154:
          shift = 72;
          break;
        case 155:
          shift = 168;
          break;
        case 156:
          shift = 110;
          break;
        case 157:
          shift = 250;
          break;
        case 158:
          shift = 182;
          break;
        case 159:
          shift = 190;
          break;
        case 160:
          shift = 178;
          break;
        case 161:
          shift = 107;
          break;
        case 162:
          shift = 121;
          break;
        case 163:
          shift = 120;
          break;
        case 164:
          shift = 62;
          break;
        case 165:
          shift = 164;
          break;
        case 166:
          shift = 197;
          break;
        case 167:
          shift = 219;
          break;
        case 168:
          shift = 86;
          break;
        case 169:
          shift = 21;
          break;
        case 170:
          shift = 41;
          break;
        case 171:
          shift = 1;
          break;
        case 172:
          shift = 90;
          break;
        case 173:
          shift = 130;
          break;
        case 174:
          shift = 238;
          break;
        case 175:
          shift = 148;
          break;
        case 176:
          shift = 65;
          break;
        case 177:
          shift = 157;
          break;
        case 178:
          shift = 20;
          break;
        case 179:
          shift = 11;
          break;
        case 180:
          shift = 160;
          break;
        case 181:
          shift = 14;
          break;
        case 182:
          shift = 169;
          break;
        case 183:
          shift = 133;
          break;
        case 184:
          shift = 119;
          break;
        case 185:
          shift = 208;
          break;
        case 186:
          shift = 18;
          break;
        case 187:
          shift = 113;
          break;
        case 188:
          shift = 105;
          break;
        case 189:
          shift = 135;
          break;
        case 190:
          shift = 78;
          break;
        case 191:
          shift = 88;
          break;
        case 192:
          shift = 180;
          break;
        case 193:
          shift = 129;
          break;
        case 194:
          shift = 125;
          break;
        case 195:
          shift = 99;
          break;
        case 196:
          shift = 136;
          break;
        case 197:
          shift = 93;
          break;
        case 198:
          shift = 186;
          break;
        case 199:
          shift = 101;
          break;
        case 200:
          shift = 115;
          break;
        case 201:
          shift = 94;
          break;
        case 202:
          shift = 61;
          break;
        case 203:
          shift = 23;
          break;
        case 204:
          shift = 200;
          break;
        case 205:
          shift = 161;
          break;
        case 206:
          shift = 96;
          break;
        case 207:
          shift = 167;
          break;
        case 208:
          shift = 224;
          break;
        case 209:
          shift = 228;
          break;
        case 210:
          shift = 209;
          break;
        case 211:
          shift = 192;
          break;
        case 212:
          shift = 249;
          break;
        case 213:
          shift = 145;
          break;
        case 214:
          shift = 174;
          break;
        case 215:
          shift = 173;
          break;
        case 216:
          shift = 82;
          break;
        case 217:
          shift = 7;
          break;
        case 218:
          shift = 109;
          break;
        case 219:
          shift = 22;
          break;
        case 220:
          shift = 163;
          break;
        case 221:
          shift = 166;
          break;
        case 222:
          shift = 51;
          break;
        case 223:
          shift = 211;
          break;
        case 224:
          shift = 127;
          break;
        case 225:
          shift = 218;
          break;
        case 226:
          shift = 48;
          break;
        case 227:
          shift = 67;
          break;
        case 228:
          shift = 91;
          break;
        case 229:
          shift = 9;
          break;
        case 230:
          shift = 195;
          break;
        case 231:
          shift = 116;
          break;
        case 232:
          shift = 5;
          break;
        case 233:
          shift = 52;
          break;
        case 234:
          shift = 87;
          break;
        case 235:
          shift = 37;
          break;
        case 236:
          shift = 35;
          break;
        case 237:
          shift = 92;
          break;
        case 238:
          shift = 254;
          break;
        case 239:
          shift = 138;
          break;
        case 240:
          shift = 155;
          break;
        case 241:
          shift = 194;
          break;
        case 242:
          shift = 103;
          break;
        case 243:
          shift = 193;
          break;
        case 244:
          shift = 76;
          break;
        case 245:
          shift = 146;
          break;
        case 246:
          shift = 114;
          break;
        case 247:
          shift = 27;
          break;
        case 248:
          shift = 210;
          break;
        case 249:
          shift = 170;
          break;
        case 250:
          shift = 13;
          break;
        case 251:
          shift = 181;
          break;
        case 252:
          shift = 252;
          break;
        case 253:
          shift = 69;
          break;
        case 254:
          shift = 235;
          break;
        default:
          shift = 54;
          break;
      }

      // The even-position key comes from the low byte of `seed ^ callerKey` and the odd-position
      // key from the next byte. Each has the shift subtracted and is wrapped into 0..255: a low
      // byte of 16 with a shift of 48 gives -32 and then 224.
      int mixed = seed ^ callerKey;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Characters alternate between the two keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so every key depends on all
      // earlier decoded characters of the same parity. A key of 1 rotates to 0x20 before that XOR.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // The decoded text is interned and stored, so this decoding runs at most once per slot.
      // Concurrent first calls may each decode the same slot.
      décodéStrings[slot] = new String(chars).intern();
    }

    return décodéStrings[slot];
  }

  /**
   * The cast to T is erased, so the original Throwable is thrown as is, checked or not, without
   * being wrapped. The method never returns. Its return type lets callers write `throw
   * sneakyThrow(t)` so the compiler treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
