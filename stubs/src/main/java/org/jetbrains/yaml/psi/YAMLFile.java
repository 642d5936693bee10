// Stand-in for the host platform: a YAML file: its documents, in order.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiFile;
import java.util.List;

public interface YAMLFile extends PsiFile {
  List<YAMLDocument> getDocuments();
}
