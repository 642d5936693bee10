// Stand-in for the host platform: the JPA plug-in's facet. Its units are the <persistence-unit> tags of each
// META-INF/persistence.xml under the module's source roots, or one implicit unit "default" when there is none; the
// annotated classes of the module are its annotation mappings, and a unit's mapping files add to them.
package com.intellij.jpa;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.persistence.facet.ModifiablePersistenceFacet;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.persistence.model.PersistentEmbeddable;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentSuperclass;
import com.intellij.persistence.model.helpers.PersistenceMappingsModelHelper;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.descriptors.ConfigFileContainer;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class JpaFacet extends Facet<FacetConfiguration> implements ModifiablePersistenceFacet {
  private final ConfigFileContainer myDescriptors = new ConfigFileContainer() {
    @Override
    public ConfigFile[] getConfigFiles() {
      return findDescriptors().stream().map(file -> (ConfigFile)() -> file).toArray(ConfigFile[]::new);
    }

    @Override
    public long getModificationCount() {
      long count = 0;
      for (XmlFile file : findDescriptors()) count = count * 31 + file.getModificationStamp();
      return count;
    }
  };

  JpaFacet(JpaFacetType type, Module module, String name, FacetConfiguration configuration) {
    super(type, module, name, configuration, null);
  }

  private List<XmlFile> findDescriptors() {
    final List<XmlFile> result = new ArrayList<>();
    for (VirtualFile root : ModuleRootManager.getInstance(getModule()).getSourceRoots()) {
      final VirtualFile file = root.findFileByRelativePath("META-INF/persistence.xml");
      if (file != null && PsiManager.getInstance(getModule().getProject()).findFile(file) instanceof XmlFile xmlFile) result.add(xmlFile);
    }
    return result;
  }

  @Override
  public @NotNull Class<? extends PersistencePackage> getPersistenceUnitClass() {
    return JpaPersistenceUnit.class;
  }

  @Override
  public @NotNull List<PersistencePackage> getExplicitPersistenceUnits() {
    return CachedValuesManager.getManager(getModule().getProject()).getCachedValue(this, () -> {
      final List<PersistencePackage> units = new ArrayList<>();
      for (XmlFile file : findDescriptors()) {
        final XmlTag root = file.getRootTag();
        if (root == null || !root.getName().equals("persistence")) continue;
        for (XmlTag unitTag : root.findSubTags("persistence-unit")) units.add(new JpaPersistenceUnit(this, file, unitTag));
      }
      return CachedValueProvider.Result.create(List.copyOf(units), PsiModificationTracker.MODIFICATION_COUNT, myDescriptors);
    });
  }

  @Override
  public @NotNull List<PersistencePackage> getPersistenceUnits() {
    final List<PersistencePackage> explicit = getExplicitPersistenceUnits();
    if (!explicit.isEmpty()) return explicit;
    return CachedValuesManager.getManager(getModule().getProject()).getCachedValue(this, () -> CachedValueProvider.Result.create(
      List.<PersistencePackage>of(new JpaPersistenceUnit(this, null, null)), myDescriptors));
  }

  @Override
  public JpaAnnotationMappings getAnnotationEntityMappings() {
    return CachedValuesManager.getManager(getModule().getProject()).getCachedValue(this, () -> CachedValueProvider.Result.create(
      new JpaAnnotationMappings(getModule()), PsiModificationTracker.MODIFICATION_COUNT));
  }

  /** The annotated classes the unit takes (all, or only its listed classes), then the content of its mapping files. */
  @Override
  public @NotNull PersistenceMappings getEntityMappings(@NotNull PersistencePackage unit) {
    final JpaPersistenceUnit jpaUnit = (JpaPersistenceUnit)unit;
    final List<PersistenceMappings> parts = new ArrayList<>();
    parts.add(getAnnotationEntityMappings());
    for (var value : unit.getModelHelper().getMappingFiles(PersistenceMappings.class)) {
      if (value.getValue() != null) parts.add(value.getValue());
    }
    final PersistenceMappingsModelHelper helper = new PersistenceMappingsModelHelper() {
      private <T> List<T> all(Function<PersistenceMappingsModelHelper, List<? extends T>> getter, boolean filtered) {
        final List<T> result = new ArrayList<>();
        for (PersistenceMappings mappings : parts) {
          for (T t : getter.apply(mappings.getModelHelper())) {
            if (!filtered || mappings instanceof JpaXmlMappings || jpaUnit.takesClass((PersistentObject)t)) result.add(t);
          }
        }
        return result;
      }

      @Override public @NotNull List<? extends PersistentEntity> getPersistentEntities() { return all(PersistenceMappingsModelHelper::getPersistentEntities, true); }

      @Override public @NotNull List<? extends PersistentEmbeddable> getPersistentEmbeddables() { return all(PersistenceMappingsModelHelper::getPersistentEmbeddables, true); }

      @Override public @NotNull List<? extends PersistentSuperclass> getPersistentSuperclasses() { return all(PersistenceMappingsModelHelper::getPersistentSuperclasses, true); }

      @Override public @NotNull List<? extends PersistenceListener> getPersistentListeners() { return all(PersistenceMappingsModelHelper::getPersistentListeners, true); }

      @Override public @NotNull List<? extends PersistenceQuery> getNamedQueries() { return all(PersistenceMappingsModelHelper::getNamedQueries, false); }

      @Override public @NotNull List<? extends PersistenceQuery> getNamedNativeQueries() { return all(PersistenceMappingsModelHelper::getNamedNativeQueries, false); }
    };
    return new PersistenceMappings() {
      @Override public Module getModule() { return JpaFacet.this.getModule(); }

      @Override public PsiFile getContainingFile() { return unit.getContainingFile(); }

      @Override public @NotNull PersistenceMappingsModelHelper getModelHelper() { return helper; }
    };
  }

  @Override
  public ConfigFile @NotNull [] getDescriptors() {
    return myDescriptors.getConfigFiles();
  }

  @Override
  public ConfigFileContainer getDescriptorsContainer() {
    return myDescriptors;
  }

  /** Any change of the sources or descriptors may change the model. */
  @Override
  public @NotNull ModificationTracker getModificationTracker() {
    return PsiModificationTracker.MODIFICATION_COUNT;
  }
}
