// Stand-in for the host platform: the roles command: the persistence facets and units of each module, the roles its
// classes play (from the project service PersistenceRoleHolder), the named queries; with class names, the roles of each.
package launcher

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.persistence.model.PersistenceQuery
import com.intellij.persistence.roles.PersistenceClassRole
import com.intellij.persistence.roles.PersistenceRoleHolder
import com.intellij.persistence.util.PersistenceCommonUtil
import com.intellij.util.CommonProcessors
import java.io.PrintStream

class RolesCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val holder = PersistenceRoleHolder.getInstance(project)
    // With class names given, only per-class roles print, and the module listing is skipped.
    if (args.isNotEmpty()) {
      for (name in args) {
        val psiClass = CommandFiles.psiClass(project, name)
        val module = CommandFiles.module(project, psiClass)
        out.println("$name:")
        // Each class gets three lists: all roles, roles within the class's own module, and roles
        // from XML mappings.
        out.println("  all: ${roles { holder.processAllRoles(psiClass, it) }}")
        out.println("  module ${module.name}: ${roles { holder.processModuleRoles(module, psiClass, it) }}")
        out.println("  xml: ${roles { holder.processXmlRoles(psiClass, it) }}")
      }
      return
    }
    for (module in ModuleManager.getInstance(project).modules) {
      // The role list depends only on the module, so it repeats under each facet of that module.
      for (facet in PersistenceCommonUtil.getAllPersistenceFacets(module)) {
        out.println("module ${module.name}, facet ${(facet as? com.intellij.facet.Facet<*>)?.name}: units ${facet.persistenceUnits.map { it.name.value }}")
        val collected = CommonProcessors.CollectProcessor<PersistenceClassRole>()
        holder.processAllRoles(module, collected)
        // Lines are sorted so the output does not depend on processing order. The unnamed unit
        // prints as "(unit )".
        collected.results.map { "  ${it.type} ${className(it)} (unit ${it.persistenceUnit.name.value})" }.sorted().forEach(out::println)
        val queries = CommonProcessors.CollectProcessor<PersistenceQuery>()
        holder.processMergedQueries(facet, queries)
        queries.results.forEach { out.println("  query ${it.name.value}: ${it.query.value}") }
      }
    }
  }

  /**
   * The processor's Boolean result is ignored; whatever it collected is printed.
   */
  private fun roles(process: (CommonProcessors.CollectProcessor<PersistenceClassRole>) -> Boolean): String {
    val collected = CommonProcessors.CollectProcessor<PersistenceClassRole>()
    process(collected)
    // Sorting is plain string order. For example, "ENTITY in " < "ENTITY in unit10" < "ENTITY in
    // unit2", because '1' sorts before '2'.
    return collected.results.map { "${it.type} in ${it.persistenceUnit.name.value}" }.sorted().toString()
  }

  /**
   * The result is null when the role has neither an object nor a listener, or when the class does
   * not resolve.
   */
  private fun className(role: PersistenceClassRole): String? =
    (role.persistentObject ?: role.entityListener)?.clazz?.value?.qualifiedName
}
