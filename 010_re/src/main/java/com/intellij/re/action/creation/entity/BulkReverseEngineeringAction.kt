package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.action.creation.entity.EntityPojoBeanModelCreator
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.lang.java.JavaLanguage
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiJavaFile
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.UltimateDbSnapshotGenerator
import com.intellij.re.msg.ReBundle
import com.intellij.re.util.isReSupported
import com.intellij.re.util.showReGroupNotification
import liquibase.structure.core.Relation

/**
 * Makes entity classes from database tables: the tables chosen in the event (or by a subclass), read
 * from the event's data store (else the project's first one the framework supports), turned into
 * entity models by [ReverseEngineeringGenerator] and written by the framework's class writer into
 * the event's directory.
 */
open class BulkReverseEngineeringAction(private val predefinedOrmFramework: OrmFramework? = null) : AnAction() {

    /** The framework whose entities are made and the writer of their classes. */
    class EntityWriter(val framework: OrmFramework, val writer: PojoBeanWriter)

    override fun update(e: AnActionEvent) {
        val project = e.project
        if (project == null) {
            e.presentation.isEnabledAndVisible = false
            return
        }
        /**
         * The action may show in a project view or on a directory; elsewhere it needs what
         * isNonIdeaViewVisibleAction asks for.
         */
        val inIdeaView = e.getData(LangDataKeys.IDE_VIEW) != null || e.getData(CommonDataKeys.PSI_ELEMENT) is PsiDirectory
        if (!inIdeaView && !isNonIdeaViewVisibleAction(e)) {
            e.presentation.isEnabledAndVisible = false
            return
        }
        customUpdate(e, project)
    }

    open fun customUpdate(e: AnActionEvent, project: Project) {
        e.presentation.isEnabledAndVisible = getEntityWriter(project, e) != null
    }

    /** Whether the action shows outside the project views: in the persistence structure or with tables chosen. */
    open fun isNonIdeaViewVisibleAction(event: AnActionEvent): Boolean =
        event.getData(StructureKeys.ORM_UNIT) != null || !event.getData(TABLE_NAMES).isNullOrEmpty()

    /** The names of the tables to reverse-engineer that the event carries. */
    open fun getSelectedTableNames(event: AnActionEvent, project: Project): List<String> = event.getData(TABLE_NAMES) ?: emptyList()

    /** The framework (the predefined one, else the event's first, else JPA) with its Java class writer. */
    fun getEntityWriter(project: Project, event: AnActionEvent): EntityWriter? {
        val framework = predefinedOrmFramework
            ?: EventDataProviderEP.AGGREGATOR.getOrmFrameworks(event).firstOrNull()
            ?: JpaOrmFramework
        // Only a Java class writer exists, so a framework without Java yields null. The action is
        // then hidden, and actionPerformed does nothing.
        if ("JAVA" !in framework.supportedLanguages) return null
        return EntityWriter(framework, JavaPojoBeanWriter())
    }

