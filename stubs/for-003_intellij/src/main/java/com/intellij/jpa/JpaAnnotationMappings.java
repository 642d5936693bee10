// Stand-in for the host platform: the JPA plug-in's annotation model (JAM) of a module: the classes annotated with
// @Entity, @MappedSuperclass and @Embeddable (jakarta.persistence or javax.persistence), the listeners their
// @EntityListeners name, their named queries, and the attributes of each class.
package com.intellij.jpa;

import com.intellij.jam.JamElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.persistence.model.helpers.PersistenceMappingsModelHelper;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JpaAnnotationMappings implements PersistenceMappings, JamElement, PersistenceMappingsModelHelper {
  private static final String SOURCE = "annotations";
  private static final List<String> PACKAGES = List.of("jakarta.persistence.", "javax.persistence.");
  private static final List<String> RELATIONSHIPS = List.of("OneToOne", "OneToMany", "ManyToOne", "ManyToMany");
  private static final List<String> ANY = List.of("org.hibernate.annotations.Any", "org.hibernate.annotations.ManyToAny");

  private final Module myModule;
  private final List<JpaObject.Entity> myEntities = new ArrayList<>();
  private final List<JpaObject.Superclass> mySuperclasses = new ArrayList<>();
  private final List<JpaObject.Embeddable> myEmbeddables = new ArrayList<>();
  private final Map<String, JpaObject.Listener> myListeners = new LinkedHashMap<>();

  JpaAnnotationMappings(Module module) {
    myModule = module;
    for (PsiClass psiClass : JavaSourceIndex.getInstance(module.getProject()).allClasses()) {
      if (psiClass.getQualifiedName() == null || ModuleUtilCore.findModuleForPsiElement(psiClass) != module) continue;
      final String name = psiClass.getQualifiedName();
      if (annotation(psiClass, "Entity") != null) {
        myEntities.add(new JpaObject.Entity(module, name, psiClass, SOURCE, true, queries(psiClass, "NamedQuery", "NamedQueries"), queries(psiClass, "NamedNativeQuery", "NamedNativeQueries")));
      }
      else if (annotation(psiClass, "MappedSuperclass") != null) {
        mySuperclasses.add(new JpaObject.Superclass(module, name, psiClass, SOURCE, true, queries(psiClass, "NamedQuery", "NamedQueries"), queries(psiClass, "NamedNativeQuery", "NamedNativeQueries")));
      }
      else if (annotation(psiClass, "Embeddable") != null) {
        myEmbeddables.add(new JpaObject.Embeddable(module, name, psiClass, SOURCE, true));
        continue;
      }
      else {
        continue;
      }
      final PsiAnnotation listeners = annotation(psiClass, "EntityListeners");
      if (listeners == null) continue;
      for (PsiAnnotationMemberValue value : values(listeners.findDeclaredAttributeValue("value"))) {
        final PsiClass listener = classValue(value);
        if (listener != null && listener.getQualifiedName() != null) {
          myListeners.computeIfAbsent(listener.getQualifiedName(), n -> new JpaObject.Listener(module, n, listener, SOURCE));
        }
      }
    }
  }

  @Override
  public Module getModule() {
    return myModule;
  }

  @Override
  public @Nullable PsiFile getContainingFile() {
    return null;
  }

  @Override
  public @NotNull PersistenceMappingsModelHelper getModelHelper() {
    return this;
  }

  @Override public @NotNull List<JpaObject.Entity> getPersistentEntities() { return myEntities; }

  @Override public @NotNull List<JpaObject.Embeddable> getPersistentEmbeddables() { return myEmbeddables; }

  @Override public @NotNull List<JpaObject.Superclass> getPersistentSuperclasses() { return mySuperclasses; }

  @Override public @NotNull List<JpaObject.Listener> getPersistentListeners() { return new ArrayList<>(myListeners.values()); }

  /** Queries written on classes belong to their entity or mapped superclass, not to the annotation mappings as a whole. */
  @Override public @NotNull List<? extends PersistenceQuery> getNamedQueries() { return List.of(); }

  @Override public @NotNull List<? extends PersistenceQuery> getNamedNativeQueries() { return List.of(); }

  /**
   * The attributes of the class, in declaration order: its fields, or its getters when the first @Id or @EmbeddedId
   * met in the class and then its superclasses is on a getter (property access).
   */
  static List<JpaAttribute> readAttributes(PsiClass psiClass) {
    final List<JpaAttribute> result = new ArrayList<>();
    if (!propertyAccess(psiClass, new HashSet<>())) {
      for (PsiField field : psiClass.getFields()) {
        if (field.hasModifierProperty(PsiModifier.STATIC)) continue;
        result.add(attribute(field, field.getName(), field.getType(), field.hasModifierProperty(PsiModifier.TRANSIENT)));
      }
      return result;
    }
    for (PsiMethod method : psiClass.getMethods()) {
      final String name = method.getName();
      final int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
      if (prefix == 0 || name.length() == prefix || method.hasParameters() || method.hasModifierProperty(PsiModifier.STATIC)) continue;
      result.add(attribute(method, Introspector.decapitalize(name.substring(prefix)), method.getReturnType(), false));
    }
    return result;
  }

  private static boolean propertyAccess(@Nullable PsiClass psiClass, Set<PsiClass> visited) {
    if (psiClass == null || !visited.add(psiClass)) return false;
    for (PsiField field : psiClass.getFields()) {
      if (annotation(field, "Id") != null || annotation(field, "EmbeddedId") != null) return false;
    }
    for (PsiMethod method : psiClass.getMethods()) {
      if (annotation(method, "Id") != null || annotation(method, "EmbeddedId") != null) return true;
    }
    return propertyAccess(psiClass.getSuperClass(), visited);
  }

  private static JpaAttribute attribute(PsiMember member, String name, PsiType type, boolean transientModifier) {
    final PsiModifierListOwner owner = (PsiModifierListOwner)member;
    if (transientModifier || annotation(owner, "Transient") != null) return new JpaAttribute.Transient(name, member);
    for (String relationship : RELATIONSHIPS) {
      final PsiAnnotation annotation = annotation(owner, relationship);
      if (annotation == null) continue;
      final PsiClass target = classValue(annotation.findDeclaredAttributeValue("targetEntity"));
      final String mappedBy = stringValue(annotation.findDeclaredAttributeValue("mappedBy"));
      return new JpaAttribute.Relationship(name, member, target != null ? target : elementClass(type), mappedBy == null || mappedBy.isEmpty() ? null : mappedBy, false);
    }
    for (String any : ANY) {
      if (owner.getAnnotation(any) != null) return new JpaAttribute.Relationship(name, member, elementClass(type), null, true);
    }
    final PsiClass typeClass = type instanceof PsiClassType classType ? classType.resolve() : null;
    if (annotation(owner, "Embedded") != null || annotation(owner, "EmbeddedId") != null ||
        typeClass != null && annotation(typeClass, "Embeddable") != null) {
      return new JpaAttribute.Embedded(name, member, typeClass);
    }
    return new JpaAttribute(name, member);
  }

  /** The class of a value, or of the elements of a collection or map value. */
  private static @Nullable PsiClass elementClass(PsiType type) {
    if (!(type instanceof PsiClassType classType)) return null;
    final PsiType[] parameters = classType.getParameters();
    if (parameters.length > 0) return parameters[parameters.length - 1] instanceof PsiClassType element ? element.resolve() : null;
    return classType.resolve();
  }

  private static List<JpaQuery> queries(PsiClass psiClass, String kind, String container) {
    final List<JpaQuery> result = new ArrayList<>();
    for (PsiAnnotation annotation : psiClass.getAnnotations()) {
      final String name = annotation.getQualifiedName();
      if (PACKAGES.stream().anyMatch(p -> name.equals(p + kind))) {
        result.add(new JpaQuery(stringValue(annotation.findDeclaredAttributeValue("name")), stringValue(annotation.findDeclaredAttributeValue("query"))));
      }
      else if (PACKAGES.stream().anyMatch(p -> name.equals(p + container))) {
        for (PsiAnnotationMemberValue value : values(annotation.findDeclaredAttributeValue("value"))) {
          if (value instanceof PsiAnnotation query) {
            result.add(new JpaQuery(stringValue(query.findDeclaredAttributeValue("name")), stringValue(query.findDeclaredAttributeValue("query"))));
          }
        }
      }
    }
    return result;
  }

  static @Nullable PsiAnnotation annotation(PsiModifierListOwner owner, String simpleName) {
    for (String p : PACKAGES) {
      final PsiAnnotation annotation = owner.getAnnotation(p + simpleName);
      if (annotation != null) return annotation;
    }
    return null;
  }

  private static List<PsiAnnotationMemberValue> values(@Nullable PsiAnnotationMemberValue value) {
    if (value instanceof PsiArrayInitializerMemberValue array) return List.of(array.getInitializers());
    return value == null ? List.of() : List.of(value);
  }

  private static @Nullable PsiClass classValue(@Nullable PsiAnnotationMemberValue value) {
    if (value instanceof PsiClassObjectAccessExpression classObject && classObject.getOperand().getType() instanceof PsiClassType type) {
      return type.resolve();
    }
    return null;
  }

  private static @Nullable String stringValue(@Nullable PsiAnnotationMemberValue value) {
    if (value == null) return null;
    return value instanceof PsiLiteral literal && literal.getValue() instanceof String s ? s : value.getText();
  }
}
