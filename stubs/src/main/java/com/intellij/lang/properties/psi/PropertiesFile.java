// Stand-in for the host platform (properties plug-in): a .properties file.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public interface PropertiesFile {
  List<IProperty> getProperties();

  IProperty findPropertyByKey(String key);

  /** Adds a property at the end. */
  IProperty addProperty(String key, String value);

  /** Adds a property on the line after the anchor. */
  IProperty addPropertyAfter(String key, String value, IProperty anchor);

  VirtualFile getVirtualFile();

  String getName();
}
