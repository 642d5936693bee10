// Stand-in for the host platform: a visitor of views that does not go into children by itself.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;

public abstract class AbstractUastNonRecursiveVisitor {
  public boolean visitElement(UElement node) { return false; }

  public boolean visitCallExpression(UCallExpression node) { return visitElement(node); }
}
