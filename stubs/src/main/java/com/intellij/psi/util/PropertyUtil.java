// Stand-in for the host platform: bean property accessors of fields.
package com.intellij.psi.util;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiTypes;

public final class PropertyUtil {
  private PropertyUtil() {}

  /**
   * isStatic is ignored, and an is-getter need not return boolean here, while the platform checks
   * both.
   */
  public static PsiMethod findPropertyGetter(PsiClass c, String propertyName, boolean isStatic, boolean checkSuperClasses) {
    if (c == null) return null;
    String cap = StringUtil.capitalize(propertyName);
    for (String name : new String[]{"get" + cap, "is" + cap}) {
      for (PsiMethod m : c.findMethodsByName(name, checkSuperClasses)) {
        if (!m.hasParameters() && !PsiTypes.voidType().equals(m.getReturnType())) return m;
      }
    }
    return null;
  }

  /**
   * isStatic is ignored here, unlike in the platform.
   */
  public static PsiMethod findPropertySetter(PsiClass c, String propertyName, boolean isStatic, boolean checkSuperClasses) {
    if (c == null) return null;
    for (PsiMethod m : c.findMethodsByName("set" + StringUtil.capitalize(propertyName), checkSuperClasses)) {
      if (m.getParameterList().getParametersCount() == 1) return m;
    }
    return null;
  }

  public static PsiMethod findGetterForField(PsiField field) {
    return findPropertyGetter(field.getContainingClass(), field.getName(), false, false);
  }

  public static PsiMethod findSetterForField(PsiField field) {
    return findPropertySetter(field.getContainingClass(), field.getName(), false, false);
  }

  /** The property a getter or setter stands for, or null when the name is no accessor's. */
  public static String getPropertyName(PsiMember member) {
    String name = member instanceof com.intellij.psi.PsiNamedElement n ? n.getName() : null;
    if (name == null) return null;
    if (member instanceof PsiField) return name;
    for (String prefix : new String[]{"get", "set", "is"}) {
      if (name.startsWith(prefix) && name.length() > prefix.length() && Character.isUpperCase(name.charAt(prefix.length()))) {
        return StringUtil.decapitalize(name.substring(prefix.length()));
      }
    }
    return null;
  }

  public static PsiField findPropertyFieldByMember(PsiMember member) {
    if (member instanceof PsiField f) return f;
    String property = getPropertyName(member);
    PsiClass c = member.getContainingClass();
    return property == null || c == null ? null : c.findFieldByName(property, false);
  }
}
