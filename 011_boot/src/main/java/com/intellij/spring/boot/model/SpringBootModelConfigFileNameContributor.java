package com.intellij.spring.boot.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.beans.CustomSetting;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Names the configuration files of a kind of Spring Boot configuration (extension
 * com.intellij.spring.boot.modelConfigFileNameContributor): a setting for the file name, one for custom locations, and how the
 * settings are presented.
 */
public abstract class SpringBootModelConfigFileNameContributor {
  /**
   * The file service matches a file name if the name of any registered contributor fits.
   */
  public static final ExtensionPointName<SpringBootModelConfigFileNameContributor> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.boot.modelConfigFileNameContributor");

  /** A custom setting of the Spring facet: its key, its description and its default. */
  public static final class CustomSettingDescriptor {
    private final Key<CustomSetting.STRING> myKey;
    private final String myDescription;
    private final String myDefaultValue;

    public CustomSettingDescriptor(@NotNull Key<CustomSetting.STRING> key, @NotNull String description, @NotNull String defaultValue) {
      myKey = key;
      myDescription = description;
      myDefaultValue = defaultValue;
    }

    public @NotNull Key<CustomSetting.STRING> getKey() {
      return myKey;
    }

    public @NotNull String getDescription() {
      return myDescription;
    }

    public @NotNull String getDefaultValue() {
      return myDefaultValue;
    }

    /** A new setting with the default value. */
    public @NotNull CustomSetting.STRING createCustomSetting() {
      // The setting is named after the key's toString and starts with the default value.
      return new CustomSetting.STRING(myKey.toString(), myDescription, myDefaultValue);
    }
  }

  /** How the settings are shown: the configuration key they stand for and the section title. */
  public static final class CustomizationPresentation {
    private final String myConfigFileKey;
    private final String mySectionTitle;

    public CustomizationPresentation(@NotNull String configFileKey, @NotNull String sectionTitle) {
      myConfigFileKey = configFileKey;
      mySectionTitle = sectionTitle;
    }

    public @NotNull String getConfigFileKey() {
      return myConfigFileKey;
    }

    public @NotNull String getSectionTitle() {
      return mySectionTitle;
    }
  }

  /**
   * The file-name setting gives the base name; the custom-files setting is only stored and handed
   * out here.
   */
  private final CustomSettingDescriptor myFileNameDescriptor;
  private final CustomSettingDescriptor myCustomFilesDescriptor;
  private final CustomizationPresentation myPresentation;

  protected SpringBootModelConfigFileNameContributor(@NotNull CustomSettingDescriptor fileNameDescriptor,
                                                     @NotNull CustomSettingDescriptor customFilesDescriptor,
                                                     @NotNull CustomizationPresentation presentation) {
    myFileNameDescriptor = fileNameDescriptor;
    myCustomFilesDescriptor = customFilesDescriptor;
    myPresentation = presentation;
  }

  public @NotNull CustomSettingDescriptor getFileNameDescriptor() {
    return myFileNameDescriptor;
  }

  public @NotNull CustomSettingDescriptor getCustomFilesDescriptor() {
    return myCustomFilesDescriptor;
  }

  public @NotNull CustomizationPresentation getCustomizationPresentation() {
    return myPresentation;
  }

  /** The base name of the configuration files (without the profile and the extension). */
  public @NotNull String getConfigFileName() {
    // Taken from the descriptor's default, with no setting read here: with a default of
    // "application", files "application.yml" and "application-dev.yml" match.
    return myFileNameDescriptor.getDefaultValue();
  }

  public abstract @NotNull Icon getFileIcon();

  /**
   * Whether this kind of configuration applies to the file set; the overload below decides for a
   * module.
   */
  public abstract boolean accept(SpringFileSet fileSet);

  public abstract boolean accept(Module module);
}
