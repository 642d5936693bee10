// Stand-in for the host platform: the kind of a source root.
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> {
  boolean isForTests();
}
