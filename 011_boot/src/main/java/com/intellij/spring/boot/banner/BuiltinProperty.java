package com.intellij.spring.boot.banner;

import com.intellij.openapi.module.Module;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;

import org.jetbrains.annotations.NotNull;

/**
 * The properties Spring Boot fills in a banner by itself.
 */
enum BuiltinProperty {
  APPLICATION_VERSION("application.version", "Version of the application (from MANIFEST.MF)"),
  APPLICATION_FORMATTED_VERSION("application.formatted-version", "Version of the application, as \" (v1.0)\""),
  APPLICATION_TITLE("application.title", "Title of the application (from MANIFEST.MF)"),
  /**
   * A null description marks entries whose tail text is the module's own Spring Boot version.
   */
  SPRING_BOOT_VERSION("spring-boot.version", null),
  SPRING_BOOT_FORMATTED_VERSION("spring-boot.formatted-version", null);

  private final String myPropertyName;
  private final String myDescription;

  BuiltinProperty(String propertyName, String description) {
    myPropertyName = propertyName;
    myDescription = description;
  }

  @NotNull String getPropertyName() {
    return myPropertyName;
  }

  /** The description, or for the Spring Boot version the value it takes in the module. */
  @NotNull String getTailText(@NotNull Module module) {
    if (myDescription != null) return myDescription;
    String version = SpringBootLibraryUtil.getVersionFromJar(module);
    if (version == null) return "Spring Boot version";
    // Version "3.2.1" shows as " (v3.2.1)" for the formatted entry and "3.2.1" otherwise. An
    // unreadable version shows a fixed label.
    return this == SPRING_BOOT_FORMATTED_VERSION ? " (v" + version + ")" : version;
  }
}
