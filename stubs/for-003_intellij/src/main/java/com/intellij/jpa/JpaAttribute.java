// Stand-in for the host platform: the JPA plug-in's attributes read from annotations: basic, relationship (with
// mappedBy and target; Hibernate's @Any/@ManyToAny as "any" mappings), embedded and transient.
package com.intellij.jpa;

import com.intellij.jam.JamElement;
import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentEmbeddedAttribute;
import com.intellij.persistence.model.PersistentRelationshipAttribute;
import com.intellij.persistence.model.PersistentTransientAttribute;
import com.intellij.persistence.model.helpers.PersistentRelationshipAttributeModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class JpaAttribute implements PersistentAttribute, JamElement {
  private final String myName;
  private final PsiMember myMember;

  JpaAttribute(String name, PsiMember member) {
    myName = name;
    myMember = member;
  }

  @Override
  public @NotNull GenericValue<String> getName() {
    return () -> myName;
  }

  @Override
  public @Nullable PsiMember getPsiMember() {
    return myMember.isValid() ? myMember : null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + myName;
  }

  static final class Relationship extends JpaAttribute implements PersistentRelationshipAttribute, PersistentRelationshipAttributeModelHelper {
    private final PsiClass myTarget;
    private final String myMappedBy;
    private final boolean myAny;

    Relationship(String name, PsiMember member, @Nullable PsiClass target, @Nullable String mappedBy, boolean any) {
      super(name, member);
      myTarget = target;
      myMappedBy = mappedBy;
      myAny = any;
    }

    @Override
    public @NotNull GenericValue<PsiClass> getTargetEntityClass() {
      return () -> myTarget;
    }

    @Override
    public @NotNull PersistentRelationshipAttributeModelHelper getAttributeModelHelper() {
      return this;
    }

    @Override
    public boolean isInverseSide() {
      return myMappedBy != null;
    }

    @Override
    public @Nullable String getMappedByAttributeName() {
      return myMappedBy;
    }

    @Override
    public boolean isAny() {
      return myAny;
    }
  }

  static final class Embedded extends JpaAttribute implements PersistentEmbeddedAttribute {
    private final PsiClass myTarget;

    Embedded(String name, PsiMember member, @Nullable PsiClass target) {
      super(name, member);
      myTarget = target;
    }

    @Override
    public @NotNull GenericValue<PsiClass> getTargetEmbeddableClass() {
      return () -> myTarget;
    }
  }

  static final class Transient extends JpaAttribute implements PersistentTransientAttribute {
    Transient(String name, PsiMember member) {
      super(name, member);
    }
  }
}
