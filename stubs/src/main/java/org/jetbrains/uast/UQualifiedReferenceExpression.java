// Stand-in for the host platform: a view of a qualified expression (receiver.selector).
package org.jetbrains.uast;

public interface UQualifiedReferenceExpression extends UExpression {
  UExpression getReceiver();

  UExpression getSelector();
}
