package com.intellij.jpa.jpb.model.util

import com.intellij.util.Processor
import com.intellij.util.Query

/**
 * The results of a query, each key (by the mapper) once.
 */
class HUniqueResultsQuery<T, M>(private val original: Query<T>, private val mapper: (T) -> M) : Query<T> {
    override fun forEach(consumer: Processor<in T>): Boolean {
        // A new set for each forEach call, so every run removes duplicates on its own.
        val seen = HashSet<M>()
        // A duplicate returns true so the iteration goes on. Only the consumer's false stops it.
        return original.forEach(Processor { t -> if (seen.add(mapper(t))) consumer.process(t) else true })
    }
}
