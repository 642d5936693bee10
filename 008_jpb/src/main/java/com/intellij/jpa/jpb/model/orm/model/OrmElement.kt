package com.intellij.jpa.jpb.model.orm.model

/**
 * Something of an ORM model (unit, entity, attribute) and the framework it belongs to.
 */
interface OrmElement {
    /**
     * Implementations answer a fixed framework, e.g. JPA model classes answer JpaOrmFramework.
     */
    val ormFramework: OrmFramework
}
