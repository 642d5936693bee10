package com.intellij.jpa.jpb.model.backend.persistenceunit

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.PsiClass
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * The persistence units declared in META-INF/persistence.xml files of the project, and the entity
 * classes each lists.
 */
class PersistenceUnitLoader(private val project: Project) {

    /** One unit: its name, its listed classes, and the class generated constants go to ("" for none). */
    data class PersistenceUnit(val name: String, val classes: List<String>, val constantClass: String = "")

    val persistenceUnits: List<PersistenceUnit>
        get() = ProjectRootManager.getInstance(project).contentSourceRoots
            .mapNotNull { it.findFileByRelativePath("META-INF/persistence.xml") }
            .flatMap { read(it) }

    /** The units that list the entity class, else (when none does) every unit. */
    fun getPersistenceUnitsForEntity(entityClass: PsiClass): List<PersistenceUnit> {
        val units = persistenceUnits
        val listing = units.filter { entityClass.qualifiedName in it.classes }
        return listing.ifEmpty { units }
    }

    private fun read(file: VirtualFile): List<PersistenceUnit> {
        val document = try {
            DocumentBuilderFactory.newInstance().apply {
                // the file comes with the project: its entities and DTD are not fetched
                setFeature("http://xml.org/sax/features/external-general-entities", false)
                setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            }.newDocumentBuilder().parse(file.inputStream)
        } catch (e: Exception) {
            return emptyList()
        }
        val nodes = document.getElementsByTagName("persistence-unit")
        return (0 until nodes.length).map { i ->
            val unit = nodes.item(i) as Element
            val classes = unit.getElementsByTagName("class")
            PersistenceUnit(unit.getAttribute("name"), (0 until classes.length).map { classes.item(it).textContent.trim() })
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PersistenceUnitLoader = project.getService(PersistenceUnitLoader::class.java)
    }
}
