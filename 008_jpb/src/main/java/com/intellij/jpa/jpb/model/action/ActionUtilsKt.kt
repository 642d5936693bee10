/*
 * Helpers that work out, from an AnActionEvent's data context and place, whether an action applies
 * and which ORM entities it targets. They read the IDE view's directories, the structure view
 * popup, the logical structure tree node, selected virtual files, the editor and the selected PSI
 * element. getActionOrmEntities tries these sources in a fixed priority and returns the first
 * non-empty result, using getActionSelectedPsiEntityClass and getLogicalModelFromStructure as
 * sub-steps. No state is kept between calls; everything comes from the event.
 */
package com.intellij.jpa.jpb.model.action

import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.logical.LogicalStructureDataKeys
import com.intellij.ide.structureView.logical.impl.LogicalStructureViewTreeElement
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.util.ActionUtils
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiUtilBase
import org.jetbrains.jps.model.module.JpsModuleSourceRootType
import org.jetbrains.uast.toUElement

/**
 * Returns false when there is no project or no IDE view; otherwise the result depends only on the
 * view's directories.
 */
fun isUnderSourceRootOfType(e: AnActionEvent, vararg rootTypes: JpsModuleSourceRootType<*>): Boolean {
    val project = e.project ?: return false

    val dataContext = e.dataContext
    val view = LangDataKeys.IDE_VIEW.getData(dataContext)

    if (view != null) {
        val directoryService = JavaDirectoryService.getInstance()
        var isEnabledAndVisible = false
        val projectFileIndex = ProjectRootManager.getInstance(project).fileIndex
        // Every directory is checked, and one directory under a matching root with a Java package
        // is enough to make the result true.
        for (dir in view.directories) {
            if (projectFileIndex.isUnderSourceRootOfType(dir.virtualFile, rootTypes.toSet())
                && directoryService.getPackage(dir) != null
            ) {
                isEnabledAndVisible = true
            }
        }
        return isEnabledAndVisible
    }

    return false
}



/**
 * The checks run in a fixed order: the structure view popup, then the generic "popup" place, which
 * is always rejected, then the logical structure, then the selected files.
 */
fun isEntitiesSelectedInTree(e: AnActionEvent): Boolean {
    val project = e.project ?: return false

    if (e.place == "StructureViewPopup") {
        val element = e.getData(CommonDataKeys.PSI_ELEMENT) ?: return false
        // A PsiClass is used as is; any other element is converted through UAST, and the result is
        // kept only if its Java PSI is a PsiClass.
        val psiClass = element as? PsiClass ?: element.toUElement()?.javaPsi as? PsiClass ?: return false

        // The class qualifies if any ORM searcher registered for the project treats it as an
        // entity.
        return OrmSearcher.getAllForProject(project).any { ormSearcher -> ormSearcher.isEntity(psiClass) }
    }
    if (e.place == "popup") {
        return false
    }

    // In the logical structure toolbar, only the selected node's model decides the result, and
    // selected files are never consulted.
    if (isInLogicalStructure(e)) {
        val model = getLogicalModelFromStructure(e) ?: return false
        if (model is OrmEntity) {
            return true
        }
        return false
    }


    val filesView = LangDataKeys.VIRTUAL_FILE_ARRAY.getData(e.dataContext)
    if (filesView != null && filesView.isNotEmpty()) {
        val files = filesView.toList()
        val psiFileManager = PsiManager.getInstance(project)
        // Files without a PSI file are skipped, and a single file containing an entity makes the
        // result true.
        return files.any {
            val psiFile = psiFileManager.findFile(it)
            psiFile != null && EntityUtil.isContainEntity(psiFile)
        }
    }

    return false
}

/**
 * Climbs from the selected PSI element to its containing class and returns that class only when
 * EntityPsi reports it as a persistent entity; otherwise it returns null.
 */
fun getActionSelectedPsiEntityClass(event: AnActionEvent): PsiClass? {
    val selectedElement: PsiElement? = event.getData(CommonDataKeys.PSI_ELEMENT)
    val selectedElementContainer = SUastUtils.getContainingClass(selectedElement)
    if (selectedElementContainer != null && EntityPsi.getInstance(selectedElementContainer).isPersistentEntity()) {
        return selectedElementContainer
    }

    return null
}

/**
 * Возвращает выбранные сущности. Источники проверяются по порядку:
 *
 * 1) Меню интенций: сущность класса, содержащего выбранный элемент
 *
 * 2) Логическая структура: выбранная в ней сущность
 *
 * 3) Выбранные файлы: сущности их классов (кроме режима только PsiClass-элемента)
 *
 * 4) StructureKeys: выбранный ORM-элемент или выбранные сущности
 *
 * 5) PsiFile + Editor: выбранная в редакторе сущность или первая найденная в файле
 *
 * 6) Выбранный PsiElement (например, при вызове через GotoAction)
 *
 * 7) Editor: все сущности файла, открытого в редакторе; редактор может быть не связан с файлом
 */
