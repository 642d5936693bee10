package com.intellij.spring.boot.spi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The references of a whole imports file: one per qualified name in it (each entry and each of its package parts), over the
 * name's range in the file, with the name as written as canonical text.
 */
public final class SpringBootImportsFileReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    List<PsiReference> result = new ArrayList<>();
    for (SPIPackageOrClassReferenceElement name : PsiTreeUtil.findChildrenOfType(element, SPIPackageOrClassReferenceElement.class)) {
      TextRange range = name.getTextRange().shiftLeft(element.getTextRange().getStartOffset());
      result.add(new SpringBootImportsReference(element, range, name));
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
