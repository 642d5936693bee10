// Stand-in for the host platform: the data context of a UI component (the stand-in's components carry no data).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import java.awt.Component;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() { return INSTANCE; }

  public DataContext getDataContext(Component component) { return dataId -> null; }
}
