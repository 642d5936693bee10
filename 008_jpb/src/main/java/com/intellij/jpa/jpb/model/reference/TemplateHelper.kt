package com.intellij.jpa.jpb.model.reference

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiPackage
import com.intellij.psi.JavaDirectoryService
import org.jetbrains.uast.UElement

/**
 * Source snippets of a language: collection initializers, enum classes, comments, fields. This
 * class writes Java; other languages register their own (languageService extensions).
 */
open class TemplateHelper(val project: Project) : HLanguageService {

    /** The initializer of a new collection field, e.g. `new java.util.HashSet<>()` for a Set. */
    open fun getCollectionInitializer(collectionType: Datatypes.CollectionDatatype): String? = when (collectionType) {
        Datatypes.CollectionDatatype.Set -> "new java.util.HashSet<>()"
        Datatypes.CollectionDatatype.LinkedHashSet -> "new java.util.LinkedHashSet<>()"
        // Every other collection type, List included, gets an ArrayList.
        Datatypes.CollectionDatatype.Map -> "new java.util.HashMap<>()"
        else -> "new java.util.ArrayList<>()"
    }

    /** The type a collection field is declared with when it differs from the collection type (Java keeps it). */
    open fun toMutableCollectionFqn(collectionType: Datatypes.CollectionDatatype): Fqn? = null

    /** A new enum class of the type's constants in the directory. */
    open fun createEnumClass(directory: PsiDirectory, enumType: EnumType, language: SourceLanguage): PsiClass? {
        // The default package gives an empty name, and then no package statement is written.
        val packageName = JavaDirectoryService.getInstance().getPackage(directory)?.qualifiedName ?: ""
        // An enum Color with RED and GREEN gives "public enum Color {\n    RED,\n    GREEN\n}\n".
        // An enum with no values gets an empty body.
        val text = (if (packageName.isEmpty()) "" else "package $packageName;\n\n") +
                   "public enum ${enumType.className} {\n    " + enumType.values.joinToString(",\n    ") { it.name } + "\n}\n"
        // Always written as a .java file; helpers for other languages override this method.
        val file = PsiFileFactory.getInstance(project).createFileFromText("${enumType.className}.java", JavaLanguage.INSTANCE, text)
        // Null when the added file is not a Java file or declares no class.
        return (directory.add(file) as? com.intellij.psi.PsiJavaFile)?.classes?.firstOrNull()
    }

    /** Puts a comment (e.g. JavaDoc) before the element. */
    open fun addCommentToTop(element: PsiElement, comment: String, indent: String) {
        val psiComment = PsiElementFactory.getInstance(project).createCommentFromText(comment, element)
        // An element without a parent gets no comment.
        element.parent?.addBefore(psiComment, element)
    }

    /** Whether a field comes from a primary constructor parameter (never in Java). */
    open fun isPrimaryConstructorParameter(element: UElement?): Boolean = false

    /**
     * Java classes are open unless they are marked final.
     */
    open fun isFinal(psiClass: PsiClass): Boolean = psiClass.hasModifierProperty(PsiModifier.FINAL)

    /** Adds the member to the class; answers the added member. */
    open fun addFieldToClass(psiClass: PsiClass, member: PsiMember?): PsiMember? = member?.let { psiClass.add(it) as? PsiMember }

    /**
     * Java gets a new helper on each call. Other languages use their registered language service,
     * which may be absent and yield null.
     */
    companion object : HLanguageService.Provider<TemplateHelper>(TemplateHelper::class.java) {
        /** The helper of a language (Java: this class). */
        fun getInstance(project: Project, language: Language): TemplateHelper? =
            if (language == JavaLanguage.INSTANCE) TemplateHelper(project)
            else LanguageServiceManager.getService(project, language, TemplateHelper::class.java)
    }
}
