package com.intellij.persistence.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.util.descriptors.ConfigFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * A module's persistence support: its units, the mappings each unit sees, and the descriptors they are declared in.
 * Views built from it are cached in its user data.
 */
public interface PersistenceFacet extends UserDataHolder {
  /**
   * The module whose facet manager holds this facet; getAllPersistenceFacets finds facets through
   * that manager.
   */
  @NotNull Module getModule();

  /** The class of this facet's units, for presentation. */
  @NotNull Class<? extends PersistencePackage> getPersistenceUnitClass();

  /** Every unit, the implicit ones included. */
  @NotNull List<PersistencePackage> getPersistenceUnits();

  /** The units declared in the facet's descriptors. */
  @NotNull List<PersistencePackage> getExplicitPersistenceUnits();

  /** The mappings a unit sees: the annotated classes together with its mapping files. */
  @NotNull PersistenceMappings getEntityMappings(@NotNull PersistencePackage unit);

  /** The mappings read from annotated classes, or null when the facet reads no annotations. */
  @Nullable PersistenceMappings getAnnotationEntityMappings();

  /**
   * The descriptor files themselves, as opposed to the units read from them; an empty array when
   * there are none, never null.
   */
  ConfigFile @NotNull [] getDescriptors();

  /** Moves whenever the facet's model changes. */
  @NotNull ModificationTracker getModificationTracker();
}
