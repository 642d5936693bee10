// Stand-in for the host platform: a scalar value (plain or quoted).
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import org.jetbrains.yaml.psi.YAMLScalar;

public class YAMLScalarImpl extends RangeElement implements YAMLScalar {
  private final String value;

  YAMLScalarImpl(PsiFileImpl file, Generation generation, int start, int end, String value) {
    super(file, generation, start, end);
    this.value = value;
  }

  @Override public String getTextValue() { return value; }
}
