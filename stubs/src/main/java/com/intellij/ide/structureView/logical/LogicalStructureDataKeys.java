// Stand-in for the host platform: data keys of the logical structure view.
package com.intellij.ide.structureView.logical;

import com.intellij.openapi.actionSystem.DataKey;

public final class LogicalStructureDataKeys {
  public static final DataKey<Object> STRUCTURE_TREE_ELEMENT = DataKey.create("logicalStructureTreeElement");

  private LogicalStructureDataKeys() {}
}
