/*
 * Dialog that edits one ReMappingType in place: a SQL type text field and a Java type combo box.
 * The SQL field suggests type names taken from the mapping settings of the database's DBMS. The
 * Java field edits the document of a Java type code fragment, so typed text can be parsed as a
 * Java type. The constructor fills both fields from mappingType, and commit() writes them back
 * into that same object.
 */
package com.intellij.re.ui.settings

import com.intellij.ide.highlighter.JavaFileType
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.TypeVisibilityChecker
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.ui.component.TextFieldWithAutoCompletionWithPopupButton
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.orm.config.ReDatabaseInfo
import com.intellij.liquibase.orm.config.ReMappingType
import com.intellij.liquibase.orm.mapping.ReMappingSettings
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiTypeCodeFragment
import com.intellij.re.msg.ReBundle
import com.intellij.ui.EditorComboBox
import com.intellij.util.ui.FormBuilder

import javax.swing.JComponent

class ReMappingTypeEditor(project: Project,
                          private val databaseInfo: ReDatabaseInfo,
                          val mappingType: ReMappingType)
    : HDialogWrapper(project) {

    private var typeCodeFragment: PsiTypeCodeFragment =
            JavaCodeFragmentFactory.getInstance(project)
                .createTypeCodeFragment("", null, true, JavaCodeFragmentFactory.ALLOW_VOID)
    private var sqlTypeField: TextFieldWithAutoCompletionWithPopupButton =
        TextFieldWithAutoCompletionWithPopupButton(project)
    private var javaTypeField: EditorComboBox


    init {
        typeCodeFragment.visibilityChecker = TypeVisibilityChecker()
        val documentManager = PsiDocumentManager.getInstance(project)
        // The fragment's document is fetched inside a read action because it is looked up from
        // PSI.
        val document =
                ReadAction.compute<Document, RuntimeException> {
                    documentManager.getDocument(typeCodeFragment)!!
                }
        // Binding the combo to the fragment's document is what lets commit() read
        // typeCodeFragment.type from the typed text.
        javaTypeField = EditorComboBox(document, project, JavaFileType.INSTANCE)

        // History offers the fully qualified names of the non-primitive basic datatypes.
        val historyList = mutableListOf<String?>().apply {
            addAll(Datatypes.BasicDatatype.values()
                    .filterNot { it.isPrimitive }
                    .map { it.fqn }
            )
        }
        // Show the current Java class first in the history
        val javaClassValue = mappingType.javaClass
        // Removing before inserting at index 0 avoids a duplicate: a current value already in the
        // list moves to the front, and a null javaClass becomes a null first entry.
        historyList.remove(javaClassValue)
        historyList.add(0, javaClassValue)
        javaTypeField.setHistory(historyList.toTypedArray())

        // A null sqlType is shown as an empty field.
        sqlTypeField.text = mappingType.sqlType ?: ""
        updateSqlAutoCompletionItems()

        title = ReBundle.message("mapping.type.editor")
        // DialogWrapper's init() builds the center panel, so it runs last, after both fields are
        // set up.
        init()
    }

    override fun getPreferredFocusedComponent(): JComponent {
        return sqlTypeField
    }

    override fun createCenterPanel(): JComponent? {
        return FormBuilder.createFormBuilder()
                .addLabeledComponent(ReBundle.message("sql.type") + ":", sqlTypeField)
                .addLabeledComponent(ReBundle.message("java.type") + ":", javaTypeField)
                .panel
    }

    private fun updateSqlAutoCompletionItems() {
        val dbmsId = databaseInfo.dbmsId
        if (dbmsId.isNullOrEmpty()) {
            sqlTypeField.setAutoCompletionItems(emptyList())
            return
        }

        // A DBMS id that DbType cannot parse leaves the suggestions unchanged.
        val dbType = DbType.parse(dbmsId, null) ?: return

        val mappingSettings = ReMappingSettings.getInstance(project, dbType)
        // The set merges the mapping keys, the synonym keys and every synonym value, so a name
        // that appears in several places is offered once.
        val allTypes = mutableSetOf<String>().apply {
            addAll(mappingSettings.mappingTypes.keys)
            with(mappingSettings.sqlSynonymTypes) {
                addAll(keys)
                addAll(values.flatten())
            }
        }

        sqlTypeField.setAutoCompletionItems(allTypes)
    }

    override fun commit() {
        // The document is committed first so the fragment's PSI reflects the latest typed text
        // before its type is read.
        PsiDocumentManager.getInstance(project).commitDocument(javaTypeField.document)
        mappingType.javaClass = try {
            typeCodeFragment.type.canonicalText
        } catch (e: PsiTypeCodeFragment.IncorrectTypeException) {
            // Text that does not form a valid type is still stored, trimmed, exactly as typed.
            javaTypeField.document.text.trim()
        }
        // The SQL type is stored as typed, so a blank field gives an empty string, not null.
        mappingType.sqlType = sqlTypeField.text
    }
}
