// Stand-in for the host platform: a sequence of values.
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import org.jetbrains.yaml.psi.YAMLSequence;

public class YAMLSequenceImpl extends RangeElement implements YAMLSequence {
  YAMLSequenceImpl(PsiFileImpl file, Generation generation, int start, int end) { super(file, generation, start, end); }
}
