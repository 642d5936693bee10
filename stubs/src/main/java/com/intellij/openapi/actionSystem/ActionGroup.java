// Stand-in for the host platform: an action that holds child actions (its children are asked for with the event).
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  public ActionGroup() {}

  public ActionGroup(String text, boolean popup) {
    super(text);
    getTemplatePresentation().setPopupGroup(popup);
  }

  public abstract AnAction[] getChildren(AnActionEvent e);

  public boolean isPopup() { return getTemplatePresentation().isPopupGroup(); }

  /** A group does nothing itself; its children act. */
  @Override public void actionPerformed(AnActionEvent e) {}
}
