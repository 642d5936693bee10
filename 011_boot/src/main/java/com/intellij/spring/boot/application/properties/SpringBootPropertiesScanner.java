package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager.ConfigKeyNameBinder;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument;
import com.intellij.openapi.util.TextRange;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.ConfigurationValueSearchParams;
import com.intellij.util.containers.ContainerUtil;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks for the searched key in one document of a properties file, through the module's key binder. A plain key's value is the
 * last one written in the document; every entry of a map or indexed key counts.
 */
public final class SpringBootPropertiesScanner {
  private final ConfigKeyNameBinder myBinder;

  public SpringBootPropertiesScanner(@NotNull ConfigKeyNameBinder binder) {
    myBinder = binder;
  }

  /** Feeds the document's values of the key to the consumer; false when a value was found (the search may stop). */
  public boolean processDocument(@NotNull MicroservicePropertiesDocument document, int documentId, @Nullable String profile,
                                 @NotNull ConfigurationValueSearchParams params, @NotNull Consumer<ConfigurationValueResult> consumer) {
    MetaConfigKey key = params.getConfigKey();
    boolean single = key.isAccessType(MetaConfigKey.AccessType.NORMAL);
    boolean found = false;
    // Walks backwards so the first match is the last one written, which is the value a plain key
    // takes.
    for (IProperty property : ContainerUtil.reverse(document.getProperties())) {
      String text = property.getKey();
      // Keys not bound to the searched key, and entries not backed by a PropertyImpl, are skipped.
      if (text == null || !myBinder.bindsTo(key, text) || !(property.getPsiElement() instanceof PropertyImpl propertyImpl)) continue;
      PropertyKeyImpl keyElement = SpringBootApplicationPropertiesUtil.getPropertyKey(propertyImpl);
      if (keyElement == null) continue;
      PropertyValueImpl valueElement = SpringBootApplicationPropertiesUtil.getPropertyValue(propertyImpl);
      // The reference covers the whole written key, map or index part included.
      MetaConfigKeyReference<PropertyKeyImpl> reference = new MetaConfigKeyReference<>(keyElement, new TextRange(0, keyElement.getTextLength()), key);
      // valueElement is null when the key has no value node.
      consumer.accept(new ConfigurationValueResult(keyElement, reference, valueElement, property.getValue(), documentId, profile));
      found = true;
      // A plain key stops at its last written value; map and indexed keys report every entry.
      if (single) break;
    }
    // False once anything was reported, telling the caller the search may stop.
    return !found;
  }
}
