// Stand-in for the host platform: gives the DOM model of an XML file, read by the registered file description that
// claims it and kept until the file changes.
package com.intellij.util.xml;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public class DomManager {
  private static final ExtensionPointName<DomFileDescription<?>> EP_NAME = ExtensionPointName.create("com.intellij.dom.fileMetaData");

  public DomManager(Project project) {}

  public static DomManager getDomManager(Project project) { return project.getService(DomManager.class); }

  /** The file's model when its root element is of the given class, else null. */
  @SuppressWarnings("unchecked")
  public <T extends DomElement> DomFileElement<T> getFileElement(XmlFile file, Class<T> domClass) {
    if (file == null) return null;
    DomFileElement<?> element = CachedValuesManager.getCachedValue(file, () -> CachedValueProvider.Result.create(read(file), file));
    return element != null && domClass.isInstance(element.getRootElement()) ? (DomFileElement<T>) element : null;
  }

  private static DomFileElement<?> read(XmlFile file) {
    for (DomFileDescription<?> description : EP_NAME.getExtensionList()) {
      if (description.isMyFile(file)) return new FileElement<>(file, description);
    }
    return null;
  }

  private static final class FileElement<T extends DomElement> implements DomFileElement<T> {
    private final XmlFile file;
    private final T root;

    FileElement(XmlFile file, DomFileDescription<T> description) {
      this.file = file;
      this.root = description.createRootElement(this, file.getRootTag());
    }

    @Override public XmlFile getFile() { return file; }

    @Override public T getRootElement() { return root; }

    @Override public DomFileElement<?> getRoot() { return this; }

    @Override public XmlTag getXmlTag() { return file.getRootTag(); }
  }
}
