// Stand-in for the host platform: a view of a name in source.
package org.jetbrains.uast;

public interface UIdentifier extends UElement {
  default String getName() { return getSourcePsi() == null ? null : getSourcePsi().getText(); }
}
