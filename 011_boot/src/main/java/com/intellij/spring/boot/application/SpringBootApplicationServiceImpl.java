/*
 * Finds Spring Boot application classes and checks whether a main method starts Spring Boot.
 * getSpringApplications gathers classes annotated with EnableAutoConfiguration, or with
 * annotations that the EnableAutoConfiguration helper returns for the module, that pass
 * isNotPrivateMain. It caches the list per module until any PSI change. findMainClassCandidate
 * redirects a class to the only class with a main method in the same file; hasMainMethod and
 * isSpringBootApplicationRun look for main there. hasSpringBootApplicationRun scans a method for
 * launch calls through a UAST pattern and caches the answer per source element.
 */
package com.intellij.spring.boot.application;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.util.Ref;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiMethodUtil;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.SmartList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UFile;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;

final class SpringBootApplicationServiceImpl implements SpringBootApplicationService {
  /**
   * Works on UAST call expressions, so Java and Kotlin sources match alike: calls named run that
   * resolve into SpringApplication, SpringApplication.Augmented or SpringApplicationBuilder, or
   * runApplication calls that resolve into SpringApplicationExtensionsKt.
   */
  private static final ElementPattern<UCallExpression> RUN_METHOD_PATTERN = StandardPatterns.or(
    UastPatterns.callExpression()
      .withMethodName("run").withAnyResolvedMethod(
      PsiJavaPatterns.psiMethod()
        .definedInClass(
          PsiJavaPatterns.psiClass()
            .withQualifiedName(
              StandardPatterns.string().oneOf("org.springframework.boot.SpringApplication",
                                              "org.springframework.boot.SpringApplication.Augmented",
                                              "org.springframework.boot.builder.SpringApplicationBuilder"))
        )),
    UastPatterns.callExpression()
      .withMethodName("runApplication").withAnyResolvedMethod(
      PsiJavaPatterns.psiMethod()
        .definedInClass(
          PsiJavaPatterns.psiClass()
            .withQualifiedName(
              "org.springframework.boot.SpringApplicationExtensionsKt")))
  );

  @Override
  public boolean isSpringApplication(final @NotNull PsiClass psiClass) {
    // Requires both a main method accepted by isNotPrivateMain and EnableAutoConfiguration reached
    // directly or through meta-annotations.
    return SpringBootMainUtil.isNotPrivateMain(psiClass) && MetaAnnotationUtil.isMetaAnnotated(
      psiClass, Collections.singletonList("org.springframework.boot.autoconfigure.EnableAutoConfiguration"));
  }

  @Override
  public List<PsiClass> getSpringApplications(final Module module) {

    // These checks run before the cache is read, so a disposed module, indexing, or a classpath
    // without the annotation class gives an empty list and nothing is cached for it.
    if (module.isDisposed() || DumbService.isDumb(module.getProject()) ||
        SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.autoconfigure.EnableAutoConfiguration") == null) {
      return List.of();
    }

    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      final JamService jamService = JamService.getJamService(module.getProject());
      final GlobalSearchScope scope = module.getModuleScope(false);

      // Copied into a mutable list so the base annotation can be added to the names the helper
      // returns for this module.
      final Collection<String> fqns = new ArrayList<>(EnableAutoConfiguration.getAnnotations().apply(module));
      fqns.add("org.springframework.boot.autoconfigure.EnableAutoConfiguration");

      final List<PsiClass> applications = new SmartList<>();
      for (String fqn : fqns) {
        final List<EnableAutoConfiguration> elements = jamService.getJamClassElements(EnableAutoConfiguration.JAM_KEY, fqn, scope);
        for (EnableAutoConfiguration element : elements) {
          final PsiClass annotatedClass = (PsiClass)element.getPsiElement();
          // Annotated classes are kept only when they pass isNotPrivateMain.
          if (SpringBootMainUtil.isNotPrivateMain(annotatedClass)) {
            applications.add(annotatedClass);
          }
        }
      }

      return CachedValueProvider.Result.create(applications, PsiModificationTracker.MODIFICATION_COUNT);
    });
  }

  public boolean hasMainMethod(final PsiClass springBootClass) {
    return UastUtils.findMainInClass(UastContextKt.toUElement(findMainClassCandidate(springBootClass), UClass.class)) != null;
  }

  public @Nullable PsiClass findMainClassCandidate(@Nullable PsiClass springBootClass) {
    if (springBootClass == null) {
      return null;
    }

    // A class outside any UAST file is its own candidate.
    UFile uFile = UastContextKt.getUastParentOfType(springBootClass, UFile.class);
    if (uFile == null) {
      return springBootClass;
    }

    // Two results are enough to tell one candidate from several, so the stream stops early.
    List<PsiClass> mainClassCandidates = uFile.getClasses().stream()
      .map(UClass::getJavaPsi)
      .filter(PsiMethodUtil::hasMainMethod)
      .limit(2)
      .toList();
    // Only a single class with main in the file is used; with none or several, the given class is
    // returned.
    if (mainClassCandidates.size() == 1) {
      return mainClassCandidates.get(0);
    }

    return springBootClass;
  }

  public boolean isSpringBootApplicationRun(@NotNull PsiClass psiClass) {
    PsiClass mainClassCandidate = findMainClassCandidate(psiClass);
    // main is searched in the candidate class, while isSpringApplication below checks the given
    // class itself.
    PsiMethod mainMethod = UastUtils.findMainInClass(UastContextKt.toUElement(mainClassCandidate, UClass.class));
    if (mainMethod == null) {
      return false;
    }

    return isSpringApplication(psiClass) || hasSpringBootApplicationRun(mainMethod);
  }

  public boolean hasSpringBootApplicationRun(final @NotNull PsiMethod psiMethod) {
    UElement uElement = UastContextKt.toUElement(psiMethod);
    if (uElement == null) {
      return false;
    }

    PsiElement sourcePsiElement = uElement.getSourcePsi();
    if (sourcePsiElement == null) {
      return false;
    }

    // Cached on the source element so repeated checks of one main method do not walk it again.
    return CachedValuesManager.getCachedValue(
      sourcePsiElement,
      () -> {
        Ref<Boolean> result = new Ref<>(false);

        // Visits every descendant; returning false ends the walk at the first launch call.
        PsiTreeUtil.processElements(sourcePsiElement, psiElement -> {
          UCallExpression expression = UastContextKt.toUElement(psiElement, UCallExpression.class);
          if (expression == null) {
            return true;
          }

          if (RUN_METHOD_PATTERN.accepts(expression)) {
            result.set(true);
            return false;
          }

          return true;
        });

        PsiFile psiFile = sourcePsiElement.getContainingFile();

        // The cache depends on the containing file, or on global PSI changes when there is no
        // file. It also depends on library changes, because whether a call resolves to
        // SpringApplication depends on the classpath.
        Object dependency = psiFile != null
                            ? psiFile : PsiModificationTracker.getInstance(sourcePsiElement.getProject());

        return new CachedValueProvider.Result<>(result.get(), dependency,
                                         JavaLibraryModificationTracker.getInstance(sourcePsiElement.getProject()));
      }
    );
  }

}
