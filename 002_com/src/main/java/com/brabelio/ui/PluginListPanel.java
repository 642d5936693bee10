package com.brabelio.ui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.brabelio.client.core.ActivityTracker;
import com.valmetix.core.licensing.Descriptor;
import com.brabelio.client.core.MessageBundle;
import com.brabelio.client.core.PluginContext;
import com.z.z.v.login.AccountModel;
import com.z.z.v.login.AccountModelImpl;
import com.valmetix.internal.LoginOptions;
import com.valmetix.data.model.LicenseInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginListPanel extends JPanel implements Disposable {
    final LicenseContext pluginRepo;
    private final PluginListModel model;

    final JList<Descriptor> list;
    final StatusBar statusBar;
    private final Map<Descriptor, JPanel> detailPanels;
    private final Box detailBox = Box.createHorizontalBox();

    static final Color accentColor;
    static final Color highlightColor;
    public static final int minListWidth;

    static final Descriptor placeholderPlugin;

    private static final String[] strings;
    private static final String[] cache;

    static {
        final long $a = 14783638393564L;
        final long $b = $a ^ 0x14e5e02a41dcL;
        final String[] decoded = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u0006';
        int position = -1;
        int key = 71;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            // every character is xor-ed with the key and a position-dependent mask
            do {
                final int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 6;
                        break;
                    }
                    case 1: {
                        mask = 37;
                        break;
                    }
                    case 2: {
                        mask = 74;
                        break;
                    }
                    case 3: {
                        mask = 60;
                        break;
                    }
                    case 4: {
                        mask = 6;
                        break;
                    }
                    case 5: {
                        mask = 68;
                        break;
                    }
                    default: {
                        mask = 71;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\r';
            position = -1;
            key = 55;
            lastPart = true;
        }
        strings = decoded;
        cache = new String[14];
        accentColor = JBColor.namedColor(decodeString(-360966780 - -25846, -360966780 - -10261, (int) $a), new JBColor(new Color(0xc7222d), DarculaColors.RED));
        highlightColor = JBColor.PINK;
        minListWidth = JBUI.scale(250);
        placeholderPlugin = Descriptor.create(decodeString(-360966780 - -25847, 360966780 - 3966, (int) $a), $b, decodeString(-360966780 - -25844, 360966780 - 15756, (int) $a));
    }

    public PluginListPanel(LicenseContext licenseContext, StatusBar statusBar, final long $b) {
        super(new BorderLayout());
        final long $c = $b ^ 0x24b65116cf3dL;
        final long $d = $b ^ 0x19787db37978L;
        final long $e = $b ^ 0x2f1c9e3de256L;
        final long $f = $b ^ 0x54a1a0dded17L;
        final long $g = $b ^ 0x6989d1cf2c47L;
        final int $g1 = (int) ($g >>> 32);
        final long $g2 = $g << 32 >>> 32;
        final long $h = $b ^ 0x11c75ec09996L;
        final int $h1 = (int) ($h >>> 32);
        final long $h2 = $h << 32 >>> 32;
        final long $i = $b ^ 0x33fd0fbcb7bcL;
        final int $i1 = (int) ($i >>> 32);
        final long $i2 = $i << 32 >>> 32;
        final long $j = $b ^ 0x49807a7a9d43L;
        final long $k = $b ^ 0x505a924d3617L;
        final String tag = NotificationUtil.getTag();

        this.pluginRepo = licenseContext;
        this.statusBar = statusBar;
        model = new PluginListModel(licenseContext, $c);
        // the placeholder entry leads to the disabled plugins, if there are any
        if (tag != null && !getFilteredPlugins().isEmpty()) {
            model.bind($d, placeholderPlugin);
        }
        list = createList(model, new PluginCellRenderer($e, licenseContext), $f);
        final AccountModel model = new AccountModelImpl(licenseContext.getPrincipal(), LoginOptions.OTHER);
        detailPanels = buildPanelMap(licenseContext, $g1, $g2, model);
        final JScrollPane listScroller = new JBScrollPane(list);
        listScroller.setBorder(null);
        listScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        final AvatarPanel avatarPanel = new AvatarPanel(model, $h1, $h2);
        avatarPanel.setOpaque(false);
        avatarPanel.setBorder(JBUI.Borders.empty(10));
        final JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(UIUtil.getListBackground());
        leftPanel.add(listScroller, decodeString(2000128200 + (char) -11348, -2000128200 + -(char) -30817, (int) $b));
        leftPanel.add(avatarPanel, decodeString(2000128200 + (char) -11347, 2000128200 + (char) -16912, (int) $b));
        list.addListSelectionListener(listSelectionEvent -> {
            final long $i_ = 30573509035722L ^ 0x330340c06435L;
            final long $j_ = 30573509035722L ^ 0x3034cdbc8722L;
            final String selectionTag = NotificationUtil.getTag();
            final Descriptor selectedValue = list.getSelectedValue();
            if (selectionTag != null && selectedValue == null) {
                list.setSelectedIndex(0);
                return;
            }
            if (selectedValue == placeholderPlugin) {
                buildOptionsPanel($i_);
                if (selectionTag != null) {
                    return;
                }
            }
            showPanel($j_, selectedValue);
        });
        this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
        add(leftPanel, decodeString(2000128200 + (char) -11346, 2000128200 + (char) -29355, (int) $b));
        add(this.detailBox, decodeString(2000128200 + (char) -11345, 2000128200 + 31149, (int) $b));
        final Descriptor defaultPlugin = licenseContext.getDefaultPlugin();
        if (tag != null && defaultPlugin == null) {
            list.setSelectedIndex(0);
        } else {
            list.setSelectedValue(defaultPlugin, true);
        }
        updateSelection($i1, $i2);
        attachListener($j, model);
        model.addListener($k, new ContextListener(this, licenseContext));
        if (PluginContext.current() == null) {
            NotificationUtil.setTag("");
        }
    }

    private void buildOptionsPanel(final long $b) {
        final List<IdeaPluginDescriptor> plugins = getFilteredPlugins();
        final List<JBCheckBox> selected = new ArrayList<JBCheckBox>();
        final JButton installButton = new JButton(MessageBundle.localize(decodeString(-870698010 - -22127, -870698010 - -(char) -30601, (int) $b), new Object[0]));
        final Runnable toggle = () -> {
            final String tag = NotificationUtil.getTag();
            final Iterator iterator = selected.iterator();
            while (iterator.hasNext()) {
                final JBCheckBox box = (JBCheckBox) iterator.next();
                if (tag == null) {
                    return;
                }
                if (box.isSelected()) {
                    installButton.setEnabled(true);
                    return;
                }
            }
            installButton.setEnabled(false);
        };
        plugins.forEach((Consumer<IdeaPluginDescriptor>) pluginDescriptor -> {
            final JBCheckBox cb = new JBCheckBox(pluginDescriptor.getName());
            selected.add(cb);
            cb.setTextIcon(PluginLogoApi.getIcon(pluginDescriptor, 16, 16, null));
            cb.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            cb.addChangeListener(changeEvent -> toggle.run());
        });
        toggle.run();
        installButton.addActionListener(new ButtonAction(this, plugins, selected));
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(new JLabel(MessageBundle.localize(decodeString(-870698010 - -22126, -870698010 - -24960, (int) $b), new Object[0])));
        selected.forEach(panel::add);
        panel.add(installButton);
        panel.setBorder(JBUI.Borders.empty(16));
        SwingUtilities.invokeLater(() -> {
            this.detailBox.removeAll();
            this.detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
            this.detailBox.revalidate();
            this.detailBox.repaint();
        });
    }

    private static @NotNull List<IdeaPluginDescriptor> getFilteredPlugins() {
        final List<IdeaPluginDescriptor> c = ContainerUtil.filter(PluginManager.getPlugins(), descriptor -> {
            final String tag = NotificationUtil.getTag();
            if (tag != null && descriptor.isEnabled()) {
                return false;
            }
            return descriptor.getProductCode() != null;
        });
        if (c == null) {
            fail(0);
        }
        return c;
    }

    private JList createList(final PluginListModel model, final PluginCellRenderer cellRenderer, final long $b) {
        final long $c = $b ^ 0x116b7c596f8bL;
        final int $c1 = (int) ($c >>> 32);
        final long $c2 = $c << 32 >>> 32;
        final long $d = $b ^ 0x411babac98daL;
        final String tag = NotificationUtil.getTag();
        final JList list;
        final boolean isInteractive = ApplicationManager.getApplication() != null;
        if (isInteractive) {
            list = new JBList(model);
        } else {
            list = new JList(model);
        }
        list.setCellRenderer(cellRenderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int width = minListWidth;
        if (tag == null || model.getSize() > 0) {
            final Component cmp = cellRenderer.getListCellRendererComponent(list, model.elementAt($c1, $c2, 0), $d, 0, false, false);
            width = Integer.max(minListWidth, cmp.getPreferredSize().width);
        }
        final Dimension maximumSize = list.getMaximumSize();
        maximumSize.width = width;
        list.setMaximumSize(maximumSize);
        final Dimension ps = list.getPreferredSize();
        ps.width = width;
        if (tag != null) {
            list.setPreferredSize(ps);
            if (isInteractive) {
                ((JBList) list).setExpandableItemsEnabled(true);
                return list;
            }
        }
        list.addMouseMotionListener(new MouseMotionHandler(this, list, model));
        return list;
    }

    @Override
    public void dispose() {
    }

    private static void attachListener(final long $b, final AccountModel model) {
        final long $c = $b ^ 0x19dae837ab54L;
        model.addListener($c, new AccountListener(model));
    }

    public @Nullable JComponent getDetailComponent() {
        final String tag = NotificationUtil.getTag();
        Component cmp = this.detailBox;
        if (tag != null) {
            if (this.detailBox.getComponentCount() <= 0) {
                return null;
            }
            cmp = this.detailBox.getComponent(0);
            if (!(cmp instanceof LicenseDialog)) {
                return null;
            }
        }
        return ((LicenseDialog) cmp).getContent();
    }

    private Map buildPanelMap(final LicenseContext licenseContext, final int $b1, final long $b2, final AccountModel model) {
        final long $c = (long) $b1 << 32 | $b2 << 32 >>> 32;
        final long $d = $c ^ 0x5b4aed886392L;
        final String tag = NotificationUtil.getTag();
        final Map<Descriptor, JPanel> map = new HashMap<Descriptor, JPanel>();
        final Descriptor selectedPlugin = licenseContext.getSelectedPlugin();
        if (tag == null) {
            return map;
        }
        if (selectedPlugin != null) {
            map.put(selectedPlugin, createDetailPanel(selectedPlugin, this.pluginRepo, model, $d));
        }
        licenseContext.getPlugins().forEach(plugin -> map.put(plugin, this.createDetailPanel(plugin, this.pluginRepo, model, 61568399895972L ^ 0x6aa6b61a56abL)));
        return map;
    }

    private JPanel createDetailPanel(final Descriptor plugin, final LicenseContext licenseContext, final AccountModel model, final long $b) {
        final long $c = $b ^ 0x5e849e78e16aL;
        final long $d = $b ^ 0xd6c754b82b9L;
        final String tag = NotificationUtil.getTag();
        final String title;
        // only the default plugin's panel shows the title
        if (tag != null && licenseContext.getDefaultPlugin() != plugin) {
            title = null;
        } else {
            title = licenseContext.getTitle();
        }
        final LicenseDialog dialog = new LicenseDialog(plugin, licenseContext, model, title, $c);
        Disposer.register(this, dialog);
        dialog.attach($d, this.model);
        dialog.attach($d, changed -> {
            final long $k = 0x4d8b8985888fL ^ 0x11ec0efecbe9L;
            this.updateSelection((int) ($k >>> 32), $k << 32 >>> 32);
        });
        dialog.attach($d, new PanelListener(this));
        dialog.setMinimumSize(dialog.getPreferredSize());
        return dialog;
    }

    private void showPanel(final long $b, final Descriptor plugin) {
        final JPanel panel = this.detailPanels.get(plugin);
        this.detailBox.removeAll();
        this.detailBox.add(panel);
        this.detailBox.repaint();
    }

    private void updateSelection(final int $b1, final long $b2) {
        final long $c = (long) $b1 << 32 | $b2 << 32 >>> 32;
        final long $d = $c ^ 0x7f0b2481d70dL;
        final long $e = $c ^ 0x3aebcadd414dL;
        final String tag = NotificationUtil.getTag();
        final Descriptor selectedPlugin = pluginRepo.getSelectedPlugin();
        final boolean active;
        if (selectedPlugin == null) {
            active = true;
        } else {
            final boolean contained = collectPlugins($d, false).contains(selectedPlugin);
            active = tag == null ? contained : !contained;
        }
        statusBar.setActive(active, $e);
        final Set<Descriptor> description = collectPlugins($d, true);
        if (tag != null && selectedPlugin != null && !active) {
            description.add(selectedPlugin);
        }
        int inactive;
        if (tag != null) {
            if (!active) {
                return;
            }
            if (description.isEmpty()) {
                return;
            }
            inactive = 0;
        } else {
            inactive = active ? 1 : 0;
        }
        int total = 0;
        for (Descriptor descriptor : description) {
            ActivityTracker registry = pluginRepo.getTracker(descriptor);
            if (tag == null) {
                return;
            }
            if (registry != null) {
                if (registry.isActive()) {
                    ++total;
                } else {
                    ++inactive;
                }
            }
        }
        String message = inactive > 0 ? MessageBundle.localize(decodeString(2022016890 - (char) -25684, 2022016890 - (char) -4039, (int) $c), inactive) : MessageBundle.localize(decodeString(2022016890 - (char) -25685, 2022016890 - (char) -20732, (int) $c), total);
        statusBar.setMessage(message);
    }

    private Set<Descriptor> collectPlugins(final long $b, final boolean select) {
        final long $c = $b ^ 0x93cf7b9e22dL;
        final int $c1 = (int) ($c >>> 32);
        final long $c2 = $c << 32 >>> 32;
        Set<Descriptor> result = null;
        final String tag = NotificationUtil.getTag();
        final int len = model.getSize();
        for (int i = 0; i < len; ++i) {
            Descriptor plugin = model.elementAt($c1, $c2, i);
            ActivityTracker registry = pluginRepo.getTracker(plugin);
            if (tag == null) {
                return Collections.emptySet();
            }
            if (registry == null) {
                continue;
            }
            final LicenseInfo license = registry.getLicense();
            // plugins without a license are always taken, licensed ones only when selecting valid licenses
            if (license != null) {
                if (!select) {
                    continue;
                }
                if (!license.isValid()) {
                    continue;
                }
            }
            if (result == null) {
                result = new HashSet<>();
            }
            result.add(plugin);
        }
        if (tag == null) {
            return result;
        }
        return result != null ? result : Collections.emptySet();
    }

    private static void fail(int argument) {
        final long $e = 55310221982883L;
        throw new IllegalStateException(String.format(decodeString(366864930 - 22044, 366864930 - 21203, (int) $e), decodeString(366864930 - 22049, -366864930 - -5482, (int) $e), decodeString(366864930 - 22050, -366864930 - -21264, (int) $e)));
    }

    // decodes the packed string at the given index once and caches it
    private static String decodeString(final int $b1, final int $b2, final int $b3) {
        final int $b11 = ($b1 ^ $b3 ^ 0xffffa8ae) & 0xffff;
        if (PluginListPanel.cache[$b11] == null) {
            final char[] c;
            final int l = (c = PluginListPanel.strings[$b11].toCharArray())[0];
            int i = 0;
            switch (0xFF & l) {
                case 0: {
                    i = 213;
                    break;
                }
                case 1: {
                    i = 204;
                    break;
                }
                case 2: {
                    i = 125;
                    break;
                }
                case 3: {
                    i = 65;
                    break;
                }
                case 4: {
                    i = 61;
                    break;
                }
                case 5: {
                    i = 167;
                    break;
                }
                case 6: {
                    i = 145;
                    break;
                }
                case 7: {
                    i = 235;
                    break;
                }
                case 8: {
                    i = 180;
                    break;
                }
                case 9: {
                    i = 91;
                    break;
                }
                case 10: {
                    i = 66;
                    break;
                }
                case 11: {
                    i = 239;
                    break;
                }
                case 12: {
                    i = 5;
                    break;
                }
                case 13: {
                    i = 59;
                    break;
                }
                case 14: {
                    i = 54;
                    break;
                }
                case 15: {
                    i = 3;
                    break;
                }
                case 16: {
                    i = 132;
                    break;
                }
                case 17: {
                    i = 102;
                    break;
                }
                case 18: {
                    i = 186;
                    break;
                }
                case 19: {
                    i = 193;
                    break;
                }
                case 20: {
                    i = 123;
                    break;
                }
                case 21: {
                    i = 97;
                    break;
                }
                case 22: {
                    i = 254;
                    break;
                }
                case 23: {
                    i = 127;
                    break;
                }
                case 24: {
                    i = 107;
                    break;
                }
                case 25: {
                    i = 238;
                    break;
                }
                case 26: {
                    i = 140;
                    break;
                }
                case 27: {
                    i = 139;
                    break;
                }
                case 28: {
                    i = 10;
                    break;
                }
                case 29: {
                    i = 51;
                    break;
                }
                case 30: {
                    i = 244;
                    break;
                }
                case 31: {
                    i = 86;
                    break;
                }
                case 32: {
                    i = 183;
                    break;
                }
                case 33: {
                    i = 209;
                    break;
                }
                case 34: {
                    i = 192;
                    break;
                }
                case 35: {
                    i = 152;
                    break;
                }
                case 36: {
                    i = 134;
                    break;
                }
                case 37: {
                    i = 93;
                    break;
                }
                case 38: {
                    i = 70;
                    break;
                }
                case 39: {
                    i = 111;
                    break;
                }
                case 40: {
                    i = 148;
                    break;
                }
                case 41: {
                    i = 188;
                    break;
                }
                case 42: {
                    i = 187;
                    break;
                }
                case 43: {
                    i = 144;
                    break;
                }
                case 44: {
                    i = 220;
                    break;
                }
                case 45: {
                    i = 236;
                    break;
                }
                case 46: {
                    i = 118;
                    break;
                }
                case 47: {
                    i = 78;
                    break;
                }
                case 48: {
                    i = 56;
                    break;
                }
                case 49: {
                    i = 203;
                    break;
                }
                case 50: {
                    i = 191;
                    break;
                }
                case 51: {
                    i = 47;
                    break;
                }
                case 52: {
                    i = 147;
                    break;
                }
                case 53: {
                    i = 182;
                    break;
                }
                case 54: {
                    i = 22;
                    break;
                }
                case 55: {
                    i = 175;
                    break;
                }
                case 56: {
                    i = 34;
                    break;
                }
                case 57: {
                    i = 143;
                    break;
                }
                case 58: {
                    i = 67;
                    break;
                }
                case 59: {
                    i = 142;
                    break;
                }
                case 60: {
                    i = 185;
                    break;
                }
                case 61: {
                    i = 246;
                    break;
                }
                case 62: {
                    i = 52;
                    break;
                }
                case 63: {
                    i = 154;
                    break;
                }
                case 64: {
                    i = 176;
                    break;
                }
                case 65: {
                    i = 58;
                    break;
                }
                case 66: {
                    i = 114;
                    break;
                }
                case 67: {
                    i = 35;
                    break;
                }
                case 68: {
                    i = 215;
                    break;
                }
                case 69: {
                    i = 231;
                    break;
                }
                case 70: {
                    i = 43;
                    break;
                }
                case 71: {
                    i = 222;
                    break;
                }
                case 72: {
                    i = 26;
                    break;
                }
                case 73: {
                    i = 237;
                    break;
                }
                case 74: {
                    i = 170;
                    break;
                }
                case 75: {
                    i = 253;
                    break;
                }
                case 76: {
                    i = 130;
                    break;
                }
                case 77: {
                    i = 109;
                    break;
                }
                case 78: {
                    i = 50;
                    break;
                }
                case 79: {
                    i = 9;
                    break;
                }
                case 80: {
                    i = 120;
                    break;
                }
                case 81: {
                    i = 23;
                    break;
                }
                case 82: {
                    i = 104;
                    break;
                }
                case 83: {
                    i = 84;
                    break;
                }
                case 84: {
                    i = 89;
                    break;
                }
                case 85: {
                    i = 14;
                    break;
                }
                case 86: {
                    i = 230;
                    break;
                }
                case 87: {
                    i = 19;
                    break;
                }
                case 88: {
                    i = 116;
                    break;
                }
                case 89: {
                    i = 1;
                    break;
                }
                case 90: {
                    i = 150;
                    break;
                }
                case 91: {
                    i = 179;
                    break;
                }
                case 92: {
                    i = 11;
                    break;
                }
                case 93: {
                    i = 80;
                    break;
                }
                case 94: {
                    i = 87;
                    break;
                }
                case 95: {
                    i = 184;
                    break;
                }
                case 96: {
                    i = 75;
                    break;
                }
                case 97: {
                    i = 207;
                    break;
                }
                case 98: {
                    i = 122;
                    break;
                }
                case 99: {
                    i = 194;
                    break;
                }
                case 100: {
                    i = 197;
                    break;
                }
                case 101: {
                    i = 108;
                    break;
                }
                case 102: {
                    i = 195;
                    break;
                }
                case 103: {
                    i = 157;
                    break;
                }
                case 104: {
                    i = 31;
                    break;
                }
                case 105: {
                    i = 190;
                    break;
                }
                case 106: {
                    i = 33;
                    break;
                }
                case 107: {
                    i = 250;
                    break;
                }
                case 108: {
                    i = 202;
                    break;
                }
                case 109: {
                    i = 100;
                    break;
                }
                case 110: {
                    i = 15;
                    break;
                }
                case 111: {
                    i = 126;
                    break;
                }
                case 112: {
                    i = 63;
                    break;
                }
                case 113: {
                    i = 171;
                    break;
                }
                case 114: {
                    i = 17;
                    break;
                }
                case 115: {
                    i = 212;
                    break;
                }
                case 116: {
                    i = 165;
                    break;
                }
                case 117: {
                    i = 219;
                    break;
                }
                case 118: {
                    i = 135;
                    break;
                }
                case 119: {
                    i = 64;
                    break;
                }
                case 120: {
                    i = 228;
                    break;
                }
                case 121: {
                    i = 156;
                    break;
                }
                case 122: {
                    i = 8;
                    break;
                }
                case 123: {
                    i = 101;
                    break;
                }
                case 124: {
                    i = 7;
                    break;
                }
                case 125: {
                    i = 161;
                    break;
                }
                case 126: {
                    i = 13;
                    break;
                }
                case 127: {
                    i = 36;
                    break;
                }
                case 128: {
                    i = 196;
                    break;
                }
                case 129: {
                    i = 201;
                    break;
                }
                case 130: {
                    i = 208;
                    break;
                }
                case 131: {
                    i = 18;
                    break;
                }
                case 132: {
                    i = 0;
                    break;
                }
                case 133: {
                    i = 48;
                    break;
                }
                case 134: {
                    i = 252;
                    break;
                }
                case 135: {
                    i = 20;
                    break;
                }
                case 136: {
                    i = 138;
                    break;
                }
                case 137: {
                    i = 211;
                    break;
                }
                case 138: {
                    i = 39;
                    break;
                }
                case 139: {
                    i = 37;
                    break;
                }
                case 140: {
                    i = 69;
                    break;
                }
                case 141: {
                    i = 55;
                    break;
                }
                case 142: {
                    i = 74;
                    break;
                }
                case 143: {
                    i = 44;
                    break;
                }
                case 144: {
                    i = 247;
                    break;
                }
                case 145: {
                    i = 189;
                    break;
                }
                case 146: {
                    i = 27;
                    break;
                }
                case 147: {
                    i = 243;
                    break;
                }
                case 148: {
                    i = 216;
                    break;
                }
                case 149: {
                    i = 62;
                    break;
                }
                case 150: {
                    i = 255;
                    break;
                }
                case 151: {
                    i = 151;
                    break;
                }
                case 152: {
                    i = 42;
                    break;
                }
                case 153: {
                    i = 46;
                    break;
                }
                case 154: {
                    i = 173;
                    break;
                }
                case 155: {
                    i = 245;
                    break;
                }
                case 156: {
                    i = 79;
                    break;
                }
                case 157: {
                    i = 200;
                    break;
                }
                case 158: {
                    i = 229;
                    break;
                }
                case 159: {
                    i = 224;
                    break;
                }
                case 160: {
                    i = 81;
                    break;
                }
                case 161: {
                    i = 128;
                    break;
                }
                case 162: {
                    i = 38;
                    break;
                }
                case 163: {
                    i = 240;
                    break;
                }
                case 164: {
                    i = 49;
                    break;
                }
                case 165: {
                    i = 241;
                    break;
                }
                case 166: {
                    i = 92;
                    break;
                }
                case 167: {
                    i = 119;
                    break;
                }
                case 168: {
                    i = 99;
                    break;
                }
                case 169: {
                    i = 24;
                    break;
                }
                case 170: {
                    i = 178;
                    break;
                }
                case 171: {
                    i = 166;
                    break;
                }
                case 172: {
                    i = 4;
                    break;
                }
                case 173: {
                    i = 129;
                    break;
                }
                case 174: {
                    i = 141;
                    break;
                }
                case 175: {
                    i = 205;
                    break;
                }
                case 176: {
                    i = 40;
                    break;
                }
                case 177: {
                    i = 68;
                    break;
                }
                case 178: {
                    i = 90;
                    break;
                }
                case 179: {
                    i = 83;
                    break;
                }
                case 180: {
                    i = 181;
                    break;
                }
                case 181: {
                    i = 225;
                    break;
                }
                case 182: {
                    i = 105;
                    break;
                }
                case 183: {
                    i = 149;
                    break;
                }
                case 184: {
                    i = 16;
                    break;
                }
                case 185: {
                    i = 226;
                    break;
                }
                case 186: {
                    i = 163;
                    break;
                }
                case 187: {
                    i = 155;
                    break;
                }
                case 188: {
                    i = 12;
                    break;
                }
                case 189: {
                    i = 174;
                    break;
                }
                case 190: {
                    i = 164;
                    break;
                }
                case 191: {
                    i = 21;
                    break;
                }
                case 192: {
                    i = 158;
                    break;
                }
                case 193: {
                    i = 82;
                    break;
                }
                case 194: {
                    i = 249;
                    break;
                }
                case 195: {
                    i = 234;
                    break;
                }
                case 196: {
                    i = 88;
                    break;
                }
                case 197: {
                    i = 221;
                    break;
                }
                case 198: {
                    i = 85;
                    break;
                }
                case 199: {
                    i = 110;
                    break;
                }
                case 200: {
                    i = 217;
                    break;
                }
                case 201: {
                    i = 45;
                    break;
                }
                case 202: {
                    i = 106;
                    break;
                }
                case 203: {
                    i = 160;
                    break;
                }
                case 204: {
                    i = 73;
                    break;
                }
                case 205: {
                    i = 218;
                    break;
                }
                case 206: {
                    i = 57;
                    break;
                }
                case 207: {
                    i = 28;
                    break;
                }
                case 208: {
                    i = 232;
                    break;
                }
                case 209: {
                    i = 71;
                    break;
                }
                case 210: {
                    i = 169;
                    break;
                }
                case 211: {
                    i = 95;
                    break;
                }
                case 212: {
                    i = 206;
                    break;
                }
                case 213: {
                    i = 2;
                    break;
                }
                case 214: {
                    i = 94;
                    break;
                }
                case 215: {
                    i = 76;
                    break;
                }
                case 216: {
                    i = 112;
                    break;
                }
                case 217: {
                    i = 98;
                    break;
                }
                case 218: {
                    i = 115;
                    break;
                }
                case 219: {
                    i = 131;
                    break;
                }
                case 220: {
                    i = 121;
                    break;
                }
                case 221: {
                    i = 113;
                    break;
                }
                case 222: {
                    i = 77;
                    break;
                }
                case 223: {
                    i = 159;
                    break;
                }
                case 224: {
                    i = 29;
                    break;
                }
                case 225: {
                    i = 53;
                    break;
                }
                case 226: {
                    i = 177;
                    break;
                }
                case 227: {
                    i = 136;
                    break;
                }
                case 228: {
                    i = 248;
                    break;
                }
                case 229: {
                    i = 172;
                    break;
                }
                case 230: {
                    i = 227;
                    break;
                }
                case 231: {
                    i = 6;
                    break;
                }
                case 232: {
                    i = 60;
                    break;
                }
                case 233: {
                    i = 146;
                    break;
                }
                case 234: {
                    i = 198;
                    break;
                }
                case 235: {
                    i = 233;
                    break;
                }
                case 236: {
                    i = 214;
                    break;
                }
                case 237: {
                    i = 72;
                    break;
                }
                case 238: {
                    i = 137;
                    break;
                }
                case 239: {
                    i = 133;
                    break;
                }
                case 240: {
                    i = 210;
                    break;
                }
                case 241: {
                    i = 96;
                    break;
                }
                case 242: {
                    i = 162;
                    break;
                }
                case 243: {
                    i = 223;
                    break;
                }
                case 244: {
                    i = 117;
                    break;
                }
                case 245: {
                    i = 153;
                    break;
                }
                case 246: {
                    i = 251;
                    break;
                }
                case 247: {
                    i = 242;
                    break;
                }
                case 248: {
                    i = 124;
                    break;
                }
                case 249: {
                    i = 30;
                    break;
                }
                case 250: {
                    i = 199;
                    break;
                }
                case 251: {
                    i = 41;
                    break;
                }
                case 252: {
                    i = 103;
                    break;
                }
                case 253: {
                    i = 25;
                    break;
                }
                case 254: {
                    i = 32;
                    break;
                }
                default: {
                    i = 168;
                    break;
                }
            }
            final int n;
            int i2 = ((n = ($b2 ^ $b3)) & 0xFF) - i;
            if (i2 < 0) {
                i2 += 256;
            }
            int i4 = ((n & 0xFFFF) >>> 8) - i;
            if (i4 < 0) {
                i4 += 256;
            }
            for (int j = 0; j < c.length; ++j) {
                if (j % 2 == 0) {
                    c[j] ^= i2;
                    i2 = (0xFF & (c[j] ^ (0xFF & (i2 >>> 3 | i2 << 5))));
                } else {
                    c[j] ^= i4;
                    i4 = (0xFF & (c[j] ^ (0xFF & (i4 >>> 3 | i4 << 5))));
                }
            }
            PluginListPanel.cache[$b11] = new String(c).intern();
        }
        return PluginListPanel.cache[$b11];
    }
}
