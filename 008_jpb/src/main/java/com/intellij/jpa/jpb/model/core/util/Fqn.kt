package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.search.GlobalSearchScope

/**
 * A type by name: package, class name (nested classes joined with '.') and type arguments.
 * toString gives the source form, e.g. `java.util.List<com.acme.Book>`.
 */
data class Fqn(val className: String, val packageName: String, val typeParameters: List<Fqn> = emptyList()) {

    /** The qualified name without type arguments. */
    val externalFullName: String
        get() = if (packageName.isEmpty()) className else "$packageName.$className"

    /** The element type of a generic container (the last type argument), else the type itself. */
    val inner: Fqn
        get() = typeParameters.lastOrNull() ?: this

    /** The name with its type arguments, qualified or not. */
    fun getName(qualified: Boolean): String {
        // E.g. List<com.acme.Book> unqualified gives "List<Book>".
        val base = if (qualified) externalFullName else className
        if (typeParameters.isEmpty()) return base
        return base + typeParameters.joinToString(", ", "<", ">") { it.getName(qualified) }
    }

    /**
     * Searches all scopes, libraries included; null when no such class exists.
     */
    fun toPsiClass(project: Project): PsiClass? =
        JavaPsiFacade.getInstance(project).findClass(externalFullName, GlobalSearchScope.allScope(project))

    override fun toString(): String = getName(true)

    companion object {
        /**
         * Parses a written type: `java.util.Map<java.lang.String, com.acme.Book>`, `int`, `byte[]`.
         * The package is the part of the name before the first capitalised segment.
         */
        @JvmStatic
        fun ofFullName(fullName: String): Fqn {
            val text = fullName.trim()
            val lt = text.indexOf('<')
            // Text not ending in '>', such as "List<String>[]", is parsed as a plain name.
            if (lt < 0 || !text.endsWith(">")) return ofPlainName(text)
            val base = ofPlainName(text.substring(0, lt))
            // E.g. "java.util.Map<java.lang.String, com.acme.Book>" gives Map in java.util with
            // arguments String and Book.
            return Fqn(base.className, base.packageName, splitArguments(text.substring(lt + 1, text.length - 1)).map { ofFullName(it) })
        }

        private fun ofPlainName(name: String): Fqn {
            val parts = name.split('.')
            // "java.util.Map.Entry" gives class "Map.Entry" in "java.util". With no capitalised
            // segment the last one is the class: "int" and "byte[]" have no package.
            val classStart = parts.indexOfFirst { it.isNotEmpty() && it[0].isUpperCase() }.let { if (it < 0) parts.size - 1 else it }
            return Fqn(parts.subList(classStart, parts.size).joinToString("."), parts.subList(0, classStart).joinToString("."))
        }

        private fun splitArguments(text: String): List<String> {
            val result = mutableListOf<String>()
            var depth = 0
            var start = 0
            // Commas inside nested brackets are skipped: "A, List<B, C>" splits into "A" and
            // "List<B, C>".
            for ((i, c) in text.withIndex()) {
                when (c) {
                    '<' -> depth++
                    '>' -> depth--
                    ',' -> if (depth == 0) {
                        result += text.substring(start, i).trim()
                        start = i + 1
                    }
                }
            }
            // Blank text gives no arguments, not one empty one.
            if (text.isNotBlank()) result += text.substring(start).trim()
            return result
        }

        @JvmStatic
        fun ofType(type: PsiType): Fqn = when (type) {
            is PsiClassType -> {
                // Unresolved types fall back to their written text without type arguments.
                val base = ofPlainName(type.resolve()?.qualifiedName ?: type.canonicalText.substringBefore('<'))
                Fqn(base.className, base.packageName, type.parameters.map { ofType(it) })
            }
            is PsiArrayType -> ofType(type.componentType).let { Fqn(it.className + "[]", it.packageName, it.typeParameters) }
            is PsiWildcardType -> type.bound?.let { ofType(it) } ?: Fqn("Object", "java.lang")
            is PsiPrimitiveType -> Fqn(type.canonicalText, "")
            else -> ofFullName(type.canonicalText)
        }
    }
}
