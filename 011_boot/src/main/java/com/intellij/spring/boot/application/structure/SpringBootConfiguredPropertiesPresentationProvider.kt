/*
 * Presents the configured-properties node with a fixed bundle name and the Spring Boot icon, and
 * offers a cached map from classes to the keys that a module's config files set.
 * getConfigPropertiesMap resolves every key in each config file and files property-declared keys
 * under the class enclosing their declaration; collectAllConfigProperties caches that result per
 * module.
 */
package com.intellij.spring.boot.application.structure

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.java.analysis.OuterModelsModificationTrackerManager
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.spring.boot.SpringBootApiBundle
import com.intellij.spring.boot.SpringBootApiIcons
import com.intellij.spring.boot.application.metadata.additional.SpringBootAdditionalConfigModificationTracker
import com.intellij.spring.boot.model.SpringBootConfigurationFileService
import com.intellij.spring.boot.model.SpringBootModelConfigFileContributor
import com.intellij.util.containers.MultiMap
import javax.swing.Icon
import org.jetbrains.annotations.Nls
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

internal class SpringBootConfiguredPropertiesPresentationProvider : PresentationProvider<SpringBootConfiguredPropertiesProvider>() {
  override fun getName(t: SpringBootConfiguredPropertiesProvider?): @Nls(capitalization = Nls.Capitalization.Sentence) String? = SpringBootApiBundle.message("logical.spring.configured.properties")

  override fun getIcon(t: SpringBootConfiguredPropertiesProvider?): Icon? = SpringBootApiIcons.SpringBoot

  companion object {
    fun collectAllConfigProperties(module: Module): MultiMap<PsiClass, SpringBootMetaKey> {
      // Callers share one cached map per module, rebuilt only when a listed dependency changes.
      return CachedValuesManager.getManager(module.project).getCachedValue(module) {
        val dependencies = ArrayList<Any>()
        val configPropertiesMap = getConfigPropertiesMap(module)
        dependencies.add(OuterModelsModificationTrackerManager.getTracker(module.project))
        dependencies.add(SpringBootAdditionalConfigModificationTracker.getInstance(module.project))
        // Each mapped class is itself a dependency, so editing one of them drops the cache.
        dependencies.addAll(configPropertiesMap.keySet())
        CachedValueProvider.Result.create(configPropertiesMap, dependencies)
      }
    }

    private fun getConfigPropertiesMap(module: Module): MultiMap<PsiClass, SpringBootMetaKey> {
      val configFiles = SpringBootConfigurationFileService.getInstance().findConfigFilesWithImports(module, false)
      if (configFiles.isEmpty()) {
        // No config files yields the shared empty map instead of a new one.
        return MultiMap.empty()
      }
      val propertiesMap = MultiMap.create<PsiClass, SpringBootMetaKey>()
      for (file in configFiles) {
        // Files with no contributor or no PSI file are skipped.
        val contributor = SpringBootModelConfigFileContributor.getContributor(file) ?: continue
        val psiManager = PsiManager.getInstance(module.project)
        val psiFile = psiManager.findFile(file) ?: continue
        contributor.processAllKeys(psiFile) { p -> run {
          val key = MetaConfigKeyReference.getResolvedMetaConfigKey(p.getFirst())
          // Keys that fail to resolve, or resolve to a declaration of another kind, are ignored.
          if (key != null && key.declarationResolveResult === MetaConfigKey.DeclarationResolveResult.PROPERTY) {
            // The strict lookup starts above the declaration's navigation element; if there is no
            // enclosing class, the key is dropped.
            key.declaration.navigationElement.toUElement()?.getParentOfType<UClass>(true)?.javaPsi?.let {
              propertiesMap.putValue(it, SpringBootMetaKey(p, key))
            }
          }
          // Returning true lets processAllKeys continue through every key in the file.
          return@run true
        } }
      }
      return propertiesMap
    }
  }
}
