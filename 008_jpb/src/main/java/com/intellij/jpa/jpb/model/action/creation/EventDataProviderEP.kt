/*
 * Lets plugins supply action context from an AnActionEvent through an extension point, with every
 * method defaulting to an empty answer so an implementation overrides only what it can resolve. A
 * private aggregator asks all registered extensions in list order and returns the first non-null
 * answer, optionally skipping DefaultEventDataProvider. Callers use the two companion instances:
 * AGGREGATOR includes the default provider, while AGGREGATOR_NOT_DEFAULT leaves it out so only the
 * other extensions answer.
 */
package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory

interface EventDataProviderEP {

    fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? {
        return null
    }

    fun getDataStore(event: AnActionEvent): DataStore? {
        return null
    }

    fun getEntityPsi(event: AnActionEvent): OrmEntity? {
        return null
    }

    fun getPersistenceUnit(event: AnActionEvent): OrmUnit? {
        return null
    }

    fun getPsiDirectory(event: AnActionEvent): PsiDirectory? {
        return null
    }

    fun getOrmFrameworks(event: AnActionEvent): List<OrmFramework> {
        return emptyList()
    }

    fun getModule(event: AnActionEvent): Module? {
        return null;
    }

    fun isGlobalActionPlace(event: AnActionEvent): Boolean {
        return false
    }

    /**
     * canUseDefault decides whether DefaultEventDataProvider takes part; the extension list is
     * read again on each call, so the aggregator needs no rebuilding when extensions change.
     */
    private class EventDataProviderAggregator(val canUseDefault: Boolean) : EventDataProviderEP {

        override fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? {
            return takeFirstNotNull { provider -> provider.getRdbmsDataStore(event) }
        }

        override fun getDataStore(event: AnActionEvent): DataStore? {
            return takeFirstNotNull { provider -> provider.getDataStore(event) }
        }

        override fun getEntityPsi(event: AnActionEvent): OrmEntity? {
            return takeFirstNotNull { provider -> provider.getEntityPsi(event) }
        }

        override fun getPersistenceUnit(event: AnActionEvent): OrmUnit? {
            return takeFirstNotNull { provider -> provider.getPersistenceUnit(event) }
        }

        override fun getPsiDirectory(event: AnActionEvent): PsiDirectory? {
            return takeFirstNotNull { provider -> provider.getPsiDirectory(event) }
        }

        override fun getOrmFrameworks(event: AnActionEvent): List<OrmFramework> {
            // Turns an empty list into null so the search moves on; example: the first provider
            // returns [] and the second [F], giving [F].
            return takeFirstNotNull { provider -> provider.getOrmFrameworks(event).takeIf { it.isNotEmpty() } }
                ?: emptyList()
        }

        override fun getModule(event: AnActionEvent): Module? {
            return takeFirstNotNull { provider -> provider.getModule(event) }
        }

        /**
         * True as soon as any registered extension says so; canUseDefault is not consulted here,
         * so the default provider is asked too.
         */
        override fun isGlobalActionPlace(event: AnActionEvent): Boolean {
            EP_NAME.extensionList.forEach {
                val sub = it.isGlobalActionPlace(event)
                if (sub) return true
            }

            return false
        }

        /**
         * Stops at the first provider whose result is non-null, so later providers are never
         * called; the labelled return makes the default provider yield null when it is excluded.
         */
        private fun <T> takeFirstNotNull(function: (EventDataProviderEP) -> T?): T? {
            return EP_NAME.extensionList.firstNotNullOfOrNull()
            {
                if (!canUseDefault && it is DefaultEventDataProvider) {
                    return@firstNotNullOfOrNull null
                }

                function(it)
            }
        }

    }

    companion object {

        private val EP_NAME: ExtensionPointName<EventDataProviderEP> = ExtensionPointName.create("com.intellij.jpa.eventDataProvider")
        /**
         * Shared singletons, since the aggregator keeps no state beyond its flag.
         */
        val AGGREGATOR: EventDataProviderEP = EventDataProviderAggregator(true)
        val AGGREGATOR_NOT_DEFAULT: EventDataProviderEP = EventDataProviderAggregator(false)

    }
}
