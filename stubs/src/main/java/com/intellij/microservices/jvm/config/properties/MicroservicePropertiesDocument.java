// Stand-in for the host platform (microservices plug-in): one document of a configuration file (a file may hold several, split by "#---").
package com.intellij.microservices.jvm.config.properties;

import com.intellij.lang.properties.IProperty;
import java.util.List;

public interface MicroservicePropertiesDocument {
  List<IProperty> getProperties();

  /** The document's place in its file, from 0. */
  int getDocumentId();

  static MicroservicePropertiesDocument of(int documentId, List<IProperty> properties) {
    return new MicroservicePropertiesDocument() {
      @Override public List<IProperty> getProperties() { return properties; }

      @Override public int getDocumentId() { return documentId; }

      @Override public String toString() { return "document " + documentId; }
    };
  }
}
