package com.intellij.jpa.jpb.modelkt.util

import com.intellij.jpa.jpb.model.core.util.Fqn

/**
 * Keys are Java names as externalFullName gives them. Java collections map to the Mutable Kotlin
 * ones, and any name not listed stays as it is.
 */
private val JAVA_TO_KOTLIN = mapOf(
    "java.lang.String" to "kotlin.String", "java.lang.Object" to "kotlin.Any",
    "java.lang.Integer" to "kotlin.Int", "int" to "kotlin.Int", "java.lang.Long" to "kotlin.Long", "long" to "kotlin.Long",
    "java.lang.Short" to "kotlin.Short", "short" to "kotlin.Short", "java.lang.Byte" to "kotlin.Byte", "byte" to "kotlin.Byte",
    "java.lang.Boolean" to "kotlin.Boolean", "boolean" to "kotlin.Boolean", "java.lang.Character" to "kotlin.Char", "char" to "kotlin.Char",
    "java.lang.Double" to "kotlin.Double", "double" to "kotlin.Double", "java.lang.Float" to "kotlin.Float", "float" to "kotlin.Float",
    "byte[]" to "kotlin.ByteArray", "char[]" to "kotlin.CharArray",
    "java.util.List" to "kotlin.collections.MutableList", "java.util.Set" to "kotlin.collections.MutableSet",
    "java.util.Map" to "kotlin.collections.MutableMap", "java.util.Collection" to "kotlin.collections.MutableCollection",
)

/** The Kotlin type of a Java type: String to kotlin.String, int and Integer to kotlin.Int, java.util.List to MutableList, ... */
fun Fqn.changeJavaToKotlinType(): Fqn {
    val kotlinName = JAVA_TO_KOTLIN[externalFullName]
    val base = if (kotlinName != null) Fqn.ofFullName(kotlinName) else this
    // Type arguments come from this type and are mapped in turn, so
    // java.util.Map<java.lang.String, int> becomes kotlin.collections.MutableMap<kotlin.String,
    // kotlin.Int>.
    return Fqn(base.className, base.packageName, typeParameters.map { it.changeJavaToKotlinType() })
}
