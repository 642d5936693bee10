// Stand-in for the host platform: which modules of a language plug-in run on the frontend, the backend or both, and the backend's answer.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  /** The content modules of the plug-in (the stand-in's descriptors declare none). */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo = Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class Severity { WARNING, ERROR }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isSupportedModuleType: Boolean,
      val severity: Severity,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

/** Asks the backend about its side of a language plug-in; with no backend it knows no modules. */
class RdLanguageSplitRpc {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val instance = RdLanguageSplitRpc()

    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
