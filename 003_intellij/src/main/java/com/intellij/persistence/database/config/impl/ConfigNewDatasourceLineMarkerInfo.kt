package com.intellij.persistence.database.config.impl

import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigNewDataSource
import com.intellij.psi.PsiElement

/**
 * A marker that offers to create the data sources the project does not have yet.
 */
class ConfigNewDatasourceLineMarkerInfo(element: PsiElement, val dataSources: List<ConfigNewDataSource>) :
  ConfigDataSourceLineMarkerInfo(element)
