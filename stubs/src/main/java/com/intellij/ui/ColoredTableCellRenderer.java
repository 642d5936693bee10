// Stand-in for the host platform: a table cell renderer made of text fragments and an icon.
package com.intellij.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public abstract class ColoredTableCellRenderer extends JLabel implements TableCellRenderer {
  private final StringBuilder text = new StringBuilder();
  private final List<SimpleTextAttributes> fragmentAttributes = new ArrayList<>();

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
    text.setLength(0);
    fragmentAttributes.clear();
    setIcon(null);
    customizeCellRenderer(table, value, selected, hasFocus, row, column);
    setText(text.toString());
    return this;
  }

  protected abstract void customizeCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column);

  public void append(String fragment) { append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public void append(String fragment, SimpleTextAttributes attributes) {
    text.append(fragment);
    fragmentAttributes.add(attributes);
  }

  /** The text of the fragments appended so far. */
  public String getCharSequence() { return text.toString(); }

  /** The attributes of each appended fragment, in order. */
  public List<SimpleTextAttributes> getFragmentAttributes() { return fragmentAttributes; }
}