    /** The entity the event is on (the action then adds attributes from the entity's table). */
    fun getOrmEntity(event: AnActionEvent, project: Project): OrmEntity? = EventDataProviderEP.AGGREGATOR.getEntityPsi(event)

    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return
        val writer = getEntityWriter(project, e) ?: return
        // A store carried by the event wins. Otherwise the first relational store whose database
        // type the framework supports is used; stores without properties are skipped.
        val dataStore = EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)
            ?: DataSourceLoader.getInstance(project).allDataStores.filterIsInstance<AbstractRdbmsStore>()
                .firstOrNull { store -> store.dbProperties?.type?.let { writer.framework.isReSupported(it) } == true }
        if (dataStore == null) {
            showReGroupNotification(project, ReBundle.message("re.no.data.store"), NotificationType.WARNING)
            return
        }
        val tableNames = getSelectedTableNames(e, project)
        if (tableNames.isEmpty()) {
            showReGroupNotification(project, ReBundle.message("re.no.tables"), NotificationType.WARNING)
            return
        }
        // The target directory comes from the event aggregator, then from a chosen directory, then
        // from the view's first one. With none, the action stops without a notice.
        val directory = EventDataProviderEP.AGGREGATOR.getPsiDirectory(e)
            ?: e.getData(CommonDataKeys.PSI_ELEMENT) as? PsiDirectory
            ?: e.getData(LangDataKeys.IDE_VIEW)?.directories?.firstOrNull()
            ?: return
        // A directory outside any package gives "", the default package.
        val packageName = JavaDirectoryService.getInstance().getPackage(directory)?.qualifiedName ?: ""
        generateEntities(project, dataStore, tableNames, directory, packageName, writer)
    }

    /**
     * Reads the tables of the store and writes their entities (and embedded id classes) as classes of
     * the package in the directory; a class that already exists there is left alone. Returns the
     * files written.
     */
    fun generateEntities(project: Project, dataStore: AbstractRdbmsStore, tableNames: List<String>, directory: PsiDirectory,
                         packageName: String, writer: EntityWriter): List<PsiFile> {
        val snapshot = UltimateDbSnapshotGenerator.getInstance(project)!!.loadModel(dataStore)
        val relations = mutableListOf<Relation>()
        // A table missing from the snapshot gets its own warning and is skipped; the other tables
        // are still made.
        for (name in tableNames) {
            val relation = snapshot.findRelation(name)
            if (relation == null) {
                showReGroupNotification(project, ReBundle.message("re.no.table", name, dataStore.name), NotificationType.WARNING)
                continue
            }
            relations.add(relation)
        }
        val generator = ReverseEngineeringGenerator(project, dataStore.dbProperties.type, writer.framework)
        // Sequences and the set of this run's tables are given before the first createEntity call,
        // so every entity of the run is made with them.
        generator.sequences = snapshot.sequences
        generator.generatedTables = relations.map { it.name }.toSet()
        // Inverse associations are added only after every chosen table has its entity.
        val entities = generator.addInverseAssociations(relations.map { it to generator.createEntity(it, packageName, false) })

        val module = ModuleUtilCore.findModuleForPsiElement(directory)
        val configuration = PojoBeanConfiguration.guessForProject(project)
        val written = mutableListOf<PsiFile>()
        // All classes are written in one write command, so they undo as one step.
        WriteCommandAction.runWriteCommandAction(project) {
            for ((_, entity) in entities) {
                // Embeddable attribute types come first and the entity last, each written as its
                // own class.
                val classes = entity.attributes.mapNotNull { it.type as? EntityModel }.filter { it.isEmbeddable } + entity
                for (model in classes) {
                    // A class whose file already exists in the directory is left as it is and is
                    // not among the returned files.
                    if (directory.findFile(model.className + ".java") != null) continue
                    model.module = module
                    val bean = EntityPojoBeanModelCreator.create(model, project, module, JavaLanguage.INSTANCE)
                    val file = writer.writer.writeModelToPsi(configuration, bean, directory)
                    markUnmappedColumns(project, file, model)
                    written.add(file)
                }
            }
        }
        // The connection and the package are remembered even when no class was written.
        JpaBuddyIdeaProjectConfig.getInstance(project).reverseEngineeringLastDbConnectionId = dataStore.id
        JpaBuddyIdeaProjectConfig.getInstance(project).reLastEntityCreationPackage = packageName
        // A notice is shown only when something was written.
        if (written.isNotEmpty()) {
            showReGroupNotification(project, ReBundle.message("re.entities.created", writer.framework.naming.entities,
                                                              written.joinToString { it.name }))
        }
        return written
    }

    /** Puts the "define target Java type" marker comment on the line above each field whose column type has no Java type. */
    private fun markUnmappedColumns(project: Project, file: PsiFile, entity: Entity) {
        // Markers go on the first class of the file only; a file that is not Java gets none.
        val psiClass: PsiClass = (file as? PsiJavaFile)?.classes?.firstOrNull() ?: return
        val documentManager = PsiDocumentManager.getInstance(project)
        val document = documentManager.getDocument(file) ?: return
        val marks = entity.attributes.mapNotNull { attribute ->
            val marker = (attribute as? EntityAttributeModel)?.additionalProperties?.get("unmappedColumn") ?: return@mapNotNull null
            val field = psiClass.findFieldByName(attribute.name, false) ?: return@mapNotNull null
            field.textRange.startOffset to marker.toString()
        }
        // from the end, so the earlier offsets stay right
        for ((offset, marker) in marks.sortedByDescending { it.first }) {
            val lineStart = document.getLineStartOffset(document.getLineNumber(offset))
            // The comment takes the blanks before the field on its line, so it lines up with the
            // field.
            val indent = document.text.substring(lineStart, offset).takeWhile { it == ' ' || it == '\t' }
            document.insertString(lineStart, "$indent// $marker\n")
        }
        // Committed so the PSI sees the inserted comments.
        if (marks.isNotEmpty()) documentManager.commitDocument(document)
    }

    companion object {
        /** The names of the tables an event asks to reverse-engineer. */
        @JvmField
        val TABLE_NAMES: DataKey<List<String>> = DataKey.create("jpb.re.tableNames")
    }
}
