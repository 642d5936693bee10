package com.intellij.spring.boot.spi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The references of an imports file's name: the name without ".imports" is the qualified name of the key (an annotation such as
 * org.springframework.boot.autoconfigure.AutoConfiguration), so it refers to each of its packages and to the class. They have
 * no text in the file (an empty range at its start); their canonical text is the name part they stand for.
 */
public final class SpringBootImportsFileReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    if (!(element instanceof PsiFile file)) return PsiReference.EMPTY_ARRAY;
    // Only the last extension is stripped, so "a.b.C.imports" gives "a.b.C".
    String name = FileUtil.getNameWithoutExtension(file.getName());
    List<PsiReference> result = new ArrayList<>();
    // The loop runs to name.length() inclusive so that the whole name also gets a reference. For
    // example, "a.b$C" gives "a", "a.b" and "a.b$C".
    for (int i = 0; i <= name.length(); i++) {
      if (i == name.length() || name.charAt(i) == '.' || name.charAt(i) == '$') {
        // Skips the empty prefix when the name starts with a separator.
        if (i > 0) result.add(new NameReference(file, name.substring(0, i)));
      }
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }

  private static final class NameReference extends PsiReferenceBase<PsiElement> {
    private final String myName;

    NameReference(@NotNull PsiFile file, @NotNull String name) {
      // Soft, so a part that does not resolve is not flagged.
      super(file, TextRange.EMPTY_RANGE, true);
      myName = name;
    }

    @Override
    public @NotNull String getCanonicalText() {
      return myName;
    }

    @Override
    public @Nullable PsiElement resolve() {
      return SpringBootImportsReference.resolve(myName, getElement());
    }
  }
}
