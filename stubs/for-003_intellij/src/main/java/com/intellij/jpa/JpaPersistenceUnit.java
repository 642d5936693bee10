// Stand-in for the host platform: the JPA plug-in's persistence unit: a <persistence-unit> tag of persistence.xml (its
// name, <class> list, <exclude-unlisted-classes>, <mapping-file> entries), or the implicit unit of a module without one.
// META-INF/orm.xml is a mapping file of every unit, as the JPA specification says.
package com.intellij.jpa;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.helpers.PersistenceUnitModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class JpaPersistenceUnit implements PersistencePackage {
  static final String DEFAULT_MAPPING_FILE = "META-INF/orm.xml";
  private final JpaFacet myFacet;
  private final XmlFile myFile;
  private final XmlTag myTag;

  JpaPersistenceUnit(JpaFacet facet, @Nullable XmlFile file, @Nullable XmlTag tag) {
    myFacet = facet;
    myFile = file;
    myTag = tag;
  }

  @Override
  public @NotNull GenericValue<String> getName() {
    return () -> myTag == null ? "default" : myTag.getAttributeValue("name");
  }

  @Override
  public @Nullable XmlFile getContainingFile() {
    return myFile;
  }

  @Override
  public Module getModule() {
    return myFacet.getModule();
  }

  @Override
  public boolean isValid() {
    return myTag == null ? !myFacet.getModule().isDisposed() : myTag.isValid();
  }

  @Override
  public @Nullable PsiElement getIdentifyingPsiElement() {
    return myTag;
  }

  /** Whether the unit takes the annotated class: always, unless it excludes the classes it does not list. */
  boolean takesClass(PersistentObject object) {
    if (myTag == null) return true;
    final XmlTag exclude = myTag.findFirstSubTag("exclude-unlisted-classes");
    if (exclude == null || exclude.getValue().getTrimmedText().equals("false")) return true;
    final PsiClass psiClass = object.getClazz().getValue();
    if (psiClass == null) return false;
    for (XmlTag classTag : myTag.findSubTags("class")) {
      if (classTag.getValue().getTrimmedText().equals(psiClass.getQualifiedName())) return true;
    }
    return false;
  }

  private List<String> mappingFileNames() {
    final Set<String> names = new LinkedHashSet<>();
    if (myTag != null) {
      for (XmlTag tag : myTag.findSubTags("mapping-file")) names.add(tag.getValue().getTrimmedText());
    }
    names.add(DEFAULT_MAPPING_FILE);
    return new ArrayList<>(names);
  }

  private @Nullable XmlFile findMappingFile(String path) {
    for (VirtualFile root : ModuleRootManager.getInstance(getModule()).getSourceRoots()) {
      final VirtualFile file = root.findFileByRelativePath(path);
      if (file != null && PsiManager.getInstance(getModule().getProject()).findFile(file) instanceof XmlFile xmlFile) return xmlFile;
    }
    return null;
  }

  @Override
  public @NotNull PersistenceUnitModelHelper getModelHelper() {
    return new PersistenceUnitModelHelper() {
      @Override
      public @NotNull <T extends PersistenceMappings> List<GenericValue<T>> getMappingFiles(@NotNull Class<T> mappingsClass) {
        final List<GenericValue<T>> result = new ArrayList<>();
        for (String name : mappingFileNames()) {
          if (name.equals(DEFAULT_MAPPING_FILE) && findMappingFile(name) == null) continue;
          result.add(() -> {
            final DomFileElement<DomElement> element = DomManager.getDomManager(getModule().getProject()).getFileElement(findMappingFile(name), DomElement.class);
            return element != null && mappingsClass.isInstance(element.getRootElement()) ? mappingsClass.cast(element.getRootElement()) : null;
          });
        }
        return result;
      }

      @Override
      public @NotNull Collection<?> getCacheDependencies() {
        final List<Object> result = new ArrayList<>();
        if (myFile != null) result.add(myFile);
        for (String name : mappingFileNames()) {
          final XmlFile file = findMappingFile(name);
          if (file != null) result.add(file);
        }
        return result;
      }
    };
  }

  @Override
  public String toString() {
    return "PersistenceUnit:" + getName().getValue();
  }
}
