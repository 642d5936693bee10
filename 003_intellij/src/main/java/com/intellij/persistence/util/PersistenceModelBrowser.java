package com.intellij.persistence.util;

import com.intellij.openapi.util.Condition;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEmbeddedAttribute;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentRelationshipAttribute;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.persistence.roles.PersistenceClassRoleEnum;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.util.Query;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Queries over the persistence model: objects of classes, their hierarchy and attributes, both sides of relationships,
 * listeners, and the facets and units that hold them.
 */
public interface PersistenceModelBrowser {
  /** A browser that sees only the roles the filter accepts. */
  @NotNull PersistenceModelBrowser setRoleFilter(Condition<? super PersistenceClassRole> filter);

  /**
   * True when the role passes the filter given to setRoleFilter; the queries of this browser see
   * only such roles.
   */
  boolean acceptsRole(PersistenceClassRole role);

  /** The object, then the persistent objects of its superclasses, nearest first. */
  @NotNull Query<PersistentObject> queryPersistentObjectHierarchy(PersistentObject obj);

  /** The attributes of the object and of its superclasses. */
  @NotNull Query<PersistentAttribute> queryAttributes(PersistentObject obj);

  /**
   * Answers a Query, so callers can stop at the first match instead of collecting every target.
   */
  @NotNull Query<PersistentObject> queryTargetPersistentObjects(PersistentRelationshipAttribute attribute);

  @NotNull Query<PersistentObject> queryTargetPersistentObjects(PersistentEmbeddedAttribute attribute);

  @NotNull Query<PersistenceListener> queryPersistenceListeners(PsiClass psiClass);

  @NotNull Query<PersistentObject> queryPersistentObjects(@Nullable PsiClass psiClass);

  /**
   * As the one-argument form, narrowed to objects whose role has the given type.
   */
  @NotNull Query<PersistentObject> queryPersistentObjects(@Nullable PsiClass psiClass, PersistenceClassRoleEnum type);

  /** The attributes of the target entities that form the other side of the relationship. */
  @NotNull Query<PersistentRelationshipAttribute> queryTheOtherSideAttributes(PersistentRelationshipAttribute relationAttribute,
                                                                             boolean inverseOnly);

  /**
   * As above, narrowed to the attributes of one target entity.
   */
  @NotNull Query<PersistentRelationshipAttribute> queryTheOtherSideAttributes(PersistentRelationshipAttribute relationAttribute,
                                                                             boolean inverseOnly,
                                                                             PersistentObject targetEntity);

  @NotNull List<PersistentAttribute> getPersistenceAttributes(@Nullable PsiMember psiMember);

  @NotNull List<PersistentAttribute> getPersistenceAttributes(@Nullable PersistentObject object, @Nullable PsiMember psiMember);

  /**
   * One unit can be seen by several facets, so a list is answered.
   */
  @NotNull List<PersistenceFacet> getPersistenceFacets(@NotNull PersistencePackage unit);

  /**
   * Several units may list the same mapping file, so a list is answered.
   */
  @NotNull List<PersistencePackage> getPersistenceUnits(PersistenceMappings mappings);

  /**
   * A Query, so callers can stop once a facet that sees the element is found.
   */
  @NotNull Query<PersistenceFacet> queryPersistenceFacets(PsiElement element);
}
