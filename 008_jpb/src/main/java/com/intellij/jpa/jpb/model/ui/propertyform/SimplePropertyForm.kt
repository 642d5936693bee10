/*
 * Lays out a bean's editable properties as a two-column form: a caption cell on the left and the
 * field's component on the right, wrapping after every pair. Callers first supply the bean
 * together with a map from property id to caption; the map's key set picks which properties the
 * base class binds, and the map also supplies captions through getFieldName. attachField then adds
 * one row per field and records the caption component with the field in formFields. Passing a null
 * field factory throws at construction because of the non-null assertion.
 */
package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.jpa.jpb.model.ui.StudioMigLayout
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.components.DslLabel
import com.intellij.ui.dsl.builder.components.DslLabelType
import com.intellij.util.ui.components.BorderLayoutPanel

import javax.swing.JComponent

import net.miginfocom.layout.AC
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC

open class SimplePropertyForm<T : Any>(
    private val project: Project,
    formFieldFactory: FormFieldFactory<T>?
) : AbstractPropertyForm<T>(
    StudioMigLayout(LC().insets("0px").fillX().hideMode(3).wrapAfter(2), AC().growPrio(200, 1), AC()), formFieldFactory!!
) {

    private var propertyIdToCaptionMap : Map<String, String> = HashMap()

    @Deprecated("use setBeanDataSourceAndCaptionsAsync")
    fun setBeanDataSourceAndCaptions(bean: T?, propertyIdToCaptionMap : Map<String, String>) {
        // The map is assigned before the data source is set, so any field attached during that
        // call already resolves its caption from it.
        this.propertyIdToCaptionMap = propertyIdToCaptionMap
        setBeanDataSource(project, bean, propertyIdToCaptionMap.keys)
    }

    suspend fun setBeanDataSourceAndCaptionsAsync(bean: T?, propertyIdToCaptionMap : Map<String, String>) {
        this.propertyIdToCaptionMap = propertyIdToCaptionMap
        setBeanDataSourceAsync(project, bean, propertyIdToCaptionMap.keys)
    }

    override fun attachField(propertyId: String?, field: JComponentWrapper<JComponent>?) {
        if (field == null) {
            return
        }

        // Throws if neither the caption map nor the base class yields a name.
        val fieldName = getFieldName(propertyId)!!
        val label = JBLabel(fieldName)

        if (field.hasComment()) {
            val labelPanel = BorderLayoutPanel()
            // The caption copies the field's visibility only at attach time; later visibility
            // changes are not mirrored here.
            labelPanel.isVisible = field.component.isVisible
            labelPanel.addToCenter(label)
            val labelComment = DslLabel(DslLabelType.COMMENT)
            // An empty line under the caption for fields that have a comment.
            labelComment.text = "<br/>"
            labelPanel.addToBottom(labelComment)

            add(labelPanel)
            add(field.component, CC().growX())
            formFields[propertyId!!] = Pair(labelPanel, field)

        } else {
            label.isVisible = field.component.isVisible
            add(label)
            add(field.component, CC().growX())
            formFields[propertyId!!] = Pair(label, field)
        }
    }

    override fun getFieldName(propertyId: String?) : String? {
        // A caption from the map wins; ids not in the map fall back to the base class name.
        return propertyIdToCaptionMap[propertyId] ?: super.getFieldName(propertyId)
    }

}
