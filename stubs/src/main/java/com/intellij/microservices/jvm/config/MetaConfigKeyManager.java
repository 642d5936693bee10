// Stand-in for the host platform (microservices plug-in): the configuration keys of a module and how written keys bind to them.
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import java.util.List;

public abstract class MetaConfigKeyManager {
  public static final com.intellij.openapi.extensions.ExtensionPointName<MetaConfigKeyManager> EP_NAME =
      com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.microservices.metaConfigKeyManager");

  /** Decides whether a key written in a configuration file names a known key. */
  public interface ConfigKeyNameBinder {
    boolean bindsTo(MetaConfigKey key, String configKeyText);

    boolean matchesPrefix(MetaConfigKey key, String prefixText);

    boolean matchesPart(String keyPart, String text);

    /** For a map or indexed key: the map key or index the text has, when the text binds to the key and its property. */
    String bindsToKeyProperty(MetaConfigKey key, String keyProperty, String configKeyText);
  }

  public abstract List<? extends MetaConfigKey> getAllMetaConfigKeys(Module module);

  public abstract ConfigKeyNameBinder getConfigKeyNameBinder(Module module);

  public abstract MetaConfigKey findCanonicalApplicationMetaConfigKey(Module module, String canonicalConfigKey);

  public abstract MetaConfigKey createFakeConfigKey(Module module, String configKey);

  public abstract MetaConfigKey createFakeConfigKey(Module module, String configKey, MetaConfigKey.AccessType accessType);

  public abstract MetaConfigKey createFakeConfigKey(Project project, String configKey, MetaConfigKey.AccessType accessType);

  protected boolean isCaseSensitiveKeys() { return true; }

  /** The key the text binds to (through the module's binder), or null. */
  public MetaConfigKey findApplicationMetaConfigKey(Module module, String configKey) {
    List<? extends MetaConfigKey> keys = doFindApplicationMetaConfigKeys(module, configKey, false);
    return keys.isEmpty() ? null : keys.get(0);
  }

  /** The keys named exactly (canonical) or bound by the module's binder. */
  protected List<? extends MetaConfigKey> doFindApplicationMetaConfigKeys(Module module, String configKey, boolean canonical) {
    if (module == null || configKey == null) return List.of();
    List<? extends MetaConfigKey> all = getAllMetaConfigKeys(module);
    if (canonical) {
      return all.stream().filter(k -> isCaseSensitiveKeys() ? k.getName().equals(configKey) : k.getName().equalsIgnoreCase(configKey)).toList();
    }
    ConfigKeyNameBinder binder = getConfigKeyNameBinder(module);
    return all.stream().filter(k -> binder.bindsTo(k, configKey)).toList();
  }
}
