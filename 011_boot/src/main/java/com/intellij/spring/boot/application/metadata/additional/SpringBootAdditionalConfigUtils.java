package com.intellij.spring.boot.application.metadata.additional;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.microservices.jvm.config.utils.MetaConfigFileUtilsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The additional configuration metadata a module writes itself: META-INF/additional-spring-configuration-metadata.json.
 */
public final class SpringBootAdditionalConfigUtils {
  /**
   * Only the file name; the META-INF location is checked by the finder.
   */
  public static final String ADDITIONAL_METADATA_FILE_NAME = "additional-spring-configuration-metadata.json";

  private SpringBootAdditionalConfigUtils() {
  }

  public static boolean isJsonFile(@Nullable PsiFile file) {
    // Exact, case-sensitive suffix check; a null file gives false.
    return file != null && file.getName().endsWith(".json");
  }

  /** The module's own additional metadata files (libraries left out). */
  public static @NotNull List<PsiFile> findAdditionalConfigFiles(@NotNull Module module, @NotNull GlobalSearchScope scope) {
    // Narrows the caller's scope to this module's own content, test sources included.
    return MetaConfigFileUtilsKt.findConfigFilesInMetaInf(scope.intersectWith(module.getModuleScope(true)), ADDITIONAL_METADATA_FILE_NAME, PsiFile.class, true);
  }
}
