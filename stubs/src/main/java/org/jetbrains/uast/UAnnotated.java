// Stand-in for the host platform: a view of an element that carries annotations.
package org.jetbrains.uast;

import java.util.List;

public interface UAnnotated extends UElement {
  List<UAnnotation> getUAnnotations();

  default UAnnotation findAnnotation(String qualifiedName) {
    for (UAnnotation a : getUAnnotations()) if (qualifiedName.equals(a.getQualifiedName())) return a;
    return null;
  }
}
