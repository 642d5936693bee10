/*
 * Abstract description of a repository method that query code reads: its kind, parsed name tree
 * and parameters. Subclasses must supply these; the limit values default to null and collection
 * wrapping to true.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.model.PartTree

abstract class RepositoryMethod {

  abstract val type: MethodType
  open val isCollectionWrapType: Boolean
    get() = true

  enum class MethodType {
    Find, Exists, Count, Delete, Query, Procedure, Update,
  }

  abstract val name: String
  abstract val partTree: PartTree
  open val limitPrefix: String?
    get() = null
  open val limitSize: Int?
    get() = null

  abstract val parametersCount: Int
  abstract val isQueryDistinct: Boolean
  abstract fun getParameterName(parameterIdx: Int): String
}
