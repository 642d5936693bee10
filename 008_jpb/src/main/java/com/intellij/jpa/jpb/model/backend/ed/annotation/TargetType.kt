package com.intellij.jpa.jpb.model.backend.ed.annotation

/**
 * Kotlin use-site targets of an annotation (`@field:Id`, `@get:Id`, ...).
 */
enum class TargetType(private val text: String) {
    FIELD("field"), GET("get"), SET("set"), PARAM("param"), PROPERTY("property");

    /**
     * Gives the prefix written before the colon, e.g. "get" for GET.
     */
    override fun toString(): String = text
}
