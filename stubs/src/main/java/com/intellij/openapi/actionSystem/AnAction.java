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
}
