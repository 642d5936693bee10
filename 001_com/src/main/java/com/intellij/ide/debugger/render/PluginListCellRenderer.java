package com.intellij.ide.debugger.render;

import com.intellij.icons.AllIcons;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.ConsentLevel;
import com.intellij.ide.reflect.DateAware;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.store.entry.EntryInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final
class PluginListCellRenderer
	implements ListCellRenderer
{
	private final Map<String, Icon> logoCache;
	private final SettingsSource model;
	private boolean selected;
	private static final
	String[] encodedStrings;
	private static final
	String[] decodedStrings;

	// Builds the table of encoded strings, decoded lazily by decrypt(int, int, int)
	static {
		String[] result = new String[18];
		int index = 0;
		String chunk = "";
		int chunkLength = "".length();
		char step = '\u0004';
		int pos = -1;
		outer :
		while (true) {
			int key = 48;
			pos++;
			String piece = chunk.substring(pos, pos + step);
			int mode = -1;
			while (true) {
				char[] cs = piece.toCharArray();
				int i = 0;
				do {
					int mask;
					switch (i % 7) {
						case 0:
							mask = '>';
							break;
						case 1:
							mask = 'N';
							break;
						case 2:
							mask = '"';
							break;
						case 3:
							mask = 'O';
							break;
						case 4:
							mask = '&';
							break;
						case 5:
							mask = 'r';
							break;
						default:
							mask = '!';
							break;
					}
					cs[i] = (char) (cs[i] ^ (key ^ mask));
					i++;
				} while (i < cs.length);
				String decoded = new String(cs).intern();
				switch (mode) {
					case 0:
						result[index++] = decoded;
						if ((pos += step) < chunkLength) {
							step = chunk.charAt(pos);
							break;
						}
						break outer;
					default:
						result[index++] = decoded;
						if ((pos += step) < chunkLength) {
							step = chunk.charAt(pos);
							continue outer;
						}
						// continue with the second block
						chunk = "";
						chunkLength = "".length();
						step = '\u0011';
						pos = -1;
						break;
				}
				key = 68;
				pos++;
				piece = chunk.substring(pos, pos + step);
				mode = 0;
			}
		}
		encodedStrings = result;
		decodedStrings = new String[18];
	}

	private static void loadPlugins(Consumer consumer, int keyPart, long key) {
		try {
			long loadKey = (long) keyPart << 32 | key << 32 >>> 32;
			CacheGuard[] state = ReporterState.getState();
			if (state != null || PluginManagerCore.arePluginsInitialized()) {
				if (state == null) {
					// plugins are ready: hand them over right away
					Object[] pluginArgs = ReflectionHelper.args(PluginManagerCore.getPlugins());
					Method listMethod = ReflectionHelper.method(-5123299455270322979L, loadKey);
					Object plugins;
					try {
						plugins = listMethod.invoke(null, pluginArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] acceptArgs = ReflectionHelper.args(plugins);
					Method acceptMethod = ReflectionHelper.method(-4952486328217482425L, loadKey);
					try {
						acceptMethod.invoke(consumer, acceptArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				if (keyPart <= 0 || state == null) {
					return;
				}
			}
			// otherwise deliver the enabled plugins on the EDT once they are loaded
			CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
			Object[] callbackArgs = ReflectionHelper.args(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
			Method callbackMethod = ReflectionHelper.method(-5184143645524563092L, loadKey);
			try {
				callbackMethod.invoke(enabledPluginRawList, callbackArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public PluginListCellRenderer(SettingsSource settingsModel, long seed) {
		try {
			long loaderKey = seed ^ 0x7b05006365f2L;
			int keyPart = (int) (loaderKey >>> 32);
			long keyLow = loaderKey << 32 >>> 32;
			logoCache = new HashMap<>();
			ReflectionHelper.field(-2458273799813520746L, seed).setBoolean(this, true);
			Object[] loaderArgs = ReflectionHelper.args((Consumer<List>) list -> {
				try {
					long cacheKey = 119071740724584L;
					CacheGuard[] guards = ReporterState.getState();
					Object[] iteratorArgs = ReflectionHelper.noArgs();
					Method iteratorMethod = ReflectionHelper.method(296984994535412115L, cacheKey);
					Iterator iterator;
					try {
						iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					do {
						Object[] hasNextArgs = ReflectionHelper.noArgs();
						Method hasNextMethod = ReflectionHelper.method(288957752852015782L, cacheKey);
						boolean hasNext;
						try {
							hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (!hasNext) {
							return;
						}
						Object[] nextArgs = ReflectionHelper.noArgs();
						Method nextMethod = ReflectionHelper.method(289204793228419627L, cacheKey);
						Object next;
						try {
							next = nextMethod.invoke(iterator, nextArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
						// only plugins with a product code get a cached logo
						if (guards == null && descriptor.getProductCode() == null) {
							continue;
						}
						Icon logo = PluginLogoApi.getIcon(descriptor, 40, 40, null);
						Object cache = ReflectionHelper.field(560372818703677788L, cacheKey).get(this);
						Object[] putArgs = ReflectionHelper.args(descriptor.getProductCode(), logo);
						Method putMethod = ReflectionHelper.method(293142170136981124L, cacheKey);
						try {
							putMethod.invoke(cache, putArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} while (guards == null);
				}
				catch (Throwable t) {
					throw sneakyThrow(t);
				}
			}, keyPart, keyLow);
			Method loaderMethod = ReflectionHelper.method(-2451021381869474234L, seed);
			try {
				loaderMethod.invoke(null, loaderArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			model = settingsModel;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public void setSelected(long key, boolean selected) {
		try {
			ReflectionHelper.field(3448392933535502511L, key).setBoolean(this, selected);
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public Component createCellPanel(JList list, ActionDescriptor item, int index, boolean isSelected, long key, boolean hasFocus) {
		try {
			// keys for the reflective lookups below
			long levelKey = key ^ 0x433f9b4511d4L;
			long entryKey = key ^ 0x2d3cc19a08dbL;
			long readOnlyKey = key ^ 0x17b1ca1096ffL;
			long flagKey = key ^ 0x4321c6cc4f7bL;
			long iconKey = key ^ 0x440dc75b8f4dL;
			long nameKey = key ^ 0x49d8a0b8328eL;
			long dateKey = key ^ 0x169f04134d29L;
			int dateKeyPart = (int) (dateKey >>> 32);
			long dateKeyLow = dateKey << 32 >>> 32;
			long colorKey = key ^ 0x612fbc247915L;
			long itemKey = key ^ 0x15a7d48dc6c3L;
			long messageKey = key ^ 0x27cf716e5b1bL;
			long groupKey = key ^ 0x24d5eef0a5bL;
			JPanel panel = new JPanel(new BorderLayout());
			CacheGuard[] state = ReporterState.getState();
			panel.setOpaque(false);
			Color listForeground = UIUtil.getListForeground(isSelected, true);
			Object levelSource = ReflectionHelper.field(7470968201928267834L, key).get(this);
			Object[] levelArgs = ReflectionHelper.args(item, levelKey);
			Method levelMethod = ReflectionHelper.method(7450136109379160408L, key);
			ConsentLevel consentLevel;
			try {
				consentLevel = (ConsentLevel) levelMethod.invoke(levelSource, levelArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			EntryInfo entryInfo;
			if (key > 0L && state == null && consentLevel == null) {
				entryInfo = null;
			}
			else {
				Object[] entryArgs = key > 0L ? ReflectionHelper.args(entryKey) : state;
				Method entryMethod = ReflectionHelper.method(7254985096161941447L, key);
				try {
					entryInfo = (EntryInfo) entryMethod.invoke(consentLevel, entryArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] itemFlagArgs = ReflectionHelper.args(item, readOnlyKey);
			Method itemFlagMethod = ReflectionHelper.method(7443366539066462488L, key);
			boolean itemFlag;
			try {
				itemFlag = (Boolean) itemFlagMethod.invoke(null, itemFlagArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			boolean isReadOnly;
			if (itemFlag) {
				isReadOnly = false;
			}
			else if (key > 0L && state == null && entryInfo == null) {
				isReadOnly = true;
			}
			else {
				Object[] flagArgs = key > 0L ? ReflectionHelper.args(flagKey) : state;
				Method flagMethod = ReflectionHelper.method(7255596453752654184L, key);
				try {
					isReadOnly = (Boolean) flagMethod.invoke(entryInfo, flagArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] iconArgs = ReflectionHelper.args(item, iconKey, isReadOnly);
			Method iconMethod = ReflectionHelper.method(7471137193022778351L, key);
			Icon icon;
			try {
				icon = (Icon) iconMethod.invoke(this, iconArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			JLabel imageLabel = new JLabel(icon);
			imageLabel.setBorder(JBUI.Borders.empty(6, 10));
			panel.add(imageLabel, decrypt(-1881771990 - 29910, 1881771990 + (char) -21111, (int) key));
			Box middleBox = new JBBox(BoxLayout.Y_AXIS);
			middleBox.add(Box.createVerticalGlue());
			middleBox.setBorder(JBUI.Borders.emptyRight(10));
			Object[] nameArgs = ReflectionHelper.args(nameKey, item);
			Method nameMethod = ReflectionHelper.method(7471114577500228121L, key);
			String displayName;
			try {
				displayName = (String) nameMethod.invoke(this, nameArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			JLabel nameLabel = new JLabel(displayName);
			nameLabel.setFont(nameLabel.getFont().deriveFont(13f).deriveFont(Font.BOLD));
			nameLabel.setForeground(listForeground);
			middleBox.add(nameLabel);
			middleBox.add(Box.createVerticalStrut(JBUI.scale(3)));
			Object[] dateArgs = ReflectionHelper.args(item, dateKeyPart, dateKeyLow);
			Method dateMethod = ReflectionHelper.method(7471829607383884015L, key);
			String dateText;
			try {
				dateText = (String) dateMethod.invoke(this, dateArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			JLabel installedAtLabel = new JLabel(dateText);
			Color color;
			if (key >= 0L && state == null && entryInfo == null) {
				color = listForeground;
			}
			else {
				Object[] flagArgs = key < 0L ? state : ReflectionHelper.args(flagKey);
				Method flagMethod = ReflectionHelper.method(7255596453752654184L, key);
				boolean flag;
				try {
					flag = (Boolean) flagMethod.invoke(entryInfo, flagArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (state == null && !flag) {
					color = listForeground;
				}
				else if (state == null ? isSelected : flag) {
					Object[] selectedColorArgs = ReflectionHelper.noArgs();
					Method selectedColorMethod = ReflectionHelper.method(7471767712473481545L, key);
					try {
						color = (JBColor) selectedColorMethod.invoke(null, selectedColorArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				else {
					Object[] colorArgs = ReflectionHelper.args(colorKey);
					Method colorMethod = ReflectionHelper.method(7471967781817608539L, key);
					try {
						color = (JBColor) colorMethod.invoke(null, colorArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}
			installedAtLabel.setForeground(color);
			if (state == null) {
				if (!SystemInfo.isWindows) {
					Font font = installedAtLabel.getFont();
					installedAtLabel.setFont(font.deriveFont(font.getSize() - 1f));
				}
				middleBox.add(installedAtLabel);
				middleBox.add(Box.createVerticalGlue());
				panel.add(middleBox, decrypt(-1881771990 - 29909, 1881771990 + (char) -20168, (int) key));
			}
			SelectablePanel center = SelectablePanel.wrap(panel);
			boolean paintBackground = ReflectionHelper.field(7470996095303719130L, key).getBoolean(this);
			int selectionFlag = paintBackground ? 1 : 0;
			if (key >= 0L && state == null) {
				if (!paintBackground) {
					center.setOpaque(false);
				}
				selectionFlag = isSelected ? 1 : 0;
			}
			if (state == null) {
				if (selectionFlag != 0) {
					center.setSelectionColor(UIUtil.getListBackground(isSelected, true));
				}
				center.setBackground(UIUtil.getListBackground());
				center.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
				selectionFlag = 0;
			}
			JBInsets inset = JBUI.insets(selectionFlag, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
			center.setSelectionInsets(inset);
			center.setBorder(JBUI.Borders.empty(inset));
			Component component = center;
			Object[] itemArgs = ReflectionHelper.args(item, itemKey);
			Method itemMethod = ReflectionHelper.method(7471373156882810180L, key);
			int groupFlag;
			try {
				groupFlag = ((Boolean) itemMethod.invoke(this, itemArgs)) ? 1 : 0;
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			boolean applyOpacity;
			if (state != null) {
				applyOpacity = true;
			}
			else {
				boolean checkIndex;
				if (groupFlag == 0) {
					Object[] againArgs = ReflectionHelper.args(item, itemKey);
					Method againMethod = ReflectionHelper.method(7471373156882810180L, key);
					try {
						groupFlag = ((Boolean) againMethod.invoke(this, againArgs)) ? 1 : 0;
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					checkIndex = true;
				}
				else if (key <= 0L) {
					groupFlag = index;
					checkIndex = true;
				}
				else {
					// a header is shown above the first item of a group
					boolean showHeader = index == 0;
					if (!showHeader) {
						Object[] previousArgs = ReflectionHelper.args((ActionDescriptor) list.getModel().getElementAt(index - 1), itemKey);
						Method previousMethod = ReflectionHelper.method(7471373156882810180L, key);
						try {
							groupFlag = ((Boolean) previousMethod.invoke(this, previousArgs)) ? 1 : 0;
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						showHeader = groupFlag == 0;
					}
					if (showHeader) {
						Object[] captionArgs = ReflectionHelper.args(messageKey,
								decrypt(-1881771990 - 29908, 1881771990 + (char) -8461, (int) key), new Object[0]);
						Method captionMethod = ReflectionHelper.method(7243053225594621975L, key);
						Object caption;
						try {
							caption = captionMethod.invoke(null, captionArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						Object[] groupArgs = ReflectionHelper.args(list, groupKey, center, caption, false);
						Method groupMethod = ReflectionHelper.method(7471931631907795732L, key);
						try {
							component = (JPanel) groupMethod.invoke(this, groupArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						checkIndex = false;
					}
					else {
						Object[] againArgs = ReflectionHelper.args(item, itemKey);
						Method againMethod = ReflectionHelper.method(7471373156882810180L, key);
						try {
							groupFlag = ((Boolean) againMethod.invoke(this, againArgs)) ? 1 : 0;
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						checkIndex = true;
					}
				}
				applyOpacity = false;
				if (checkIndex && groupFlag == 0) {
					groupFlag = index;
					if (key < 0L) {
						applyOpacity = true;
					}
					else if (groupFlag == 0) {
						Object[] captionArgs = ReflectionHelper.args(messageKey,
								decrypt(-1881771990 - 29907, -1881771990 + -(char) -32742, (int) key), new Object[0]);
						Method captionMethod = ReflectionHelper.method(7243053225594621975L, key);
						Object caption;
						try {
							caption = captionMethod.invoke(null, captionArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						Object[] groupArgs = ReflectionHelper.args(list, groupKey, center, caption, true);
						Method groupMethod = ReflectionHelper.method(7471931631907795732L, key);
						try {
							component = (JPanel) groupMethod.invoke(this, groupArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				}
				if (!applyOpacity && key > 0L) {
					((JPanel) component).getAccessibleContext()
							.setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
									decrypt(-1881771990 - 29914, 1881771990 + 32239, (int) key), installedAtLabel.getText()));
					groupFlag = ReflectionHelper.field(7470996095303719130L, key).getBoolean(this) ? 1 : 0;
					applyOpacity = true;
				}
			}
			if (applyOpacity && groupFlag == 0) {
				((JPanel) component).setOpaque(false);
			}
			if (key >= 0L && CacheGuard.current() != null) {
				ReporterState.setState(new CacheGuard[4]);
			}
			return component;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Nls
	private String getDisplayName(long seed, ActionDescriptor item) {
		try {
			long messageKey = seed ^ 0x6e17d1d66995L;
			if (item == (ActionDescriptor) ReflectionHelper.field(6189642663765520303L, seed).get(null)) {
				Object[] messageArgs = ReflectionHelper.args(messageKey, decrypt(795725970 - 1715, 795725970 + 3015, (int) seed), new Object[0]);
				Method messageMethod = ReflectionHelper.method(6199828654443766425L, seed);
				try {
					return (String) messageMethod.invoke(null, messageArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object nameSource = ReflectionHelper.field(6134039201782721204L, seed).get(this);
			Object[] nameArgs = ReflectionHelper.args(item);
			Method nameMethod = ReflectionHelper.method(6194469861751803375L, seed);
			try {
				return (String) nameMethod.invoke(nameSource, nameArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@NotNull
	private JPanel createGroupPanel(JList list, long key, @Nls SelectablePanel center, @Nls String text, boolean hideLine) {
		try {
			Box groupBox = new JBBox(BoxLayout.X_AXIS);
			groupBox.setOpaque(ReflectionHelper.field(7923323853831901825L, key).getBoolean(this));
			groupBox.setBackground(list.getBackground());
			GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
			separator.setCaption(text);
			separator.setHideLine(hideLine);
			separator.setCaptionCentered(false);
			groupBox.add(separator);
			JPanel groupPanel = new SeparatedPanel(this, new BorderLayout());
			groupPanel.add(center, decrypt(-784716090 - -(char) -15805, 784716090 - (char) -25320, (int) key));
			groupPanel.add(groupBox, decrypt(-784716090 - -(char) -15806, 784716090 - 30722, (int) key));
			if (key > 0L && groupPanel == null) {
				Object[] errorArgs = ReflectionHelper.args(0);
				Method errorMethod = ReflectionHelper.method(7920648756777936454L, key);
				try {
					errorMethod.invoke(null, errorArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return groupPanel;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private boolean isSelectedItem(ActionDescriptor item, long key) {
		try {
			long modelKey = key ^ 0x58ab817ee6daL;
			CacheGuard[] state = ReporterState.getState();
			Object source = ReflectionHelper.field(-6814755094641139975L, key).get(this);
			Object[] modelArgs = ReflectionHelper.args(modelKey);
			Method modelMethod = ReflectionHelper.method(-6798663045902341330L, key);
			ActionDescriptor current;
			try {
				current = (ActionDescriptor) modelMethod.invoke(source, modelArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			boolean equals = item.equals(current);
			if (state == null) {
				equals = !equals;
			}
			return equals;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@NlsContexts.Label
	private String getDateText(ActionDescriptor item, int keyPart, long key) {
		try {
			long dateKey = (long) keyPart << 32 | key << 32 >>> 32;
			long separatorKey = dateKey ^ 0x12ece03dbd6L;
			long levelKey = dateKey ^ 0x55a09f565cfdL;
			long entryKey = dateKey ^ 0x3ba3c58945f2L;
			long itemKey = dateKey ^ 0x338d09e8beaL;
			long messageKey = dateKey ^ 0x3150757d1632L;
			long flagKey = dateKey ^ 0x55bec2df0252L;
			long timestampKey = dateKey ^ 0x454832ebf6a6L;
			CacheGuard[] state = ReporterState.getState();
			if (state == null && item == (ActionDescriptor) ReflectionHelper.field(3044812072965885960L, dateKey).get(null)) {
				return " ";
			}
			Object[] separatorArgs = ReflectionHelper.args(item, separatorKey);
			Method separatorMethod = ReflectionHelper.method(3054901734859512881L, dateKey);
			boolean isSeparator;
			try {
				isSeparator = (Boolean) separatorMethod.invoke(null, separatorArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			if (isSeparator) {
				return " ";
			}
			Object levelSource = ReflectionHelper.field(3064456967347967251L, dateKey).get(this);
			Object[] levelArgs = ReflectionHelper.args(item, levelKey);
			Method levelMethod = ReflectionHelper.method(3048134092240995441L, dateKey);
			ConsentLevel consentLevel;
			try {
				consentLevel = (ConsentLevel) levelMethod.invoke(levelSource, levelArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			EntryInfo entryInfo;
			if (key >= 0L && state == null && consentLevel == null) {
				entryInfo = null;
			}
			else {
				Object[] entryArgs = key < 0L ? state : ReflectionHelper.args(entryKey);
				Method entryMethod = ReflectionHelper.method(2992628889906256622L, dateKey);
				try {
					entryInfo = (EntryInfo) entryMethod.invoke(consentLevel, entryArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			if (keyPart > 0 && state == null && entryInfo == null) {
				Object[] itemArgs = ReflectionHelper.args(item, itemKey);
				Method itemMethod = ReflectionHelper.method(3064331012938975341L, dateKey);
				boolean matches;
				try {
					matches = (Boolean) itemMethod.invoke(this, itemArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (matches) {
					Object[] matchArgs = ReflectionHelper.args(messageKey, decrypt(-1949928390 - -16955, 1949928390 - 30989, (int) dateKey),
							new Object[0]);
					Method matchMethod = ReflectionHelper.method(3003170976881171774L, dateKey);
					try {
						return (String) matchMethod.invoke(null, matchArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] otherArgs = ReflectionHelper.args(messageKey, decrypt(-1949928390 - -16954, -1949928390 - -11647, (int) dateKey),
						new Object[0]);
				Method otherMethod = ReflectionHelper.method(3003170976881171774L, dateKey);
				try {
					return (String) otherMethod.invoke(null, otherArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] timestampArgs = state;
			if (keyPart > 0) {
				if (state == null) {
					Object[] flagArgs = ReflectionHelper.args(flagKey);
					Method flagMethod = ReflectionHelper.method(2997172040950187073L, dateKey);
					boolean flag;
					try {
						flag = (Boolean) flagMethod.invoke(entryInfo, flagArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (flag) {
						Object[] flagMessageArgs = ReflectionHelper.args(messageKey, decrypt(-1949928390 - -16957, -1949928390 - -21795, (int) dateKey),
								new Object[0]);
						Method flagMessageMethod = ReflectionHelper.method(3003170976881171774L, dateKey);
						try {
							return (String) flagMessageMethod.invoke(null, flagMessageArgs);
						}
						catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				}
				timestampArgs = ReflectionHelper.args(timestampKey);
			}
			Method timestampMethod = ReflectionHelper.method(3058113870533315246L, dateKey);
			Date date;
			try {
				date = (Date) timestampMethod.invoke(entryInfo, timestampArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object value = date;
			if (keyPart < 0) {
				return (String) value;
			}
			Object info = entryInfo;
			if (date != null) {
				if (key < 0L) {
					return (String) info;
				}
				if (!(info instanceof DateAware)) {
					Object[] dateArgs = ReflectionHelper.args(messageKey, decrypt(-1949928390 - -16951, 1949928390 - (char) -31479, (int) dateKey),
							new Object[]{NlsMessages.formatDateLong(date)});
					Method dateMethod = ReflectionHelper.method(3003170976881171774L, dateKey);
					try {
						return (String) dateMethod.invoke(null, dateArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}
			Object[] noDateArgs = ReflectionHelper.args(messageKey, decrypt(-1949928390 - -16956, 1949928390 - 4303, (int) dateKey), new Object[0]);
			Method noDateMethod = ReflectionHelper.method(3003170976881171774L, dateKey);
			try {
				return (String) noDateMethod.invoke(null, noDateArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private Icon getPluginIcon(ActionDescriptor item, long key, boolean isDisabled) {
		try {
			long pluginKey = key ^ 0x51aa13d6498eL;
			long codeKey = key ^ 0x7582dd070985L;
			CacheGuard[] state = ReporterState.getState();
			Icon logo;
			if (state != null) {
				logo = (Icon) (Object) this;
			}
			else {
				Object[] pluginArgs = ReflectionHelper.args(item, pluginKey);
				Method pluginMethod = ReflectionHelper.method(-1665520143922886135L, key);
				boolean isPlugin;
				try {
					isPlugin = (Boolean) pluginMethod.invoke(this, pluginArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (isPlugin) {
					Object cache = ReflectionHelper.field(-1665563173926529416L, key).get(this);
					Object[] codeArgs = ReflectionHelper.args(codeKey);
					Method codeMethod = ReflectionHelper.method(-1458692339465196491L, key);
					Object productCode;
					try {
						productCode = codeMethod.invoke(item, codeArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] cacheArgs = ReflectionHelper.args(productCode);
					Method cacheMethod = ReflectionHelper.method(-1469318606624834731L, key);
					try {
						logo = (Icon) cacheMethod.invoke(cache, cacheArgs);
					}
					catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				else {
					logo = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
				}
			}
			Object icon = logo;
			if (key > 0L && item == (ActionDescriptor) ReflectionHelper.field(-1718955725520432532L, key).get(null)) {
				icon = AllIcons.Plugins.PluginLogo;
			}
			if (state == null && icon == null) {
				icon = AllIcons.Plugins.PluginLogo;
			}
			if (isDisabled) {
				LayeredIcon layeredIcon = new LayeredIcon(2);
				layeredIcon.setIcon((Icon) icon, 0, 0);
				layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
				icon = layeredIcon;
			}
			return (Icon) icon;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@NotNull
	private static JBColor getThemeColor(long key) {
		try {
			JBColor color = JBColor.namedColor(decrypt(871484430 - 18882, -871484430 - 18, (int) key),
					new JBColor(new Color(0xc7222d), DarculaColors.RED));
			if (key > 0L && color == null) {
				Object[] errorArgs = ReflectionHelper.args(1);
				Method errorMethod = ReflectionHelper.method(2208364117136774408L, key);
				try {
					errorMethod.invoke(null, errorArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return color;
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static JBColor getPlaceholderColor() {
		return JBColor.PINK;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		try {
			long key = 25892218314559L;
			Object[] cellArgs = ReflectionHelper.args(list, (ActionDescriptor) value, index, isSelected, key ^ 0x5cc8f053fa3eL, cellHasFocus);
			Method cellMethod = ReflectionHelper.method(-7109040449424864700L, key);
			try {
				return (Component) cellMethod.invoke(this, cellArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static void reportError(int id) {
		long key = 118611136796860L;
		CacheGuard[] state = ReporterState.getState();
		String format = decrypt(-1320005970 - -(char) -1991, -1319874900 + -(char) -4140, (int) key);
		Object[] args = new Object[2];
		args[0] = decrypt(-1320005970 - -(char) -1992, -1320005970 - -(char) -16663, (int) key);
		if (state == null) {
			if (id == 1) {
				args[1] = decrypt(-1320005970 - -(char) -1974, 1320005970 - (char) -1238, (int) key);
			}
			else {
				args[1] = decrypt(-1320005970 - -(char) -1973, 1319874900 + (char) -1654, (int) key);
			}
		}
		throw new IllegalStateException(String.format(format, args));
	}

	// Decodes an entry of the string table once and caches the result
	private static String decrypt(int slot, int salt, int key) {
		int index = (slot ^ key ^ 0xffff9e55) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] str = encodedStrings[index].toCharArray();
			int shift;
			switch (str[0] & 0xff) {
				case 0:
					shift = 192;
					break;
				case 1:
					shift = 63;
					break;
				case 2:
					shift = 237;
					break;
				case 3:
					shift = 39;
					break;
				case 4:
					shift = 37;
					break;
				case 5:
					shift = 165;
					break;
				case 6:
					shift = 7;
					break;
				case 7:
					shift = 79;
					break;
				case 8:
					shift = 242;
					break;
				case 9:
					shift = 146;
					break;
				case 10:
					shift = 202;
					break;
				case 11:
					shift = 140;
					break;
				case 12:
					shift = 53;
					break;
				case 13:
					shift = 50;
					break;
				case 14:
					shift = 185;
					break;
				case 15:
					shift = 244;
					break;
				case 16:
					shift = 248;
					break;
				case 17:
					shift = 71;
					break;
				case 18:
					shift = 102;
					break;
				case 19:
					shift = 164;
					break;
				case 20:
					shift = 230;
					break;
				case 21:
					shift = 235;
					break;
				case 22:
					shift = 172;
					break;
				case 23:
					shift = 19;
					break;
				case 24:
					shift = 12;
					break;
				case 25:
					shift = 126;
					break;
				case 26:
					shift = 175;
					break;
				case 27:
					shift = 183;
					break;
				case 28:
					shift = 145;
					break;
				case 29:
					shift = 69;
					break;
				case 30:
					shift = 117;
					break;
				case 31:
					shift = 193;
					break;
				case 32:
					shift = 24;
					break;
				case 33:
					shift = 38;
					break;
				case 34:
					shift = 106;
					break;
				case 35:
					shift = 90;
					break;
				case 36:
					shift = 226;
					break;
				case 37:
					shift = 231;
					break;
				case 38:
					shift = 188;
					break;
				case 39:
					shift = 253;
					break;
				case 40:
					shift = 223;
					break;
				case 41:
					shift = 101;
					break;
				case 42:
					shift = 103;
					break;
				case 43:
					shift = 189;
					break;
				case 44:
					shift = 209;
					break;
				case 45:
					shift = 219;
					break;
				case 46:
					shift = 201;
					break;
				case 47:
					shift = 199;
					break;
				case 48:
					shift = 92;
					break;
				case 49:
					shift = 162;
					break;
				case 50:
					shift = 100;
					break;
				case 51:
					shift = 249;
					break;
				case 52:
					shift = 243;
					break;
				case 53:
					shift = 203;
					break;
				case 54:
					shift = 44;
					break;
				case 55:
					shift = 132;
					break;
				case 56:
					shift = 137;
					break;
				case 57:
					shift = 91;
					break;
				case 58:
					shift = 64;
					break;
				case 59:
					shift = 150;
					break;
				case 60:
					shift = 222;
					break;
				case 61:
					shift = 15;
					break;
				case 62:
					shift = 49;
					break;
				case 63:
					shift = 221;
					break;
				case 64:
					shift = 115;
					break;
				case 65:
					shift = 109;
					break;
				case 66:
					shift = 31;
					break;
				case 67:
					shift = 122;
					break;
				case 68:
					shift = 187;
					break;
				case 69:
					shift = 81;
					break;
				case 70:
					shift = 18;
					break;
				case 71:
					shift = 250;
					break;
				case 72:
					shift = 21;
					break;
				case 73:
					shift = 186;
					break;
				case 74:
					shift = 89;
					break;
				case 75:
					shift = 85;
					break;
				case 76:
					shift = 25;
					break;
				case 77:
					shift = 207;
					break;
				case 78:
					shift = 217;
					break;
				case 79:
					shift = 236;
					break;
				case 80:
					shift = 0;
					break;
				case 81:
					shift = 68;
					break;
				case 82:
					shift = 86;
					break;
				case 83:
					shift = 218;
					break;
				case 84:
					shift = 72;
					break;
				case 85:
					shift = 173;
					break;
				case 86:
					shift = 9;
					break;
				case 87:
					shift = 76;
					break;
				case 88:
					shift = 96;
					break;
				case 89:
					shift = 3;
					break;
				case 90:
					shift = 88;
					break;
				case 91:
					shift = 216;
					break;
				case 92:
					shift = 97;
					break;
				case 93:
					shift = 156;
					break;
				case 94:
					shift = 155;
					break;
				case 95:
					shift = 127;
					break;
				case 96:
					shift = 210;
					break;
				case 97:
					shift = 220;
					break;
				case 98:
					shift = 32;
					break;
				case 99:
					shift = 55;
					break;
				case 100:
					shift = 177;
					break;
				case 101:
					shift = 11;
					break;
				case 102:
					shift = 134;
					break;
				case 103:
					shift = 74;
					break;
				case 104:
					shift = 171;
					break;
				case 105:
					shift = 180;
					break;
				case 106:
					shift = 225;
					break;
				case 107:
					shift = 35;
					break;
				case 108:
					shift = 67;
					break;
				case 109:
					shift = 151;
					break;
				case 110:
					shift = 167;
					break;
				case 111:
					shift = 40;
					break;
				case 112:
					shift = 41;
					break;
				case 113:
					shift = 128;
					break;
				case 114:
					shift = 120;
					break;
				case 115:
					shift = 29;
					break;
				case 116:
					shift = 13;
					break;
				case 117:
					shift = 116;
					break;
				case 118:
					shift = 143;
					break;
				case 119:
					shift = 130;
					break;
				case 120:
					shift = 112;
					break;
				case 121:
					shift = 54;
					break;
				case 122:
					shift = 215;
					break;
				case 123:
					shift = 161;
					break;
				case 124:
					shift = 94;
					break;
				case 125:
					shift = 43;
					break;
				case 126:
					shift = 251;
					break;
				case 127:
					shift = 153;
					break;
				case 128:
					shift = 108;
					break;
				case 129:
					shift = 208;
					break;
				case 130:
					shift = 157;
					break;
				case 131:
					shift = 211;
					break;
				case 132:
					shift = 45;
					break;
				case 133:
					shift = 52;
					break;
				case 134:
					shift = 4;
					break;
				case 135:
					shift = 178;
					break;
				case 136:
					shift = 78;
					break;
				case 137:
					shift = 181;
					break;
				case 138:
					shift = 131;
					break;
				case 139:
					shift = 8;
					break;
				case 140:
					shift = 118;
					break;
				case 141:
					shift = 119;
					break;
				case 142:
					shift = 245;
					break;
				case 143:
					shift = 142;
					break;
				case 144:
					shift = 158;
					break;
				case 145:
					shift = 196;
					break;
				case 146:
					shift = 239;
					break;
				case 147:
					shift = 246;
					break;
				case 148:
					shift = 111;
					break;
				case 149:
					shift = 23;
					break;
				case 150:
					shift = 206;
					break;
				case 151:
					shift = 56;
					break;
				case 152:
					shift = 159;
					break;
				case 153:
					shift = 98;
					break;
				case 154:
					shift = 42;
					break;
				case 155:
					shift = 17;
					break;
				case 156:
					shift = 48;
					break;
				case 157:
					shift = 60;
					break;
				case 158:
					shift = 99;
					break;
				case 159:
					shift = 224;
					break;
				case 160:
					shift = 154;
					break;
				case 161:
					shift = 169;
					break;
				case 162:
					shift = 205;
					break;
				case 163:
					shift = 2;
					break;
				case 164:
					shift = 194;
					break;
				case 165:
					shift = 73;
					break;
				case 166:
					shift = 148;
					break;
				case 167:
					shift = 34;
					break;
				case 168:
					shift = 179;
					break;
				case 169:
					shift = 27;
					break;
				case 170:
					shift = 234;
					break;
				case 171:
					shift = 255;
					break;
				case 172:
					shift = 238;
					break;
				case 173:
					shift = 184;
					break;
				case 174:
					shift = 160;
					break;
				case 175:
					shift = 174;
					break;
				case 176:
					shift = 47;
					break;
				case 177:
					shift = 121;
					break;
				case 178:
					shift = 147;
					break;
				case 179:
					shift = 110;
					break;
				case 180:
					shift = 6;
					break;
				case 181:
					shift = 227;
					break;
				case 182:
					shift = 14;
					break;
				case 183:
					shift = 30;
					break;
				case 184:
					shift = 77;
					break;
				case 185:
					shift = 254;
					break;
				case 186:
					shift = 62;
					break;
				case 187:
					shift = 135;
					break;
				case 188:
					shift = 229;
					break;
				case 189:
					shift = 191;
					break;
				case 190:
					shift = 163;
					break;
				case 191:
					shift = 182;
					break;
				case 192:
					shift = 124;
					break;
				case 193:
					shift = 80;
					break;
				case 194:
					shift = 5;
					break;
				case 195:
					shift = 213;
					break;
				case 196:
					shift = 57;
					break;
				case 197:
					shift = 66;
					break;
				case 198:
					shift = 105;
					break;
				case 199:
					shift = 241;
					break;
				case 200:
					shift = 141;
					break;
				case 201:
					shift = 95;
					break;
				case 202:
					shift = 65;
					break;
				case 203:
					shift = 240;
					break;
				case 204:
					shift = 51;
					break;
				case 205:
					shift = 61;
					break;
				case 206:
					shift = 214;
					break;
				case 207:
					shift = 195;
					break;
				case 208:
					shift = 46;
					break;
				case 209:
					shift = 129;
					break;
				case 210:
					shift = 198;
					break;
				case 211:
					shift = 200;
					break;
				case 212:
					shift = 125;
					break;
				case 213:
					shift = 176;
					break;
				case 214:
					shift = 84;
					break;
				case 215:
					shift = 144;
					break;
				case 216:
					shift = 58;
					break;
				case 217:
					shift = 114;
					break;
				case 218:
					shift = 233;
					break;
				case 219:
					shift = 93;
					break;
				case 220:
					shift = 166;
					break;
				case 221:
					shift = 20;
					break;
				case 222:
					shift = 59;
					break;
				case 223:
					shift = 149;
					break;
				case 224:
					shift = 75;
					break;
				case 225:
					shift = 22;
					break;
				case 226:
					shift = 104;
					break;
				case 227:
					shift = 33;
					break;
				case 228:
					shift = 138;
					break;
				case 229:
					shift = 133;
					break;
				case 230:
					shift = 204;
					break;
				case 231:
					shift = 70;
					break;
				case 232:
					shift = 83;
					break;
				case 233:
					shift = 10;
					break;
				case 234:
					shift = 190;
					break;
				case 235:
					shift = 36;
					break;
				case 236:
					shift = 16;
					break;
				case 237:
					shift = 123;
					break;
				case 238:
					shift = 136;
					break;
				case 239:
					shift = 170;
					break;
				case 240:
					shift = 107;
					break;
				case 241:
					shift = 232;
					break;
				case 242:
					shift = 1;
					break;
				case 243:
					shift = 87;
					break;
				case 244:
					shift = 28;
					break;
				case 245:
					shift = 26;
					break;
				case 246:
					shift = 113;
					break;
				case 247:
					shift = 139;
					break;
				case 248:
					shift = 168;
					break;
				case 249:
					shift = 82;
					break;
				case 250:
					shift = 197;
					break;
				case 251:
					shift = 252;
					break;
				case 252:
					shift = 247;
					break;
				case 253:
					shift = 228;
					break;
				case 254:
					shift = 152;
					break;
				default:
					shift = 212;
					break;
			}
			int mask = salt ^ key;
			int j1 = (mask & 0xff) - shift;
			if (j1 < 0) {
				j1 += 256;
			}
			int j2 = ((mask & 0xffff) >>> 8) - shift;
			if (j2 < 0) {
				j2 += 256;
			}
			for (int n = 0; n < str.length; n++) {
				char c = str[n];
				if (n % 2 == 0) {
					str[n] = (char) (c ^ j1);
					j1 = ((j1 >>> 3 | j1 << 5) ^ str[n]) & 0xff;
				}
				else {
					str[n] = (char) (c ^ j2);
					j2 = ((j2 >>> 3 | j2 << 5) ^ str[n]) & 0xff;
				}
			}
			decodedStrings[index] = new String(str).intern();
		}
		return decodedStrings[index];
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
