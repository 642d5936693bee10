// Stand-in for the host platform: a YAML file and its documents (no YAML file kind is parsed here).
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiFile;
import java.util.List;

public interface YAMLFile extends PsiFile {
  List<YAMLDocument> getDocuments();
}
