// Stand-in for the host platform: a combo box model over a list.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class CollectionComboBoxModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {
  private final List<T> items;
  private Object selected;

  public CollectionComboBoxModel() { this(new ArrayList<>()); }

  public CollectionComboBoxModel(List<T> items) { this(items, items.isEmpty() ? null : items.get(0)); }

  public CollectionComboBoxModel(List<T> items, T selection) {
    this.items = new ArrayList<>(items);
    this.selected = selection;
  }

  @Override public int getSize() { return items.size(); }
  @Override public T getElementAt(int index) { return items.get(index); }
  @Override public void setSelectedItem(Object item) { selected = item; fireContentsChanged(this, -1, -1); }
  @Override public Object getSelectedItem() { return selected; }

  @SuppressWarnings("unchecked")
  public T getSelected() { return (T) selected; }

  public List<T> getItems() { return items; }

  public void add(T item) { items.add(item); fireIntervalAdded(this, items.size() - 1, items.size() - 1); }

  public void addAll(int index, Collection<? extends T> collection) {
    items.addAll(index, collection);
    fireContentsChanged(this, 0, items.size());
  }

  public void removeAll() { items.clear(); fireContentsChanged(this, 0, 0); }

  public void replaceAll(List<? extends T> elements) { items.clear(); items.addAll(elements); fireContentsChanged(this, 0, items.size()); }
}
