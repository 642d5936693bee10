package com.brabelio.ui;

import com.intellij.openapi.Disposable;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.internal.LicenseData;
import com.z.z.v.login.AccountModel;
import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** The licence page of one product: the licences to choose from on top, the account and actions below. */
final class LicenseDialog extends JPanel implements Disposable {
  final Descriptor plugin;
  final LicenseContext context;
  final AccountModel model;
  volatile LicenseData selectedLicense;
  private final JPanel choices = new JPanel();
  private final ButtonGroup group = new ButtonGroup();
  private final SplitPanel content = new SplitPanel(this);
  private final List<Runnable> disposers = new java.util.concurrent.CopyOnWriteArrayList<>();

  LicenseDialog(Descriptor plugin, LicenseContext context, AccountModel model, String title, long key) {
    super(new BorderLayout());
    this.plugin = plugin;
    this.context = context;
    this.model = model;
    choices.setLayout(new BoxLayout(choices, BoxLayout.Y_AXIS));
    if (title != null) choices.add(new JLabel(title));
    JPanel bottom = new JPanel();
    content.add(choices);
    content.add(bottom);
    add(content, BorderLayout.CENTER);
    addMouseListener(new PanelClickAdapter(this));
  }

  /** Adds a licence to choose from: a row whose click, or a click on its expiry, chooses it. */
  JRadioButton addLicense(LicenseData data) {
    JRadioButton button = new JRadioButton(data.description());
    group.add(button);
    button.addItemListener(new LicenseItemListener(this, data));
    JLabel expiry = new JLabel(data.expiry() == null ? "" : data.expiry().toString());
    expiry.addMouseListener(new RadioSelectListener(button));
    FocusPanel row = new FocusPanel(() -> button.setSelected(true));
    row.add(button);
    row.add(expiry);
    choices.add(row);
    return button;
  }

  /** Lets the list model know when this page's product changes its licence. */
  void attach(long key, PluginListModel listModel) { disposers.add(() -> listModel.removePage(this)); listModel.addPage(this); }

  /** Calls the listener with the selected licence each time it changes. */
  void attach(long key, Consumer<? super LicenseData> listener) {
    java.awt.event.ItemListener l = e -> listener.accept(selectedLicense);
    for (var b : java.util.Collections.list(group.getElements())) b.addItemListener(l);
  }

  void attach(long key, PanelListener listener) { addMouseListener(listener); }

  /** The component that shows the licence details. */
  JComponent getContent() { return content; }

  @Override public void dispose() { disposers.forEach(Runnable::run); }
}
