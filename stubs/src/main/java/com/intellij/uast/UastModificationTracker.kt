// Stand-in for the host platform: the tracker of source changes that UAST results depend on (the global PSI counter here).
package com.intellij.uast

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.util.PsiModificationTracker

class UastModificationTracker private constructor(private val project: Project) : ModificationTracker {
  override fun getModificationCount(): Long = PsiModificationTracker.getInstance(project).modificationCount

  companion object {
    fun getInstance(project: Project): UastModificationTracker = UastModificationTracker(project)
  }
}
