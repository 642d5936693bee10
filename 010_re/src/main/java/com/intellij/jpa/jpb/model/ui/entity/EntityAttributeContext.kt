package com.intellij.jpa.jpb.model.ui.entity

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.lang.Language

/** What an attribute editor works for: the ORM framework and the language of the entity. */
open class EntityAttributeContext(
    val ormFramework: OrmFramework = JpaOrmFramework,
    val language: Language? = null,
)
