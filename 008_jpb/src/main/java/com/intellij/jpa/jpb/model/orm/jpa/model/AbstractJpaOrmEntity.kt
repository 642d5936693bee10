package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * A JPA entity of the ORM model.
 */
abstract class AbstractJpaOrmEntity : OrmEntity {
    /**
     * Every subclass reports JPA and only states whether it is an embeddable or a mapped
     * superclass.
     */
    override val ormFramework: OrmFramework get() = JpaOrmFramework
    abstract val isEmbeddable: Boolean
    abstract val isMappedSuperclass: Boolean
}
