package com.intellij.ide.banners;

import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.debugger.render.ConfirmContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.licensing.dialog.OverflowIcon;
import com.intellij.ide.actionhelpers.BaseSession;
import com.intellij.ide.actionhelpers.ProjectActions;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ItemListPanel extends BaseListPanel<ProjectActions>
  implements ItemSelector {

  private final ConfirmContext callback;

  private final DefaultListModel<ActionDescriptor> model = new DefaultListModel<>();

  private final ErrorDialog list;

  private final JPanel panel;

  private final Disposable disposable;

  static private final String[] encodedStrings;
  static private final String[] decodedStrings;

  static {
    String[] rem = new String[9];
    int count = 0;
    String chars = "";
    int sectionSize = "".length();
    char mark = '"';
    int curIndex = -1;

    // first section: each entry is prefixed by its length and masked with seed 106
    while (true) {
      curIndex++;
      rem[count++] = decodeChunk(chars.substring(curIndex, curIndex + mark), 106);
      if ((curIndex += mark) >= sectionSize) {
        break;
      }
      mark = chars.charAt(curIndex);
    }

    // second section: same layout, masked with seed 32
    chars = "";
    sectionSize = "".length();
    mark = '\u0006';
    curIndex = -1;
    while (true) {
      curIndex++;
      rem[count++] = decodeChunk(chars.substring(curIndex, curIndex + mark), 32);
      if ((curIndex += mark) >= sectionSize) {
        break;
      }
      mark = chars.charAt(curIndex);
    }

    encodedStrings = rem;
    decodedStrings = new String[9];
  }

  ItemListPanel(long key,
                @NotNull ProjectActions actions,
                @NotNull ConfirmationChecker confirmationChecker,
                @NotNull ConfirmContext callback) throws IllegalAccessException {

    super((OverflowIcon) ReflectionHelper.field(8904158397611665812L, key).get(null), actions, key ^ 0x629178a2ef8aL);

    try {
      long subscribeKey = key ^ 0x63992765a346L;

      Object[] panelArgs = ReflectionHelper.args(key ^ 0x5b8847464786L);
      Method createPanel = ReflectionHelper.method(8897932438152608692L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel = createdPanel;
      disposable = Disposer.newDisposable();
      this.callback = callback;
      list = new ErrorDialog(key ^ 0x18102ab1503eL, model, confirmationChecker);

      Object[] registerArgs = ReflectionHelper.args(key ^ 0x9ea186dd45aL, list);
      Method register = ReflectionHelper.method(8897414007589297677L, key);
      try {
        register.invoke(null, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setExpandableItemsEnabled(true);

      AccessibleContext rangeSliderUI = list.getAccessibleContext();

      Object[] messageArgs = ReflectionHelper.args(key ^ 0x48f889e447bdL,
          decode(-2002749600 - 28981, -2002749600 - 21584, (int) key), new Object[0]);
      Method message = ReflectionHelper.method(8656500947680922801L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      rangeSliderUI.setAccessibleName(accessibleName);

      Object[] scrollArgs = ReflectionHelper.args(key ^ 0x557963e69675L, list);
      Method createScrollPane = ReflectionHelper.method(8854940450998498003L, key);
      JScrollPane vPolicy;
      try {
        vPolicy = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      vPolicy.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      vPolicy.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));

      GroupLayout build = new GroupLayout(this);
      setLayout(build);

      GroupLayout.SequentialGroup begin = build.createSequentialGroup();
      GroupLayout.ParallelGroup add = build.createParallelGroup(GroupLayout.Alignment.LEADING);

      build.setHorizontalGroup(begin);
      build.setVerticalGroup(add);

      begin.addComponent(vPolicy, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(panel);
      add.addComponent(vPolicy).addComponent(panel);

      list.getSelectionModel().addListSelectionListener(event -> {
        try {
          long listenerKey = 81668285352520L;
          long selectionKey = listenerKey ^ 0x6ebd4947db6cL;
          Object[] selectionArgs = ReflectionHelper.args((int) (selectionKey >>> 32),
              ReflectionHelper.field(5292710504137140542L, listenerKey).get(null),
              (ActionDescriptor) list.getSelectedValue(),
              selectionKey << 32 >>> 32);
          Method select = ReflectionHelper.method(5252817941389332014L, listenerKey);
          try {
            select.invoke(actions, selectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      Object[] itemsArgs = ReflectionHelper.args(subscribeKey, ReflectionHelper.field(8835133533547727216L, key).get(null),
          (Consumer<List>) items -> {
        try {
          long itemsKey = 58096969957027L;
          long setItemsKey = itemsKey ^ 0x7858a611093cL;
          int flag = DetailComponent.secondaryFlag();
          List received = items;
          if (flag != 0 && received == null) {
            Object[] noArgs = ReflectionHelper.noArgs();
            Method emptyItems = ReflectionHelper.method(-4669760691933387725L, itemsKey);
            try {
              received = (List) emptyItems.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          setItems(setItemsKey, received);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method subscribeItems = ReflectionHelper.method(8866234513508121095L, key);
      try {
        subscribeItems.invoke(actions, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectionArgs = ReflectionHelper.args(subscribeKey, ReflectionHelper.field(8834956481327635153L, key).get(null),
          (Consumer<ActionDescriptor>) item -> {
        try {
          long selectKey = 87619747814144L;
          selectItem(item, selectKey ^ 0xe69d6242d8fL);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method subscribeSelection = ReflectionHelper.method(8866234513508121095L, key);
      try {
        subscribeSelection.invoke(actions, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] detailsArgs = ReflectionHelper.args(subscribeKey, ReflectionHelper.field(8835476938349609589L, key).get(null),
          (Consumer<BaseSession>) session -> {
        try {
          long detailsKey = 38035880096710L;
          setDetails(detailsKey ^ 0x600562c1888dL, session);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method subscribeDetails = ReflectionHelper.method(8866234513508121095L, key);
      try {
        subscribeDetails.invoke(actions, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void onDataReady(long t1) {

  }

  @Override
  public void removeNotify() {
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void selectIndex(int index, long t1) {
    try {
      long combined = (long) index << 32 | t1 << 32 >>> 32;
      long mixed = combined ^ 0x3f24e7584827L;
      int upper = (int) (mixed >>> 32);
      long lower = mixed << 32 >>> 32;
      ProjectActions actions = (ProjectActions) ReflectionHelper.field(-8230726528403235401L, combined).get(this);
      Object[] selectArgs = ReflectionHelper.args(upper, lower);
      Method select = ReflectionHelper.method(-8301440042535146255L, combined);
      try {
        select.invoke(actions, selectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @SuppressWarnings("rawtypes")
  private void setItems(long detail, @NotNull List items) {
    try {
      long selectionKey = detail ^ 0x1cbf399986b2L;
      long refreshKey = detail ^ 0x6bad2b4cf0b4L;
      int flag = DetailComponent.flag();

      Object previous;
      if (flag != 0) {
        previous = items;
      } else {
        ProjectActions actions = (ProjectActions) ReflectionHelper.field(-5385235594978515662L, detail).get(this);
        Object[] previousArgs = ReflectionHelper.args(ReflectionHelper.field(-5430080140218379031L, detail).get(null), selectionKey);
        Method currentSelection = ReflectionHelper.method(-5388874676357982928L, detail);
        try {
          previous = currentSelection.invoke(actions, previousArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ActionDescriptor choiceOption = (ActionDescriptor) previous;

      model.clear();
      model.addAll(items);

      Object[] refreshArgs = ReflectionHelper.args(refreshKey);
      Method refresh = ReflectionHelper.method(-5453861451827377043L, detail);
      try {
        refresh.invoke(list, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean keepSelection;
      if (detail <= 0L) {
        keepSelection = (Boolean) (Object) choiceOption;
      } else {
        if (choiceOption != null) {
          Object[] containsArgs = ReflectionHelper.args(choiceOption);
          Method contains = ReflectionHelper.method(-5312071089288386243L, detail);
          boolean contained;
          try {
            contained = (Boolean) contains.invoke(items, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag != 0) {
            if (!contained) {
              list.setSelectedIndex(0);
            }
            return;
          }
          if (contained) {
            // the previous selection is still present, so keep it selected
            list.setSelectedValue(choiceOption, true);
            return;
          }
        }
        Object[] noArgs = ReflectionHelper.noArgs();
        Method emptyCheck = ReflectionHelper.method(-5315654815107721337L, detail);
        try {
          keepSelection = (Boolean) emptyCheck.invoke(items, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!keepSelection) {
        list.setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void selectItem(@Nullable ActionDescriptor selectedItem, long decisionToRemove) {
    Object target = selectedItem;
    if (decisionToRemove >= 0L) {
      if (target == null) {
        return;
      }
      target = list;
    }
    ((ErrorDialog) target).setSelectedValue(selectedItem, true);
  }

  private void setDetails(long builder, @Nullable BaseSession snapshot) {
    try {
      long detailKey = builder ^ 0x3b5f8e5c0706L;
      panel.removeAll();
      GroupLayout group = new GroupLayout(panel);

      panel.setLayout(group);

      int flag = DetailComponent.flag();
      GroupLayout.SequentialGroup groupY = group.createSequentialGroup();
      GroupLayout.SequentialGroup groupYY = group.createSequentialGroup();

      group.setHorizontalGroup(groupY);
      group.setVerticalGroup(groupYY);

      groupY.addGap(JBUI.scale(20));
      groupYY.addGap(JBUI.scale(20));

      if (flag != 0) return;

      if (builder <= 0L) {
        ((JPanel) (Object) snapshot).repaint();
        return;
      }

      if (snapshot != null) {
        Object[] detailArgs = ReflectionHelper.args(detailKey, snapshot,
            ReflectionHelper.field(-5144624725666288951L, builder).get(this),
            ReflectionHelper.field(-5144575635588511287L, builder).get(this));
        Method createDetail = ReflectionHelper.method(-5181918340391648224L, builder);
        DetailComponent selected;
        try {
          selected = (DetailComponent) createDetail.invoke(null, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        groupY.addComponent(selected);
        groupYY.addComponent(selected);
      }
      groupYY.addGap(JBUI.scale(8));
      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static private String decodeChunk(String chunk, int seed) {
    char[] word = chunk.toCharArray();
    int title = 0;
    do {
      int load;
      switch (title % 7) {
        case 0:
          load = 'b';
          break;
        case 1:
          load = 27;
          break;
        case 2:
          load = 'd';
          break;
        case 3:
          load = 's';
          break;
        case 4:
          load = 'X';
          break;
        case 5:
          load = 54;
          break;
        default:
          load = 27;
          break;
      }
      word[title] = (char) (word[title] ^ (seed ^ load));
      title++;
    } while (title < word.length);
    return new String(word).intern();
  }

  static private String decode(int encode, int perform, int initialize) {
    int slot = (encode ^ initialize ^ 0x7f8c) & 0xffff;
    String string = decodedStrings[slot];
    if (string == null) {
      char[] shadow = encodedStrings[slot].toCharArray();
      int capacity;
      switch (shadow[0] & 0xFF) {
        case 0:
          capacity = 205;
          break;
        case 1:
          capacity = 233;
          break;
        case 2:
          capacity = 23;
          break;
        case 3:
          capacity = 82;
          break;
        case 4:
          capacity = 110;
          break;
        case 5:
          capacity = 193;
          break;
        case 6:
          capacity = 46;
          break;
        case 7:
          capacity = 163;
          break;
        case 8:
          capacity = 63;
          break;
        case 9:
          capacity = 47;
          break;
        case 10:
          capacity = 231;
          break;
        case 11:
          capacity = 120;
          break;
        case 12:
          capacity = 148;
          break;
        case 13:
          capacity = 195;
          break;
        case 14:
          capacity = 83;
          break;
        case 15:
          capacity = 210;
          break;
        case 16:
          capacity = 234;
          break;
        case 17:
          capacity = 127;
          break;
        case 18:
          capacity = 115;
          break;
        case 19:
          capacity = 100;
          break;
        case 20:
          capacity = 244;
          break;
        case 21:
          capacity = 235;
          break;
        case 22:
          capacity = 165;
          break;
        case 23:
          capacity = 156;
          break;
        case 24:
          capacity = 171;
          break;
        case 25:
          capacity = 25;
          break;
        case 26:
          capacity = 202;
          break;
        case 27:
          capacity = 107;
          break;
        case 28:
          capacity = 103;
          break;
        case 29:
          capacity = 140;
          break;
        case 30:
          capacity = 201;
          break;
        case 31:
          capacity = 5;
          break;
        case 32:
          capacity = 132;
          break;
        case 33:
          capacity = 92;
          break;
        case 34:
          capacity = 157;
          break;
        case 35:
          capacity = 221;
          break;
        case 36:
          capacity = 35;
          break;
        case 37:
          capacity = 66;
          break;
        case 38:
          capacity = 151;
          break;
        case 39:
          capacity = 228;
          break;
        case 40:
          capacity = 36;
          break;
        case 41:
          capacity = 236;
          break;
        case 42:
          capacity = 191;
          break;
        case 43:
          capacity = 131;
          break;
        case 44:
          capacity = 22;
          break;
        case 45:
          capacity = 95;
          break;
        case 46:
          capacity = 61;
          break;
        case 47:
          capacity = 57;
          break;
        case 48:
          capacity = 26;
          break;
        case 49:
          capacity = 184;
          break;
        case 50:
          capacity = 20;
          break;
        case 51:
          capacity = 249;
          break;
        case 52:
          capacity = 136;
          break;
        case 53:
          capacity = 246;
          break;
        case 54:
          capacity = 53;
          break;
        case 55:
          capacity = 177;
          break;
        case 56:
          capacity = 238;
          break;
        case 57:
          capacity = 119;
          break;
        case 58:
          capacity = 240;
          break;
        case 59:
          capacity = 48;
          break;
        case 60:
          capacity = 209;
          break;
        case 61:
          capacity = 164;
          break;
        case 62:
          capacity = 74;
          break;
        case 63:
          capacity = 160;
          break;
        case 64:
          capacity = 203;
          break;
        case 65:
          capacity = 51;
          break;
        case 66:
          capacity = 21;
          break;
        case 67:
          capacity = 196;
          break;
        case 68:
          capacity = 10;
          break;
        case 69:
          capacity = 94;
          break;
        case 70:
          capacity = 153;
          break;
        case 71:
          capacity = 189;
          break;
        case 72:
          capacity = 128;
          break;
        case 73:
          capacity = 45;
          break;
        case 74:
          capacity = 223;
          break;
        case 75:
          capacity = 71;
          break;
        case 76:
          capacity = 112;
          break;
        case 77:
          capacity = 105;
          break;
        case 78:
          capacity = 241;
          break;
        case 79:
          capacity = 145;
          break;
        case 80:
          capacity = 70;
          break;
        case 81:
          capacity = 152;
          break;
        case 82:
          capacity = 229;
          break;
        case 83:
          capacity = 73;
          break;
        case 84:
          capacity = 167;
          break;
        case 85:
          capacity = 7;
          break;
        case 86:
          capacity = 239;
          break;
        case 87:
          capacity = 173;
          break;
        case 88:
          capacity = 250;
          break;
        case 89:
          capacity = 215;
          break;
        case 90:
          capacity = 182;
          break;
        case 91:
          capacity = 55;
          break;
        case 92:
          capacity = 166;
          break;
        case 93:
          capacity = 147;
          break;
        case 94:
          capacity = 28;
          break;
        case 95:
          capacity = 137;
          break;
        case 96:
          capacity = 170;
          break;
        case 97:
          capacity = 31;
          break;
        case 98:
          capacity = 99;
          break;
        case 99:
          capacity = 54;
          break;
        case 100:
          capacity = 13;
          break;
        case 101:
          capacity = 3;
          break;
        case 102:
          capacity = 17;
          break;
        case 103:
          capacity = 216;
          break;
        case 104:
          capacity = 183;
          break;
        case 105:
          capacity = 237;
          break;
        case 106:
          capacity = 190;
          break;
        case 107:
          capacity = 87;
          break;
        case 108:
          capacity = 254;
          break;
        case 109:
          capacity = 225;
          break;
        case 110:
          capacity = 176;
          break;
        case 111:
          capacity = 146;
          break;
        case 112:
          capacity = 118;
          break;
        case 113:
          capacity = 185;
          break;
        case 114:
          capacity = 141;
          break;
        case 115:
          capacity = 217;
          break;
        case 116:
          capacity = 85;
          break;
        case 117:
          capacity = 44;
          break;
        case 118:
          capacity = 172;
          break;
        case 119:
          capacity = 149;
          break;
        case 120:
          capacity = 11;
          break;
        case 121:
          capacity = 198;
          break;
        case 122:
          capacity = 138;
          break;
        case 123:
          capacity = 252;
          break;
        case 124:
          capacity = 155;
          break;
        case 125:
          capacity = 84;
          break;
        case 126:
          capacity = 77;
          break;
        case 127:
          capacity = 200;
          break;
        case 128:
          capacity = 192;
          break;
        case 129:
          capacity = 159;
          break;
        case 130:
          capacity = 251;
          break;
        case 131:
          capacity = 109;
          break;
        case 132:
          capacity = 62;
          break;
        case 133:
          capacity = 144;
          break;
        case 134:
          capacity = 90;
          break;
        case 135:
          capacity = 97;
          break;
        case 136:
          capacity = 14;
          break;
        case 137:
          capacity = 19;
          break;
        case 138:
          capacity = 135;
          break;
        case 139:
          capacity = 98;
          break;
        case 140:
          capacity = 133;
          break;
        case 141:
          capacity = 50;
          break;
        case 142:
          capacity = 213;
          break;
        case 143:
          capacity = 56;
          break;
        case 144:
          capacity = 4;
          break;
        case 145:
          capacity = 186;
          break;
        case 146:
          capacity = 2;
          break;
        case 147:
          capacity = 86;
          break;
        case 148:
          capacity = 161;
          break;
        case 149:
          capacity = 162;
          break;
        case 150:
          capacity = 211;
          break;
        case 151:
          capacity = 104;
          break;
        case 152:
          capacity = 206;
          break;
        case 153:
          capacity = 174;
          break;
        case 154:
          capacity = 247;
          break;
        case 155:
          capacity = 243;
          break;
        case 156:
          capacity = 33;
          break;
        case 157:
          capacity = 227;
          break;
        case 158:
          capacity = 89;
          break;
        case 159:
          capacity = 6;
          break;
        case 160:
          capacity = 102;
          break;
        case 161:
          capacity = 29;
          break;
        case 162:
          capacity = 129;
          break;
        case 163:
          capacity = 27;
          break;
        case 164:
          capacity = 113;
          break;
        case 165:
          capacity = 114;
          break;
        case 166:
          capacity = 187;
          break;
        case 167:
          capacity = 8;
          break;
        case 168:
          capacity = 125;
          break;
        case 169:
          capacity = 37;
          break;
        case 170:
          capacity = 69;
          break;
        case 171:
          capacity = 24;
          break;
        case 172:
          capacity = 220;
          break;
        case 173:
          capacity = 42;
          break;
        case 174:
          capacity = 199;
          break;
        case 175:
          capacity = 255;
          break;
        case 176:
          capacity = 130;
          break;
        case 177:
          capacity = 39;
          break;
        case 178:
          capacity = 76;
          break;
        case 179:
          capacity = 41;
          break;
        case 180:
          capacity = 101;
          break;
        case 181:
          capacity = 52;
          break;
        case 182:
          capacity = 80;
          break;
        case 183:
          capacity = 12;
          break;
        case 184:
          capacity = 15;
          break;
        case 185:
          capacity = 218;
          break;
        case 186:
          capacity = 75;
          break;
        case 187:
          capacity = 78;
          break;
        case 188:
          capacity = 68;
          break;
        case 189:
          capacity = 224;
          break;
        case 190:
          capacity = 169;
          break;
        case 191:
          capacity = 197;
          break;
        case 192:
          capacity = 226;
          break;
        case 193:
          capacity = 108;
          break;
        case 194:
          capacity = 0;
          break;
        case 195:
          capacity = 18;
          break;
        case 196:
          capacity = 242;
          break;
        case 197:
          capacity = 232;
          break;
        case 198:
          capacity = 64;
          break;
        case 199:
          capacity = 175;
          break;
        case 200:
          capacity = 59;
          break;
        case 201:
          capacity = 154;
          break;
        case 202:
          capacity = 207;
          break;
        case 203:
          capacity = 219;
          break;
        case 204:
          capacity = 204;
          break;
        case 205:
          capacity = 116;
          break;
        case 206:
          capacity = 143;
          break;
        case 207:
          capacity = 96;
          break;
        case 208:
          capacity = 158;
          break;
        case 209:
          capacity = 79;
          break;
        case 210:
          capacity = 139;
          break;
        case 211:
          capacity = 134;
          break;
        case 212:
          capacity = 38;
          break;
        case 213:
          capacity = 1;
          break;
        case 214:
          capacity = 253;
          break;
        case 215:
          capacity = 117;
          break;
        case 216:
          capacity = 126;
          break;
        case 217:
          capacity = 60;
          break;
        case 218:
          capacity = 72;
          break;
        case 219:
          capacity = 34;
          break;
        case 220:
          capacity = 32;
          break;
        case 221:
          capacity = 16;
          break;
        case 222:
          capacity = 81;
          break;
        case 223:
          capacity = 123;
          break;
        case 224:
          capacity = 65;
          break;
        case 225:
          capacity = 181;
          break;
        case 226:
          capacity = 222;
          break;
        case 227:
          capacity = 121;
          break;
        case 228:
          capacity = 178;
          break;
        case 229:
          capacity = 88;
          break;
        case 230:
          capacity = 168;
          break;
        case 231:
          capacity = 49;
          break;
        case 232:
          capacity = 150;
          break;
        case 233:
          capacity = 180;
          break;
        case 234:
          capacity = 124;
          break;
        case 235:
          capacity = 106;
          break;
        case 236:
          capacity = 43;
          break;
        case 237:
          capacity = 212;
          break;
        case 238:
          capacity = 179;
          break;
        case 239:
          capacity = 122;
          break;
        case 240:
          capacity = 93;
          break;
        case 241:
          capacity = 142;
          break;
        case 242:
          capacity = 67;
          break;
        case 243:
          capacity = 194;
          break;
        case 244:
          capacity = 58;
          break;
        case 245:
          capacity = 230;
          break;
        case 246:
          capacity = 188;
          break;
        case 247:
          capacity = 208;
          break;
        case 248:
          capacity = 214;
          break;
        case 249:
          capacity = 40;
          break;
        case 250:
          capacity = 248;
          break;
        case 251:
          capacity = 30;
          break;
        case 252:
          capacity = 111;
          break;
        case 253:
          capacity = 245;
          break;
        case 254:
          capacity = 91;
          break;
        default:
          capacity = 9;
          break;
      }

      int key = (perform ^ initialize) & 0xFF;
      key -= capacity;
      if (key < 0) {
        key += 256;
      }
      int create = ((perform ^ initialize) & 0xFFFF) >>> 8;
      create -= capacity;
      if (create < 0) {
        create += 256;
      }
      for (int i = 0; i < shadow.length; i++) {
        if ((i % 2) == 0) {
          char modify = shadow[i];
          modify = (char) (modify ^ key);
          shadow[i] = modify;
          key = ((key >>> 3) | (key << 5)) & 0xFF;
          key = (key ^ shadow[i]) & 0xFF;
        } else {
          char modify = shadow[i];
          modify = (char) (modify ^ create);
          shadow[i] = modify;
          create = ((create >>> 3) | (create << 5)) & 0xFF;
          create = (create ^ shadow[i]) & 0xFF;
        }
      }
      string = new String(shadow).intern();
      decodedStrings[slot] = string;
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
