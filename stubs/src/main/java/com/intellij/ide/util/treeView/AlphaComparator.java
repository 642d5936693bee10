// Stand-in for the host platform: orders tree nodes by their text.
package com.intellij.ide.util.treeView;

import java.util.Comparator;

public class AlphaComparator implements Comparator<NodeDescriptor<?>> {
  private static final AlphaComparator INSTANCE = new AlphaComparator();

  public static AlphaComparator getInstance() { return INSTANCE; }

  @Override
  public int compare(NodeDescriptor<?> o1, NodeDescriptor<?> o2) { return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2)); }
}
