// Stand-in for the host platform: a row of toggle buttons of which one is selected.
package com.intellij.ui.dsl.builder.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JPanel;

public class SegmentedButtonComponent<T> extends JPanel {
  public interface ModelListener {
    void onItemSelected();
  }

  private final List<ModelListener> listeners = new CopyOnWriteArrayList<>();
  private T selectedItem;

  public T getSelectedItem() { return selectedItem; }

  public void setSelectedItem(T item) {
    selectedItem = item;
    for (ModelListener l : listeners) l.onItemSelected();
  }

  public void addModelListener(ModelListener listener) { listeners.add(listener); }
}
