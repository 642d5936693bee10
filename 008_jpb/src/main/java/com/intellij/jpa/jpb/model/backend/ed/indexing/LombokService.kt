package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.openapi.project.Project

/**
 * Whether the project uses Lombok (its annotations are on the class path).
 */
class LombokService(private val project: Project) {
    /**
     * Looks up lombok.Getter among library classes with no module given.
     */
    fun isLombokProject(): Boolean = HProjectUtils.isClassAvailableInLibraries(project, null, "lombok.Getter")

    companion object {
        @JvmStatic
        fun getInstance(project: Project): LombokService = project.getService(LombokService::class.java)
    }
}
