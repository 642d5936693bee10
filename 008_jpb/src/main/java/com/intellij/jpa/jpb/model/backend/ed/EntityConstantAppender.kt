package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiJavaFile

/**
 * Writes the values of generated annotations (column lengths, sizes, ...) as named constants
 * instead of literals; subclasses choose the class that holds them.
 */
abstract class EntityConstantAppender(val project: Project) {
    /**
     * May be null, so every use must allow for a missing config.
     */
    protected val state: JpaPluginProjectConfig? = JpaPluginProjectConfig.getInstance(project)

    /** The constant of one annotation property of an attribute, e.g. Column.length of "name". */
    abstract fun appendAttribute(annotationName: String, propertyName: String, attribute: EntityAttribute, value: String, entity: Entity): PsiField?

    /** The constant of one annotation property of the entity, e.g. Table.name. */
    abstract fun appendEntity(propertyName: String, annotationName: String, value: String, entity: Entity): PsiField?

    protected fun getEntityPsiClass(entity: Entity): PsiClass? =
        (entity as? EntityPsi)?.psiClass ?: EntitySearch.getInstance(project).findEntityPsiClass(entity)

    protected fun getJavaPsiFacade(): JavaPsiFacade = JavaPsiFacade.getInstance(project)

    /**
     * The constant NAME = value of the class: the existing field of that name, else a new
     * public static final field (String for quoted values, int for whole numbers).
     */
    protected fun appendField(fieldName: String, value: String, psiClass: PsiClass): PsiField? {
        // An existing field of that name is returned as it is, even with another value or type.
        // Inherited fields are not checked.
        psiClass.findFieldByName(fieldName, false)?.let { return it }
        val type = when {
            value.startsWith("\"") -> "String"
            // Examples: "255" becomes int 255. "3000000000" does not fit in an int, so it becomes
            // long 3000000000L. "\"abc\"" becomes String "abc".
            value.toIntOrNull() != null -> "int"
            value.toLongOrNull() != null -> "long"
            else -> "String"
        }
        val literal = if (type == "long") "${value}L" else value
        val field = PsiElementFactory.getInstance(project).createFieldFromText("public static final $type $fieldName = $literal;", psiClass)
        // New constants go right after the last static field, so constants stay together. With no
        // static field they go at the end of the class.
        val anchor = psiClass.fields.lastOrNull { it.hasModifierProperty("static") }
        return (if (anchor != null) psiClass.addAfter(field, anchor) else psiClass.add(field)) as? PsiField
    }

    /** A new public class of the qualified name, in the source folder of the context class. */
    protected fun createClass(context: PsiClass, fqn: String): PsiClass {
        val packageName = fqn.substringBeforeLast('.', "")
        val name = fqn.substringAfterLast('.')
        var directory = context.containingFile.containingDirectory
        val contextPackage = (context.containingFile as? PsiJavaFile)?.packageName ?: ""
        // Climbs one directory per package segment to reach the source root. For package a.b.c it
        // climbs three directories; for the default package it climbs none.
        repeat(contextPackage.count { it == '.' } + if (contextPackage.isEmpty()) 0 else 1) { directory = directory?.parentDirectory }
        for (part in packageName.split('.').filter { it.isNotEmpty() }) {
            // Existing package directories are reused and missing ones are created.
            directory = directory?.findSubdirectory(part) ?: directory?.createSubdirectory(part)
        }
        val text = (if (packageName.isEmpty()) "" else "package $packageName;\n\n") + "public class $name {\n}\n"
        val file = PsiFileFactory.getInstance(project).createFileFromText("$name.java", JavaLanguage.INSTANCE, text)
        val added = directory!!.add(file) as PsiJavaFile
        return added.classes.first()
    }
}
