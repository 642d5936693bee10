// Stand-in for the host platform: the JPA plug-in's persistent objects: entities, mapped superclasses, embeddables and
// entity listeners, read from annotations (with their attributes) or from a mapping file (class and queries only).
package com.intellij.jpa;

import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEmbeddable;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentSuperclass;
import com.intellij.persistence.model.helpers.PersistentEntityBaseModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Objects;

public abstract class JpaObject implements PersistentObject, PersistentEntityBaseModelHelper {
  private final Module myModule;
  private final String myClassName;
  private final PsiClass myClass;
  private final Object mySource;
  private final boolean myFromAnnotations;
  private final List<JpaQuery> myNamedQueries;
  private final List<JpaQuery> myNativeQueries;
  private volatile List<? extends PersistentAttribute> myAttributes;

  JpaObject(Module module, String className, @Nullable PsiClass psiClass, Object source, boolean fromAnnotations,
            List<JpaQuery> namedQueries, List<JpaQuery> nativeQueries) {
    myModule = module;
    myClassName = className;
    myClass = psiClass;
    mySource = source;
    myFromAnnotations = fromAnnotations;
    myNamedQueries = namedQueries;
    myNativeQueries = nativeQueries;
  }

  @Override
  public @NotNull GenericValue<PsiClass> getClazz() {
    return () -> myClass != null && myClass.isValid() ? myClass : null;
  }

  @Override
  public Module getModule() {
    return myModule;
  }

  @Override
  public boolean isValid() {
    return myClass == null || myClass.isValid();
  }

  @Override
  public @NotNull PersistentEntityBaseModelHelper getObjectModelHelper() {
    return this;
  }

  @Override
  public @NotNull List<? extends PersistentAttribute> getAttributes() {
    if (myAttributes == null) {
      myAttributes = myFromAnnotations && myClass != null ? JpaAnnotationMappings.readAttributes(myClass) : List.of();
    }
    return myAttributes;
  }

  @Override
  public @NotNull List<? extends PersistenceQuery> getNamedQueries() {
    return myNamedQueries;
  }

  @Override
  public @NotNull List<? extends PersistenceQuery> getNamedNativeQueries() {
    return myNativeQueries;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && ((JpaObject)o).myClassName.equals(myClassName) && ((JpaObject)o).mySource.equals(mySource);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass(), myClassName, mySource);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + myClassName;
  }

  static final class Entity extends JpaObject implements PersistentEntity {
    Entity(Module module, String className, PsiClass psiClass, Object source, boolean fromAnnotations, List<JpaQuery> named, List<JpaQuery> nativeQueries) {
      super(module, className, psiClass, source, fromAnnotations, named, nativeQueries);
    }
  }

  static final class Superclass extends JpaObject implements PersistentSuperclass {
    Superclass(Module module, String className, PsiClass psiClass, Object source, boolean fromAnnotations, List<JpaQuery> named, List<JpaQuery> nativeQueries) {
      super(module, className, psiClass, source, fromAnnotations, named, nativeQueries);
    }
  }

  static final class Embeddable extends JpaObject implements PersistentEmbeddable {
    Embeddable(Module module, String className, PsiClass psiClass, Object source, boolean fromAnnotations) {
      super(module, className, psiClass, source, fromAnnotations, List.of(), List.of());
    }
  }

  static final class Listener extends JpaObject implements PersistenceListener {
    Listener(Module module, String className, PsiClass psiClass, Object source) {
      super(module, className, psiClass, source, false, List.of(), List.of());
    }
  }
}
