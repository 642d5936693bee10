package com.intellij.re.ui

import com.intellij.ide.highlighter.JavaFileType
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.orm.mapping.ReMappingSettings
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeCodeFragment
import com.intellij.re.msg.ReBundle
import com.intellij.ui.EditorComboBox
import com.intellij.util.ui.FormBuilder
import javax.swing.JComboBox
import javax.swing.JComponent

/**
 * Asks for the Java type of a column of the SQL type: the database kind (the project's first data
 * store's, else H2) and the Java type, offered first as the type the database kind maps the SQL type
 * to.
 */
class ColumnMappingJavaTypeDialog(entityClass: PsiClass, private val sqlType: String) : HDialogWrapper(entityClass.project) {
    /**
     * Database kinds are offered in order of caption.
     */
    private val dbTypeField = JComboBox(DbType.RELATIONAL_DB_TYPES.sortedBy { it.caption }.toTypedArray())
    private val typeFragment: PsiTypeCodeFragment =
        JavaCodeFragmentFactory.getInstance(project).createTypeCodeFragment("", entityClass, true, 0)
    private val javaTypeField: EditorComboBox

    init {
        // Preselected: the database kind of the first relational store, else H2.
        val store = DataSourceLoader.getInstance(project).allDataStores.filterIsInstance<AbstractRdbmsStore>()
            .firstOrNull { it.dbProperties?.type in DbType.RELATIONAL_DB_TYPES }
        dbTypeField.selectedItem = store?.dbProperties?.type ?: DbType.H2
        javaTypeField = EditorComboBox(PsiDocumentManager.getInstance(project).getDocument(typeFragment)!!, project, JavaFileType.INSTANCE)
        // The first Java type offered is the one the settings map the SQL type to for the
        // preselected kind, else java.lang.String.
        javaTypeField.setText(ReMappingSettings.getInstance(project, getDbType()).getJavaType(sqlType)?.fqn ?: "java.lang.String")
        title = ReBundle.message("column.mapping.java.type", sqlType)
        // init() comes last: it builds the center panel, which needs both fields ready.
        init()
    }

    fun getDbType(): DbType = dbTypeField.selectedItem as DbType

    /** The type typed in the Java type field. */
    val javaType: PsiType
        get() {
            // The typed text reaches the fragment only once its document is committed.
            PsiDocumentManager.getInstance(project).commitDocument(javaTypeField.document)
            return typeFragment.type
        }

    override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
        .addLabeledComponent("Database:", dbTypeField)
        .addLabeledComponent(ReBundle.message("java.type") + ":", javaTypeField)
        .panel
}
