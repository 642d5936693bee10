package com.intellij.spring.boot.spi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * One reference per package or class part of an imports entry, over the part's last segment: "a.b.C" gives references on "a",
 * "b" (packages) and "C" (the class).
 */
public final class SpringBootImportsReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    if (!(element instanceof SPIPackageOrClassReferenceElement nameElement)) return PsiReference.EMPTY_ARRAY;
    String text = element.getText();
    // The range covers only the last segment, relative to the element: "a.b.C" gives 4..5, "C".
    // With no separator, -1 + 1 starts it at 0.
    int segmentStart = Math.max(text.lastIndexOf('.'), text.lastIndexOf('$')) + 1;
    return new PsiReference[]{new SpringBootImportsReference(element, new TextRange(segmentStart, text.length()), nameElement)};
  }
}
