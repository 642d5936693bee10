/*
 * Resolves names written as property references in Spring Boot banner files. Without Boot 1.3
 * support, and for built-in banner properties, a reference resolves to its own element, which the
 * annotator treats as resolved. Otherwise names with an ANSI colour, background or style prefix
 * resolve to the matching field of the Spring Boot ANSI library class. Any other name is looked up
 * as a configuration key across production profiles. Variants are empty because completion is
 * provided by the banner completion contributor.
 */
package com.intellij.spring.boot.banner;

import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SpringBootBannerPropertyReference extends PsiReferenceBase.Poly<PsiElement> {
  /**
   * When false, the reference resolves only to its own element and no further lookup is done.
   */
  private final boolean myBoot13;

  SpringBootBannerPropertyReference(PsiElement element, TextRange range, boolean boot13) {
    // Passing true marks the reference as soft, so it is not reported as an error by the
    // platform's default unresolved-reference handling.
    super(element, range, true);
    myBoot13 = boot13;
  }

  @Override
  public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    // The self-resolving default is what gets returned unless an ANSI prefix matches or a
    // configuration key is found.
    ResolveResult[] results = PsiElementResolveResult.createResults(myElement);
    if (!myBoot13) return results;

    String value = getValue();
    for (BuiltinProperty property : BuiltinProperty.values()) {
      if (property.getPropertyName().equals(value)) {
        return results;
      }
    }

    // Prefixes are checked in this order, and the first match decides; an ANSI-prefixed name never
    // falls through to the configuration key search.
    if (StringUtil.startsWith(value, SpringBootBannerCompletionContributor.ANSI_COLOR_PREFIX)) {
      return resolveAnsiColor(value, SpringBootBannerCompletionContributor.ANSI_COLOR_PREFIX, "org.springframework.boot.ansi.AnsiColor");
    }
    else if (StringUtil.startsWith(value, SpringBootBannerCompletionContributor.ANSI_BACKGROUND_PREFIX)) {
      return resolveAnsiColor(value, SpringBootBannerCompletionContributor.ANSI_BACKGROUND_PREFIX, "org.springframework.boot.ansi.AnsiBackground");
    }
    else if (StringUtil.startsWith(value, SpringBootBannerCompletionContributor.ANSI_STYLE_PREFIX)) {
      return resolveAnsiStyle(value);
    }

    // When the search finds no keys, the self-resolving default from above is kept.
    List<MetaConfigKeyReference<?>> resolvedValues = resolveConfigValue(value);
    if (resolvedValues != null) {
      // Each found key is turned into its navigation element so navigation goes to the key's
      // declaration.
      List<PsiElement> psiElements = ContainerUtil.map(resolvedValues, o -> o.createNavigationElement());
      results = PsiElementResolveResult.createResults(psiElements);
    }

    return results;
  }

  private @Nullable List<MetaConfigKeyReference<?>> resolveConfigValue(String value) {
    Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    if (module == null) return null;

    List<MetaConfigKeyReference<?>> results = new SmartList<>();
    SpringBootConfigValueSearcher.productionForAllProfiles(module, value).process(configurationValueResult -> {
      ContainerUtil.addIfNotNull(results, configurationValueResult.getMetaConfigKeyReference());
      return true;
    });

    // An empty list is turned into null so the caller can test for "nothing found" with one check.
    return results.isEmpty() ? null : results;
  }

  private ResolveResult @NotNull [] resolveAnsiColor(String value, String prefix, String className) {
    // The name is the text after the prefix; for example, "AnsiColor.X" gives "X".
    String name = StringUtil.substringAfter(value, prefix);
    AnsiColor ansiColor = AnsiColor.findByName(name);
    // The name must be a known local ANSI colour and must also exist as a field in the library
    // class; if either is missing, an empty array is returned and the reference is reported as
    // unresolved.
    if (ansiColor == null) {
      return ResolveResult.EMPTY_ARRAY;
    }
    PsiField psiField = findFieldInClass(className, name);
    if (psiField == null) {
      return ResolveResult.EMPTY_ARRAY;
    }
    return PsiElementResolveResult.createResults(psiField);
  }

  /**
   * Works like the colour case, checking the style name against the local style enum and the
   * library style class.
   */
  private ResolveResult @NotNull [] resolveAnsiStyle(String value) {
    String style = StringUtil.substringAfter(value, SpringBootBannerCompletionContributor.ANSI_STYLE_PREFIX);
    AnsiStyle ansiStyle = AnsiStyle.findByName(style);
    if (ansiStyle == null) {
      return ResolveResult.EMPTY_ARRAY;
    }
    PsiField psiField = findFieldInClass("org.springframework.boot.ansi.AnsiStyle", style);
    if (psiField == null) {
      return ResolveResult.EMPTY_ARRAY;
    }
    return PsiElementResolveResult.createResults(psiField);
  }

  @Nullable
  private PsiField findFieldInClass(String className, String field) {
    final PsiClass aClass = SpringCommonUtils.findLibraryClass(ModuleUtilCore.findModuleForPsiElement(getElement()), className);
    // Passing false limits the search to fields declared in the class itself, not inherited ones.
    return aClass != null ? aClass.findFieldByName(field, false) : null;
  }

  @Override
  public Object @NotNull [] getVariants() {
    return EMPTY_ARRAY;
  }

}
