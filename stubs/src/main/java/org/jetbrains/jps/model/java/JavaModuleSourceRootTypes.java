// Stand-in for the host platform: groups of Java root kinds.
package org.jetbrains.jps.model.java;

import java.util.Set;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class JavaModuleSourceRootTypes {
  public static final Set<JpsModuleSourceRootType<?>> SOURCES = Set.of(JavaSourceRootType.SOURCE, JavaSourceRootType.TEST_SOURCE);
  public static final Set<JpsModuleSourceRootType<?>> PRODUCTION = Set.of(JavaSourceRootType.SOURCE, JavaResourceRootType.RESOURCE);

  private JavaModuleSourceRootTypes() {}
}
