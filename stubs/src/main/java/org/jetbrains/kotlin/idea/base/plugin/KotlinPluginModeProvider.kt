// Stand-in for the host platform: which Kotlin plug-in mode runs (K2 here).
package org.jetbrains.kotlin.idea.base.plugin

object KotlinPluginModeProvider {
    @JvmStatic
    fun isK2Mode(): Boolean = true
}
