package com.intellij.spring.boot.model;

import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A value found for a key: the key and value elements where it is written, the key's reference, the value, and the document
 * and profile it belongs to.
 */
public final class ConfigurationValueResult {
  private final PsiElement myKeyElement;
  private final MetaConfigKeyReference<?> myMetaConfigKeyReference;
  private final PsiElement myValueElement;
  private final String myValueText;
  /**
   * Index of the document within its file, as a file can hold several documents; import statements
   * carry the same kind of index and are matched on it.
   */
  private final int myDocumentId;
  private final String myProfileText;

  public ConfigurationValueResult(@NotNull PsiElement keyElement, @Nullable MetaConfigKeyReference<?> metaConfigKeyReference,
                                  @Nullable PsiElement valueElement, @Nullable String valueText, int documentId, @Nullable String profileText) {
    myKeyElement = keyElement;
    myMetaConfigKeyReference = metaConfigKeyReference;
    myValueElement = valueElement;
    myValueText = valueText;
    myDocumentId = documentId;
    myProfileText = profileText;
  }

  public @NotNull PsiElement getKeyElement() {
    return myKeyElement;
  }

  public @Nullable MetaConfigKeyReference<?> getMetaConfigKeyReference() {
    return myMetaConfigKeyReference;
  }

  public @Nullable PsiElement getValueElement() {
    return myValueElement;
  }

  public @Nullable String getValueText() {
    return myValueText;
  }

  public int getDocumentId() {
    return myDocumentId;
  }

  public @Nullable String getProfileText() {
    return myProfileText;
  }

  @Override
  public String toString() {
    // A null value text prints as "null", and the profile part appears only when a profile is set.
    // The file name is taken from the key element.
    return myKeyElement.getText() + "=" + myValueText + " (" + myKeyElement.getContainingFile().getName() + ", document " + myDocumentId +
           (myProfileText == null ? "" : ", profile " + myProfileText) + ")";
  }
}