fun getActionOrmEntities(
    event: AnActionEvent,
    ormFrameworks: List<OrmFramework>,
    isOnlyPsiClassElement: Boolean = false
): List<OrmEntity> {
    // An empty framework list returns an empty result before any event data is read.
    if (ormFrameworks.isEmpty()) {
        return listOf()
    }
    val project = event.project ?: return listOf()

    // In the intention menu only the selected element's class is considered, and no later source
    // is tried even when it yields nothing.
    if (ActionUtils.isActionInPlace(event, "IntentionMenu")) {
        val selectedEntityClass = getActionSelectedPsiEntityClass(event)
        if (selectedEntityClass != null) {
            val ormEntity = OrmUtil.getOrmEntityForPsiClass(selectedEntityClass)
            if (ormEntity != null) {
                return listOf(ormEntity)
            }
        }
        return listOf()
    }

    // Unlike isEntitiesSelectedInTree, this step does not check the place; with the default
    // ifContainer, nodes without their own logical model give null.
    val logicalModel = getLogicalModelFromStructure(event)
    if (logicalModel is OrmEntity) {
        return listOf(logicalModel)
    }

    val filesView = LangDataKeys.VIRTUAL_FILE_ARRAY.getData(event.dataContext)
    if (filesView != null && !isOnlyPsiClassElement) {
        val psiFileManager = PsiManager.getInstance(project)
        // For each class, the first searcher in ormFrameworks order that finds an entity wins. For
        // example, if both frameworks recognise class A, A appears once, with the first
        // framework's entity.
        val ormSearchers = ormFrameworks.map { OrmSearcher.getForFramework(it) }
        val flatMap =
            filesView.mapNotNull { psiFileManager.findFile(it) }.flatMap { psiFile ->
                (psiFile as? PsiClassOwner)?.classes?.mapNotNull { psiClass ->
                    ormSearchers.firstNotNullOfOrNull { ormSearcher ->
                        ormSearcher.findEntityForClass(psiClass)
                    }
                } ?: emptyList()
            }
        // An empty result falls through to the later sources instead of being returned.
        if (flatMap.isNotEmpty()) {
            return flatMap
        }
    }

    // With isOnlyPsiClassElement, only a single ORM_ELEMENT that is an OrmEntity counts; otherwise
    // the whole ORM_ENTITIES list is used.
    val actionSelectedEntities = if (isOnlyPsiClassElement) {
        val entity = StructureKeys.ORM_ELEMENT.getData(event.dataContext) as? OrmEntity
        if (entity != null) {
            listOf<OrmEntity>(entity)
        } else {
            listOf()
        }
    } else {
        StructureKeys.ORM_ENTITIES.getData(event.dataContext)
    }
    if (!actionSelectedEntities.isNullOrEmpty()) {
        return actionSelectedEntities
    }

    // Without a PSI file the search ends here, so the selected-element and editor fallbacks below
    // also need one.
    val psiFile: PsiFile = event.getData(CommonDataKeys.PSI_FILE) ?: return listOf()
    val editor = CommonDataKeys.EDITOR.getData(event.dataContext)
    if (editor != null) {
        val firstEntityWrapper = SUastUtils.getSelectedEntityOrFirst(psiFile, editor)
        if (firstEntityWrapper != null) {
            val ormEntity = OrmUtil.getOrmEntityForPsiClass(firstEntityWrapper)
            if (ormEntity != null) {
                return listOf(ormEntity)
            }
        }
    }
    // Only the presence of a selected element is tested here; the entity class lookup itself is
    // done by getActionSelectedPsiEntityClass.
    val selectedEntityClass: Any? = event.getData(CommonDataKeys.PSI_ELEMENT)
    if (selectedEntityClass != null) {
        val selectedElementEntity = getActionSelectedPsiEntityClass(event)
        if (selectedElementEntity != null) {
            val ormEntity = OrmUtil.getOrmEntityForPsiClass(selectedElementEntity)
            if (ormEntity != null) {
                return listOf(ormEntity)
            }
        }
    }

    // The file open in the editor is resolved again and may differ from PSI_FILE; classes that do
    // not map to an ORM entity are dropped.
    if (editor != null && !isOnlyPsiClassElement) {
        val activePsiFile = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return listOf()
        val classes = (activePsiFile as? PsiClassOwner)?.classes ?: return listOf()
        return classes.mapNotNull { OrmUtil.getOrmEntityForPsiClass(it) }
    }

    return listOf()
}

/**
 * True only when the action runs in the ContextToolbar place and the selected tree element is a
 * logical structure element.
 */
fun isInLogicalStructure(event: AnActionEvent): Boolean {
    if (!ActionUtils.isActionInPlace(event, "ContextToolbar")) {
        return false
    }

    val data =
        event.getData(LogicalStructureDataKeys.STRUCTURE_TREE_ELEMENT) as StructureViewTreeElement? ?: return false
    return data is LogicalStructureViewTreeElement
}

/**
 * Returns the assembled model of the selected logical structure node. Nodes flagged
 * isHasNoOwnLogicalModel give null unless ifContainer is true, and non-logical or absent elements
 * always give null.
 */
fun getLogicalModelFromStructure(event: AnActionEvent, ifContainer: Boolean = false): Any? {
    val data = event.getData(LogicalStructureDataKeys.STRUCTURE_TREE_ELEMENT) as StructureViewTreeElement? ?: return null
    if (data is LogicalStructureViewTreeElement) {
        if (ifContainer || !data.isHasNoOwnLogicalModel) {
            return data.logicalAssembledModel.model
        }
    }
    return null
}
