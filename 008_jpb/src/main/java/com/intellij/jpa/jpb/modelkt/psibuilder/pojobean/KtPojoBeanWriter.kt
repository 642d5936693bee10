/*
 * Generates Kotlin source for POJO bean models and inserts new attributes into existing Kotlin
 * classes reached through their light classes. writeModelToPsi builds the whole file text with
 * ClassTextCreator, then adds the file inside a write command, shortening references and
 * reformatting it. addAttribute chooses between a primary-constructor parameter and a body
 * property, builds the attribute text and hands off to addConstructorParam or addField. Both of
 * those end by shortening references on the inserted element. ClassTextCreator turns models into
 * plain strings from the configuration flags.
 */
package com.intellij.jpa.jpb.modelkt.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotationModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.jpa.jpb.modelkt.backend.ed.KtEntityWriter
import com.intellij.jpa.jpb.modelkt.util.changeJavaToKotlinType
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.startOffset
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtParameter
import org.jetbrains.kotlin.psi.KtPrimaryConstructor
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.uast.toUElement

object KtPojoBeanWriter : PojoBeanWriter {
  override fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory) : PsiFile {
    // The text is built before the write command starts, so only the PSI changes run under it.
    val newFileText = ClassTextCreator(directory.project, configuration).createClassText(model)
    val factory = KtPsiFactory(directory.project)

    return WriteCommandAction.writeCommandAction(directory.project)
      .compute<PsiFile, RuntimeException> {
        // The file is named after the model; the element returned by directory.add is the one that
        // is then shortened and reformatted.
        var addedFile = directory.add(factory.createFile("${model.name}.kt", newFileText)) as KtFile
        // Annotations and types are written with fully qualified names, so they are shortened to
        // imports before reformatting fixes the ad hoc whitespace.
        ShortenReferencesFacility.getInstance().shorten(addedFile)
        CodeStyleManager.getInstance(directory.project).reformat(addedFile)
        addedFile
      }
  }

  override fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel,
                            insertionPlace: PsiMemberInsertionPlace?) {
    // Only Kotlin light classes backed by a class or object are handled; any other class returns
    // without a change.
    val klc = psiClass as? KtLightClass ?: return
    val ktClass = klc.kotlinOrigin as? KtClassOrObject ?: return
    val project = psiClass.project

    val offset = insertionPlace?.offset
    // The anchor is the first constructor parameter starting at or after the offset, otherwise the
    // first body declaration there. For example, with offset 120 and parameters at 80 and 130, the
    // parameter at 130 is picked. It stays null when there is no offset.
    val anchor = offset?.let {
      ktClass.primaryConstructorParameters.firstOrNull { p -> p.startOffset >= offset }
      ?: ktClass.declarations.firstOrNull { p -> p.startOffset >= offset }
    }

    val elementToReplace = insertionPlace?.elementToReplace ?: anchor
    // The search is strict, so it finds a constructor only when the element to replace lies inside
    // a primary constructor.
    val primaryConstructor = elementToReplace?.let {
      PsiTreeUtil.getParentOfType(it, KtPrimaryConstructor::class.java, true) as KtPrimaryConstructor?
    }

    val fields = klc.fields
    // The attribute goes into the primary constructor when inserting there, when configured so, or when all existing fields are constructor parameters
    val inConstructor = ((primaryConstructor != null) || (configuration.isAttributesInPrimaryConstructor && ktClass.primaryConstructor != null))
                        || (insertionPlace == null && fields.isNotEmpty() && fields.all { it.toUElement()?.sourcePsi is KtParameter })

    if (inConstructor) {
      // Keep annotations on the same line if no existing field spreads them over several lines
      val oneRow = fields.isNotEmpty() && fields.all { !it.text.substringAfter("@").contains("\n") }
      // oneRow makes the annotations join with spaces instead of newlines.
      val attributeText = ClassTextCreator(project, configuration).createAttributeText(attributeModel, oneRow)
      addConstructorParam(ktClass, attributeText, insertionPlace, anchor)
    }
    else {
      val attributeText = ClassTextCreator(project, configuration).createAttributeText(attributeModel)
      addField(ktClass, attributeText, insertionPlace, anchor)
    }
  }

  private fun addConstructorParam(ktClass: KtClassOrObject, attributeText: String, insertionPlace: PsiMemberInsertionPlace?,
                                  anchor: PsiElement?) {
    val project = ktClass.project

    val p = KtPsiFactory(project).createParameter(attributeText)
    // Without a primary constructor or parameter list, nothing is added.
    val primaryConstructor = ktClass.primaryConstructor ?: return
    val valueParameterList = primaryConstructor.valueParameterList ?: return
    var result: KtElement? = null

    val elementToReplace = insertionPlace?.elementToReplace
    if (elementToReplace != null) {
      // A parameter is matched by comparing its name with the whole text of the element to
      // replace.
      val paramToReplace = valueParameterList.parameters.firstOrNull { it.name == elementToReplace.text }
      if (paramToReplace != null) {
        val res = valueParameterList.addParameterBefore(p, paramToReplace)
        // A newline is added only when the list already spans several lines and the new parameter
        // is not first.
        if (paramToReplace != valueParameterList.parameters.first()) {
          if (valueParameterList.text.contains("\n")) valueParameterList.addBefore(KtPsiFactory(project).createNewLine(), res)
        }
        elementToReplace.delete()
        result = res
      }
      else {
        // If no parameter matched, the element is swapped for the new parameter and a comma is
        // added after it.
        val res = elementToReplace.replace(p) as KtElement
        valueParameterList.addAfter(KtPsiFactory(project).createComma(), res)
        result = res
      }
    }

    if (result == null) {
      // The parameter goes at the end unless the anchor is a parameter or insertFirst is set on a
      // non-empty list. For example, with insertFirst and parameters (a, b), it goes before a.
      result = if (anchor !is KtParameter && !(insertionPlace?.insertFirst == true && valueParameterList.parameters.isNotEmpty())) {
        val res = valueParameterList.addParameter(p)
        if (valueParameterList.text.contains("\n")) valueParameterList.addBefore(KtPsiFactory(project).createNewLine(), res)
        res
      }
      else {
        val nextParam = anchor as? KtParameter ?: valueParameterList.parameters.first()
        val res = valueParameterList.addParameterBefore(p, nextParam)
        // The newline goes before nextParam, so the following parameter moves to its own line.
        if (valueParameterList.text.contains("\n")) valueParameterList.addBefore(KtPsiFactory(project).createNewLine(), nextParam)
        res
      }
    }

    result?.let { ShortenReferencesFacility.getInstance().shorten(it) }
  }

  private fun addField(ktClass: KtClassOrObject, attributeText: String, insertionPlace: PsiMemberInsertionPlace?, anchor: PsiElement?) {
    // The cast expects the writer registered for a Kotlin class to be a KtEntityWriter.
    val entityWriter = EntityWriter.getInstance(ktClass) as KtEntityWriter
    val factory = KtPsiFactory(ktClass.project)
    val newProperty = factory.createProperty(attributeText)

    var result: KtElement? = null

    val elementToReplace = insertionPlace?.elementToReplace
    if (elementToReplace != null) {
      result = elementToReplace.replace(newProperty) as KtElement
    }

    if (result == null) {
      // With no replacement, the property goes before the anchor in the body, and the body is
      // created if it is missing.
      result = if (anchor != null) {
        ktClass.getOrCreateBody().addBefore(newProperty, anchor) as KtProperty
      }
      else {
        // Without an anchor, placement is left to the entity writer, using the offset and the
        // insertFirst flag.
        entityWriter.addProperty(ktClass, newProperty, insertionPlace?.offset, insertionPlace?.insertFirst ?: false)
      }
    }

    result?.let { ShortenReferencesFacility.getInstance().shorten(it) }
  }

  private class ClassTextCreator(val project: Project, val configuration: PojoBeanConfiguration) {
    fun createClassText(model: PojoBeanModel) : String {
      var modifiers = ""
      // Non-final, non-record classes get "open". A record gets only "data", whatever isFinal
      // says.
      if (!configuration.isFinal && !configuration.isRecord) {
        modifiers += "open "
      }
      if (configuration.isRecord) {
        modifiers += "data "
      }

      // The leading newline and the indentation are removed later by trimIndent.
      var result = "\npackage ${model.pack}\n        \n" +
                   model.annotations.joinToString("\n") {createAnnotationText(it)} + "\n"

      // The constructor form has no body, so equals and hashCode are written only in the body
      // form.
      result += if (configuration.isRecord || configuration.isAttributesInPrimaryConstructor) {
        modifiers + "class " + model.name + " (\n" +
        model.attributes.joinToString(",\n") {createAttributeText(it)} +
        "\n)" + createParentsText(model)
      } else {
        modifiers + "class " + model.name + createParentsText(model) + " {\n" +
        model.attributes.joinToString("\n") {createAttributeText(it)} + "\n" +
        createEqualsHashcodeText(model) + "\n}"
      }

      return result.trimIndent()
    }

    fun createParentsText(model: PojoBeanModel) : String {
      if (model.parentFqn == null && model.interfaces.isEmpty()) return ""

      val supertypes = model.interfaces.toMutableList()
      // The parent class goes first, with "()" for a no-argument super call. For example, parent
      // Base and interfaces [I1] give ": Base(), I1".
      model.parentFqn?.let { supertypes.add(0, it.getName(true) + "()") }
      return ": " + supertypes.joinToString(", ")
    }

    fun createAnnotationText(ann: PojoBeanAnnotationModel) : String {
      val identifier = "@" + ann.fqn
      if (ann.attributes.isEmpty()) return identifier

      // A single attribute named value is rendered with the true flag; all other cases list each
      // attribute with false.
      val attrText = if (ann.attributes.size == 1 && ann.attributes.first().name == "value") ann.attributes.first().getText(SourceLanguage.KOTLIN, true)
      else ann.attributes.joinToString(", ") { it.getText(SourceLanguage.KOTLIN, false) }
      return "$identifier($attrText)"
    }

    fun createAttributeText(attr: PojoBeanAttributeModel, oneRow: Boolean = false) : String {
      // For example, a mutable, non-final, non-record configuration gives "open var".
      var modifier = if (configuration.isMutable) "var" else "val"
      if (!configuration.isFinal && !configuration.isRecord) {
        modifier = "open $modifier"
      }
      val type = attr.type.changeJavaToKotlinType()
      val delimeter = if (oneRow) " " else "\n"
      val annotations = attr.annotations.joinToString(delimeter) {createAnnotationText(it)}
      // The initializer falls back from initValue, then to initNotNullValue for not-null
      // attributes, then to "null". For example, a nullable String without a value gives "val
      // name: String? = null".
      val initValue = attr.initValue ?: (if (attr.isNotNull) attr.initNotNullValue else null) ?: "null"

      // The annotations and the declaration are always joined by the delimiter, so an attribute
      // without annotations starts with that delimiter.
      return annotations + delimeter + "$modifier ${attr.name}: $type${if (attr.isNotNull) "" else "?"} = $initValue"
    }

    fun createEqualsHashcodeText(model: PojoBeanModel) : String {
      if (configuration.isEqualsHashCode) {
        // The prefix newline separates the generated methods from the attribute lines above them.
        return KtEntityWriter.generateEqualsAndHashCodeMethods(project, model.name, model.attributes.map {it.name}).joinToString(separator = "\n", prefix = "\n")
      }
      return ""
    }
  }
}
