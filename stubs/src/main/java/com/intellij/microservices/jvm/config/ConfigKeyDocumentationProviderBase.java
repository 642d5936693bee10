// Stand-in for the host platform (microservices plug-in): documentation of configuration keys.
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;

public abstract class ConfigKeyDocumentationProviderBase {
  /** Set on a key's declaration: the module the key was declared in. */
  public static final Key<Module> CONFIG_KEY_DECLARATION_MODULE = Key.create("CONFIG_KEY_DECLARATION_MODULE");
}
