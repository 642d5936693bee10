// Stand-in for the host platform (Spring plug-in): the settings of one @ComponentScan, read from its attributes.
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.JamElement;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiPackage;
import com.intellij.openapi.util.text.StringUtil;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class SpringJamComponentScanArchetype implements JamElement {
  public enum ScopedProxyMode { DEFAULT, NO, INTERFACES, TARGET_CLASS }

  /** The @ComponentScan annotation the settings are read from. */
  public abstract PsiAnnotation getAnnotation();

  private List<PsiAnnotationMemberValue> values(String attribute) {
    PsiAnnotation annotation = getAnnotation();
    PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(attribute);
    if (value == null) return List.of();
    return value instanceof PsiArrayInitializerMemberValue array ? List.of(array.getInitializers()) : List.of(value);
  }

  private String text(String attribute) {
    List<PsiAnnotationMemberValue> values = values(attribute);
    return values.isEmpty() ? null : values.get(0) instanceof PsiLiteral l && l.getValue() != null ? l.getValue().toString() : values.get(0).getText();
  }

  private PsiClass classValue(String attribute) {
    List<PsiAnnotationMemberValue> values = values(attribute);
    return values.isEmpty() ? null : resolveClass(values.get(0));
  }

  private static PsiClass resolveClass(PsiAnnotationMemberValue value) {
    return value instanceof PsiClassObjectAccessExpression e && e.getOperand().getType() instanceof PsiClassType t ? t.resolve() : null;
  }

  /** The packages named by value/basePackages and those of the basePackageClasses. */
  public Set<PsiPackage> getPsiPackages() {
    Set<PsiPackage> result = new LinkedHashSet<>();
    PsiAnnotation annotation = getAnnotation();
    if (annotation == null) return result;
    JavaPsiFacade facade = JavaPsiFacade.getInstance(annotation.getProject());
    for (String attribute : List.of("value", "basePackages")) {
      for (PsiAnnotationMemberValue v : values(attribute)) {
        if (v instanceof PsiLiteral l && l.getValue() instanceof String name) {
          PsiPackage p = facade.findPackage(name.trim());
          if (p != null) result.add(p);
        }
      }
    }
    for (PsiAnnotationMemberValue v : values("basePackageClasses")) {
      PsiClass c = resolveClass(v);
      PsiPackage p = c == null || c.getQualifiedName() == null ? null : facade.findPackage(StringUtil.getPackageName(c.getQualifiedName()));
      if (p != null) result.add(p);
    }
    // With nothing named this gives an empty set, though Spring then scans the package of the
    // annotated class.
    return result;
  }

  public boolean useDefaultFilters() { return !"false".equals(text("useDefaultFilters")); }

  public boolean isLazyInit() { return "true".equals(text("lazyInit")); }

  /** The resourcePattern written, or null. */
  public String getResourcePattern() { return text("resourcePattern"); }

  /** The scopedProxy written, or null. */
  public ScopedProxyMode getScopedProxy() {
    String text = text("scopedProxy");
    if (text == null) return null;
    String name = text.substring(text.lastIndexOf('.') + 1);
    for (ScopedProxyMode mode : ScopedProxyMode.values()) if (mode.name().equals(name)) return mode;
    return null;
  }

  public PsiClass getNameGenerator() { return classValue("nameGenerator"); }

  public PsiClass getScopeResolver() { return classValue("scopeResolver"); }

  public List<PsiAnnotation> getIncludeContextFilters() { return filters("includeFilters"); }

  public List<PsiAnnotation> getExcludeContextFilters() { return filters("excludeFilters"); }

  private List<PsiAnnotation> filters(String attribute) {
    List<PsiAnnotation> result = new ArrayList<>();
    for (PsiAnnotationMemberValue v : values(attribute)) if (v instanceof PsiAnnotation a) result.add(a);
    return result;
  }
}
