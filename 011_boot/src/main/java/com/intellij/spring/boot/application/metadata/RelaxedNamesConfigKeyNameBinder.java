package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.ConfigKeyParts;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds written keys the way Spring Boot before 2.0 does: case, "-" and "_" don't matter ("server.context-path",
 * "server.contextPath", "SERVER_CONTEXT_PATH" with "." kept), an indexed key is followed by "[n]", and a map key by ".name".
 */
public class RelaxedNamesConfigKeyNameBinder implements MetaConfigKeyManager.ConfigKeyNameBinder {
  @Override
  public boolean bindsTo(@NotNull MetaConfigKey key, @NotNull String configKeyText) {
    String keyName = relaxed(key.getName());
    String text = relaxed(configKeyText);
    // Both sides relaxed: "Server.Context_Path" and "server.context-path" both become
    // "server.contextpath".
    if (keyName.equals(text)) return true;
    // A map key binds any entry under it: "logging.level.org.foo" binds to "logging.level".
    if (key.isAccessType(MetaConfigKey.AccessType.MAP_GROUP)) return text.startsWith(keyName + ".");
    // An indexed key binds its elements: "my.list[0]" binds to "my.list".
    if (key.isAccessType(MetaConfigKey.AccessType.INDEXED)) return text.startsWith(keyName + "[");
    return false;
  }

  @Override
  public boolean matchesPrefix(@NotNull MetaConfigKey key, @NotNull String prefixText) {
    // The prefix is relaxed too, so "server.cont" matches "server.context-path".
    return relaxed(key.getName()).startsWith(relaxed(prefixText));
  }

  /** The key part matches the text without any index after it. */
  @Override
  public boolean matchesPart(@NotNull String keyPart, @NotNull String text) {
    // "hosts[2]" is compared as "hosts"; text without both brackets is compared as it stands.
    String withoutIndex = text.endsWith("]") && text.contains("[") ? text.substring(0, text.lastIndexOf('[')) : text;
    return relaxed(keyPart).equals(relaxed(withoutIndex));
  }

  @Override
  public @Nullable String bindsToKeyProperty(@NotNull MetaConfigKey key, @Nullable String keyProperty, @NotNull String configKeyText) {
    // A NORMAL key has no map key or index to bind.
    if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) return null;
    ConfigKeyParts parts = ConfigKeyParts.splitToParts(key, configKeyText, true);
    return parts != null ? parts.getKeyIndexIfMatches(key.getName(), keyProperty, (a, b) -> relaxed(a).equals(relaxed(b))) : null;
  }

  /** Lower case, without "-" and "_". */
  static @NotNull String relaxed(@NotNull String text) {
    // "." and "[" are kept, so relaxed keys can still be split into parts.
    return StringUtil.toLowerCase(text).replace("-", "").replace("_", "");
  }
}
