// Stand-in for the host platform (microservices plug-in): finds the bean properties behind the parts of a key path.
package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import java.util.Map;

public interface ConfigKeyPathBeanPropertyResolver {
  /** The writable properties (by key name) of a class: its setters. */
  Map<String, PsiMethod> getBeanProperties(PsiClass psiClass);

  default PsiType getPropertyType(PsiClass psiClass, String name) {
    PsiMethod setter = getBeanProperties(psiClass).get(name);
    return setter == null || setter.getParameterList().getParametersCount() != 1 ? null : setter.getParameterList().getParameters()[0].getType();
  }

  ConfigKeyPathBeanPropertyResolver DEFAULT_RESOLVER = psiClass -> {
    Map<String, PsiMethod> result = new java.util.LinkedHashMap<>();
    for (PsiMethod m : psiClass.getAllMethods()) {
      String name = m.getName();
      if (name.length() > 3 && name.startsWith("set") && m.getParameterList().getParametersCount() == 1) {
        result.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), m);
      }
    }
    return result;
  };
}
