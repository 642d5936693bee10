// Stand-in for the host platform: an element of a structure view.
package com.intellij.ide.structureView;

public interface StructureViewTreeElement {
  Object getValue();
}
