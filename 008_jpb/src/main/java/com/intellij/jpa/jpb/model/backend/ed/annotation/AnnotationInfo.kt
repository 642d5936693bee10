package com.intellij.jpa.jpb.model.backend.ed.annotation

import com.intellij.jpa.jpb.model.model.SourceLanguage

/**
 * An annotation to write into source: its fqn and attributes, as Java or Kotlin text.
 */
class AnnotationInfo(val annotationFqn: String, vararg val attributes: AnnotationAttribute) {

    /** The annotation as source text, e.g. `@jakarta.persistence.Column(name = "x")`. */
    fun getText(language: SourceLanguage): String {
        // With no attributes the annotation is written without parentheses, e.g. `@Lob`.
        if (attributes.isEmpty()) return "@$annotationFqn"
        // A lone attribute that is unnamed or named "value" is written bare: `@X("a")`, not
        // `@X(value = "a")`.
        if (attributes.size == 1 && (attributes[0].name == null || attributes[0].name == "value")) {
            return "@$annotationFqn(${attributes[0].getValueText(language)})"
        }
        return "@$annotationFqn(${attributes.joinToString(", ") { it.getText(language) }})"
    }

    /**
     * Always Java syntax, whatever language the annotation will be written in.
     */
    override fun toString(): String = getText(SourceLanguage.JAVA)

    /** One attribute; a null name writes the value alone. */
    abstract class AnnotationAttribute(val name: String?) {
        abstract fun getValueText(language: SourceLanguage): String

        fun getText(language: SourceLanguage): String = getText(language, false)

        /** With valueOnly the name is left out, as for a lone "value" attribute. */
        fun getText(language: SourceLanguage, valueOnly: Boolean): String =
            if (name == null || valueOnly) getValueText(language) else "$name = ${getValueText(language)}"

        override fun toString(): String = getText(SourceLanguage.JAVA)
    }

    class BooleanValueAttribute(name: String?, val value: Boolean) : AnnotationAttribute(name) {
        override fun getValueText(language: SourceLanguage): String = value.toString()
    }

    class StringValueAttribute(name: String?, val value: String) : AnnotationAttribute(name) {
        override fun getValueText(language: SourceLanguage): String =
            "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").let {
                // In Kotlin "$" starts a string template, so it is escaped only there.
                if (language == SourceLanguage.KOTLIN) it.replace("$", "\\$") else it
            } + "\""
    }

    /** A value written as it is: a number, constant or enum reference. */
    class RowValueAttribute(name: String?, val value: String) : AnnotationAttribute(name) {
        override fun getValueText(language: SourceLanguage): String = value
    }

    class ClassValueAttribute(name: String?, val fqn: String) : AnnotationAttribute(name) {
        override fun getValueText(language: SourceLanguage): String =
            if (language == SourceLanguage.KOTLIN) "$fqn::class" else "$fqn.class"
    }

    class AnnotationValueAttribute(name: String?, val value: AnnotationInfo) : AnnotationAttribute(name) {
        constructor(value: AnnotationInfo) : this(null, value)

        override fun getValueText(language: SourceLanguage): String {
            val text = value.getText(language)
            // Kotlin writes nested annotations without the "@".
            return if (language == SourceLanguage.KOTLIN) text.removePrefix("@") else text
        }
    }

    /** An array; its elements are attributes or values written as they are. */
    class ArrayValueAttribute(name: String?, val values: Array<out Any>) : AnnotationAttribute(name) {
        override fun getValueText(language: SourceLanguage): String {
            val items = values.joinToString(", ") {
                // Non-attribute elements go through toString, so a plain String element comes out
                // unquoted.
                if (it is AnnotationAttribute) it.getValueText(language) else it.toString()
            }
            // Two elements give {a, b} in Java and [a, b] in Kotlin.
            return if (language == SourceLanguage.KOTLIN) "[$items]" else "{$items}"
        }
    }
}
