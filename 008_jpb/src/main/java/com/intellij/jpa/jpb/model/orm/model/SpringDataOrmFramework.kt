package com.intellij.jpa.jpb.model.orm.model

/**
 * A framework that Spring Data repositories work with.
 */
interface SpringDataOrmFramework
