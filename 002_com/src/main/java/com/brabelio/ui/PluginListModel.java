package com.brabelio.ui;

import com.valmetix.core.licensing.Descriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractListModel;

/** The products of the licensed-plugins list: the context's plug-ins, plus entries bound to it later. The keys only select the call. */
final class PluginListModel extends AbstractListModel<Descriptor> {
  private final List<Descriptor> items = new ArrayList<>();
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private final List<LicenseDialog> pages = new CopyOnWriteArrayList<>();

  PluginListModel(LicenseContext context, long key) { items.addAll(context.getPlugins()); }

  /** Adds an entry at the end of the list. */
  void bind(long key, Descriptor entry) {
    items.add(entry);
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);
  }

  Descriptor elementAt(int keyHigh, long keyLow, int index) { return items.get(index); }

  @Override public int getSize() { return items.size(); }

  @Override public Descriptor getElementAt(int index) { return items.get(index); }

  /** Calls the listener whenever a product's licence page reports a change. */
  void addListener(long key, Runnable listener) { listeners.add(listener); }

  void addPage(LicenseDialog page) { pages.add(page); }

  void removePage(LicenseDialog page) { pages.remove(page); }

  /** A page's product changed its licence: repaint its row and tell the listeners. */
  void changed(Descriptor product) {
    int i = items.indexOf(product);
    if (i >= 0) fireContentsChanged(this, i, i);
    listeners.forEach(Runnable::run);
  }
}
