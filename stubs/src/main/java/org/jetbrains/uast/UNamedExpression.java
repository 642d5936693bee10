// Stand-in for the host platform: a view of a named value (an annotation attribute).
package org.jetbrains.uast;

public interface UNamedExpression extends UExpression {
  String getName();

  UExpression getExpression();
}
