/*
 * Builds a directory-only project file field whose chooser roots are guessed from the project and
 * module layout. createFileChooser allows one folder and no files or jars, takes its roots from
 * guessRoots and forces the IDE's own chooser. With a module, the root is that module's
 * non-generated directory, or the project directory if none is found. Without a module, the root
 * is the project directory when every module lies under it; otherwise it is the set of outermost
 * module roots.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.guessProjectDir
import com.intellij.openapi.project.modules
import com.intellij.openapi.vfs.VirtualFile

class ProjectBrowseDirectoryField(project: Project, module: Module?) :
    AbstractProjectBrowseFileField(project, module, createFileChooser(project, module)) {
    companion object {
        fun guessRoots(project: Project, module: Module?): Array<VirtualFile> {
            // Without a guessable project directory the chooser gets no roots.
            val projectDir = project.guessProjectDir() ?: return arrayOf()
            if (module != null) {
                val moduleDir = FileUtils.guessModuleNotGeneratedDir(module) ?: return arrayOf(projectDir)

                return arrayOf(moduleDir)
            }
            // A module whose directory cannot be guessed counts as lying inside the project.
            val allModulesInProject = project.modules.all { FileUtils.guessModuleNotGeneratedDir(it)?.path?.startsWith(projectDir.path) ?: true }
            return if (allModulesInProject) arrayOf(projectDir) else getUniqModuleRoots(project).toTypedArray()
        }

        fun createFileChooser(project: Project, module: Module?): FileChooserDescriptor {
            val descriptor = FileChooserDescriptor(
                false,
                true,
                false,
                false,
                false,
                false
            ).withRoots(*guessRoots(project, module))
                .withShowHiddenFiles(false)
                .withTreeRootVisible(true)
            descriptor.isForcedToUseIdeaFileChooser = true
            return descriptor
        }

        // Module roots that are not nested under another module's root
        private fun getUniqModuleRoots(project: Project): List<VirtualFile> {
            val allModuleRoots = project.modules.mapNotNull {
                val dir = FileUtils.guessModuleNotGeneratedDir(it) ?: return@mapNotNull null
                dir to dir.path
            }
            // A root is kept unless its path starts with another root's path. For example, /a,
            // /a/b and /c give /a and /c.
            return allModuleRoots.asSequence().filter { root ->
                allModuleRoots.all { it.first == root.first || !root.second.startsWith(it.second) }
            }.map { it.first }.toList()
        }
    }


}
