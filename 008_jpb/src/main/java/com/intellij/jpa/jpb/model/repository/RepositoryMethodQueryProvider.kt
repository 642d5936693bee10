package com.intellij.jpa.jpb.model.repository

/**
 * Gives the query of a repository method as an element of a query language file.
 */
interface RepositoryMethodQueryProvider
