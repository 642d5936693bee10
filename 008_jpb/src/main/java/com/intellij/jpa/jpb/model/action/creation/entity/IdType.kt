package com.intellij.jpa.jpb.model.action.creation.entity

/**
 * The Java type new entities get for their id (stored in the project settings).
 */
data class IdType(var fqn: String = "java.lang.Long")
