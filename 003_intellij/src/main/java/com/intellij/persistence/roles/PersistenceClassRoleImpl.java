package com.intellij.persistence.roles;

import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * Immutable: every field is final and set once in the constructor.
 */
public final class PersistenceClassRoleImpl implements PersistenceClassRole {
  private final PersistenceClassRoleEnum myType;
  private final PersistenceFacet myFacet;
  private final PersistencePackage myUnit;
  /**
   * Holds the listener as well when the type is ENTITY_LISTENER; the getters below split it by
   * type.
   */
  private final PersistentObject myObject;

  public PersistenceClassRoleImpl(@NotNull PersistenceClassRoleEnum type,
                                  @NotNull PersistenceFacet facet,
                                  @NotNull PersistencePackage unit,
                                  @NotNull PersistentObject object) {
    myType = type;
    myFacet = facet;
    myUnit = unit;
    myObject = object;
  }

  @Override
  public @NotNull PersistenceClassRoleEnum getType() {
    return myType;
  }

  @Override
  public @NotNull PersistenceFacet getFacet() {
    return myFacet;
  }

  @Override
  public @NotNull PersistencePackage getPersistenceUnit() {
    return myUnit;
  }

  @Override
  public @Nullable PersistentObject getPersistentObject() {
    return myType == PersistenceClassRoleEnum.ENTITY_LISTENER ? null : myObject;
  }

  @Override
  public @Nullable PersistenceListener getEntityListener() {
    // Assumes a listener role was built with a PersistenceListener; any other object throws
    // ClassCastException here.
    return myType == PersistenceClassRoleEnum.ENTITY_LISTENER ? (PersistenceListener)myObject : null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PersistenceClassRoleImpl role)) return false;
    // Equal only when type, facet, unit and object all match, so one class in two units yields two
    // distinct roles.
    return myType == role.myType && myFacet.equals(role.myFacet) && myUnit.equals(role.myUnit) && myObject.equals(role.myObject);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so the two stay consistent in sets and
    // maps.
    return Objects.hash(myType, myFacet, myUnit, myObject);
  }

  @Override
  public String toString() {
    return myType + " in " + myUnit.getName().getValue();
  }
}
