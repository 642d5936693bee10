/*
 * Generates Java source for plain bean classes or records from a PojoBeanModel and puts it into
 * the PSI tree. writeModelToPsi renders a whole class with ClassTextCreator and adds it to a
 * directory as a new file. addAttribute adds one field or record component, plus any getter and
 * setter it needs, to an existing class at the place given by a PsiMemberInsertionPlace.
 * ClassTextCreator only builds strings from the configuration. Every element inserted by this
 * writer goes through reformat, which shortens qualified class references and then applies code
 * style.
 */
package com.intellij.jpa.jpb.model.psibuilder.java

import com.intellij.codeInsight.generation.GenerateMembersUtil
import com.intellij.codeInsight.generation.PsiGenerationInfo
import com.intellij.jpa.jpb.model.backend.ed.JavaEntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.core.util.createRecordComponentFromText
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotationModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiParserFacade
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.startOffset

class JavaPojoBeanWriter : PojoBeanWriter {

  /**
   * The text is built outside the write action, and only the PSI changes run inside it. The file
   * added to the directory is a copy of the one parsed from text, so the copy is what gets
   * reformatted and returned. The result is asserted non-null because compute returns a nullable
   * value.
   */
  override fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory): PsiFile {
    val newFileText = ClassTextCreator(configuration).createClassText(model)
    return WriteCommandAction.writeCommandAction(directory.project).compute<PsiFile, Exception> {
      val fileText = PsiFileFactory.getInstance(directory.project).createFileFromText(model.name + ".java", JavaLanguage.INSTANCE, newFileText)
      (directory.add(fileText) as PsiFile).apply { reformat(this) }
    }!!
  }

  override fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel, insertionPlace: PsiMemberInsertionPlace?) {
    val factory = PsiElementFactory.getInstance(psiClass.project)
    val classTextCreator = ClassTextCreator(configuration)
    // The record path is taken only when the target is a record and the configuration also asks
    // for records; any other combination gets a field plus accessors.
    if (psiClass.isRecord && configuration.isRecord) {
      insertIntoRecord(classTextCreator, psiClass, attributeModel, insertionPlace)
    }
    else {
      // The neighbouring field is the first field when inserting first and the last field
      // otherwise; it is null when the class has no fields.
      val anchorField = if (insertionPlace?.insertFirst == true) psiClass.fields.firstOrNull() else psiClass.fields.lastOrNull()
      val fieldText = classTextCreator.createFieldText(attributeModel)
      val field = factory.createFieldFromText(fieldText, psiClass)
      // -1 marks "no offset", so the offset branch below is skipped.
      val absOffset = insertionPlace?.offset ?: -1
      // Priority order: replace an element, then insert at an explicit offset, then insert before
      // the first field, and otherwise insert after the anchor field.
      val insertedField = when {
        insertionPlace?.elementToReplace != null -> {
          // climb up to the direct child of the class
          var anchor: PsiElement? = insertionPlace.elementToReplace
          while (anchor != null && anchor.parent != psiClass) {
            anchor = anchor.parent
          }
          // The field is added before the ancestor found above. The original element is deleted
          // only afterwards, so the anchor is still in the tree when the field is added.
          psiClass.addBefore(field, anchor).also { insertionPlace.elementToReplace!!.delete() }
        }
        absOffset >= 0 -> {
          // The first generation info's member is the inserted field; if nothing was generated,
          // insertedField stays null.
          GenerateMembersUtil.insertMembersAtOffset(psiClass, absOffset, mutableListOf(PsiGenerationInfo(field)))
            .firstOrNull()?.psiMember
        }
        anchorField != null && (insertionPlace?.insertFirst == true) -> psiClass.addBefore(field, anchorField)
        else -> psiClass.addAfter(field, anchorField)
      }
      insertedField?.let { reformat(it) }
      // The accessors are anchored next to the neighbour's existing accessors: its getter when
      // inserting first, otherwise its setter. For example, with fields a and b, inserting last,
      // and an existing setB, the new methods go after setB. If the neighbour has no accessors and
      // the offset lies before it, the neighbour field itself is used; otherwise the new field is
      // used.
      val methodAnchor = when {
        anchorField != null -> {
          val accessorGroup = if (insertionPlace?.insertFirst == true) {
            PropertyUtil.findGetterForField(anchorField) ?: PropertyUtil.findSetterForField(anchorField)
          } else {
            PropertyUtil.findSetterForField(anchorField) ?: PropertyUtil.findGetterForField(anchorField)
          }
          if (accessorGroup != null) accessorGroup
          else if (absOffset >= 0 && anchorField.startOffset > absOffset) anchorField
          else insertedField
        }
        else -> insertedField
      }
      // Generation order depends on direction so the getter ends up above the setter. addBefore
      // with a fixed anchor yields getter, setter, anchor. addAfter with a fixed anchor, run
      // setter then getter, yields anchor, getter, setter.
      if (methodAnchor != null && (insertionPlace?.insertFirst == true)) {
        classTextCreator.createGetterTextIfNeeded(attributeModel)?.also { addAttributeDoInsert(psiClass, attributeModel, anchorField, insertionPlace, factory, methodAnchor, true, it) }
        classTextCreator.createSetterTextIfNeeded(attributeModel, psiClass.name!!)?.also { addAttributeDoInsert(psiClass, attributeModel, anchorField, insertionPlace, factory, methodAnchor, false, it) }
      }
      else {
        classTextCreator.createSetterTextIfNeeded(attributeModel, psiClass.name!!)?.also { addAttributeDoInsert(psiClass, attributeModel, anchorField, insertionPlace, factory, methodAnchor, false, it) }
        classTextCreator.createGetterTextIfNeeded(attributeModel)?.also { addAttributeDoInsert(psiClass, attributeModel, anchorField, insertionPlace, factory, methodAnchor, true, it) }
      }
    }
  }

  /**
   * Requires a record class, because the header is asserted non-null.
   */
  private fun insertIntoRecord(classTextCreator: ClassTextCreator, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel, insertionPlace: PsiMemberInsertionPlace?) {
    val recordHeader = psiClass.recordHeader!!
    // components are kept on one row unless an existing one has a line break after its annotation
    val isIndentPresent = recordHeader.recordComponents.none { it.text.substringAfter("@").contains("\n") }
    val fieldText = classTextCreator.createRecordAttributeText(attributeModel, isIndentPresent)
    val field = createRecordComponentFromText(psiClass.project, fieldText, recordHeader)
    val elementToReplace = insertionPlace?.elementToReplace
    if (elementToReplace != null) {
      // As for fields, the code climbs to the direct child of the record header, inserts before
      // it, and then deletes the replaced element.
      var anchor: PsiElement? = elementToReplace
      while (anchor != null && anchor.parent != recordHeader) {
        anchor = anchor.parent
      }

      recordHeader.addBefore(field, anchor)?.also { reformat(it) }
      elementToReplace.delete()
    }
    else {
      val anchorField = if (insertionPlace?.insertFirst == true) recordHeader.recordComponents.firstOrNull() else recordHeader.recordComponents.lastOrNull()
      if (anchorField != null && (insertionPlace?.insertFirst == true)) {
        recordHeader.addBefore(field, anchorField)?.also { reformat(it) }
      }
      else {
        // reformat returns the reformatted component, which then serves as the anchor for a line
        // break so that an appended component starts on its own line.
        val res = recordHeader.addAfter(field, anchorField)?.let { reformat(it) }
        recordHeader.addBefore(PsiParserFacade.getInstance(psiClass.project).createWhiteSpaceFromText("\n"), res)
      }
    }
  }

  /**
   * Returns the element produced by CodeStyleManager.reformat, which callers use as the new
   * anchor.
   */
  private fun reformat(element: PsiElement) = element
    .let { JavaCodeStyleManager.getInstance(it.project).shortenClassReferences(it) }
    .let { CodeStyleManager.getInstance(it.project).reformat(it) }

  /**
   * Inserts one accessor parsed from text, unless the class already has a non-static getter or
   * setter for the property, inherited ones included. It is placed before methodAnchor only when
   * inserting first next to an existing field, and after it otherwise.
   */
  private fun addAttributeDoInsert(psiClass: PsiClass,
                                   attributeModel: PojoBeanAttributeModel,
                                   anchorField: PsiField?,
                                   insertionPlace: PsiMemberInsertionPlace?,
                                   factory: PsiElementFactory,
                                   methodAnchor: PsiElement?,
                                   isGetter: Boolean,
                                   text: String) {
    if (isGetter && PropertyUtil.findPropertyGetter(psiClass, attributeModel.name, false, true) != null) return
    if (!isGetter && PropertyUtil.findPropertySetter(psiClass, attributeModel.name, false, true) != null) return
    if (anchorField != null && (insertionPlace?.insertFirst == true)) psiClass.addBefore(factory.createMethodFromText(text, psiClass), methodAnchor).also { reformat(it) }
    else psiClass.addAfter(factory.createMethodFromText(text, psiClass), methodAnchor).also { reformat(it) }
  }

  /**
   * Pure string templates over the configuration; it never touches PSI, so its output can be
   * parsed anywhere.
   */
  private class ClassTextCreator(val conf: PojoBeanConfiguration) {

    /**
     * When any Lombok accessor option is on, this class writes no handwritten constructors or
     * equals/hashCode and emits Lombok class annotations instead.
     */
    val useLombok = conf.isLombokGetter || conf.isLombokSetter

    fun createClassText(model: PojoBeanModel): String {
      if (conf.isRecord) return createRecordText(model)
      // Getter/setter strings that come out empty (with Lombok getters and no setter, for example)
      // are filtered out so no blank separators appear between members.
      return """
package ${model.pack};
${nullAnn()}${createLombokAnnotations()}${model.annotations.joinToString("\n") { createAnnotationText(it) }}
public class ${model.name}${createParentsText(model)} {
${model.attributes.joinToString("\n\n") { createFieldText(it) }}
${createConstructorsText(model)}
${model.attributes.map { createGetterSetterText(model, it) }.filter { it.length > 0 }.joinToString("\n\n")}
${createEqualsHashcodeText(model)}
}
      """.trimIndent()
    }

    private fun nullAnn(): String =
      conf.nullabilityConfiguration?.getAnnotationForClass()?.let { "@$it\n" } ?: ""

    /**
     * Components are separated by ",\n\n" and rendered with inOneRow false, so their annotations
     * sit on separate lines. Parents follow the closing parenthesis, as record syntax requires.
     */
    fun createRecordText(model: PojoBeanModel): String =
      """
package ${model.pack};
${nullAnn()}${model.annotations.joinToString("\n") { createAnnotationText(it) }}
public record ${model.name} (
${model.attributes.joinToString(",\n\n") { createRecordAttributeText(it) }}
)${createParentsText(model)} {}
      """.trimIndent()

    /**
     * Produces, for example, " extends <parent name> implements A, B", or an empty string when
     * there is neither a parent nor interfaces.
     */
    fun createParentsText(model: PojoBeanModel): String {
      var res = ""
      model.parentFqn?.also { res += " extends ${it.getName(true)}" }
      if (model.interfaces.isNotEmpty()) res += " implements ${model.interfaces.joinToString(", ")}"
      return res
    }

    fun createAnnotationText(ann: PojoBeanAnnotationModel): String {
      val identifier = "@${ann.fqn}"
      if (ann.attributes.isEmpty()) return identifier
      return identifier + (
        if (ann.attributes.size == 1 && (ann.attributes[0] as AnnotationInfo.AnnotationAttribute).name == "value") {
          "(${(ann.attributes[0] as AnnotationInfo.AnnotationAttribute).getValueText(SourceLanguage.JAVA)})"
        }
        else {
          "(${ann.attributes.joinToString(", ") { "${it}" }})"
        })
    }

    /**
     * An explicit initValue always wins. The not-null default is used only for not-null attributes
     * when nullability is configured. The nullability annotation stays on the field either way,
     * and the model annotations move to the getter when isAnnotationsOnGetter is set.
     */
    fun createFieldText(attr: PojoBeanAttributeModel): String {
      val fieldType = attr.type.toString()
      val initText = run {
                       attr.initValue
                     } ?: attr.initNotNullValue.takeIf { attr.isNotNull && conf.nullabilityConfiguration != null }
      val initTextNice = initText?.let { " = $it" } ?: ""
      val fieldText = """
    private $fieldType ${attr.name}$initTextNice;""".trimStart()
      return (listOfNotNull(createNullabilityAnnotationText(attr)?.let { PojoBeanAnnotationModel(it) })
        .let { if (conf.isAnnotationsOnGetter) it else it + attr.annotations }
        .joinToString("\n") { createAnnotationText(it) }
        .takeIf { it.isNotEmpty() }
        ?.let { "$it\n$fieldText" } ?: fieldText)
    }

    /**
     * Same annotation rules as fields, but with no modifier or initializer. The delimiter keeps
     * annotations either on the component's row or on separate indented lines.
     */
    fun createRecordAttributeText(attr: PojoBeanAttributeModel, inOneRow: Boolean = false): String {
      val fieldType = attr.type.toString()
      val delimiter = if (inOneRow) " " else "\n "
      val fieldText = """
    $fieldType ${attr.name}""".trimStart()
      return (listOfNotNull(createNullabilityAnnotationText(attr)?.let { PojoBeanAnnotationModel(it) })
        .let { if (conf.isAnnotationsOnGetter) it else it + attr.annotations }
        .joinToString(delimiter) { createAnnotationText(it) }
        .takeIf { it.isNotEmpty() }
        ?.let { "$it$delimiter$fieldText" } ?: fieldText)
    }

    fun createConstructorsText(model: PojoBeanModel): String {
      // The no-argument constructor is emitted only alongside the all-args one, and neither is
      // emitted for records or when Lombok is used.
      if (conf.isRecord || !conf.isAllArgsConstructor || useLombok) return ""
      var res = ""
      if (conf.isNoArgumentConstructor) res += "  public ${model.name} () {} \n\n"
      val constructorAttrText = model.attributes.joinToString(", ") { attr ->
        val nullabilityStr = createNullabilityAnnotationText(attr)?.let { "@$it " } ?: ""
        "$nullabilityStr${attr.type} ${attr.name}"
      }
      // Each assignment copies one parameter into the field of the same name, for example "this.id
      // = id;".
      val constructorAttrInit = model.attributes.joinToString("\n") { "  this." + it.name + " = " + it.name + ";" }
      res += """
public ${model.name} ($constructorAttrText) {
$constructorAttrInit  
}
      """.trimIndent()
      return res
    }

    /**
     * Either part may be absent, in which case an empty contribution is added.
     */
    fun createGetterSetterText(model: PojoBeanModel, attr: PojoBeanAttributeModel): String {
      var res = ""
      createGetterTextIfNeeded(attr)?.also { res += it }
      createSetterTextIfNeeded(attr, model.name)?.also { res += it }
      return res
    }

    /**
     * Returns null when Lombok supplies getters. For an attribute "id", this produces getId()
     * returning the field. The nullability annotation always precedes the getter, and the model
     * annotations also do when isAnnotationsOnGetter is set.
     */
    fun createGetterTextIfNeeded(attr: PojoBeanAttributeModel): String? {
      if (conf.isLombokGetter) return null
      val getterBody =
        """
        public ${attr.type} get${attr.name.capitalize()}() {
          return ${attr.name};
        }
        """.trimIndent().trim()
      val getterAnnotations = listOfNotNull(createNullabilityAnnotationText(attr)?.let { PojoBeanAnnotationModel(it) })
        .let { if (conf.isAnnotationsOnGetter) it + attr.annotations else it }
        .joinToString("\n") { createAnnotationText(it) }.takeIf { it.isNotEmpty() }?.let { "$it\n" } ?: ""
      return getterAnnotations + getterBody
    }

    fun createSetterTextIfNeeded(attr: PojoBeanAttributeModel, className: String): String? {
      // Immutable beans and Lombok setters both suppress the setter. With fluent setters,
      // attribute "id" and class "User", the result is "public User setId(...)" ending in "return
      // this;".
      if (!conf.isMutable || conf.isLombokSetter) return null
      val setterBody = """
public ${if (conf.isFluentSetters) className else "void"} set${attr.name.capitalize()}(${createNullabilityAnnotationText(attr)?.let { "@$it " } ?: ""}${attr.type} ${attr.name}) {
  this.${attr.name} = ${attr.name};${if (conf.isFluentSetters) "\n  return this;" else ""}
}
      """.trimIndent()
      return setterBody
    }

    /**
     * Returns null when no nullability configuration exists; otherwise the annotation depends on
     * whether the attribute is not-null.
     */
    fun createNullabilityAnnotationText(attr: PojoBeanAttributeModel): String? =
      conf.nullabilityConfiguration?.getAnnotationForAttribute(attr.isNotNull)

    /**
     * Uses the SIMPLE comparison over the set of attribute names. The leading newline separates
     * the output from the accessors.
     */
    fun createEqualsHashcodeText(model: PojoBeanModel): String =
      if (conf.isEqualsHashCode && !useLombok) JavaEntityWriter
        .generateEqualsAndHashCodeMethods(JavaEntityWriter.ClassEqualsType.SIMPLE, model.name, model.attributes.map { it.name }.toSet())
        .joinToString(prefix = "\n", separator = "\n")
      else ""

    /**
     * Each annotation begins with a newline, so the list follows the optional nullability line
     * directly. NoArgsConstructor is tied to all-args, matching the handwritten constructor rule.
     */
    fun createLombokAnnotations(): String {
      if (!useLombok) return ""
      var res = ""
      if (conf.isLombokBuilder) res += "\n@lombok.Builder"
      if (conf.isAllArgsConstructor) res += "\n@lombok.AllArgsConstructor"
      if (conf.isNoArgumentConstructor && conf.isAllArgsConstructor) res += "\n@lombok.NoArgsConstructor"
      if (conf.isLombokGetter) res += "\n@lombok.Getter"
      if (conf.isMutable && conf.isLombokSetter) res += "\n@lombok.Setter"
      if (conf.isEqualsHashCode) res += "\n@lombok.EqualsAndHashCode"
      return res
    }
  }

}
