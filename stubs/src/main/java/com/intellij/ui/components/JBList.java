// Stand-in for the host platform: a list whose items can expand past its width.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private boolean expandableItems;

  public JBList(ListModel<E> model) { super(model); }

  /**
   * Stored only; items never expand here.
   */
  public void setExpandableItemsEnabled(boolean enabled) { expandableItems = enabled; }
}
