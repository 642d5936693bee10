package com.intellij.persistence.database

import com.intellij.psi.PsiElement

/**
 * What a gutter marker on a config element offers.
 */
abstract class ConfigDataSourceLineMarkerInfo(val element: PsiElement)
