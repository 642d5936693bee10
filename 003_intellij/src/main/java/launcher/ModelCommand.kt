// Stand-in for the host platform: the model command: the persistence model browser's answers for one class (objects,
// hierarchy, attributes with their relationship targets and other sides, listeners, facets and units) and, given a
// member name, for that member.
package launcher

import com.intellij.facet.Facet
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.persistence.model.PersistentAttribute
import com.intellij.persistence.model.PersistentEmbeddedAttribute
import com.intellij.persistence.model.PersistentObject
import com.intellij.persistence.model.PersistentRelationshipAttribute
import com.intellij.persistence.model.PersistentTransientAttribute
import com.intellij.persistence.roles.PersistenceClassRoleEnum
import com.intellij.persistence.util.PersistenceModelBrowser
import com.intellij.persistence.util.PersistenceCommonUtil
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import java.io.PrintStream

class ModelCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val psiClass = CommandFiles.psiClass(project, args.firstOrNull() ?: throw IllegalArgumentException("usage: model CLASS [MEMBER]"))
    val browser = ApplicationManager.getApplication().getService(PersistenceModelBrowser::class.java)
    // The result can hold the same object more than once. The headline prints every entry, while
    // the loop below uses distinct.
    val objects = browser.queryPersistentObjects(psiClass).findAll()
    out.println("${psiClass.qualifiedName}: ${objects.map(::name)}")
    // distinct ensures each object's hierarchy and attributes print once.
    for (obj in objects.distinct()) {
      out.println("hierarchy: ${browser.queryPersistentObjectHierarchy(obj).findAll().map(::name)}")
      for (attribute in browser.queryAttributes(obj)) {
        out.println("  ${describe(attribute)}")
        if (attribute is PersistentRelationshipAttribute) {
          out.println("    targets: ${browser.queryTargetPersistentObjects(attribute).findAll().map(::name)}")
          // The other side is asked twice, once with the flag false and once with true, so both
          // answers show on one line.
          out.println("    other side: ${browser.queryTheOtherSideAttributes(attribute, false).findAll().map { it.name.value }}" +
                      ", inverse only: ${browser.queryTheOtherSideAttributes(attribute, true).findAll().map { it.name.value }}")
        }
        // Embedded attributes get targets but no other side.
        if (attribute is PersistentEmbeddedAttribute) {
          out.println("    targets: ${browser.queryTargetPersistentObjects(attribute).findAll().map(::name)}")
        }
      }
    }
    // This is the same query, narrowed to the ENTITY role.
    out.println("entities only: ${browser.queryPersistentObjects(psiClass, PersistenceClassRoleEnum.ENTITY).findAll().map(::name)}")
    out.println("listeners: ${browser.queryPersistenceListeners(psiClass).findAll().map(::name)}")
    val facets = browser.queryPersistenceFacets(psiClass).findAll()
    // A facet that is not a Facet prints as null.
    out.println("facets: ${facets.map { (it as? Facet<*>)?.name }}")
    for (facet in facets.distinct()) {
      for (unit in facet.persistenceUnits) {
        out.println("unit ${unit.name.value}: facets ${browser.getPersistenceFacets(unit).map { (it as? Facet<*>)?.name }}")
      }
      // When the facet has no annotation mappings, this line is left out.
      facet.annotationEntityMappings?.let { out.println("annotation mappings: units ${browser.getPersistenceUnits(it).map { u -> u.name.value }}") }
    }
    val memberName = args.getOrNull(1) ?: return
    // The field comes first, then the first method of that name. Both searches include base
    // classes, because the flag is checkBases.
    val member: PsiMember = psiClass.findFieldByName(memberName, true) ?: psiClass.findMethodsByName(memberName, true).firstOrNull()
                            ?: throw IllegalArgumentException("no member $memberName")
    out.println("$memberName: ${browser.getPersistenceAttributes(member).map(::describe)}")
    // The member is asked again only in the context of the first object. This is skipped when the
    // class has no persistent object.
    objects.firstOrNull()?.let { out.println("$memberName of ${name(it)}: ${browser.getPersistenceAttributes(it, member).map(::describe)}") }
  }

  /**
   * The name is the runtime class's simple name plus the qualified name of the mapped class, for
   * example "Entity:shop.Customer".
   */
  private fun name(obj: PersistentObject): String = obj.javaClass.simpleName + ":" + obj.clazz.value?.qualifiedName

  private fun describe(attribute: PersistentAttribute): String {
    // Any member that is not a method is cast to PsiField; another member kind would throw
    // ClassCastException.
    val member = attribute.psiMember?.let {
      (if (it is PsiMethod) "getter " else "field ") + it.containingClass?.name + "." + (if (it is PsiMethod) it.name else (it as PsiField).name)
    }
    // A null mappedBy is printed as the owning side. "any" is appended only when the helper
    // reports it.
    return "${attribute.name.value} ($member) " + when (attribute) {
      is PersistentRelationshipAttribute -> "relationship -> ${PersistenceCommonUtil.getTargetClass(attribute)?.name}" +
                                            (attribute.attributeModelHelper.mappedByAttributeName?.let { ", mappedBy $it" } ?: ", owning") +
                                            (if (attribute.attributeModelHelper.isAny) ", any" else "")
      is PersistentEmbeddedAttribute -> "embedded ${PersistenceCommonUtil.getTargetClass(attribute)?.name}"
      is PersistentTransientAttribute -> "transient"
      else -> "basic"
    }
  }
}
