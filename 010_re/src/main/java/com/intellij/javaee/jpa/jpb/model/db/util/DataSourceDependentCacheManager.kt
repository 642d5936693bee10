package com.intellij.javaee.jpa.jpb.model.db.util

import com.intellij.database.dataSource.AbstractDataSource
import com.intellij.database.model.DasDataSource
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * Values computed from a data source, kept until the data source changes (its URL, user or
 * password).
 */
class DataSourceDependentCacheManager(private val project: Project) {
    private class Entry(val stamp: String, val value: Any?)

    private val cache = ConcurrentHashMap<String, Entry>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getCachedValue(key: String, dataSource: DasDataSource, compute: () -> T): T {
        val stamp = stampOf(dataSource)
        val cached = cache[key]
        /**
         * Entries are keyed by key alone, so a value stored for another data source under the same
         * key is recomputed and replaced.
         */
        if (cached != null && cached.stamp == stamp) return cached.value as T
        /**
         * Two threads may compute at once; the last write wins.
         */
        val value = compute()
        cache[key] = Entry(stamp, value)
        return value
    }

    private fun stampOf(dataSource: DasDataSource): String {
        val source = dataSource as? AbstractDataSource
        // The stamp changes when the id, URL, user or password changes; the password enters only
        // as its hash code. A data source that is not an AbstractDataSource gets null parts, so
        // only its id matters.
        return dataSource.uniqueId + "|" + source?.url + "|" + source?.username + "|" + source?.password?.hashCode()
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DataSourceDependentCacheManager = project.getService(DataSourceDependentCacheManager::class.java)
    }
}
