// Stand-in for the host platform: one document of a properties config file (a file may hold several, split by "#---").
package com.intellij.microservices.jvm.config.properties;

import com.intellij.lang.properties.psi.Property;
import java.util.List;

public final class MicroservicePropertiesDocument {
  private final int documentId;
  private final List<Property> properties;

  public MicroservicePropertiesDocument(int documentId, List<Property> properties) {
    this.documentId = documentId;
    this.properties = properties;
  }

  public int getDocumentId() { return documentId; }

  public List<Property> getProperties() { return properties; }

  @Override public String toString() { return "document " + documentId; }
}
