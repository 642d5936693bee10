// Stand-in for the host platform: a view that can show a file ("Select In").
package com.intellij.ide;

public interface SelectInTarget {
  String toString();
}
