// Stand-in for the host platform: helpers of the annotation models (JAM).
package com.intellij.jam.model.util;

import com.intellij.psi.PsiClass;
import com.intellij.util.Processor;
import java.util.Collection;

public final class JamCommonUtil {
  private JamCommonUtil() {}

  /**
   * Feeds the class and then its superclasses, nearest first, to the processor, adding each to {@code visited}; a class
   * met again (a cyclic hierarchy) ends the walk. False when the processor stopped it.
   */
  public static boolean processSuperClassList(PsiClass psiClass, Collection<PsiClass> visited, Processor<PsiClass> processor) {
    for (PsiClass c = psiClass; c != null && !visited.contains(c); c = c.getSuperClass()) {
      visited.add(c);
      if (!processor.process(c)) return false;
    }
    return true;
  }
}
