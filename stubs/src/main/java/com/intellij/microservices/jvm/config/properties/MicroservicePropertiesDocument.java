// Stand-in for the host platform (microservices plug-in): one document of a configuration file (a multi-document file has several).
package com.intellij.microservices.jvm.config.properties;

import com.intellij.lang.properties.IProperty;
import java.util.List;

public interface MicroservicePropertiesDocument {
  List<IProperty> getProperties();
}
