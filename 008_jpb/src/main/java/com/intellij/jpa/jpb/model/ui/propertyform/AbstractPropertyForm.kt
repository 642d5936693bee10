package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.openapi.project.Project
import java.awt.LayoutManager
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * A form with one field per property of a bean: the factory makes each field, subclasses lay it
 * out with its caption.
 */
abstract class AbstractPropertyForm<T : Any>(layout: LayoutManager, private val formFieldFactory: FormFieldFactory<T>) : JPanel(layout) {
    /** Caption component and field of each property. */
    protected val formFields: MutableMap<String, com.intellij.openapi.util.Pair<JComponent, JComponentWrapper<JComponent>>> = LinkedHashMap()

    /**
     * Changed only through setBeanDataSource.
     */
    var bean: T? = null
        private set

    /** Shows the properties of the bean (none for null). */
    fun setBeanDataSource(project: Project, bean: T?, propertyIds: Collection<String>) {
        // Old components and fields are dropped first, so switching beans leaves no stale fields.
        removeAll()
        formFields.clear()
        this.bean = bean
        if (bean != null) {
            // Fields are created and attached in the order of propertyIds. A null bean leaves the
            // form empty.
            for (propertyId in propertyIds) attachField(propertyId, formFieldFactory.createField(project, bean, propertyId))
        }
        // Needed after removing and adding children, so the new fields are laid out and shown.
        revalidate()
        repaint()
    }

    /**
     * Runs the same code directly in the calling coroutine; no thread switch happens here.
     */
    suspend fun setBeanDataSourceAsync(project: Project, bean: T?, propertyIds: Collection<String>) = setBeanDataSource(project, bean, propertyIds)

    protected abstract fun attachField(propertyId: String?, field: JComponentWrapper<JComponent>?)

    /** The caption of a property: its id, words split ("firstName" gives "First name"). */
    protected open fun getFieldName(propertyId: String?): String? =
        propertyId?.replace(Regex("([a-z])([A-Z])"), "$1 $2")?.lowercase()?.replaceFirstChar { it.uppercase() }

    /**
     * Null for a property that is not shown.
     */
    fun getField(propertyId: String): JComponentWrapper<JComponent>? = formFields[propertyId]?.second
}
