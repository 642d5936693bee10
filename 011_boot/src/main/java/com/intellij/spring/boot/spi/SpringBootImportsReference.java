package com.intellij.spring.boot.spi;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spi.psi.SPIClassProviderReferenceElement;
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement;
import com.intellij.spring.boot.spi.lang.SpringBootSPIOptionalImportPsiElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference from a qualified name of an imports file ("a.b.C", "a.b.Outer$Inner", or a package part "a.b") to its class or
 * package. Entries written after "optional:" are soft: their class may be missing.
 */
final class SpringBootImportsReference extends PsiReferenceBase<PsiElement> {
  private final SPIPackageOrClassReferenceElement nameElement;

  SpringBootImportsReference(@NotNull PsiElement element, @NotNull TextRange range, @NotNull SPIPackageOrClassReferenceElement nameElement) {
    // Soft for optional entries, so a missing class is not flagged.
    super(element, range, isOptional(nameElement));
    this.nameElement = nameElement;
  }

  private static boolean isOptional(SPIPackageOrClassReferenceElement nameElement) {
    // Climbs to the outermost name element, whose siblings hold the entry's prefix.
    PsiElement entry = nameElement;
    while (entry.getParent() instanceof SPIPackageOrClassReferenceElement parent) entry = parent;
    PsiElement previous = entry.getPrevSibling();
    // Walks back until it meets a provider element or the optional marker. A marker that lies past
    // a provider element does not count.
    while (previous != null && !(previous instanceof SPIClassProviderReferenceElement) && !(previous instanceof SpringBootSPIOptionalImportPsiElement)) {
      previous = previous.getPrevSibling();
    }
    return previous instanceof SpringBootSPIOptionalImportPsiElement;
  }

  /** The whole name, nested classes with "$". */
  @Override
  public @NotNull String getCanonicalText() {
    return nameElement.getText();
  }

  @Override
  public @Nullable PsiElement resolve() {
    return resolve(nameElement.getText(), nameElement);
  }

  static @Nullable PsiElement resolve(String name, PsiElement context) {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(context.getProject());
    GlobalSearchScope scope = context.getResolveScope();
    // findClass expects dots for nested classes, so "a.Outer$In" is looked up as "a.Outer.In".
    PsiClass psiClass = facade.findClass(name.replace('$', '.'), scope);
    if (psiClass != null) return psiClass;
    // A name with "$" is a nested class, never a package. The package lookup takes no scope.
    return name.contains("$") ? null : facade.findPackage(name);
  }

  /** The names that may stand at this segment: the classes and subpackages of the package before it, or the classes nested in the class before it. */
  @Override
  public Object @NotNull [] getVariants() {
    String text = nameElement.getText();
    // The last "." or "$" splits off the qualifier: "a.b.Ou" gives "a.b" and "a.Outer$I" gives
    // "a.Outer". With neither, the default package is listed.
    int separator = Math.max(text.lastIndexOf('.'), text.lastIndexOf('$'));
    String qualifier = separator < 0 ? "" : text.substring(0, separator);
    List<Object> result = new ArrayList<>();
    PsiElement resolvedQualifier = separator < 0 ? JavaPsiFacade.getInstance(nameElement.getProject()).findPackage("") : resolve(qualifier, nameElement);
    if (resolvedQualifier instanceof PsiPackage psiPackage) {
      // Subpackages show no type text; classes show their package.
      for (PsiPackage sub : psiPackage.getSubPackages()) result.add(LookupElementBuilder.create(sub.getName()));
      for (PsiClass c : psiPackage.getClasses()) result.add(LookupElementBuilder.create(c.getName()).withTypeText(psiPackage.getQualifiedName()));
    }
    else if (resolvedQualifier instanceof PsiClass psiClass) {
      for (PsiClass inner : psiClass.getInnerClasses()) result.add(LookupElementBuilder.create(inner.getName()).withTypeText(psiClass.getQualifiedName()));
    }
    return result.toArray();
  }
}
