package com.intellij.persistence.roles;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.psi.PsiClass;
import com.intellij.util.Processor;
import org.jetbrains.annotations.NotNull;

/**
 * The project's index of which classes play which persistence role. Each method feeds the processor until it answers
 * false, and answers false then.
 */
public abstract class PersistenceRoleHolder {
  /**
   * Each project has its own instance, kept as a project service. Pass the project the class
   * belongs to: PersistenceCommonUtil takes it from the class itself or from the module it is
   * given. Looking up a class against the wrong project consults that project's index instead.
   */
  public static PersistenceRoleHolder getInstance(@NotNull Project project) {
    return project.getService(PersistenceRoleHolder.class);
  }

  /** The roles of the class in every facet that sees it, annotations and mapping files merged. */
  public abstract boolean processAllRoles(@NotNull PsiClass psiClass, @NotNull Processor<? super PersistenceClassRole> processor);

  /** The roles of the class given by the mapping files of explicit units alone. */
  public abstract boolean processXmlRoles(@NotNull PsiClass aClass, @NotNull Processor<? super PersistenceClassRole> processor);

  /** The roles of the class in the facets of this module only. */
  public abstract boolean processModuleRoles(@NotNull Module module,
                                             @NotNull PsiClass psiClass,
                                             @NotNull Processor<? super PersistenceClassRole> processor);

  /** Every role of every class in the module's facets. */
  public abstract boolean processAllRoles(@NotNull Module module, @NotNull Processor<? super PersistenceClassRole> processor);

  /** The named and native queries of the facet's merged mappings. */
  public abstract boolean processMergedQueries(PersistenceFacet facet, @NotNull Processor<? super PersistenceQuery> processor);
}
