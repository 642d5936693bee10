// Stand-in for the host platform: the event an action is updated and performed with.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;
  private final String place;
  private kotlinx.coroutines.CoroutineScope coroutineScope;
  private java.awt.event.InputEvent inputEvent;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
    this.dataContext = dataContext;
    this.presentation = presentation;
    this.place = place;
  }

  /** An event for the action at a place; without a presentation it gets a copy of the action's template presentation. */
  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent event) {
    // Drops the input event, so getInputEvent() gives null, unlike the platform, which keeps it.
    return new AnActionEvent(dataContext, presentation != null ? presentation : action.getTemplatePresentation().clone(), place);
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent event) {
    AnActionEvent e = new AnActionEvent(dataContext, presentation != null ? presentation : new Presentation(), place);
    e.inputEvent = event;
    return e;
  }

  public java.awt.event.InputEvent getInputEvent() { return inputEvent; }

  public ActionManager getActionManager() { return com.intellij.openapi.actionSystem.ex.ActionManagerEx.getInstanceEx(); }

  public DataContext getDataContext() { return dataContext; }
  public Presentation getPresentation() { return presentation; }
  public String getPlace() { return place; }
  public Project getProject() { return getData(CommonDataKeys.PROJECT); }
  public <T> T getData(DataKey<T> key) { return dataContext.getData(key); }

  /** The scope an action launches its work in; the launcher waits for that work after actionPerformed. */
  public synchronized kotlinx.coroutines.CoroutineScope getCoroutineScope() {
    if (coroutineScope == null) coroutineScope = launcher.Scopes.newScope();
    return coroutineScope;
  }
}
