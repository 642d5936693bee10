package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * Makes the field of a form for one property of a bean.
 */
fun interface FormFieldFactory<T : Any> {
    /**
     * May return null, so callers must handle a property that gets no field.
     */
    fun createField(project: Project, bean: T, propertyId: String): JComponentWrapper<JComponent>?
}
