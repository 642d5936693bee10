package com.intellij.spring.boot.model;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.properties.SpringBootApplicationPropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The documents of application .properties files.
 */
public final class SpringBootPropertiesFileUtil {
  /**
   * The class has no state, so one shared instance serves all callers.
   */
  private static final SpringBootPropertiesFileUtil INSTANCE = new SpringBootPropertiesFileUtil();

  public static @NotNull SpringBootPropertiesFileUtil getInstance() {
    return INSTANCE;
  }

  /** The file's documents; none for a file that is no properties file. */
  public @NotNull List<MicroservicePropertiesDocument> getDocuments(@NotNull PsiFile file, @Nullable Module module) {
    List<MicroservicePropertiesDocument> result = new ArrayList<>();
    // Any other PSI file gives an empty list, never null.
    if (!(file instanceof PropertiesFile propertiesFile)) return result;
    for (List<IProperty> properties : SpringBootApplicationPropertiesUtil.getDocuments(propertiesFile, module)) {
      // The id is the document's position in the file: the first gets 0, the next 1.
      result.add(MicroservicePropertiesDocument.of(result.size(), properties));
    }
    return result;
  }
}
