/*
 * Declares the JPA framework descriptor as a single object that is also a SpringDataOrmFramework,
 * built by passing fixed configuration to OrmFramework. That configuration is a localized display
 * name, the languages JAVA and kotlin, the relational-plus-common database types, mapping feature
 * flags, and localized labels for entities, attributes, tables and persistence units.
 */
package com.intellij.jpa.jpb.model.orm.jpa

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.IdGeneratedStrategy
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.SpringDataOrmFramework

/**
 * Composite ids may be embedded or flat, and generated ids may use the sequence, identity or UUID
 * strategies; the remaining positional flags are passed as they stand.
 */
object JpaOrmFramework : OrmFramework(JpaModelBundle.message("group.names.jpa.issues"),
                                      setOf("JAVA", "kotlin"),
                                      DbType.RELATIONAL_DB_TYPES_PLUS_COMMON,
                                      MappingFeatures(true, true, true, true, true,
                                                      setOf(CompositeIdType.EMBEDDED, CompositeIdType.FLAT),
                                                      setOf(IdGeneratedStrategy.SEQUENCE, IdGeneratedStrategy.IDENTITY,
                                                            IdGeneratedStrategy.UUID),
                                                      false, true, false, true, true),
                                      null,
                                      naming = Naming(JpaModelBundle.message("jpa.entities"),
                                                      JpaModelBundle.message("jpa.entity.attributes"),
                                                      JpaModelBundle.message("table"),
                                                      JpaModelBundle.message("tables"),
                                                      JpaModelBundle.message("jpa.persistence.unit"))),
  SpringDataOrmFramework
