// Stand-in for the host platform: a view of a source file.
package org.jetbrains.uast;

import java.util.List;

public interface UFile extends UElement {
  List<UClass> getClasses();
}
