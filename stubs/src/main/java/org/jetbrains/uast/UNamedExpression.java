// Stand-in for the host platform: a named attribute value of an annotation view.
package org.jetbrains.uast;

public interface UNamedExpression extends UElement {
  String getName();
}
