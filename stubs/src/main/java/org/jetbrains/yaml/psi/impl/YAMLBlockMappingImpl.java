// Stand-in for the host platform: a mapping written in block style (one key per line).
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;

public class YAMLBlockMappingImpl extends RangeElement implements YAMLMapping {
  YAMLBlockMappingImpl(PsiFileImpl file, Generation generation, int start, int end) { super(file, generation, start, end); }

  @Override
  public Collection<YAMLKeyValue> getKeyValues() {
    List<YAMLKeyValue> result = new ArrayList<>();
    for (var child : getChildren()) if (child instanceof YAMLKeyValue kv) result.add(kv);
    return result;
  }
}
