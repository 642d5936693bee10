// Stand-in for the host platform: Kotlin PSI helper functions.
@file:JvmName("KtPsiUtilKt")
package org.jetbrains.kotlin.psi

/** The body of a class, made when it has none. */
fun KtClassOrObject.getOrCreateBody(): KtClassBody = body ?: throw com.intellij.util.IncorrectOperationException("Kotlin source is not parsed by this stand-in")

/** Builds an argument list from pieces of text and expressions. */
fun buildValueArgumentList(factory: KtPsiFactory, build: ValueArgumentListBuilder.() -> Unit): KtValueArgumentList {
    val builder = ValueArgumentListBuilder().apply(build)
    return factory.createCallArguments(builder.text.toString())
}

class ValueArgumentListBuilder {
    val text = StringBuilder()

    fun appendFixedText(fixed: String) {
        text.append(fixed)
    }

    fun appendExpression(expression: KtExpression?) {
        text.append(expression?.text ?: "")
    }
}
