// Stand-in for the host platform: receives the presentation of a value.
package com.intellij.xdebugger.frame;

import javax.swing.Icon;

public interface XValueNode {
  void setPresentation(Icon icon, String type, String value, boolean hasChildren);
}
