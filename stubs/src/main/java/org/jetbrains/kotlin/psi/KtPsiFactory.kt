// Stand-in for the host platform: makes Kotlin elements from text. Kotlin source cannot be parsed here, so each call fails with a clear message.
package org.jetbrains.kotlin.psi

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.util.IncorrectOperationException
import org.jetbrains.kotlin.name.Name

class KtPsiFactory(private val project: Project?, private val markGenerated: Boolean = true) {
    private fun unsupported(what: String): Nothing =
        throw IncorrectOperationException("Kotlin source is not parsed by this stand-in: cannot create $what")

    fun createFile(fileName: String, text: String): KtFile = unsupported("file $fileName")
    fun createAnnotationEntry(text: String): KtAnnotationEntry = unsupported("annotation $text")
    fun createArgument(text: String): KtValueArgument = unsupported("argument $text")
    fun createArgument(expression: KtExpression?, name: Name? = null): KtValueArgument = unsupported("argument ${name?.asString()}")
    fun createExpression(text: String): KtExpression = unsupported("expression $text")
    fun createProperty(text: String): KtProperty = unsupported("property $text")
    fun createParameter(text: String): KtParameter = unsupported("parameter $text")
    fun createCallArguments(text: String): KtValueArgumentList = unsupported("arguments $text")
    fun createNewLine(lineBreaks: Int = 1): PsiElement = unsupported("new line")
    fun createComma(): PsiElement = unsupported("comma")
}
