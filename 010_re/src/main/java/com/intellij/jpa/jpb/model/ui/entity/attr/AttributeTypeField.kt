package com.intellij.jpa.jpb.model.ui.entity.attr

import com.intellij.ide.highlighter.JavaFileType
import com.intellij.jpa.jpb.model.core.util.TypeVisibilityChecker
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.ui.EditorComboBox

/**
 * The type field of an attribute: a combo box over the document of a Java type fragment, offering the
 * basic types the attribute may take (for a basic or enum attribute) with the current type first.
 */
class AttributeTypeField private constructor(project: Project, document: com.intellij.openapi.editor.Document, val mappingType: EntityAttribute.MappingType) :
    EditorComboBox(document, project, JavaFileType.INSTANCE) {

    /** Builds the field; subclasses tell the mapping, whether the attribute is an id, its type and the types offered. */
    open class Builder(private val contextElement: PsiElement, private val context: EntityAttributeContext) {
        open fun getMappingType(): EntityAttribute.MappingType = EntityAttribute.MappingType.DATATYPE

        open fun isId(): Boolean = false

        open fun getDefaultTypeFqn(): String = ""

        /** The basic types offered: the usual id types for an id, else every basic type of the context's language. */
        open fun getBasicDatatypes(): Collection<Datatypes.BasicDatatype> =
            (if (isId()) Datatypes.BasicDatatype.popularIdTypes() else Datatypes.BasicDatatype.values())
                .filter { !it.isKotlinType || context.language?.id == "kotlin" }

        fun create(): AttributeTypeField {
            val project = contextElement.project
            val fragment = JavaCodeFragmentFactory.getInstance(project).createTypeCodeFragment(getDefaultTypeFqn(), contextElement, true, 0)
            // The checker hides private classes from the fragment's completion.
            fragment.visibilityChecker = TypeVisibilityChecker()
            val document = PsiDocumentManager.getInstance(project).getDocument(fragment)!!
            val field = AttributeTypeField(project, document, getMappingType())
            val history = mutableListOf<String>()
            // The default type leads the history; a blank default adds nothing.
            if (getDefaultTypeFqn().isNotBlank()) history.add(getDefaultTypeFqn())
            // An association is offered no basic types, only its default.
            if (getMappingType() != EntityAttribute.MappingType.ASSOCIATION) {
                // Skipping types already in the history keeps the default from being listed twice.
                getBasicDatatypes().map { it.fqn }.filter { it !in history }.forEach { history.add(it) }
            }
            field.setHistory(history.toTypedArray())
            field.setText(getDefaultTypeFqn())
            return field
        }
    }
}
