/*
 * Matches typed configuration key text against metadata keys by lowercasing both sides and keeping
 * only letters, digits and dots, so case, dashes and underscores do not matter. Each public check
 * first compares first characters ignoring case as a cheap reject, then compares the normalized
 * forms. Full-key binding depends on the key's access type: plain keys need an exact match, map
 * groups also accept deeper paths, and indexed keys also accept text whose part before the bracket
 * matches.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.ConfigKeyParts;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.util.text.CharFilter;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.JBIterable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds config key names according to binder logic.
 */
public class BinderConfigKeyNameBinder implements MetaConfigKeyManager.ConfigKeyNameBinder {
  /**
   * Characters kept by normalization, so "server.max-http_size" becomes "server.maxhttpsize".
   */
  private static final CharFilter UNIFORM_CHAR_FILTER = ch -> Character.isLetterOrDigit(ch) || ch == '.';

  @Override
  public boolean bindsTo(@NotNull final MetaConfigKey key, @NotNull final String configKeyText) {
    if (!matchesFirstChar(key.getName(), configKeyText)) {
      return false;
    }

    return bindsTo(key, configKeyText, toUniform(configKeyText));
  }

  @NotNull
  public JBIterable<? extends MetaConfigKey> bindsTo(@NotNull final List<? extends MetaConfigKey> keys,
                                                     @NotNull final String configKeyText) {
    // Normalized once here rather than once per key; the returned iterable is lazy, so filtering
    // happens only when a caller iterates it.
    final String cleanupConfigKeyText = toUniform(configKeyText);

    final JBIterable<? extends MetaConfigKey> iterable = JBIterable.from(keys).filter(key -> {
      if (!matchesFirstChar(key.getName(), configKeyText)) {
        return false;
      }

      return bindsTo(key, configKeyText, cleanupConfigKeyText);
    });

    return iterable;
  }

  private static boolean bindsTo(final MetaConfigKey key, final String configKeyText, final String cleanupConfigKeyText) {
    // Keys reaching this point must be SpringBootMetaConfigKey instances, whose uniform name is
    // already normalized.
    final String uniformKeyName = ((SpringBootMetaConfigKey)key).getUniformName();
    final boolean exactMatch = uniformKeyName.equals(cleanupConfigKeyText);

    if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      return exactMatch;
    }
    if (key.isAccessType(MetaConfigKey.AccessType.MAP_GROUP)) {
      // The appended dot makes "logging.level" accept "logging.level.root" but not
      // "logging.levels".
      return exactMatch || StringUtil.startsWith(cleanupConfigKeyText, uniformKeyName + ".");
    }
    if (key.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
      if (exactMatch) return true;
      if (!StringUtil.containsChar(configKeyText, '[')) return false;

      // The raw text is split here because brackets would be stripped from the normalized form;
      // "my.list[0].name" yields "my.list".
      String beforeIndexAccess = StringUtil.substringBefore(configKeyText, "[");
      assert beforeIndexAccess != null;
      // Drops one trailing dot so text such as "my.list.[0]" still yields "my.list".
      beforeIndexAccess = StringUtil.trimEnd(beforeIndexAccess, '.');
      return uniformKeyName.equals(toUniform(beforeIndexAccess));
    }

    // Reached for any access type other than the three handled above.
    throw new IllegalArgumentException("unknown access type for " + key);
  }

  @Override
  public boolean matchesPrefix(@NotNull final MetaConfigKey key, @NotNull final String prefixText) {
    if (!matchesFirstChar(key.getName(), prefixText)) {
      return false;
    }

    final String uniformKeyName = toUniform(key.getName());
    return StringUtil.startsWith(uniformKeyName, toUniform(prefixText));
  }

  @Override
  public boolean matchesPart(@NotNull final String keyPart, @NotNull final String text) {
    if (!matchesFirstChar(keyPart, text)) {
      return false;
    }

    return matches(keyPart, text);
  }

  @Override
  @Nullable
  public String bindsToKeyProperty(@NotNull final MetaConfigKey key,
                                   @Nullable final String keyProperty,
                                   @NotNull final String configKeyText) {
    if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      // Normal access type has no key name properties to adjust
      return null;
    }

    final String keyName = key.getName();
    if (!matchesFirstChar(keyName, configKeyText)) {
      return null;
    }

    // A null result means the text could not be split against this key, so no property is
    // reported.
    final ConfigKeyParts parts = ConfigKeyParts.splitToParts(key, configKeyText, true);
    return parts != null ? parts.getKeyIndexIfMatches(keyName, keyProperty, BinderConfigKeyNameBinder::matches) : null;
  }

  private static boolean matchesFirstChar(final String keyName, @NotNull final String configKeyText) {
    // Empty text never matches; the key name must be non-empty, or charAt(0) throws.
    return !configKeyText.isEmpty() && StringUtil.charsEqualIgnoreCase(keyName.charAt(0), configKeyText.charAt(0));
  }

  private static boolean matches(final String keyName, final String configKey) {
    return toUniform(keyName).equals(toUniform(configKey));
  }

  @NotNull
  static String toUniform(final String input) {
    final String lowerCase = StringUtil.toLowerCase(input);
    // Fast path: text that is already plain Latin letters and digits needs no stripping.
    if (StringUtil.isLatinAlphanumeric(lowerCase)) {
      return lowerCase;
    }

    return StringUtil.strip(lowerCase, UNIFORM_CHAR_FILTER);
  }
}
