/*
 * Pairs a derived query's text with an optional limit, which is null unless given.
 */
package com.intellij.jpa.jpb.model.repository

data class DerivedQueryModel(
  val query: String,
  val limit: Int? = null,
)
