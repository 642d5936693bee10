/*
 * Merges the metadata keys found for one property into one key. It returns null for an empty list,
 * or the first key when merging cannot apply; otherwise it returns a SpringBootMetaConfigKey built
 * from the whole list.
 */
package com.intellij.spring.boot.utils;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.spring.boot.application.metadata.SpringBootMetaConfigKey;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SpringBootMetaConfigKeyUtil {
  @Nullable
  public static MetaConfigKey joinKeys(List<? extends MetaConfigKey> allKeys) {
    if (allKeys.isEmpty()) return null;
    MetaConfigKey first = allKeys.getFirst();
    // A single key needs no merging, and one key of any other type blocks merging, so the first
    // key stands for all of them.
    if (allKeys.size() == 1 || ContainerUtil.exists(allKeys, item -> !(item instanceof SpringBootMetaConfigKey))) {
      return first;
    }
    // every key is a SpringBootMetaConfigKey here
    //noinspection unchecked, rawtypes
    SpringBootMetaConfigKey result = new SpringBootMetaConfigKey((List)allKeys);
    return result;
  }
}
