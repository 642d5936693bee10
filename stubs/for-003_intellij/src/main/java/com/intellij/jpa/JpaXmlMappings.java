// Stand-in for the host platform: the JPA plug-in's DOM model of a mapping file (<entity-mappings>, such as
// META-INF/orm.xml): its <entity>, <mapped-superclass> and <embeddable> classes (relative to <package>), the
// <entity-listener> classes named in it, and its named queries, those inside an entity belonging to the entity.
package com.intellij.jpa;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.helpers.PersistenceMappingsModelHelper;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileDescription;
import com.intellij.util.xml.DomFileElement;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JpaXmlMappings implements PersistenceMappings, DomElement, PersistenceMappingsModelHelper {
  /** Registered as the DOM description of files whose root tag is entity-mappings. */
  public static final class Description extends DomFileDescription<JpaXmlMappings> {
    public Description() {
      super(JpaXmlMappings.class, "entity-mappings");
    }

    @Override
    public JpaXmlMappings createRootElement(DomFileElement<JpaXmlMappings> fileElement, XmlTag rootTag) {
      return new JpaXmlMappings(fileElement, rootTag);
    }
  }

  private final DomFileElement<JpaXmlMappings> myFileElement;
  private final XmlTag myTag;
  private final Module myModule;
  private final String myPackage;
  private final List<JpaObject.Entity> myEntities = new ArrayList<>();
  private final List<JpaObject.Superclass> mySuperclasses = new ArrayList<>();
  private final List<JpaObject.Embeddable> myEmbeddables = new ArrayList<>();
  private final Map<String, JpaObject.Listener> myListeners = new LinkedHashMap<>();

  private JpaXmlMappings(DomFileElement<JpaXmlMappings> fileElement, XmlTag tag) {
    myFileElement = fileElement;
    myTag = tag;
    myModule = ModuleUtilCore.findModuleForPsiElement(fileElement.getFile());
    final String packageName = tag.getSubTagText("package");
    myPackage = packageName == null || packageName.isEmpty() ? "" : packageName + ".";
    final XmlFile file = fileElement.getFile();
    for (XmlTag child : tag.getSubTags()) {
      final String className = className(child.getAttributeValue("class"));
      switch (child.getName()) {
        case "entity" -> myEntities.add(new JpaObject.Entity(myModule, className, findClass(className), file, false,
                                                             queries(child, "named-query"), queries(child, "named-native-query")));
        case "mapped-superclass" -> mySuperclasses.add(new JpaObject.Superclass(myModule, className, findClass(className), file, false,
                                                                                queries(child, "named-query"), queries(child, "named-native-query")));
        case "embeddable" -> myEmbeddables.add(new JpaObject.Embeddable(myModule, className, findClass(className), file, false));
        default -> {
        }
      }
      collectListeners(child, file);
    }
  }

  private void collectListeners(XmlTag tag, XmlFile file) {
    for (XmlTag child : tag.getSubTags()) {
      if (child.getName().equals("entity-listener")) {
        final String className = className(child.getAttributeValue("class"));
        myListeners.computeIfAbsent(className, n -> new JpaObject.Listener(myModule, n, findClass(n), file));
      }
      else {
        collectListeners(child, file);
      }
    }
  }

  private String className(String name) {
    if (name == null) return "";
    return name.contains(".") ? name : myPackage + name;
  }

  private PsiClass findClass(String name) {
    return myModule == null ? null : JavaPsiFacade.getInstance(myModule.getProject()).findClass(name, GlobalSearchScope.allScope(myModule.getProject()));
  }

  private static List<JpaQuery> queries(XmlTag tag, String kind) {
    final List<JpaQuery> result = new ArrayList<>();
    for (XmlTag query : tag.findSubTags(kind)) result.add(new JpaQuery(query.getAttributeValue("name"), query.getSubTagText("query")));
    return result;
  }

  @Override public DomFileElement<?> getRoot() { return myFileElement; }

  @Override public XmlTag getXmlTag() { return myTag; }

  @Override public Module getModule() { return myModule; }

  @Override public XmlFile getContainingFile() { return myFileElement.getFile(); }

  @Override public @NotNull PersistenceMappingsModelHelper getModelHelper() { return this; }

  @Override public @NotNull List<JpaObject.Entity> getPersistentEntities() { return myEntities; }

  @Override public @NotNull List<JpaObject.Embeddable> getPersistentEmbeddables() { return myEmbeddables; }

  @Override public @NotNull List<JpaObject.Superclass> getPersistentSuperclasses() { return mySuperclasses; }

  @Override public @NotNull List<JpaObject.Listener> getPersistentListeners() { return new ArrayList<>(myListeners.values()); }

  @Override public @NotNull List<JpaQuery> getNamedQueries() { return queries(myTag, "named-query"); }

  @Override public @NotNull List<JpaQuery> getNamedNativeQueries() { return queries(myTag, "named-native-query"); }
}
