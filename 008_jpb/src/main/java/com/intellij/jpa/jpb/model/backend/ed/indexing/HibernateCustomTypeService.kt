package com.intellij.jpa.jpb.model.backend.ed.indexing

/**
 * Knows the packages and immutable types of the hibernate-types libraries (com.vladmihalcea).
 */
class HibernateCustomTypeService {
    /**
     * The two lists share an order: IMMUTABLE_TYPES_FQN[i] belongs to BASE_PACKAGES[i].
     */
    companion object {
        /** The base packages, newest library first. */
        val BASE_PACKAGES: List<String> = listOf("io.hypersistence.utils.hibernate.type", "com.vladmihalcea.hibernate.type")

        /** The ImmutableType class of each library, by which a project's library is told. */
        val IMMUTABLE_TYPES_FQN: List<String> = BASE_PACKAGES.map { "$it.ImmutableType" }
    }
}
