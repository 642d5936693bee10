/*
 * Describes Spring Boot application config files for the facet model by passing its parent two
 * settings and a section presentation. The settings are the config base name, defaulting to
 * "application", and custom file locations, defaulting to empty. It shows file sets only when they
 * were autodetected and their id starts with "spring_boot_".
 */
package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.spring.boot.SpringBootApiBundle;
import com.intellij.spring.boot.SpringBootApiIcons;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.beans.CustomSetting;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class SpringBootApplicationConfigFileNameContributor extends SpringBootModelConfigFileNameContributor {
  /**
   * Key under which a file set stores the configured base name.
   */
  public static final Key<CustomSetting.STRING> SPRING_CONFIG_NAME_CUSTOM_SETTING_ID = Key.create("spring_boot_spring_config_name");
  public static final Key<CustomSetting.STRING> SPRING_CONFIG_CUSTOM_FILES_ID = Key.create("spring_boot_spring_config_custom_files");
  private static final String SPRING_CONFIG_NAME_DEFAULT = "application";

  @NlsSafe
  private static final String CONFIG_FILE_KEY = "spring.config.name";

  SpringBootApplicationConfigFileNameContributor() {
    // The setting label is built by inserting the "spring.config.name" property key into the
    // bundle message.
    super(new CustomSettingDescriptor(SPRING_CONFIG_NAME_CUSTOM_SETTING_ID,
                                      SpringBootApiBundle.message("spring.boot.config.files.name.setting", CONFIG_FILE_KEY),
                                      SPRING_CONFIG_NAME_DEFAULT),
          new CustomSettingDescriptor(SPRING_CONFIG_CUSTOM_FILES_ID,
                                      SpringBootApiBundle.message("spring.boot.custom.config.files.locations"),
                                      ""),
          new CustomizationPresentation(CONFIG_FILE_KEY, SpringBootApiBundle.message("spring.boot.config.files.section.title")
          ));
  }

  @Override
  public @NotNull Icon getFileIcon() {
    return SpringBootApiIcons.SpringBoot;
  }

  @Override
  public boolean accept(SpringFileSet fileSet) {
    // Both conditions must hold: an autodetected set with id "spring_boot_main" passes, but a
    // manually added set with that id does not.
    return fileSet.isAutodetected() && fileSet.getId().startsWith("spring_boot_");
  }

  @Override
  public boolean accept(Module module) {
    // Any module is accepted, so filtering rests only on the file set check.
    return true;
  }
}
