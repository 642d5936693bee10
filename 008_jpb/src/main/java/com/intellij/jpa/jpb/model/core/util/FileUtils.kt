/*
 * Finds or creates directories and files through the IntelliJ virtual file system and PSI. Lookups
 * refresh the local file system before resolving a path. A found path is then wrapped as a
 * PsiDirectory; otherwise the whole path is created inside a write action. The suspend variant
 * does the lookup under a read action and the creation as an EDT write action. The name helpers
 * add or strip one of the given extensions and expect at least one extension.
 */
package com.intellij.jpa.jpb.model.core.util

import com.intellij.ide.util.DirectoryUtil
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

class FileUtils {
    companion object {
        /**
         * The explicit JVM name keeps this wrapper from clashing with the extension below, which
         * compiles to the same static signature taking a Module.
         */
        @JvmName("guessModuleNotGeneratedDirOf") fun guessModuleNotGeneratedDir(module: Module): VirtualFile? = module.guessModuleNotGeneratedDir()
        fun Module.guessModuleNotGeneratedDir(): VirtualFile? {
            // A stable sort on the boolean puts roots whose path lacks "generated" first; among
            // them a root named like the module wins, then the first root, then the module file's
            // folder, else null.
            val contentRoots = ProjectUtil.getRootManager(this).contentRoots
                .filter { it.isDirectory }
                .sortedBy { it.path.contains("generated") }
            return contentRoots.firstOrNull { it.name == name } ?: contentRoots.firstOrNull() ?: moduleFile?.parent
        }

        fun getOrCreateDir(path: String, project: Project): PsiDirectory? {
            // The refresh picks up directories created outside the IDE; null means nothing exists
            // at the path yet.
            val file = LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
            val psiManager = PsiManager.getInstance(project)
            return if (file != null) {
                psiManager.findDirectory(file)
            } else {
                // Creating directories changes the VFS and so needs a write action; mkdirs builds
                // every missing level of the system-independent path.
                WriteAction.compute<PsiDirectory, RuntimeException> {
                    DirectoryUtil.mkdirs(psiManager, FileUtilRt.toSystemIndependentName(path))
                }
            }
        }

        suspend fun getOrCreateDirAsync(path: String, project: Project): PsiDirectory? {
            val file = LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
            val psiManager = PsiManager.getInstance(project)
            return if (file != null) {
                readAction { psiManager.findDirectory(file) }
            } else {
                edtWriteAction {
                    DirectoryUtil.mkdirs(psiManager, FileUtilRt.toSystemIndependentName(path))
                }
            }
        }

        fun getFileInDirectory(directory: String, fileName: String, extension: String, project: Project): PsiFile? {
            val file = LocalFileSystem.getInstance().refreshAndFindFileByPath(directory)
            // Unlike getOrCreateDir, a missing directory yields null instead of being created.
            if (file == null) return null
            val changeLogDir = PsiManager.getInstance(project).findDirectory(file)
            if (changeLogDir == null) return null
            return changeLogDir.findFile(getFileNameWithExt(fileName, extension))
        }

        fun getFileNameWithExt(fileName: String, vararg extensions: String): String {
            assert(extensions.isNotEmpty())
            val hasExtension = extensions.any { fileName.endsWith(".$it") }
            // E.g. "log" with "xml","yaml" gives "log.xml", while "log.yaml" comes back unchanged.
            return if (hasExtension) fileName else "$fileName.${extensions.first()}"
        }

        fun getFileNameWithoutExt(fileName: String, vararg extensions: String): String {
            assert(extensions.isNotEmpty())
            val extension = extensions.find { fileName.endsWith(".$it") }
            // Cuts at the first ".ext" of the first matching extension, so "log.xml" with "xml"
            // gives "log"; names without a listed extension come back unchanged.
            return extension?.let { fileName.substringBefore(".$it") } ?: fileName
        }
    }
}
