package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The configuration keys of Spring Boot applications and their groups, an application service.
 */
public abstract class SpringBootApplicationMetaConfigKeyManager extends MetaConfigKeyManager {
  public static @NotNull SpringBootApplicationMetaConfigKeyManager getInstance() {
    // One instance for the whole application; the module arguments select which keys apply.
    return ApplicationManager.getApplication().getService(SpringBootApplicationMetaConfigKeyManager.class);
  }

  @Override
  public abstract @NotNull List<MetaConfigKey> getAllMetaConfigKeys(@Nullable Module module);

  /** The groups (a prefix and the class that declares its keys) of the module. */
  public abstract @NotNull List<SpringBootConfigKeyGroup> getAllMetaConfigGroups(@Nullable Module module);

  /**
   * Nullable: callers must handle a key without a group.
   */
  public abstract @Nullable SpringBootConfigKeyGroup getGroupForKey(@Nullable Module module, @NotNull MetaConfigKey configKey);

  public abstract @NotNull List<MetaConfigKey> getAllKeysForGroup(@Nullable Module module, @NotNull String groupName);
}
