// Stand-in for the host platform: the registry of actions declared in plugin.xml files.
package com.intellij.openapi.actionSystem;

import launcher.Plugins;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  public static ActionManager getInstance() { return INSTANCE; }

  public AnAction getAction(String id) { return Plugins.get().action(id); }
}
