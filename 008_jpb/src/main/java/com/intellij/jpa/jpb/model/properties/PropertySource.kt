/*
 * Models a file-backed set of Spring properties: implementations supply the properties list and
 * the editing operations, and lookup, value reading and upsert are built on top of them. Reading a
 * value goes through findProperty and then reads its value. setProperty edits the found property
 * in place or falls back to createProperty. Instances come from create, which delegates to the
 * project's matching factory.
 */
package com.intellij.jpa.jpb.model.properties

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import javax.swing.Icon

interface PropertySource {
    val project: Project
    val file: PsiFile?
    val rootElement: PsiElement? get() = file
    val icon: Icon? get() = null
    val isValid: Boolean
    val visibleName: String? get() = null

    val properties: List<SpringProperty>

    /**
     * Scans the list in order, so when keys are duplicated the earliest entry wins.
     */
    fun findProperty(key: String): SpringProperty?
        = properties.firstOrNull { it.key == key }
    fun getPropertyValue(key: String): String?
        = findProperty(key)?.value

    /**
     * Defaults to the end of the source, while setProperty defaults to the corresponding group.
     */
    fun createProperty(key: String, value: String, position: PropertyCreationPosition = PropertyCreationPosition.LimitPosition.Last): SpringProperty?
    fun renameProperty(oldKey: String, newKey: String): SpringProperty

    // Updates an existing property in place, otherwise creates a new one at the given position
    fun setProperty(key: String, value: String, position: PropertyCreationPosition = PropertyCreationPosition.LimitPosition.CorrespondingGroup)
        = findProperty(key)?.also {
            it.value = value
        } ?: createProperty(key, value, position)

    fun deleteAllComments() = PsiTreeUtil
        .findChildrenOfType(file, PsiComment::class.java).forEach(PsiComment::delete)
    fun addComment(text: String, property: SpringProperty, needLineBreak: Boolean = true): PsiComment?

    companion object {
        fun create(file: PsiFile): List<PropertySource>
                = PropertySourceFactory.getInstance(file.project, file)?.getPropertySources(file) ?: emptyList()
    }
}
