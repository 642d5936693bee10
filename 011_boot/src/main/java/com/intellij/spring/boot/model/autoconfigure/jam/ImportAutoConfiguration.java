package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import com.intellij.spring.boot.spi.SpringBootImportsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ImportAutoConfiguration on a class, written directly or through an annotation that carries it.
 */
public final class ImportAutoConfiguration extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.ImportAutoConfiguration";

  public static final SemKey<ImportAutoConfiguration> JAM_KEY = SemKey.createKey("ImportAutoConfiguration");
  public static final SemKey<Object> META_KEY = SemKey.createKey("ImportAutoConfigurationMeta");

  /**
   * Direct uses go under a sub key of JAM_KEY, beside the elements built through a carrying
   * annotation.
   */
  public static final JamClassMeta<ImportAutoConfiguration> META =
    new JamClassMeta<>(null, ImportAutoConfiguration::new, JAM_KEY.<ImportAutoConfiguration>subKey("ImportAutoConfigurationDirect"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private final String myAnnotation;

  /**
   * Used by META only. Setting myAnnotation to ANNOTATION marks the element as direct for
   * importAnnotation.
   */
  private ImportAutoConfiguration(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
    myAnnotation = ANNOTATION;
  }

  /** The element of a class that carries the annotation through the given one. */
  public ImportAutoConfiguration(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(psiClass, annotation);
    myAnnotation = annotation;
  }

  /** The annotation that imports: @ImportAutoConfiguration itself, or the one written on the annotation that carries it. */
  private PsiAnnotation importAnnotation() {
    PsiAnnotation annotation = getAnnotation();
    // For a carried use, getAnnotation is the custom annotation, so its type is resolved to read
    // the one written on it. Null when the type does not resolve or lacks it.
    if (annotation == null || ANNOTATION.equals(myAnnotation)) return annotation;
    PsiClass type = annotation.resolveAnnotationType();
    return type == null ? null : type.getAnnotation(ANNOTATION);
  }

  /**
   * The imported classes: those named by value and classes, else those listed in the imports file named after the annotation
   * that is written on the class (META-INF/spring/<annotation>.imports).
   */
  public @NotNull List<PsiClass> getClasses() {
    PsiAnnotation annotation = importAnnotation();
    List<PsiClass> result = new ArrayList<>();
    if (annotation != null) {
      result.addAll(reader(annotation).classLiterals("value"));
      result.addAll(reader(annotation).classLiterals("classes"));
    }
    // Drops the entries for class literals that did not resolve.
    result.removeIf(Objects::isNull);
    Module module = ModuleUtilCore.findModuleForPsiElement(getPsiElement());
    // The imports file is consulted only when no class was named and the module is known. Its key
    // is myAnnotation, so a carried use reads e.g. META-INF/spring/a.b.MyImport.imports.
    if (result.isEmpty() && module != null) result.addAll(SpringBootImportsManager.getInstance().getClasses(module, myAnnotation, true));
    return result;
  }

  /** The classes excluded (exclude), missing ones left out. */
  public @NotNull List<PsiClass> getExclude() {
    PsiAnnotation annotation = importAnnotation();
    // Exclusions come only from the annotation, never from an imports file.
    List<PsiClass> result = annotation == null ? new ArrayList<>() : new ArrayList<>(reader(annotation).classLiterals("exclude"));
    result.removeIf(Objects::isNull);
    return result;
  }

  private static AnnotatedJamElement reader(PsiAnnotation annotation) {
    return new AnnotatedJamElement(annotation) {};
  }
}
