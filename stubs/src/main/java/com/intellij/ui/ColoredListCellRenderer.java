// Stand-in for the host platform: a list cell renderer made of text fragments.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class ColoredListCellRenderer<T> extends JLabel implements ListCellRenderer<T> {
  private final StringBuilder text = new StringBuilder();
  public Insets ipad = new Insets(1, 2, 1, 2);

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    text.setLength(0);
    setIcon(null);
    customizeCellRenderer(list, value, index, selected, hasFocus);
    setText(text.toString());
    return this;
  }

  protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  public void append(String fragment) { text.append(fragment); }

  /**
   * The attributes are dropped here; the platform keeps them per fragment.
   */
  public void append(String fragment, SimpleTextAttributes attributes) { text.append(fragment); }

  public String getCharSequence() { return text.toString(); }

  @Override public void setIcon(Icon icon) { super.setIcon(icon); }
}
