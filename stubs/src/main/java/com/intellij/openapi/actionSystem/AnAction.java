// Stand-in for the host platform: the base class of every action.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() {}

  public AnAction(String text) { templatePresentation.setText(text); }

  public AnAction(String text, String description, javax.swing.Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public void update(AnActionEvent e) {}

  public abstract void actionPerformed(AnActionEvent e);

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  /** Performs the action when one of the shortcuts is typed in the component. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    AnAction action = this;
    for (javax.swing.KeyStroke stroke : shortcutSet.getKeyStrokes()) {
      String key = getClass().getName() + "@" + System.identityHashCode(this) + ":" + stroke;
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(stroke, key);
      component.getActionMap().put(key, new javax.swing.AbstractAction() {
        @Override public void actionPerformed(java.awt.event.ActionEvent e) {
          AnActionEvent event = AnActionEvent.createEvent(com.intellij.ide.DataManager.getInstance().getDataContext(component),
                                                          action.getTemplatePresentation().clone(), "keyboard shortcut", ActionUiKind.NONE, null);
          action.update(event);
          if (event.getPresentation().isEnabled()) action.actionPerformed(event);
        }
      });
    }
  }
}
