package com.intellij.re.reference

import com.intellij.jpa.jpb.model.action.creation.entity.EntityPojoBeanModelCreator
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.PropertyUtil

/**
 * A fix offered on a marker comment that reverse engineering leaves on an entity field it could not
 * map fully (for instance "// Define target Java type | ..." above a field): the comment's text tells
 * whether this handler applies, and [actionPerformed] rewrites the commented field.
 */
open class EntityAttrCommentHandler {

    /** The range of the marker text in the comment, or null when this handler does not apply to it. */
    open fun getTextRangeFromJpabComment(commentText: CharSequence): TextRange? = null

    /**
     * Does nothing here; handlers that match a marker override it.
     */
    open fun actionPerformed(psiComment: PsiComment, entityClass: PsiClass) {}

    /** The field or method the comment stands on: the first member of the class after the comment. */
    fun getCommentedField(entityClass: PsiClass, psiComment: PsiComment): PsiMember? {
        // Members that start at or after the comment count, fields and methods alike, and the
        // nearest one wins. A method right after the comment is returned as it is.
        val commentOffset = psiComment.textRange.startOffset
        val members: List<PsiMember> = entityClass.fields.toList<PsiMember>() + entityClass.methods.toList()
        // Members without a text range are skipped.
        return members.filter { it.textRange != null && it.textRange.startOffset >= commentOffset }
            .minByOrNull { it.textRange.startOffset }
    }

    /**
     * Writes the attribute in place of the commented field (a new field with the attribute's
     * annotations and type, made by the Java bean writer) and deletes the comment.
     */
    fun addEntityAttributeAndDeleteComment(entityClass: PsiClass, attribute: EntityAttributeModel, psiComment: PsiComment) {
        val project = entityClass.project
        // One write command, so the whole rewrite undoes as one step.
        WriteCommandAction.runWriteCommandAction(project) {
            val oldField = getCommentedField(entityClass, psiComment) as? PsiField
            val entity = EntityPsi.getInstance(entityClass)
            val module = ModuleUtilCore.findModuleForPsiElement(entityClass)
            val fieldModel = EntityPojoBeanModelCreator.createAttributeModel(entity, attribute, project, module, JavaLanguage.INSTANCE)
            // the field alone is written, where the old one was; the old field's accessors then take its type
            val configuration = PojoBeanConfiguration.guessForProject(project).copy(isLombokGetter = true, isLombokSetter = true)
            // Taken before anything is deleted. It is the earlier of the comment start and the
            // field start, or the comment start when no field follows, so the new field lands
            // where the pair stood.
            val offset = minOf(psiComment.textRange.startOffset, oldField?.textRange?.startOffset ?: Int.MAX_VALUE)
            oldField?.delete()
            // A comment right before a Java field is part of that field's PSI, so deleting the
            // field may already have removed it.
            if (psiComment.isValid && psiComment.containingFile != null) psiComment.delete()
            JavaPojoBeanWriter().addAttribute(configuration, entityClass, fieldModel, PsiMemberInsertionPlace(offset, null))
            // The getter and setter take the new field's type element, so they match the field.
            entityClass.findFieldByName(fieldModel.name, false)?.typeElement?.let { type ->
                PropertyUtil.findPropertyGetter(entityClass, fieldModel.name, false, false)?.returnTypeElement?.replace(type)
                PropertyUtil.findPropertySetter(entityClass, fieldModel.name, false, false)?.parameterList?.parameters?.firstOrNull()?.typeElement?.replace(type)
            }
            // The whole file is reformatted, since text was deleted, inserted and replaced.
            CodeStyleManager.getInstance(project).reformat(entityClass.containingFile)
        }
    }
}
