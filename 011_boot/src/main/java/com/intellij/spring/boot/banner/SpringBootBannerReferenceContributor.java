package com.intellij.spring.boot.banner;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPlainTextFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * References from the "${name}" placeholders of a Spring Boot banner.txt (the part before a ":default") to the properties they
 * name.
 */
public final class SpringBootBannerReferenceContributor extends PsiReferenceContributor {
  public static final class Holder {
    /** A banner.txt of a module with Spring Boot. */
    public static final ElementPattern<PsiPlainTextFile> PATTERN = PlatformPatterns.psiElement(PsiPlainTextFile.class)
      .with(new PatternCondition<>("isSpringBootBanner") {
        @Override
        public boolean accepts(@NotNull PsiPlainTextFile file, ProcessingContext context) {
          // Exact file name match. A file with no module counts as having no Spring Boot.
          return "banner.txt".equals(file.getName()) && SpringBootLibraryUtil.hasSpringBootLibrary(ModuleUtilCore.findModuleForPsiElement(file));
        }
      });

    private Holder() {
    }
  }

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(Holder.PATTERN, new PsiReferenceProvider() {
      @Override
      public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        // Looked up once per file and handed to every reference.
        boolean boot13 = SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_3_0);
        String text = element.getText();
        List<PsiReference> result = new ArrayList<>();
        // The next search starts two characters on, so a "${" inside an unclosed placeholder is
        // still found.
        for (int start = text.indexOf("${"); start >= 0; start = text.indexOf("${", start + 2)) {
          int end = text.indexOf('}', start + 2);
          int newLine = text.indexOf('\n', start + 2);
          // A placeholder must close on its own line; otherwise it gets no reference.
          if (end < 0 || newLine >= 0 && newLine < end) continue;
          int colon = text.indexOf(':', start + 2);
          // "${application.title:App}" at 0 has its colon at 19 and "}" at 23, so the range is
          // 2..19. A colon past the "}" is ignored, and "${}" gives an empty range.
          int nameEnd = colon >= 0 && colon < end ? colon : end;
          result.add(new SpringBootBannerPropertyReference(element, new TextRange(start + 2, nameEnd), boot13));
        }
        return result.toArray(PsiReference.EMPTY_ARRAY);
      }
    });
  }
}
