// Stand-in for the host platform: a deployment descriptor file of a facet.
package com.intellij.util.descriptors;

import com.intellij.psi.xml.XmlFile;

public interface ConfigFile {
  XmlFile getPsiFile();
}
