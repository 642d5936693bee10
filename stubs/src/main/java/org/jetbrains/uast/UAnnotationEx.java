// Stand-in for the host platform: an annotation view that lists its attribute values.
package org.jetbrains.uast;

import java.util.List;

public interface UAnnotationEx extends UAnnotation {
  List<UNamedExpression> getAttributeValues();
}
