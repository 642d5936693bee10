// Stand-in for the host platform: a tree node restored from the cached presentation of a tree (shown before the real nodes load).
package com.intellij.ide.util.treeView;

import java.util.List;

public class CachedTreePresentationNode {
  private final String text;
  private final List<CachedTreePresentationNode> children;
  private final Object extraAttributes;

  public CachedTreePresentationNode(String text, List<CachedTreePresentationNode> children, Object extraAttributes) {
    this.text = text;
    this.children = children;
    this.extraAttributes = extraAttributes;
  }

  public String getText() { return text; }

  public List<CachedTreePresentationNode> getChildren() { return children; }

  /** What the tree stored with the node (the frontend stores the node's id). */
  public Object getExtraAttributes() { return extraAttributes; }

  @Override public String toString() { return text; }
}
