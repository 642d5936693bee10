package com.intellij.persistence.database.config.impl

import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigExistingDataSource
import com.intellij.psi.PsiElement

/**
 * A marker that leads to a data source the project already has.
 */
class ConfigExistingDatasourceLineMarkerInfo(element: PsiElement, val dataSource: ConfigExistingDataSource) :
  ConfigDataSourceLineMarkerInfo(element)
