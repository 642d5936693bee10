package com.intellij.ide.banners;

import com.intellij.icons.AllIcons;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.IconLabel;
import com.intellij.ide.actionhelpers.StateRequests;
import com.intellij.ide.actionhelpers.TipItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class OptionsPanel2 extends JBPanel<OptionsPanel2> {
  @NotNull
  private final AtomicBoolean expanded = new AtomicBoolean(false);

  @Nullable private IconLabel arrowLabel;
  @Nullable private JEditorPane descriptionPane;

  final SettingsPanel2 owner;

  OptionsPanel2(@NotNull SettingsPanel2 owner, StateRequests manager, int seedHigh, long seedLow) {
    super(new GridBagLayout());

    this.owner = owner;

    // Both halves form the key for the reflective lookups below.
    long seed = (long) seedHigh << 32 | seedLow << 32 >>> 32;
    long setupKey = seed ^ 0x1231cbd26b6eL;
    long listenerKey = seed ^ 0x6489bed466e0L;

    try {
      Object[] setupArgs = ReflectionHelper.args(setupKey, this);
      invoke(ReflectionHelper.method(-4301521218822053575L, seed), null, setupArgs);

      Object[] listenerArgs = ReflectionHelper.args(
        ReflectionHelper.field(-4201015776889845377L, seed).get(null),
        ReflectionHelper.field(-4201533624690261450L, seed).get(null),
        listenerKey,
        (Consumer<Pair>)(value) -> {
          updateContent(manager, value);
        });
      invoke(ReflectionHelper.method(-4301137693103358252L, seed), manager, listenerArgs);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void buildOptions(@NotNull StateRequests manager, List options, boolean toggled, long s) {
    try {
      var headerKey = s ^ 0x62bf997ea159L;
      var focusKey = s ^ 0x4ff5fe98b479L;
      var checkBoxKey = s ^ 0x68a843f03d88L;
      var queryKey = s ^ 0x581423d96c92L;
      var messageKey = s ^ 0x782837158d53L;
      var paneSeed = s ^ 0x6b6b5c2e55f0L;
      var paneKeyHigh = (int) (paneSeed >>> 32);
      var paneKeyLow = paneSeed << 32 >>> 32;
      var arrowKey = s ^ 0x630132a8d4a4L;
      int flag = DetailComponent.flag();

      var gridBag = new GridBag()
                      .setDefaultAnchor(18)
                      .setDefaultWeightX(1)
                      .setDefaultFill(2);

      var index = toggled ? 1 : 0;

      if (flag != 0) {
        if (toggled) {
          Object[] headerArgs = ReflectionHelper.args(headerKey);
          var panel = (JPanel) invoke(ReflectionHelper.method(-5762938184737282901L, s), owner, headerArgs);
          add(panel, gridBag.nextLine().insetBottom(20));
        }

        if (options.isEmpty()) {
          Object[] focusArgs = ReflectionHelper.args(focusKey, ReflectionHelper.field(-5763471643305092719L, s).get(owner));
          invoke(ReflectionHelper.method(-5730851005920748337L, s), owner, focusArgs);
          return;
        }

        index = 0;
      }

      var createDescription = true;

      while (index < options.size()) {
        var item = (TipItem) options.get(index);

        Object[] textArgs = ReflectionHelper.noArgs();
        var text = invoke(ReflectionHelper.method(-5763202056008210410L, s), item, textArgs);

        Object[] boxArgs = ReflectionHelper.args(checkBoxKey, text);
        var box = (JCheckBox) invoke(ReflectionHelper.method(-5646605303914105876L, s), null, boxArgs);

        Object[] idArgs = ReflectionHelper.noArgs();
        var optionId = invoke(ReflectionHelper.method(-5740266106802172111L, s), item, idArgs);

        Object[] selectedArgs = ReflectionHelper.args(optionId, queryKey);
        boolean selected = (Boolean) invoke(ReflectionHelper.method(-5763085959316232736L, s), manager, selectedArgs);
        box.setSelected(selected);

        box.addActionListener(event -> {
          onOptionToggled(manager, item, box, event);
        });

        var constraints = gridBag.nextLine();

        if (flag == 0) {
          createDescription = false;
          break;
        }

        // every row but the last keeps a gap below it
        if (index != options.size() - 1) {
          constraints = constraints.insetBottom(4);
        }

        add(box, constraints);

        if (index == 0) {
          Object[] focusArgs = ReflectionHelper.args(focusKey, box);
          invoke(ReflectionHelper.method(-5730851005920748337L, s), owner, focusArgs);
        }

        index++;
      }

      if (createDescription) {
        Object[] descriptionTextArgs = ReflectionHelper.args(messageKey, decode(-911329710 - -17803, 911329710 - 4839, (int) s), new Object[0]);
        var descriptionText = invoke(ReflectionHelper.method(-5563034675616987553L, s), null, descriptionTextArgs);

        Object[] descriptionArgs = ReflectionHelper.args(descriptionText, JBUI.Fonts.label(), paneKeyHigh, paneKeyLow);
        descriptionPane = (JEditorPane) invoke(ReflectionHelper.method(-5763041441017722749L, s), null, descriptionArgs);

        descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
        descriptionPane.setVisible(false);

        expanded.set(false);
      }

      Object[] linkTextArgs = ReflectionHelper.args(messageKey, decode(-911329710 - -17802, 911329710 - 9523, (int) s), new Object[0]);
      var linkText = invoke(ReflectionHelper.method(-5563034675616987553L, s), null, linkTextArgs);

      Object[] linkPaneArgs = ReflectionHelper.args(linkText, JBUI.Fonts.label(), paneKeyHigh, paneKeyLow);
      var linkPane = (JEditorPane) invoke(ReflectionHelper.method(-5763041441017722749L, s), null, linkPaneArgs);

      linkPane.addHyperlinkListener(new ChoiceResult(OptionsPanel2.this));
      linkPane.setFont(JBUI.Fonts.smallFont());

      Object[] arrowArgs = ReflectionHelper.args(null, AllIcons.General.ArrowRight, (Runnable) this::onArrowClicked, arrowKey);
      arrowLabel = (IconLabel) invoke(ReflectionHelper.method(-5763129927051684850L, s), null, arrowArgs);

      var arrowRow = JBBox.createHorizontalBox();

      arrowRow.add(arrowLabel);
      arrowRow.add(linkPane);

      add(arrowRow, gridBag.nextLine().insetTop(15));

      add(descriptionPane, gridBag.nextLine().insetTop(10));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void toggleExpanded(long s) {
    int flag = DetailComponent.altFlag();
    var toggled = expanded.get();

    if (flag == 0) {
      toggled = !toggled;
    }

    expanded.set(toggled);

    if (flag == 0) {
      if (descriptionPane != null) {
        descriptionPane.setVisible(expanded.get());
      }

      if (arrowLabel != null) {
        arrowLabel.setIcon(expanded.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
      }

      var panel = owner;
      panel.revalidate();
    }

    var panel = owner;
    panel.repaint();
  }

  private void onArrowClicked() {
    long s = 47611521958976L;
    toggleExpanded(s ^ 0x3d1767b22e0L);
  }

  private static void onOptionToggled(StateRequests manager, TipItem item, JCheckBox box, ActionEvent choice) {
    try {
      long s = 93293016844088L;
      long seed = s ^ 0x54f0e02bf659L;
      int keyHigh = (int) (seed >>> 32);
      long keyLow = seed << 32 >>> 32;

      Object[] nameArgs = ReflectionHelper.noArgs();
      var choiceName = invoke(ReflectionHelper.method(299271782859750208L, s), item, nameArgs);

      Object[] storeArgs = ReflectionHelper.args(choiceName, keyHigh, keyLow, box.isSelected());
      invoke(ReflectionHelper.method(321631373630604817L, s), manager, storeArgs);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void updateContent(StateRequests manager, Pair values) {
    long s = 85838626403017L;
    long buildKey = s ^ 0x5ab2ea840180L;

    var options = (List) values.first;
    var toggled = (Boolean) values.second;

    removeAll();

    var toggled2 = Boolean.TRUE.equals(toggled);
    buildOptions(manager, options, toggled2, buildKey);

    var parent = owner;
    parent.revalidate();

    var parent2 = owner;
    parent2.repaint();
  }

  // Calls the method and rethrows whatever the call itself threw.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes the string in the slot picked by index and seed, caching the result.
  private static String decode(int index, int mask, int seed) {
    int slot = (index ^ seed ^ 0xffffc894) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
      case 0:
        shift = 30;
        break;
      case 1:
        shift = 249;
        break;
      case 2:
        shift = 138;
        break;
      case 3:
        shift = 191;
        break;
      case 4:
        shift = 62;
        break;
      case 5:
        shift = 19;
        break;
      case 6:
        shift = 187;
        break;
      case 7:
        shift = 253;
        break;
      case 8:
        shift = 242;
        break;
      case 9:
        shift = 100;
        break;
      case 10:
        shift = 47;
        break;
      case 11:
        shift = 146;
        break;
      case 12:
        shift = 96;
        break;
      case 13:
        shift = 41;
        break;
      case 14:
        shift = 145;
        break;
      case 15:
        shift = 211;
        break;
      case 16:
        shift = 157;
        break;
      case 17:
        shift = 28;
        break;
      case 18:
        shift = 131;
        break;
      case 19:
        shift = 65;
        break;
      case 20:
        shift = 132;
        break;
      case 21:
        shift = 80;
        break;
      case 22:
        shift = 36;
        break;
      case 23:
        shift = 195;
        break;
      case 24:
        shift = 117;
        break;
      case 25:
        shift = 114;
        break;
      case 26:
        shift = 21;
        break;
      case 27:
        shift = 186;
        break;
      case 28:
        shift = 16;
        break;
      case 29:
        shift = 219;
        break;
      case 30:
        shift = 247;
        break;
      case 31:
        shift = 87;
        break;
      case 32:
        shift = 61;
        break;
      case 33:
        shift = 113;
        break;
      case 34:
        shift = 240;
        break;
      case 35:
        shift = 58;
        break;
      case 36:
        shift = 43;
        break;
      case 37:
        shift = 226;
        break;
      case 38:
        shift = 233;
        break;
      case 39:
        shift = 105;
        break;
      case 40:
        shift = 98;
        break;
      case 41:
        shift = 217;
        break;
      case 42:
        shift = 203;
        break;
      case 43:
        shift = 59;
        break;
      case 44:
        shift = 144;
        break;
      case 45:
        shift = 9;
        break;
      case 46:
        shift = 206;
        break;
      case 47:
        shift = 8;
        break;
      case 48:
        shift = 212;
        break;
      case 49:
        shift = 214;
        break;
      case 50:
        shift = 205;
        break;
      case 51:
        shift = 172;
        break;
      case 52:
        shift = 66;
        break;
      case 53:
        shift = 91;
        break;
      case 54:
        shift = 169;
        break;
      case 55:
        shift = 76;
        break;
      case 56:
        shift = 88;
        break;
      case 57:
        shift = 166;
        break;
      case 58:
        shift = 129;
        break;
      case 59:
        shift = 11;
        break;
      case 60:
        shift = 208;
        break;
      case 61:
        shift = 13;
        break;
      case 62:
        shift = 143;
        break;
      case 63:
        shift = 81;
        break;
      case 64:
        shift = 190;
        break;
      case 65:
        shift = 50;
        break;
      case 66:
        shift = 196;
        break;
      case 67:
        shift = 37;
        break;
      case 68:
        shift = 7;
        break;
      case 69:
        shift = 139;
        break;
      case 70:
        shift = 250;
        break;
      case 71:
        shift = 77;
        break;
      case 72:
        shift = 176;
        break;
      case 73:
        shift = 99;
        break;
      case 74:
        shift = 103;
        break;
      case 75:
        shift = 193;
        break;
      case 76:
        shift = 128;
        break;
      case 77:
        shift = 130;
        break;
      case 78:
        shift = 71;
        break;
      case 79:
        shift = 3;
        break;
      case 80:
        shift = 185;
        break;
      case 81:
        shift = 239;
        break;
      case 82:
        shift = 151;
        break;
      case 83:
        shift = 158;
        break;
      case 84:
        shift = 20;
        break;
      case 85:
        shift = 57;
        break;
      case 86:
        shift = 227;
        break;
      case 87:
        shift = 178;
        break;
      case 88:
        shift = 199;
        break;
      case 89:
        shift = 1;
        break;
      case 90:
        shift = 188;
        break;
      case 91:
        shift = 115;
        break;
      case 92:
        shift = 116;
        break;
      case 93:
        shift = 49;
        break;
      case 94:
        shift = 67;
        break;
      case 95:
        shift = 222;
        break;
      case 96:
        shift = 33;
        break;
      case 97:
        shift = 207;
        break;
      case 98:
        shift = 35;
        break;
      case 99:
        shift = 149;
        break;
      case 100:
        shift = 236;
        break;
      case 101:
        shift = 27;
        break;
      case 102:
        shift = 197;
        break;
      case 103:
        shift = 39;
        break;
      case 104:
        shift = 70;
        break;
      case 105:
        shift = 4;
        break;
      case 106:
        shift = 0;
        break;
      case 107:
        shift = 209;
        break;
      case 108:
        shift = 85;
        break;
      case 109:
        shift = 45;
        break;
      case 110:
        shift = 142;
        break;
      case 111:
        shift = 12;
        break;
      case 112:
        shift = 18;
        break;
      case 113:
        shift = 25;
        break;
      case 114:
        shift = 182;
        break;
      case 115:
        shift = 124;
        break;
      case 116:
        shift = 94;
        break;
      case 117:
        shift = 89;
        break;
      case 118:
        shift = 177;
        break;
      case 119:
        shift = 22;
        break;
      case 120:
        shift = 38;
        break;
      case 121:
        shift = 123;
        break;
      case 122:
        shift = 93;
        break;
      case 123:
        shift = 183;
        break;
      case 124:
        shift = 5;
        break;
      case 125:
        shift = 23;
        break;
      case 126:
        shift = 224;
        break;
      case 127:
        shift = 72;
        break;
      case 128:
        shift = 90;
        break;
      case 129:
        shift = 153;
        break;
      case 130:
        shift = 83;
        break;
      case 131:
        shift = 126;
        break;
      case 132:
        shift = 137;
        break;
      case 133:
        shift = 122;
        break;
      case 134:
        shift = 251;
        break;
      case 135:
        shift = 201;
        break;
      case 136:
        shift = 216;
        break;
      case 137:
        shift = 161;
        break;
      case 138:
        shift = 52;
        break;
      case 139:
        shift = 223;
        break;
      case 140:
        shift = 111;
        break;
      case 141:
        shift = 254;
        break;
      case 142:
        shift = 147;
        break;
      case 143:
        shift = 150;
        break;
      case 144:
        shift = 228;
        break;
      case 145:
        shift = 155;
        break;
      case 146:
        shift = 230;
        break;
      case 147:
        shift = 210;
        break;
      case 148:
        shift = 173;
        break;
      case 149:
        shift = 244;
        break;
      case 150:
        shift = 179;
        break;
      case 151:
        shift = 235;
        break;
      case 152:
        shift = 241;
        break;
      case 153:
        shift = 243;
        break;
      case 154:
        shift = 75;
        break;
      case 155:
        shift = 213;
        break;
      case 156:
        shift = 133;
        break;
      case 157:
        shift = 255;
        break;
      case 158:
        shift = 134;
        break;
      case 159:
        shift = 171;
        break;
      case 160:
        shift = 148;
        break;
      case 161:
        shift = 32;
        break;
      case 162:
        shift = 156;
        break;
      case 163:
        shift = 97;
        break;
      case 164:
        shift = 168;
        break;
      case 165:
        shift = 165;
        break;
      case 166:
        shift = 79;
        break;
      case 167:
        shift = 109;
        break;
      case 168:
        shift = 118;
        break;
      case 169:
        shift = 68;
        break;
      case 170:
        shift = 69;
        break;
      case 171:
        shift = 135;
        break;
      case 172:
        shift = 164;
        break;
      case 173:
        shift = 29;
        break;
      case 174:
        shift = 106;
        break;
      case 175:
        shift = 232;
        break;
      case 176:
        shift = 42;
        break;
      case 177:
        shift = 110;
        break;
      case 178:
        shift = 248;
        break;
      case 179:
        shift = 237;
        break;
      case 180:
        shift = 162;
        break;
      case 181:
        shift = 184;
        break;
      case 182:
        shift = 55;
        break;
      case 183:
        shift = 51;
        break;
      case 184:
        shift = 84;
        break;
      case 185:
        shift = 14;
        break;
      case 186:
        shift = 34;
        break;
      case 187:
        shift = 6;
        break;
      case 188:
        shift = 159;
        break;
      case 189:
        shift = 229;
        break;
      case 190:
        shift = 86;
        break;
      case 191:
        shift = 78;
        break;
      case 192:
        shift = 53;
        break;
      case 193:
        shift = 108;
        break;
      case 194:
        shift = 234;
        break;
      case 195:
        shift = 56;
        break;
      case 196:
        shift = 31;
        break;
      case 197:
        shift = 225;
        break;
      case 198:
        shift = 48;
        break;
      case 199:
        shift = 63;
        break;
      case 200:
        shift = 44;
        break;
      case 201:
        shift = 54;
        break;
      case 202:
        shift = 192;
        break;
      case 203:
        shift = 175;
        break;
      case 204:
        shift = 200;
        break;
      case 205:
        shift = 215;
        break;
      case 206:
        shift = 40;
        break;
      case 207:
        shift = 163;
        break;
      case 208:
        shift = 102;
        break;
      case 209:
        shift = 26;
        break;
      case 210:
        shift = 170;
        break;
      case 211:
        shift = 82;
        break;
      case 212:
        shift = 231;
        break;
      case 213:
        shift = 15;
        break;
      case 214:
        shift = 252;
        break;
      case 215:
        shift = 125;
        break;
      case 216:
        shift = 202;
        break;
      case 217:
        shift = 17;
        break;
      case 218:
        shift = 198;
        break;
      case 219:
        shift = 194;
        break;
      case 220:
        shift = 218;
        break;
      case 221:
        shift = 121;
        break;
      case 222:
        shift = 74;
        break;
      case 223:
        shift = 180;
        break;
      case 224:
        shift = 141;
        break;
      case 225:
        shift = 64;
        break;
      case 226:
        shift = 189;
        break;
      case 227:
        shift = 167;
        break;
      case 228:
        shift = 10;
        break;
      case 229:
        shift = 136;
        break;
      case 230:
        shift = 246;
        break;
      case 231:
        shift = 104;
        break;
      case 232:
        shift = 24;
        break;
      case 233:
        shift = 112;
        break;
      case 234:
        shift = 181;
        break;
      case 235:
        shift = 174;
        break;
      case 236:
        shift = 101;
        break;
      case 237:
        shift = 95;
        break;
      case 238:
        shift = 92;
        break;
      case 239:
        shift = 60;
        break;
      case 240:
        shift = 120;
        break;
      case 241:
        shift = 245;
        break;
      case 242:
        shift = 238;
        break;
      case 243:
        shift = 127;
        break;
      case 244:
        shift = 119;
        break;
      case 245:
        shift = 204;
        break;
      case 246:
        shift = 73;
        break;
      case 247:
        shift = 140;
        break;
      case 248:
        shift = 221;
        break;
      case 249:
        shift = 220;
        break;
      case 250:
        shift = 46;
        break;
      case 251:
        shift = 107;
        break;
      case 252:
        shift = 160;
        break;
      case 253:
        shift = 2;
        break;
      case 254:
        shift = 152;
        break;
      default:
        shift = 154;
        break;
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

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table from two packed chunk lists.
  static {
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int length = data.length();
    char chunkLength = '=';
    int offset = -1;
    int key = 39;
    boolean secondPart = false;

    while (true) {
      String chunk = data.substring(++offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int position = 0;
      do {
        int mix;
        switch (position % 7) {
        case 0:
          mix = 47;
          break;
        case 1:
          mix = 45;
          break;
        case 2:
          mix = 127;
          break;
        case 3:
          mix = 122;
          break;
        case 4:
          mix = 42;
          break;
        case 5:
          mix = 111;
          break;
        default:
          mix = 25;
          break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ mix));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();

      if ((offset += chunkLength) < length) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }

      data = "";
      length = data.length();
      chunkLength = '\u0006';
      offset = -1;
      key = 2;
      secondPart = true;
    }

    encodedStrings = strings;
    decodedStrings = new String[7];
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
