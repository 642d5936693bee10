package com.intellij.spring.boot.application.structure

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.util.containers.MultiMap

/**
 * The node of the logical structure that lists the configuration-properties classes with the keys the module's configuration
 * files set.
 */
class SpringBootConfiguredPropertiesProvider(val module: Module) {
  /**
   * Collected again on every call; a caller needing it twice should keep the result.
   */
  fun getConfiguredProperties(): MultiMap<PsiClass, SpringBootMetaKey> =
    SpringBootConfiguredPropertiesPresentationProvider.collectAllConfigProperties(module)
}
