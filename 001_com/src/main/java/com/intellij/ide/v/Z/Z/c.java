package com.intellij.ide.v.Z.Z;

import com.intellij.ide.reflect.w2;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class c extends m<com.intellij.ide.v.Z.v.E> {
  private JButton D;
  private static final String[] d;
  private static final String[] i;

  // Decodes the encoded string table; entries are resolved lazily by d(int, int, int).
  static {
    String[] decoded = new String[16];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '\u000f';
    int offset = -1;
    int key = 34;
    boolean secondBlock = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + partLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0:
            mask = 22;
            break;
          case 1:
            mask = 88;
            break;
          case 2:
            mask = 31;
            break;
          case 3:
            mask = 120;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 82;
            break;
          default:
            mask = 5;
            break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      }
      while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += partLength) < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      partLength = '\u0006';
      offset = -1;
      key = 92;
      secondBlock = true;
    }
    d = decoded;
    i = new String[16];
  }

  c(@NotNull com.intellij.ide.v.Z.v.E requests, long time) {
    super((int) ((time ^ 0x3b144a420899L) >>> 32), (time ^ 0x3b144a420899L) << 32 >>> 32, requireRequests(requests));
  }

  @Override
  @NotNull
  JPanel v_5(int step, long time) {
    try {
      long key = (long) step << 32 | time << 32 >>> 32;
      long panelKey = key ^ 0x3066f7f19723L;
      long optionsKey = key ^ 0x7ec89909c5adL;
      long messageKey = key ^ 0x645f3762e9a7L;
      long buttonKey = key ^ 0x1086b967ab12L;
      long detailsKey = key ^ 0x377c6d39112eL;
      int detailsHigh = (int) (detailsKey >>> 32);
      long detailsLow = detailsKey << 32 >>> 32;
      long bindKey = key ^ 0x2743924e32b2L;
      int bindHigh = (int) (bindKey >>> 32);
      long bindLow = bindKey << 32 >>> 32;
      long listenerKey = key ^ 0x53f5d3ed77ceL;
      long secondButtonKey = key ^ 0xf6fb0315fdL;
      long rowKey = key ^ 0x32c5545c21c2L;
      long troubleKey = key ^ 0xf1953c181b0L;
      long troubleLayoutKey = key ^ 0x2fd599c2b311L;
      long statusKey = key ^ 0x6ba3d32f5927L;
      long layoutKey = key ^ 0x3a6293051fa7L;
      Object[] panelArgs = w2.a(panelKey, new GridBagLayout());
      Method createPanel = w2.d(-3071412842596479441L, key);
      JBPanel jbPanel;
      try {
        jbPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int flag = X.v();
      GridBag gridBag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
      Object[] optionsArgs = w2.a(optionsKey);
      Method createOptions = w2.d(-3102432354065170337L, key);
      JPanel optionsPanel;
      try {
        optionsPanel = (JPanel) createOptions.invoke(this, optionsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstTextArgs = w2.a(messageKey, d(908446170 + (char) -2565, 908577240 - (char) -3871, (int) key), new Object[0]);
      Method firstMessage = w2.d(-3010589174138133845L, key);
      Object firstText;
      try {
        firstText = firstMessage.invoke(null, firstTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondTextArgs = w2.a(messageKey, d(908446170 + (char) -2566, 908446170 + (char) -5881, (int) key), new Object[0]);
      Method secondMessage = w2.d(-3010589174138133845L, key);
      Object secondText;
      try {
        secondText = secondMessage.invoke(null, secondTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.v.Z.v.E stateRequests = (com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(this);
      Object[] prepareArgs = w2.a(stateRequests);
      Method prepare = w2.d(-3056822912635772740L, key);
      try {
        prepare.invoke(null, prepareArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = w2.a(firstText, buttonKey, secondText, (Supplier<CompletionStage>) () -> stateRequests.I());
      Method createButton = w2.d(-3192727582263845738L, key);
      Object button;
      try {
        button = createButton.invoke(this, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      w2.c(-3102956621405078171L, key).set(this, button);
      d optionsDetails = new d(this, (com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(this), detailsHigh, detailsLow);
      Object[] bindArgs = w2.a(bindHigh, bindLow, (com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(this),
                               w2.c(-3102956621405078171L, key).get(this));
      Method bind = w2.d(-3198231560373171330L, key);
      try {
        bind.invoke(null, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderArgs = w2.a(panelKey, new BorderLayout());
      Method createHolder = w2.d(-3071412842596479441L, key);
      JBPanel holder;
      try {
        holder = (JBPanel) createHolder.invoke(null, holderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      jbPanel.add(holder, gridBag.nextLine());
      com.intellij.ide.v.Z.v.E listenerTarget = (com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(this);
      Object[] listenerArgs = w2.a(w2.c(-3062460006447465761L, key).get(null),
                                   w2.c(-3125761948063149288L, key).get(null), listenerKey, (Consumer<Pair>) pair -> {
          try {
            long lambdaKey = 123689218853524L;
            long kindKey = lambdaKey ^ 0x32f162c3b95aL;
            int kindHigh = (int) (kindKey >>> 32);
            long kindLow = kindKey << 32 >>> 32;
            int lambdaFlag = X.Z();
            holder.removeAll();
            com.intellij.ide.v.Z.v.v8 state = (com.intellij.ide.v.Z.v.v8) pair.first;
            Boolean visible = (Boolean) pair.second;
            Object[] kindArgs = w2.a(kindHigh, kindLow);
            Method getKind = w2.d(-4026028507640963122L, lambdaKey);
            Object kindResult;
            try {
              kindResult = getKind.invoke(state, kindArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            com.intellij.ide.consent.R kind = (com.intellij.ide.consent.R) kindResult;
            if (lambdaFlag != 0) {
              return;
            }
            if (kind != null) {
              JPanel shown;
              if (kind == (com.intellij.ide.consent.R) w2.c(-4029601381365618614L, lambdaKey).get(null)) {
                shown = optionsDetails;
              }
              else {
                shown = visible.booleanValue() ? optionsPanel : null;
              }
              if (shown != null) {
                holder.add(shown, d(-1544266740 + -(char) -18157, 1544266740 + (char) -29153, (int) lambdaKey));
              }
            }
            revalidate();
            repaint();
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method addListener = w2.d(-3071035541945389062L, key);
      try {
        addListener.invoke(listenerTarget, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) w2.c(-3102956621405078171L, key).get(this);
      Object[] secondButtonArgs = w2.a(secondButtonKey);
      Method createSecondButton = w2.d(-3100306997375361278L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      Object[] rowArgs = w2.a(rowKey, buttons);
      Method createRow = w2.d(-3074161946193877602L, key);
      JComponent row;
      try {
        row = (JComponent) createRow.invoke(null, rowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      jbPanel.add(row, gridBag.nextLine().insetTop(22));
      jbPanel.add(Box.createVerticalGlue(), gridBag.nextLine().weighty(1.0).fillCell());
      Object owner = this;
      if (step > 0) {
        if (flag != 0) {
          com.intellij.ide.v.Z.v.E troubleTarget = (com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(owner);
          Object[] troubleArgs = w2.a(troubleKey);
          Method hasTroubles = w2.d(-3198322724049242794L, key);
          boolean troubles;
          try {
            troubles = (Boolean) hasTroubles.invoke(troubleTarget, troubleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (troubles) {
            com.intellij.ide.v.Z.v.U troubleRequests = (com.intellij.ide.v.Z.v.U) w2.c(-3071023282847070960L, key).get(this);
            Object[] titleArgs = w2.a(messageKey, d(908446170 + (char) -2563, -908577240 - -(char) -3385, (int) key), new Object[0]);
            Method titleMessage = w2.d(-3010589174138133845L, key);
            Object titleText;
            try {
              titleText = titleMessage.invoke(null, titleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] hintArgs = w2.a(messageKey, d(908446170 + (char) -2564, 908577240 - (char) -8793, (int) key), new Object[0]);
            Method hintMessage = w2.d(-3010589174138133845L, key);
            Object hintText;
            try {
              hintText = hintMessage.invoke(null, hintArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] troubleLayoutArgs = w2.a(troubleRequests, jbPanel, titleText, false, troubleLayoutKey, hintText, false, null, true);
            Method layoutTrouble = w2.d(-3070519560542490162L, key);
            l troubleResult;
            try {
              troubleResult = (l) layoutTrouble.invoke(this, troubleLayoutArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (troubleResult != null) {
              return troubleResult;
            }
            Object[] reportArgs = w2.a(1);
            Method report = w2.d(-3198160009416713004L, key);
            try {
              report.invoke(null, reportArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return troubleResult;
          }
        }
        owner = w2.c(-3071283020556372070L, key).get(owner);
      }
      com.intellij.ide.v.Z.v.U requestsBase = (com.intellij.ide.v.Z.v.U) w2.c(-3071023282847070960L, key).get(this);
      Object[] statusArgs = w2.a((com.intellij.ide.v.Z.v.E) w2.c(-3071023282847070960L, key).get(this), statusKey);
      Method createStatus = w2.d(-3198665941205398883L, key);
      Object status;
      try {
        status = createStatus.invoke(null, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] layoutArgs = w2.a(owner, requestsBase, jbPanel, jbPanel, layoutKey, status, null, false);
      Method layoutContent = w2.d(-3194011164375793278L, key);
      l result;
      try {
        result = (l) layoutContent.invoke(null, layoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (step >= 0 && result == null) {
        Object[] reportArgs = w2.a(2);
        Method report = w2.d(-3198160009416713004L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JComponent v(@NotNull com.intellij.ide.v.Z.v.E requests, long key) {
    try {
      long panelKey = key ^ 0x1c8c2aefb0bbL;
      long statusKey = key ^ 0x4a8e67c38d40L;
      if (requests == null) {
        Object[] reportArgs = w2.a(3);
        Method report = w2.d(-8450246271059098125L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] panelArgs = w2.a(panelKey);
      Method createPanel = w2.d(-8338826560158364535L, key);
      JBPanel jbPanel;
      try {
        jbPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout group = new GroupLayout(jbPanel);
      jbPanel.setLayout(group);
      GroupLayout.SequentialGroup sequentialGroup1 = group.createSequentialGroup();
      GroupLayout.SequentialGroup sequentialGroup2 = group.createSequentialGroup();
      group.setHorizontalGroup(sequentialGroup1);
      group.setVerticalGroup(sequentialGroup2);
      Object[] statusArgs = w2.a(statusKey, requests);
      Method createStatus = w2.d(-8449879454025535038L, key);
      JComponent activationStatusComponent;
      try {
        activationStatusComponent = (JComponent) createStatus.invoke(null, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sequentialGroup1.addComponent(activationStatusComponent, -1, -1, -2).addGap(0, 0, Short.MAX_VALUE);
      sequentialGroup2.addComponent(activationStatusComponent, -1, -1, -2).addGap(0, 0, Short.MAX_VALUE);
      if (key >= 0L && jbPanel == null) {
        Object[] reportArgs = w2.a(4);
        Method report = w2.d(-8450246271059098125L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return jbPanel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JPanel Z(long key) {
    try {
      long panelKey = key ^ 0x4eae6ef8528eL;
      long loadKey = key ^ 0x31f600eac8f1L;
      Object[] panelArgs = w2.a(panelKey, new BorderLayout());
      Method createPanel = w2.d(1210721192206338946L, key);
      JPanel container;
      try {
        container = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane editorPane = new SwingHelper.HtmlViewerBuilder().create();
      com.intellij.ide.v.Z.v.E stateRequests = (com.intellij.ide.v.Z.v.E) w2.c(1210613227507646653L, key).get(this);
      Object[] loadArgs = w2.a(loadKey, w2.c(1210439475628659765L, key).get(null), (Consumer<String>) msg -> {
        try {
          long lambdaKey = 89803556441799L;
          long sourceKey = lambdaKey ^ 0x59c591d23fd1L;
          long bundleKey = lambdaKey ^ 0x7d2956092984L;
          long htmlKey = lambdaKey ^ 0x74b7c07943f1L;
          Object[] sourceArgs = w2.a(sourceKey);
          Method getSource = w2.d(-3513414009268067882L, lambdaKey);
          Object source;
          try {
            source = getSource.invoke(null, sourceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] bundleArgs = w2.a(bundleKey);
          Method getBundle = w2.d(-3504669400497973420L, lambdaKey);
          Object bundle;
          try {
            bundle = getBundle.invoke(source, bundleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] htmlArgs = w2.a(msg, htmlKey);
          Method getHtml = w2.d(-3826304184781181079L, lambdaKey);
          String html;
          try {
            html = (String) getHtml.invoke(bundle, htmlArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          editorPane.setText(html);
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method loadHtmlText = w2.d(1205947925540819376L, key);
      try {
        loadHtmlText.invoke(stateRequests, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      container.add(editorPane, d(-1355788080 + -(char) -10668, 1355788080 + (char) -6321, (int) key));
      if (key > 0L && container == null) {
        Object[] reportArgs = w2.a(5);
        Method report = w2.d(1598958887280744825L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return container;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static com.intellij.ide.v.Z.v.E requireRequests(com.intellij.ide.v.Z.v.E s) {
    if (s == null) {
      b(0);
    }
    return s;
  }

  // Throws for a null argument (IllegalArgumentException) or a null result (IllegalStateException).
  private static void b(int index) {
    long salt = 101236390219815L;
    int flag = X.v();
    boolean stateError = index == 1 || index == 2 || index == 4 || index == 5;
    String format = stateError
                    ? d(-283897620 - 22692, -283897620 - 31835, (int) salt)
                    : d(-283897620 - 22691, -283897620 - 8305, (int) salt);
    int count = index;
    if (flag != 0) {
      count = stateError ? 2 : 3;
    }
    Object[] params = new Object[count];
    if (flag != 0) {
      params[0] = stateError
                  ? d(-283897620 - 22694, -283897620 - 27015, (int) salt)
                  : d(-283897620 - 22693, 283897620 + 12824, (int) salt);
    }
    switch (index) {
      default:
        params[1] = d(-283897620 - 22695, -283897620 - 5193, (int) salt);
        if (flag != 0) {
          break;
        }
      case 1:
      case 2:
        params[1] = d(-283897620 - 22696, 283897620 + 17752, (int) salt);
        if (flag != 0) {
          break;
        }
      case 4:
        params[1] = d(-283897620 - 22697, 283897620 + 29515, (int) salt);
        if (flag != 0) {
          break;
        }
      case 5:
        params[1] = d(-283897620 - 22698, -283897620 - 29426, (int) salt);
        break;
    }
    switch (index) {
      case 1:
      case 2:
      case 4:
      case 5:
        if (flag != 0) {
          break;
        }
        params[2] = d(-283897620 - 22700, 283897620 + 7390, (int) salt);
        break;
      case 3:
        params[2] = d(-283897620 - 22700, 283897620 + 7390, (int) salt);
        break;
      default:
        params[2] = d(-283897620 - 22699, -283897620 - 22756, (int) salt);
        if (flag != 0) {
          break;
        }
        params[2] = d(-283897620 - 22700, 283897620 + 7390, (int) salt);
        break;
    }
    String msg = String.format(format, params);
    RuntimeException error;
    if (stateError) {
      error = new IllegalStateException(msg);
    }
    else {
      error = new IllegalArgumentException(msg);
    }
    throw error;
  }

  private static String d(int index, int keyBits, int salt) {
    int ix = (index ^ salt ^ 26728) & '\uffff';
    if (i[ix] == null) {
      char[] csx = d[ix].toCharArray();
      int shift;
      switch (csx[0] & 255) {
        case 0:
          shift = 232;
          break;
        case 1:
          shift = 34;
          break;
        case 2:
          shift = 72;
          break;
        case 3:
          shift = 240;
          break;
        case 4:
          shift = 205;
          break;
        case 5:
          shift = 75;
          break;
        case 6:
          shift = 74;
          break;
        case 7:
          shift = 217;
          break;
        case 8:
          shift = 49;
          break;
        case 9:
          shift = 35;
          break;
        case 10:
          shift = 56;
          break;
        case 11:
          shift = 233;
          break;
        case 12:
          shift = 20;
          break;
        case 13:
          shift = 67;
          break;
        case 14:
          shift = 122;
          break;
        case 15:
          shift = 169;
          break;
        case 16:
          shift = 29;
          break;
        case 17:
          shift = 90;
          break;
        case 18:
          shift = 112;
          break;
        case 19:
          shift = 58;
          break;
        case 20:
          shift = 21;
          break;
        case 21:
          shift = 142;
          break;
        case 22:
          shift = 24;
          break;
        case 23:
          shift = 252;
          break;
        case 24:
          shift = 134;
          break;
        case 25:
          shift = 242;
          break;
        case 26:
          shift = 46;
          break;
        case 27:
          shift = 177;
          break;
        case 28:
          shift = 213;
          break;
        case 29:
          shift = 64;
          break;
        case 30:
          shift = 140;
          break;
        case 31:
          shift = 70;
          break;
        case 32:
          shift = 32;
          break;
        case 33:
          shift = 156;
          break;
        case 34:
          shift = 171;
          break;
        case 35:
          shift = 221;
          break;
        case 36:
          shift = 249;
          break;
        case 37:
          shift = 78;
          break;
        case 38:
          shift = 159;
          break;
        case 39:
          shift = 1;
          break;
        case 40:
          shift = 184;
          break;
        case 41:
          shift = 189;
          break;
        case 42:
          shift = 13;
          break;
        case 43:
          shift = 37;
          break;
        case 44:
          shift = 52;
          break;
        case 45:
          shift = 174;
          break;
        case 46:
          shift = 193;
          break;
        case 47:
          shift = 65;
          break;
        case 48:
          shift = 93;
          break;
        case 49:
          shift = 48;
          break;
        case 50:
          shift = 172;
          break;
        case 51:
          shift = 6;
          break;
        case 52:
          shift = 88;
          break;
        case 53:
          shift = 28;
          break;
        case 54:
          shift = 41;
          break;
        case 55:
          shift = 200;
          break;
        case 56:
          shift = 47;
          break;
        case 57:
          shift = 170;
          break;
        case 58:
          shift = 101;
          break;
        case 59:
          shift = 241;
          break;
        case 60:
          shift = 109;
          break;
        case 61:
          shift = 152;
          break;
        case 62:
          shift = 81;
          break;
        case 63:
          shift = 201;
          break;
        case 64:
          shift = 43;
          break;
        case 65:
          shift = 141;
          break;
        case 66:
          shift = 97;
          break;
        case 67:
          shift = 110;
          break;
        case 68:
          shift = 69;
          break;
        case 69:
          shift = 4;
          break;
        case 70:
          shift = 219;
          break;
        case 71:
          shift = 36;
          break;
        case 72:
          shift = 179;
          break;
        case 73:
          shift = 176;
          break;
        case 74:
          shift = 183;
          break;
        case 75:
          shift = 194;
          break;
        case 76:
          shift = 243;
          break;
        case 77:
          shift = 117;
          break;
        case 78:
          shift = 115;
          break;
        case 79:
          shift = 192;
          break;
        case 80:
          shift = 130;
          break;
        case 81:
          shift = 31;
          break;
        case 82:
          shift = 168;
          break;
        case 83:
          shift = 113;
          break;
        case 84:
          shift = 25;
          break;
        case 85:
          shift = 181;
          break;
        case 86:
          shift = 230;
          break;
        case 87:
          shift = 158;
          break;
        case 88:
          shift = 83;
          break;
        case 89:
          shift = 188;
          break;
        case 90:
          shift = 57;
          break;
        case 91:
          shift = 12;
          break;
        case 92:
          shift = 228;
          break;
        case 93:
          shift = 153;
          break;
        case 94:
          shift = 79;
          break;
        case 95:
          shift = 216;
          break;
        case 96:
          shift = 138;
          break;
        case 97:
          shift = 8;
          break;
        case 98:
          shift = 148;
          break;
        case 99:
          shift = 215;
          break;
        case 100:
          shift = 190;
          break;
        case 101:
          shift = 120;
          break;
        case 102:
          shift = 53;
          break;
        case 103:
          shift = 18;
          break;
        case 104:
          shift = 198;
          break;
        case 105:
          shift = 197;
          break;
        case 106:
          shift = 108;
          break;
        case 107:
          shift = 151;
          break;
        case 108:
          shift = 180;
          break;
        case 109:
          shift = 211;
          break;
        case 110:
          shift = 129;
          break;
        case 111:
          shift = 149;
          break;
        case 112:
          shift = 250;
          break;
        case 113:
          shift = 17;
          break;
        case 114:
          shift = 123;
          break;
        case 115:
          shift = 111;
          break;
        case 116:
          shift = 145;
          break;
        case 117:
          shift = 104;
          break;
        case 118:
          shift = 225;
          break;
        case 119:
          shift = 125;
          break;
        case 120:
          shift = 199;
          break;
        case 121:
          shift = 133;
          break;
        case 122:
          shift = 136;
          break;
        case 123:
          shift = 187;
          break;
        case 124:
          shift = 77;
          break;
        case 125:
          shift = 135;
          break;
        case 126:
          shift = 223;
          break;
        case 127:
          shift = 80;
          break;
        case 128:
          shift = 15;
          break;
        case 129:
          shift = 27;
          break;
        case 130:
          shift = 2;
          break;
        case 131:
          shift = 11;
          break;
        case 132:
          shift = 143;
          break;
        case 133:
          shift = 173;
          break;
        case 134:
          shift = 209;
          break;
        case 135:
          shift = 146;
          break;
        case 136:
          shift = 84;
          break;
        case 137:
          shift = 160;
          break;
        case 138:
          shift = 236;
          break;
        case 139:
          shift = 3;
          break;
        case 140:
          shift = 128;
          break;
        case 141:
          shift = 55;
          break;
        case 142:
          shift = 167;
          break;
        case 143:
          shift = 124;
          break;
        case 144:
          shift = 114;
          break;
        case 145:
          shift = 175;
          break;
        case 146:
          shift = 254;
          break;
        case 147:
          shift = 98;
          break;
        case 148:
          shift = 234;
          break;
        case 149:
          shift = 246;
          break;
        case 150:
          shift = 19;
          break;
        case 151:
          shift = 40;
          break;
        case 152:
          shift = 107;
          break;
        case 153:
          shift = 210;
          break;
        case 154:
          shift = 121;
          break;
        case 155:
          shift = 105;
          break;
        case 156:
          shift = 182;
          break;
        case 157:
          shift = 16;
          break;
        case 158:
          shift = 161;
          break;
        case 159:
          shift = 245;
          break;
        case 160:
          shift = 92;
          break;
        case 161:
          shift = 100;
          break;
        case 162:
          shift = 208;
          break;
        case 163:
          shift = 26;
          break;
        case 164:
          shift = 150;
          break;
        case 165:
          shift = 76;
          break;
        case 166:
          shift = 164;
          break;
        case 167:
          shift = 73;
          break;
        case 168:
          shift = 244;
          break;
        case 169:
          shift = 102;
          break;
        case 170:
          shift = 106;
          break;
        case 171:
          shift = 238;
          break;
        case 172:
          shift = 202;
          break;
        case 173:
          shift = 191;
          break;
        case 174:
          shift = 139;
          break;
        case 175:
          shift = 23;
          break;
        case 176:
          shift = 91;
          break;
        case 177:
          shift = 62;
          break;
        case 178:
          shift = 14;
          break;
        case 179:
          shift = 44;
          break;
        case 180:
          shift = 227;
          break;
        case 181:
          shift = 195;
          break;
        case 182:
          shift = 248;
          break;
        case 183:
          shift = 147;
          break;
        case 184:
          shift = 33;
          break;
        case 185:
          shift = 0;
          break;
        case 186:
          shift = 87;
          break;
        case 187:
          shift = 132;
          break;
        case 188:
          shift = 99;
          break;
        case 189:
          shift = 94;
          break;
        case 190:
          shift = 131;
          break;
        case 191:
          shift = 231;
          break;
        case 192:
          shift = 60;
          break;
        case 193:
          shift = 218;
          break;
        case 194:
          shift = 22;
          break;
        case 195:
          shift = 103;
          break;
        case 196:
          shift = 186;
          break;
        case 197:
          shift = 126;
          break;
        case 198:
          shift = 166;
          break;
        case 199:
          shift = 154;
          break;
        case 200:
          shift = 50;
          break;
        case 201:
          shift = 137;
          break;
        case 202:
          shift = 178;
          break;
        case 203:
          shift = 226;
          break;
        case 204:
          shift = 45;
          break;
        case 205:
          shift = 118;
          break;
        case 206:
          shift = 85;
          break;
        case 207:
          shift = 239;
          break;
        case 208:
          shift = 255;
          break;
        case 209:
          shift = 204;
          break;
        case 210:
          shift = 63;
          break;
        case 211:
          shift = 7;
          break;
        case 212:
          shift = 196;
          break;
        case 213:
          shift = 224;
          break;
        case 214:
          shift = 144;
          break;
        case 215:
          shift = 10;
          break;
        case 216:
          shift = 68;
          break;
        case 217:
          shift = 155;
          break;
        case 218:
          shift = 39;
          break;
        case 219:
          shift = 30;
          break;
        case 220:
          shift = 157;
          break;
        case 221:
          shift = 206;
          break;
        case 222:
          shift = 162;
          break;
        case 223:
          shift = 86;
          break;
        case 224:
          shift = 82;
          break;
        case 225:
          shift = 207;
          break;
        case 226:
          shift = 127;
          break;
        case 227:
          shift = 54;
          break;
        case 228:
          shift = 235;
          break;
        case 229:
          shift = 66;
          break;
        case 230:
          shift = 51;
          break;
        case 231:
          shift = 38;
          break;
        case 232:
          shift = 42;
          break;
        case 233:
          shift = 116;
          break;
        case 234:
          shift = 212;
          break;
        case 235:
          shift = 61;
          break;
        case 236:
          shift = 222;
          break;
        case 237:
          shift = 119;
          break;
        case 238:
          shift = 203;
          break;
        case 239:
          shift = 95;
          break;
        case 240:
          shift = 163;
          break;
        case 241:
          shift = 237;
          break;
        case 242:
          shift = 220;
          break;
        case 243:
          shift = 89;
          break;
        case 244:
          shift = 96;
          break;
        case 245:
          shift = 185;
          break;
        case 246:
          shift = 253;
          break;
        case 247:
          shift = 9;
          break;
        case 248:
          shift = 247;
          break;
        case 249:
          shift = 5;
          break;
        case 250:
          shift = 59;
          break;
        case 251:
          shift = 71;
          break;
        case 252:
          shift = 251;
          break;
        case 253:
          shift = 229;
          break;
        case 254:
          shift = 165;
          break;
        default:
          shift = 214;
          break;
      }
      int key = shift;
      int k1 = ((keyBits ^ salt) & 255) - key, k2 = ((((keyBits ^ salt) & 65535) >>> 8) - key);
      if (k1 < 0) k1 += 256;
      if (k2 < 0) k2 += 256;
      for (int position = 0; position < csx.length; position++) {
        if (position % 2 == 0) {
          csx[position] = (char)(k1 ^ csx[position]);
          k1 = (((k1 >>> 3) | (k1 << 5)) ^ csx[position]) & 255;
        }
        else {
          csx[position] = (char)(k2 ^ csx[position]);
          k2 = (((k2 >>> 3) | (k2 << 5)) ^ csx[position]) & 255;
        }
      }
      i[ix] = String.valueOf(csx).intern();
    }
    return i[ix];
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
