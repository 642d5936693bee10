package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * An attribute of a JPA entity of the ORM model.
 */
abstract class AbstractJpaOrmEntityAttribute : OrmEntityAttribute {
    /**
     * Every attribute in this hierarchy reports the JPA framework.
     */
    override val ormFramework: OrmFramework get() = JpaOrmFramework
}
