/*
 * Highlights property references inside Spring Boot banner text files. Each reference that
 * resolves to nothing is flagged with a warning naming its text; every other reference is coloured
 * like a properties-file key. Resolution is delegated to the references the file itself supplies,
 * so the outcome depends on the reference type's own resolve logic.
 */
package com.intellij.spring.boot.banner;

import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPlainTextFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.spring.boot.SpringBootApiBundle;

import org.jetbrains.annotations.NotNull;

public class SpringBootBannerAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    // Only whole plain-text files are handled, and only those the banner pattern accepts; any
    // other element is ignored.
    if(!(element instanceof PsiPlainTextFile)) return;

    if(!SpringBootBannerReferenceContributor.Holder.PATTERN.accepts(element)) return;

    PsiReference[] references = element.getReferences();

    for (PsiReference reference : references) {
      // Reference ranges are relative to their element, so shifting by the element's text offset
      // turns them into file ranges, e.g. (2,9) with offset 0 stays (2,9).
      TextRange referenceTextRange = reference.getRangeInElement().shiftRight(element.getTextOffset());

      // Unresolved references get a visible warning; resolved ones get only silent key-style
      // highlighting.
      if (hasUnresolvedReference(reference)) {
        holder.newAnnotation(HighlightSeverity.WARNING, SpringBootApiBundle.message("banner.unresolved.property", reference.getCanonicalText()))
          .range(referenceTextRange)
          .highlightType(ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
          .create();
      } else {
        holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
          .range(referenceTextRange)
          .textAttributes(PropertiesHighlighter.PropertiesComponent.PROPERTY_KEY.getTextAttributesKey())
          .create();
      }

    }
  }

  /**
   * Multi-target references count as unresolved only when they yield zero results; single-target
   * ones count as unresolved when resolve returns null.
   */
  private static boolean hasUnresolvedReference(PsiReference reference) {
    if (reference instanceof PsiPolyVariantReference) {
      ResolveResult[] resolveResults = ((PsiPolyVariantReference)reference).multiResolve(false);
      return resolveResults.length == 0;
    }
    return reference.resolve() == null;
  }
}
