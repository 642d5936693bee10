// Stand-in for the host platform: shows a context menu of an action group (its registered actions by id) on right click.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.ide.DataManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class PopupHandler {
  private PopupHandler() {}

  public static MouseAdapter installPopupMenu(JComponent component, String groupId, String place) {
    MouseAdapter handler = new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) { show(e); }

      @Override public void mouseReleased(MouseEvent e) { show(e); }

      private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) return;
        AnAction action = ActionManager.getInstance().getAction(groupId);
        if (action == null) return;
        JPopupMenu menu = new JPopupMenu();
        // The platform lists the group's actions; this stub shows one item running the group
        // itself.
        JMenuItem item = new JMenuItem(action.getTemplatePresentation().getText());
        item.addActionListener(a -> action.actionPerformed(AnActionEvent.createEvent(DataManager.getInstance().getDataContext(component),
                                                                                    action.getTemplatePresentation().clone(), place, ActionUiKind.NONE, e)));
        menu.add(item);
        menu.show(component, e.getX(), e.getY());
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
