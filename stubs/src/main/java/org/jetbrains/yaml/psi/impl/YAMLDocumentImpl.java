// Stand-in for the host platform: one document of a YAML file.
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import org.jetbrains.yaml.psi.YAMLDocument;

public class YAMLDocumentImpl extends RangeElement implements YAMLDocument {
  YAMLDocumentImpl(PsiFileImpl file, Generation generation, int start, int end) { super(file, generation, start, end); }
}
