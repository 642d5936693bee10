/*
 * Answers navigation questions over the persistence model: which persistent objects a class plays,
 * which attributes an object has including inherited ones, which attribute is the other side of a
 * relationship, and which facets and units own a class, mapping file or XML element. Most answers
 * are lazy Query objects built on ExecutorsQuery, so the work runs only when a caller iterates,
 * and a consumer returning false stops the walk and makes the query report false. Per-class
 * attribute indexes and a project-wide map from mapping files to persistence units are kept in
 * CachedValues stored as PSI and project user data. An optional role filter, read when a query
 * runs, limits which roles the object and listener queries report; an assertion refuses to set it
 * on the shared INSTANCE.
 */
package com.intellij.persistence.util;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.facet.FacetFinder;
import com.intellij.facet.FacetType;
import com.intellij.jam.JamElement;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.facet.PersistenceFacetType;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEmbeddable;
import com.intellij.persistence.model.PersistentEmbeddedAttribute;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentRelationshipAttribute;
import com.intellij.persistence.model.PersistentTransientAttribute;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.persistence.roles.PersistenceClassRoleEnum;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.ArrayQuery;
import com.intellij.util.EmptyQuery;
import com.intellij.util.ExecutorsQuery;
import com.intellij.util.Processor;
import com.intellij.util.Query;
import com.intellij.util.QueryExecutor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersistenceModelBrowserImpl implements PersistenceModelBrowser {
  /**
   * Shared unfiltered browser; a caller that needs a role filter must use its own instance,
   * because setRoleFilter asserts it is not this one.
   */
  public static final PersistenceModelBrowserImpl INSTANCE = new PersistenceModelBrowserImpl();

  /**
   * Null means every role is accepted. The query lambdas read this field when they run, not when
   * they are built, so changing it later changes queries already handed out.
   */
  private Condition<? super PersistenceClassRole> myFilter;

  @NotNull
  public PersistenceModelBrowser setRoleFilter(Condition<? super PersistenceClassRole> filter) {
    // A filter set on the shared instance would reach every caller that uses it, so only separate
    // instances may carry one.
    assert this != INSTANCE;
    myFilter = filter;
    return this;
  }

  /**
   * Same test that the object and listener queries apply inline: with no filter every role passes.
   */
  public boolean acceptsRole(final PersistenceClassRole role) {
    return myFilter == null || myFilter.value(role);
  }

  @NotNull
  public Query<PersistentObject> queryPersistentObjectHierarchy(final PersistentObject obj) {
    return new ExecutorsQuery<PersistentObject, PersistentObject>(obj, Collections.singletonList(
      new QueryExecutor<PersistentObject, PersistentObject>() {
        public boolean execute(final PersistentObject queryParameters, final Processor<PersistentObject> consumer) {
          // With no resolved class there is no superclass chain to walk, so only the object itself
          // is reported.
          final PsiClass firstClass = queryParameters.getClazz().getValue();
          if (firstClass == null) {
            return consumer.process(queryParameters);
          }
          // The starting object always comes first, ahead of anything from its superclasses;
          // queryAttributes relies on this order so subclass attributes win.
          if (!consumer.process(queryParameters)) return false;
          // Records whether the walk ended by meeting the starting class again, as in a cyclic
          // hierarchy, as opposed to the consumer asking to stop.
          final Ref<Boolean> first = Ref.create(false);

          Collection<PsiClass> superClasses = new SmartList<PsiClass>();
          final Processor<PsiClass> processor = new Processor<PsiClass>() {
            public boolean process(final PsiClass aClass) {
              if (firstClass.equals(aClass)) {  // exclude first class
                first.set(true);
                return false;
              }

              // A superclass outside any module has its roles looked up in the context of the
              // starting object's module instead.
              final Module module = ModuleUtilCore.findModuleForPsiElement(aClass);
              final PersistenceClassRole[] persistenceRoles = module != null
                                                              ? PersistenceCommonUtil.getPersistenceRoles(aClass)
                                                              : PersistenceCommonUtil.getPersistenceRoles(obj.getModule(), aClass);

              // Every role of the superclass that has a persistent object is reported; the role
              // filter is not consulted in this walk.
              for (PersistenceClassRole role : persistenceRoles) {
                final PersistentObject object = role.getPersistentObject();
                if (object != null) {
                  if (!consumer.process(object)) return false;
                }
              }
              return true;
            }
          };
          // The chain starts at the direct superclass, so the starting class can only be met again
          // through a cycle. If the walk stops early, the result is true when the stop came from
          // that cycle check and false when the consumer stopped it.
          if (!JamCommonUtil.processSuperClassList(firstClass.getSuperClass(), superClasses, processor)) {
            return first.get();
          }
          return true;
        }
      }
    ));
  }

  @NotNull
  public Query<PersistentAttribute> queryAttributes(final PersistentObject obj) {
    QueryExecutor<PersistentAttribute, PersistentObject> queryExecutor = (person, consumer) -> {
      // The set is created inside the executor, so each iteration of the query starts with no
      // names seen.
      final Set<String> visitedNames = new HashSet<>();
      return queryPersistentObjectHierarchy(person).forEach(persistentObject -> {
        for (PersistentAttribute attribute : persistentObject.getObjectModelHelper().getAttributes()) {
          // Only method-based JAM attributes are de-duplicated by name; short-circuiting means
          // non-JAM and field-based attributes always pass and never enter the set. Because the
          // hierarchy yields the starting object first, the most derived getter wins. Example:
          // Employee and its superclass Person both map getName() as name; the walk reports
          // Employee's name and skips Person's.
          if (!(attribute instanceof JamElement) ||
              !(attribute.getPsiMember() instanceof PsiMethod) ||
              visitedNames.add(attribute.getName().getValue())) {
            if (!consumer.process(attribute)) {
              return false;
            }
          }
        }
        return true;
      });
    };
    return new ExecutorsQuery<>(obj, Collections.singletonList(queryExecutor));
  }

  @NotNull
  public Query<PersistentObject> queryTargetPersistentObjects(final PersistentRelationshipAttribute attribute) {
    // A relationship target counts only where the target class plays an entity role.
    return queryPersistentObjects(PersistenceCommonUtil.getTargetClass(attribute), PersistenceClassRoleEnum.ENTITY);
  }

  @NotNull
  public Query<PersistentObject> queryTargetPersistentObjects(final PersistentEmbeddedAttribute attribute) {
    // An attribute that is itself an embeddable is its own target, so it comes back as a
    // one-element query without any role lookup.
    if (attribute instanceof PersistentEmbeddable) {
      return new ArrayQuery<PersistentObject>(new PersistentObject[]{(PersistentObject)attribute});
    }
    return queryPersistentObjects(PersistenceCommonUtil.getTargetClass(attribute), PersistenceClassRoleEnum.EMBEDDABLE);
  }

  @NotNull
  public Query<PersistenceListener> queryPersistenceListeners(final PsiClass psiClass) {
    // A null class gives an empty query instead of reaching the executor.
    if (psiClass == null) return EmptyQuery.getEmptyQuery();
    QueryExecutor<PersistenceListener, PsiClass> queryExecutor = (psiClass1, consumer) -> {
      for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass1)) {
        PersistenceListener listener  = role.getEntityListener();
        // Only roles that have a listener and pass the role filter contribute; a class with
        // several roles can yield several listeners.
        if (listener != null && (myFilter == null || myFilter.value(role))) {
          if (!consumer.process(listener)) {
            return false;
          }
        }
      }
      return true;
    };
    return new ExecutorsQuery<>(psiClass, Collections.singletonList(queryExecutor));
  }

  @NotNull
  public Query<PersistentObject> queryPersistentObjects(@Nullable final PsiClass psiClass) {
    // A null type means roles of every kind are reported.
    return queryPersistentObjects(psiClass, null);
  }

  @NotNull
  public Query<PersistentObject> queryPersistentObjects(@Nullable final PsiClass psiClass, final PersistenceClassRoleEnum type) {
    if (psiClass == null) return EmptyQuery.getEmptyQuery();
    QueryExecutor<PersistentObject, PsiClass> queryExecutor = (psiClass1, consumer) -> {
      for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass1)) {
        PersistentObject object = role.getPersistentObject();
        // Both the role filter and the optional type must pass. Example: with type ENTITY, a class
        // having an entity role and an embeddable role yields only the entity role's object.
        if (object != null && (myFilter == null || myFilter.value(role)) && (type == null || type == role.getType())) {
          if (!consumer.process(object)) {
            return false;
          }
        }
      }
      return true;
    };
    return new ExecutorsQuery<>(psiClass, Collections.singletonList(queryExecutor));
  }

  @NotNull
  public Query<PersistentRelationshipAttribute> queryTheOtherSideAttributes(final PersistentRelationshipAttribute relationAttribute,
                                                                            final boolean inverseOnly) {
    final PsiMember thisMember = relationAttribute.getPsiMember();
    // Without a member or its containing class there is nothing for the far side's target class to
    // match, so the query is empty.
    if (thisMember == null) return EmptyQuery.getEmptyQuery();
    final PsiClass thisClass = thisMember.getContainingClass();
    if (thisClass == null) return EmptyQuery.getEmptyQuery();

    SmartList<QueryExecutor<PersistentRelationshipAttribute,PersistentRelationshipAttribute>> queryExecutors =
      new SmartList<QueryExecutor<PersistentRelationshipAttribute, PersistentRelationshipAttribute>>();
    // Target objects are resolved now, when the query is built, and one executor is made per
    // target; each delegates to the three-argument overload, so the results of all targets are
    // concatenated. With no target entity the executor list is empty.
    for (final PersistentObject object : queryTargetPersistentObjects(relationAttribute)) {
      queryExecutors.add((queryParameters, consumer) -> queryTheOtherSideAttributes(queryParameters, inverseOnly, object).forEach(consumer));
    }

    return new ExecutorsQuery<PersistentRelationshipAttribute, PersistentRelationshipAttribute>(relationAttribute, queryExecutors);
  }

  @NotNull
  public Query<PersistentRelationshipAttribute> queryTheOtherSideAttributes(final PersistentRelationshipAttribute relationAttribute,
                                                                            final boolean inverseOnly,
                                                                            final PersistentObject targetEntity) {
    final boolean thisInverse = relationAttribute.getAttributeModelHelper().isInverseSide();
    // When only inverse counterparts are wanted, an attribute that is itself on the inverse side
    // yields nothing.
    if (inverseOnly && thisInverse) return EmptyQuery.getEmptyQuery();

    final PsiMember thisMember = relationAttribute.getPsiMember();
    if (thisMember == null) return EmptyQuery.getEmptyQuery();
    final PsiClass thisClass = thisMember.getContainingClass();
    if (thisClass == null) return EmptyQuery.getEmptyQuery();
    // Name and mappedBy of this side are read once, outside the executor, and compared against
    // every candidate on the far side.
    final String thisName = relationAttribute.getName().getValue();
    final String thisMappedBy = relationAttribute.getAttributeModelHelper().getMappedByAttributeName();

    return new ExecutorsQuery<PersistentRelationshipAttribute, PersistentRelationshipAttribute>(relationAttribute,
      Collections.singletonList(
        (queryParameters, consumer) -> {

          if (targetEntity != null) {
            // queryAttributes walks the target's superclasses too, so a relationship declared
            // higher in the target's hierarchy is also a candidate.
            queryAttributes(targetEntity).forEach(attribute -> {
              if (attribute instanceof PersistentRelationshipAttribute) {
                final PersistentRelationshipAttribute targetAttribute = (PersistentRelationshipAttribute)attribute;
                final PsiClass targetTargetClass = targetAttribute.getTargetEntityClass().getValue();
                // an "any" mapping accepts subclasses of its target, otherwise the target has to be this very class
                if (targetTargetClass != null && targetAttribute.getAttributeModelHelper().isAny()) {
                  // For an "any" mapping the deep inheritor check accepts indirect subclasses of
                  // the candidate's target as well as direct ones.
                  if (!thisClass.isInheritor(targetTargetClass, true)) return true;
                }
                else if (!thisClass.getManager().areElementsEquivalent(thisClass, targetTargetClass)) {
                  return true;
                }

                final boolean thatInverse = targetAttribute.getAttributeModelHelper().isInverseSide();
                // With inverseOnly, a candidate that is not on the inverse side is skipped.
                if (inverseOnly && !thatInverse) return true;
                final String thatMappedBy = targetAttribute.getAttributeModelHelper().getMappedByAttributeName();

                // A pair matches when either side's mappedBy names the other; && binds tighter
                // than ||, so each half is checked alone. Example: Order.customer has no mappedBy
                // and Customer.orders has mappedBy customer; from Order, thatMappedBy equals
                // thisName customer, and from Customer, thisMappedBy equals the candidate's name
                // customer, so each finds the other.
                if (thisMappedBy != null && thisMappedBy.equals(attribute.getName().getValue()) || thatMappedBy != null && thatMappedBy.equals(thisName)) {
                  if (!consumer.process(targetAttribute)) return false;
                }
              }
              return true;
            });
          }
          return true;
        }
      ));
  }

  @NotNull
  public List<PersistentAttribute> getPersistenceAttributes(@Nullable final PsiMember psiMember) {
    // Null or invalid members give an empty list without building the class index.
    if (psiMember == null || !psiMember.isValid()) {
      return Collections.emptyList();
    }

    final AttributeInfo attributeInfo = getAttributeInfo(psiMember.getContainingClass());
    if (attributeInfo == null) return Collections.emptyList();

    // Transient attributes never enter this map, so a member mapped only as transient yields an
    // empty list. A copy is returned, so callers cannot change the cached set.
    Collection<PersistentAttribute> attributes = attributeInfo.memberAttributes.get(psiMember);
    return attributes == null ? Collections.<PersistentAttribute>emptyList() : new SmartList<PersistentAttribute>(attributes);
  }

  @NotNull
  public List<PersistentAttribute> getPersistenceAttributes(@Nullable final PersistentObject object,
                                                            @Nullable final PsiMember psiMember) {
    // Empty only when neither argument is present and valid. Otherwise the class comes from the
    // member when one is given, else from the object.
    if ((object == null || !object.isValid()) && (psiMember == null || !psiMember.isValid())) {
      return Collections.emptyList();
    }

    final PsiClass psiClass = psiMember != null ? psiMember.getContainingClass() : object.getClazz().getValue();
    final AttributeInfo attributeInfo = getAttributeInfo(psiClass);
    if (attributeInfo == null) return Collections.emptyList();

    final Collection<PersistentAttribute> attributes1 = psiMember == null ? null : attributeInfo.memberAttributes.get(psiMember);
    final Collection<? extends PersistentAttribute> attributes2 = object == null ? null : attributeInfo.objectAttributes.get(object);

    // A member that has no attributes gives an empty answer; only when no member was asked for
    // does the object's full list, transient attributes included, come back.
    if (attributes1 == null) {
      return attributes2 == null || psiMember != null ? Collections.<PersistentAttribute>emptyList() : new ArrayList<PersistentAttribute>(attributes2);
    }
    // Likewise, an object missing from the index gives an empty answer; when no object was asked
    // for, the member's attributes are returned.
    if (attributes2 == null) {
      return object != null ? Collections.<PersistentAttribute>emptyList() : new ArrayList<PersistentAttribute>(attributes1);
    }
    // Both found: the object's attributes, in the object's order, that are also mapped on the
    // member. Example: member attributes {B, D} from two roles and object attributes [A, B, C]
    // give [B].
    final ArrayList<PersistentAttribute> result = new ArrayList<PersistentAttribute>(attributes2);
    result.retainAll(attributes1);

    return result;
  }

  @Nullable
  private static AttributeInfo getAttributeInfo(@Nullable final PsiClass aClass) {
    if (aClass == null || !aClass.isValid()) {
      return null;
    }

    // The cache is kept on the original element when there is one, so a class reached through a
    // copy and the class itself share one index.
    final PsiClass originalClass = (PsiClass)aClass.getOriginalElement();
    final PsiClass containingClass = originalClass != null ? originalClass : aClass;

    // The CachedValue is created once per class and kept in user data; its value is recomputed
    // when its dependencies change.
    com.intellij.psi.util.CachedValue<AttributeInfo> data = containingClass.getUserData(MEMBER_PERSISTENT_ATTRIBUTES_KEY);
    if (data == null) {
      data = CachedValuesManager.getManager(containingClass.getProject()).createCachedValue(containingClass, () -> {
        final PersistenceClassRole[] classRoles = PersistenceCommonUtil.getPersistenceRoles(containingClass);
        // A class with no persistence roles caches null, tied to the global PSI modification count
        // so that a role gained by any edit is noticed.
        if (classRoles.length == 0) {
          return new CachedValueProvider.Result<AttributeInfo>(null, PsiModificationTracker.MODIFICATION_COUNT);
        }

        // The class itself and each role's facet modification tracker are the dependencies, so
        // edits to the class or to facet configuration rebuild the index.
        HashSet<Object> dependencyItemsList = new HashSet<Object>();
        dependencyItemsList.add(containingClass);
        AttributeInfo info = null;
        for (PersistenceClassRole classRole : classRoles) {
          final PersistentObject persistentObject = classRole.getPersistentObject();
          if (persistentObject != null) {
            // The info is created only at the first role that has a persistent object; if no role
            // has one, null is cached with the collected dependencies.
            if (info == null) {
              info = new AttributeInfo();
              info.memberAttributes = new HashMap<PsiMember, Collection<PersistentAttribute>>();
              info.objectAttributes = new HashMap<PersistentObject, Collection<? extends PersistentAttribute>>();
            }
            final PersistenceFacet facet = classRole.getFacet();
            dependencyItemsList.add(facet.getModificationTracker());
            final List<? extends PersistentAttribute> attributes = persistentObject.getObjectModelHelper().getAttributes();
            // The full attribute list, transient ones included, is stored per object.
            info.objectAttributes.put(persistentObject, attributes);

            for (PersistentAttribute attributeBase : attributes) {
              // Transient attributes and attributes with no member are left out of the member
              // index.
              if (attributeBase instanceof PersistentTransientAttribute) continue;
              PsiMember member = attributeBase.getPsiMember();
              if (member == null) continue;

              Collection<PersistentAttribute> attrs = info.memberAttributes.get(member);
              if (attrs == null) {
                // Sets drop the same attribute reported twice; a member mapped by several roles
                // collects one attribute from each.
                info.memberAttributes.put(member, attrs = new HashSet<PersistentAttribute>());
              }
              attrs.add(attributeBase);
            }
          }
        }

        final Object[] dependencyItems = dependencyItemsList.toArray();
        return new CachedValueProvider.Result<AttributeInfo>(info, dependencyItems);
      }, false);
      containingClass.putUserData(MEMBER_PERSISTENT_ATTRIBUTES_KEY, data);
    }
    return data.getValue();
  }

  /**
   * Per-class index built by getAttributeInfo: member to the non-transient attributes mapped on
   * it, and persistent object to its complete attribute list. The fields are filled while the
   * cached value is built and only read afterwards.
   */
  private static class AttributeInfo {
    Map<PsiMember, Collection<PersistentAttribute>> memberAttributes;
    Map<PersistentObject, Collection<? extends PersistentAttribute>> objectAttributes;
  }

  /**
   * Holds each class's cached AttributeInfo.
   */
  private static final Key<com.intellij.psi.util.CachedValue<AttributeInfo>> MEMBER_PERSISTENT_ATTRIBUTES_KEY =
    Key.create("MEMBER_PERSISTENT_ATTRIBUTES");

  /**
   * Holds the project's cached map from a mapping XML file to the persistence units that use it.
   */
  private static final Key<com.intellij.psi.util.CachedValue<Map<XmlFile, Collection<PersistencePackage>>>> PERSISTENCE_UNITS_KEY = Key.create("PERSISTENCE_UNITS_KEY");

  /**
   * Finds the facet's unit standing for the same element as a unit seen during completion,
   * comparing original identifying elements by reference; null when the proxy has no such element
   * or nothing matches.
   */
  private static PersistencePackage findOriginalUnitDuringCompletion(PersistenceFacet facet, PersistencePackage proxyUnitInstance) {
    PsiElement proxyPsiElement = getOriginalIdentifyingElement(proxyUnitInstance);
    if (proxyPsiElement == null) return null;
    for (PersistencePackage persistenceUnit : facet.getPersistenceUnits()) {
      PsiElement xmlPsiElement = getOriginalIdentifyingElement(persistenceUnit);
      if (xmlPsiElement == null) continue;
      if (xmlPsiElement == proxyPsiElement) return persistenceUnit;
    }
    return null;
  }

  /**
   * Goes from the identifying element to its navigation element and then to that element's
   * original via CompletionUtil, so a completion copy and the real unit arrive at the same
   * element; any missing step gives null.
   */
  private static PsiElement getOriginalIdentifyingElement(PersistencePackage unit) {
    final PsiElement identifyingPsiElement = unit.getIdentifyingPsiElement();
    if (identifyingPsiElement == null) return null;
    final PsiElement navigationElement = identifyingPsiElement.getNavigationElement();
    if (navigationElement == null) return null;
    return CompletionUtil.getOriginalElement(navigationElement);
  }

  @NotNull
  public List<PersistenceFacet> getPersistenceFacets(@NotNull final PersistencePackage unit) {
    List<PersistenceFacet> result = new ArrayList<>();
    final Module module = unit.getModule();
    if (module == null) return result;
    // Each facet of the unit's module is added once for every one of its units that is this unit
    // or its original, so a facet can appear more than once.
    for (PersistenceFacet facet : PersistenceCommonUtil.getAllPersistenceFacets(module)) {
      for (PersistencePackage persistenceUnit : facet.getPersistenceUnits()) {
        if (persistenceUnit == unit || persistenceUnit == findOriginalUnitDuringCompletion(facet, unit)) {
          result.add(facet);
        }
      }
    }
    return result;
  }

  @NotNull
  public List<PersistencePackage> getPersistenceUnits(final PersistenceMappings mappings) {
    // Annotation-based mappings belong to every unit of each facet in the module that has
    // annotation mappings.
    if (mappings instanceof JamElement) {
      final Module module = mappings.getModule();
      final List<PersistencePackage> result = new ArrayList<PersistencePackage>();
      for (PersistenceFacet facet : PersistenceCommonUtil.getAllPersistenceFacets(module)) {
        if (facet.getAnnotationEntityMappings() != null) {
          List<PersistencePackage> units = facet.getPersistenceUnits();
          result.addAll(units);
        }
      }

      return result;
    }
    else if (mappings instanceof DomElement) {
      XmlFile xmlFile = DomUtil.getFile((DomElement)mappings);
      // An invalid file gives an empty list before any module or cache lookup.
      if (!xmlFile.isValid()) {
        return Collections.emptyList();
      }
      // The original file is used, so mappings inside a completion copy find the same map entry as
      // the real file.
      final XmlFile originalXmlFile = (XmlFile)xmlFile.getOriginalFile();
      final Module module = ModuleUtilCore.findModuleForPsiElement(originalXmlFile);
      if (module == null) {
        return Collections.emptyList();
      }

      final Project project = originalXmlFile.getProject();
      // One project-wide map is built from the facets of all modules; every file is looked up in
      // that same map.
      com.intellij.psi.util.CachedValue<Map<XmlFile, Collection<PersistencePackage>>> value = project.getUserData(PERSISTENCE_UNITS_KEY);
      if (value == null) {
        // Built on first use and then kept in project user data.
        project.putUserData(PERSISTENCE_UNITS_KEY, value = CachedValuesManager.getManager(originalXmlFile.getProject())
          .createCachedValue(()-> {
                               HashSet<Object> depSet = new HashSet<Object>();
                               final FacetFinder facetFinder = FacetFinder.getInstance(project);
                               // Dependencies are the all-facets-of-type tracker of each
                               // persistence facet type, plus each unit's containing file below,
                               // so adding facets or editing persistence descriptors rebuilds the
                               // map.
                               for (FacetType facetType : FacetType.EP_NAME.getExtensionList()) {
                                 if (facetType instanceof PersistenceFacetType) {
                                   depSet.add(facetFinder.getAllFacetsOfTypeModificationTracker(facetType.getId()));
                                 }
                               }

                               Map<XmlFile, Collection<PersistencePackage>> result = new HashMap<XmlFile, Collection<PersistencePackage>>();
                               for (Module projectModule : ModuleManager.getInstance(project).getModules()) {
                                 for (PersistenceFacet facet : PersistenceCommonUtil.getAllPersistenceFacets(projectModule)) {
                                   for (PersistencePackage unit : facet.getPersistenceUnits()) {
                                     ContainerUtil.addIfNotNull(depSet, unit.getContainingFile());
                                     // Each unit is filed under every XML mapping file it
                                     // declares; a file shared by several units collects them all
                                     // in one set.
                                     for (PersistenceMappings domMappings : PersistenceCommonUtil.getDomEntityMappings(PersistenceMappings.class, unit, facet)) {
                                       final XmlFile mappingFile = DomUtil.getFile((DomElement)domMappings);
                                       Collection<PersistencePackage> persistenceUnits = result.get(mappingFile);
                                       if (persistenceUnits == null) {
                                         result.put(mappingFile, persistenceUnits = new HashSet<PersistencePackage>());
                                       }
                                       persistenceUnits.add(unit);
                                     }
                                   }
                                 }
                               }

                               final Object[] dependencyObjects = depSet.toArray();
                               return new CachedValueProvider.Result<Map<XmlFile, Collection<PersistencePackage>>>(result, dependencyObjects);
                             }
            , false));
      }

      Map<XmlFile, Collection<PersistencePackage>> map = value.getValue();
      if (map == null) {
        return Collections.emptyList();
      }

      // A mapping file that no unit refers to gives an empty list; otherwise a copy of the cached
      // set is returned.
      Collection<PersistencePackage> units = map.get(originalXmlFile);
      if (units == null) {
        return Collections.emptyList();
      }

      return new ArrayList<PersistencePackage>(units);
    } else {
      // Only JAM and DOM mappings are handled; any other kind fails here.
      throw new AssertionError();
    }
  }

  @NotNull
  public Query<PersistenceFacet> queryPersistenceFacets(final PsiElement element) {
    // A null element gives an empty query instead of reaching the executor.
    if (element == null) return EmptyQuery.getEmptyQuery();
    return new ExecutorsQuery<PersistenceFacet, PsiElement>(element, Collections.singletonList(
      new QueryExecutor<PersistenceFacet, PsiElement>() {
        public boolean execute(final PsiElement psiElement, final Processor<PersistenceFacet> consumer) {
          // The element captured from the method is used here; the executor is only ever given
          // that same element as its parameter.
          final PsiFile containingFile = element.getContainingFile();
          final Module module = ModuleUtilCore.findModuleForPsiElement(element);

          if (containingFile instanceof XmlFile) {
            // An XML element outside any module has no facets to search.
            if (module == null) return true;

            XmlFile xmlFile = (XmlFile)containingFile;
            // A facet matches when one of its descriptor files or one of its units' files is this
            // file; it is reported once per match, so repeats are possible.
            for (PersistenceFacet curFacet : PersistenceCommonUtil.getAllPersistenceFacets(module)) {
              for (ConfigFile configFile : curFacet.getDescriptors()) {
                if (element.getManager().areElementsEquivalent(configFile.getPsiFile(), containingFile)) {
                  if (!consumer.process(curFacet)) return false;                            
                }
              }

              for (PersistencePackage unit : curFacet.getPersistenceUnits()) {
                if (element.getManager().areElementsEquivalent(unit.getContainingFile(), containingFile)) {
                  if (!consumer.process(curFacet)) return false;
                }
              }
            }

            // If the file's DOM root is a mapping file, its units come from the cached map and
            // each unit's facets are reported.
            DomFileElement<DomElement> fileElement =
              DomManager.getDomManager(element.getProject()).getFileElement(xmlFile, DomElement.class);
            if (fileElement != null) {
              final DomElement rootElement = fileElement.getRootElement();
              if (rootElement instanceof PersistenceMappings) {
                List<PersistencePackage> units = getPersistenceUnits((PersistenceMappings)rootElement);
                for (PersistencePackage unit : units) {
                  if (!ContainerUtil.process(getPersistenceFacets(unit), consumer)) return false;
                }
              }
            }
          }
          else if (element.getLanguage() == StdFileTypes.JAVA.getLanguage()) {
            // For Java code the enclosing class decides: its facet is reported once for each
            // persistence role.
            final PsiClass psiClass = PsiTreeUtil.getParentOfType(element, PsiClass.class);
            if (psiClass != null) {
              final PersistenceClassRole[] roles = PersistenceCommonUtil.getPersistenceRoles(psiClass);
              for (PersistenceClassRole role : roles) {
                if (!consumer.process(role.getFacet())) return false;
              }
            }
          }
          // Whatever matched above, every persistence facet of the element's module is reported as
          // well, so consumers can see the same facet more than once.
          if (module != null) {
            List<PersistenceFacet> facets = PersistenceCommonUtil.getAllPersistenceFacets(module);
            return ContainerUtil.process(facets, consumer);
          }
          return true;
        }
      }
    ));
  }
}
