// Stand-in for the host platform: the action manager with its perform callbacks.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  private static final ActionManagerEx INSTANCE = new ActionManagerEx();

  public static ActionManagerEx getInstanceEx() { return INSTANCE; }

  /** Performs the action when its update leaves it enabled. */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable perform) {
    action.update(event);
    if (!event.getPresentation().isEnabled()) return AnActionResult.IGNORED;
    perform.run();
    return AnActionResult.PERFORMED;
  }
}
