package com.intellij.spring.boot.application.metadata;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The declaration of a configuration key that has no element of its own: it stands in the file of its source (a class, or a
 * metadata file) and navigates to the element that declares it best (a field, a setter, the class or the file).
 */
public final class SpringBootConfigKeyDeclarationPsiElement extends LightElement implements PsiNamedElement {
  private final String myLibraryName;
  private final PsiElement mySource;
  private final PsiElement myNavigationTarget;
  private final String myName;
  private final String mySourceTypeText;
  private final PsiType myType;

  public SpringBootConfigKeyDeclarationPsiElement(@Nullable String libraryName,
                                                 @NotNull PsiElement source,
                                                 @NotNull PsiElement navigationTarget,
                                                 @NotNull String name,
                                                 @NotNull String sourceTypeText,
                                                 @Nullable PsiType type) {
    // Takes the manager and language of its source, so it belongs to the source's project.
    super(source.getManager(), source.getLanguage());
    myLibraryName = libraryName;
    mySource = source;
    myNavigationTarget = navigationTarget;
    myName = name;
    mySourceTypeText = sourceTypeText;
    myType = type;
  }

  /** The library the key comes from, or null for a key of the project. */
  public @Nullable String getLibraryName() {
    return myLibraryName;
  }

  @Override
  public @NotNull String getName() {
    return myName;
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    // The name comes from metadata or a source class, not from text this element owns, so it
    // cannot be renamed here.
    throw new IncorrectOperationException("Configuration key declaration cannot be renamed");
  }

  public @NotNull String getSourceTypeText() {
    return mySourceTypeText;
  }

  public @Nullable PsiType getType() {
    return myType;
  }

  @Override
  public @NotNull PsiElement getNavigationElement() {
    return myNavigationTarget;
  }

  @Override
  public PsiFile getContainingFile() {
    // The source's file, not the navigation target's, so the key is treated as part of the file it
    // was read from.
    return mySource.getContainingFile();
  }

  @Override
  public String getText() {
    // The text is the key name, not any text of the file.
    return myName;
  }

  @Override
  public TextRange getTextRange() {
    // The range is the navigation target's, so highlighting points at the field, setter, class or
    // file.
    return myNavigationTarget.getTextRange();
  }

  @Override
  public boolean isValid() {
    // Validity follows the source only; the navigation target is not checked.
    return mySource.isValid();
  }

  @Override
  public String toString() {
    return "ConfigKeyDeclaration(" + myName + " in " + mySourceTypeText + ")";
  }
}
