package com.intellij.persistence.database

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/**
 * Finds data source configs of some config types and hands them to its provider.
 */
interface ConfigDataSourceProcessor<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo> {
  /** Whether the processor looks at the file (or at any file of the project, when none is given). */
  fun isApplicable(file: PsiFile?, project: Project): Boolean

  /**
   * The provider that receives what this processor finds for types T with info I.
   */
  val dataSourceProvider: ConfigDataSourceProvider<T, I>
}
