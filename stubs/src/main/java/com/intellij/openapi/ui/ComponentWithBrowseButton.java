// Stand-in for the host platform: a component with a "..." button beside it.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel implements Disposable {
  private final Comp component;
  private final JButton button = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    this.component = component;
    add(component, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
    if (browseActionListener != null) button.addActionListener(browseActionListener);
  }

  public Comp getChildComponent() { return component; }

  public JButton getButton() { return button; }

  public void addActionListener(ActionListener listener) { button.addActionListener(listener); }

  public void setButtonIcon(Icon icon) { button.setIcon(icon); }

  @Override public void dispose() {}

  public javax.swing.Icon getButtonIcon() { return button.getIcon(); }
}
