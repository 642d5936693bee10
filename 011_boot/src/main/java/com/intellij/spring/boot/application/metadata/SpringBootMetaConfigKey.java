/*
 * Describes one configuration key from Spring Boot metadata, together with its declaration,
 * description, item hints, property resolver and source type. The declaration is held as a PSI
 * anchor and resolved again on each request. The default value and deprecation are lazy, and their
 * main getters require a background thread with read access. The "Fast" getters return those
 * values only if something has already computed them. A second constructor collapses a list of
 * same-named keys into one key, and the uniform name is computed on first use and then cached.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.AbstractMetaConfigKey;
import com.intellij.microservices.jvm.config.ConfigKeyPathBeanPropertyResolver;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiAnchor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.util.concurrency.ThreadingAssertions;

import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class SpringBootMetaConfigKey extends AbstractMetaConfigKey {
  private final PsiAnchor myDeclaration;
  private final @NotNull MetaConfigKey.DeclarationResolveResult myDeclarationResolveResult;
  private final MetaConfigKey.DescriptionText myDescriptionText;
  private final Lazy<@Nullable String> myDefaultValue;
  private final Lazy<Deprecation> myDeprecation;
  private final String mySourceType;
  private final ItemHint myItemHint;
  private final ItemHint myKeyItemHint;
  private final ConfigKeyPathBeanPropertyResolver myResolver;
  private final NotNullLazyValue<String> myUniformName;

  public SpringBootMetaConfigKey(@NotNull PsiElement declaration, @NotNull DeclarationResolveResult declarationResolveResult, @NotNull String name, @NotNull DescriptionText descriptionText, @NotNull Lazy<@Nullable String> defaultValue, @NotNull Lazy<Deprecation> deprecation, @Nullable PsiType type, @NotNull AccessType accessType, @NotNull ItemHint itemHint, @NotNull ItemHint keyItemHint, @NotNull ConfigKeyPathBeanPropertyResolver resolver, @Nullable String sourceType) {
    super(name, declaration, type, accessType);
    // An anchor is kept instead of the element itself, so getDeclaration restores the element from
    // it on every call.
    myDeclaration = PsiAnchor.create(declaration);
    myDeclarationResolveResult = declarationResolveResult;
    myDescriptionText = descriptionText;
    myDefaultValue = defaultValue;
    myDeprecation = deprecation;
    myItemHint = itemHint;
    myKeyItemHint = keyItemHint;
    myResolver = resolver;
    // The uniform name is built on first call and then cached; the merge constructor shares this
    // same lazy instance.
    myUniformName = NotNullLazyValue.lazy(() -> BinderConfigKeyNameBinder.toUniform(name));
    mySourceType = sourceType;
  }

  public SpringBootMetaConfigKey(List<SpringBootMetaConfigKey> keys) {
    // The list must not be empty, because List.getFirst throws on an empty list before any field
    // is set.
    super(keys.getFirst().getName(), keys.getFirst().getDeclaration(), keys.getFirst().getType(), keys.getFirst().getKeyType().getAccessType());
    // merges keys with the same name: the first key provides everything except item hints,
    // which are taken from the first key that has a non-empty one
    myDeclaration = keys.getFirst().myDeclaration;
    myDeclarationResolveResult = keys.getFirst().myDeclarationResolveResult;
    myDescriptionText = keys.getFirst().myDescriptionText;
    myDefaultValue = keys.getFirst().myDefaultValue;
    myDeprecation = keys.getFirst().myDeprecation;
    // Only identity with NONE is checked: hints [NONE, A, B] give A, and all-NONE gives NONE.
    myItemHint = keys.stream().map(it -> it.myItemHint).filter(it -> it != ItemHint.NONE).findFirst().orElse(ItemHint.NONE);
    myKeyItemHint = keys.stream().map(it -> it.myKeyItemHint).filter(it -> it != ItemHint.NONE).findFirst().orElse(ItemHint.NONE);
    myResolver = keys.getFirst().myResolver;
    myUniformName = keys.getFirst().myUniformName;
    mySourceType = keys.getFirst().mySourceType;
  }

  @Override
  public @NotNull MetaConfigKeyManager getManager() {
    return SpringBootApplicationMetaConfigKeyManager.getInstance();
  }

  @Override
  public @NotNull PsiElement getDeclaration() {
    var myDeclarationElement = myDeclaration.retrieve();
    // Retrieval can yield null when the anchor can't be restored; the assertion message names the
    // key.
    assert myDeclarationElement != null : "Failed to get declaration for config key '" + getName() + "'";
    return myDeclarationElement;
  }

  @Override
  public @NotNull Deprecation getDeprecation() {
    // Outside unit tests, a caller on the EDT or without read access fails here, even when the
    // lazy value is already computed.
    if (!ApplicationManager.getApplication().isUnitTestMode()) {
      // consider to use getDeprecationFast from EDT
      ThreadingAssertions.assertBackgroundThread();
      ThreadingAssertions.assertReadAccess();
    }
    return myDeprecation.getValue();
  }

  public @NotNull Deprecation getDeprecationFast() {
    // This never forces computation, so until something calls getDeprecation it reports
    // NOT_DEPRECATED even for a deprecated key.
    return myDeprecation.isInitialized() ? myDeprecation.getValue() : Deprecation.NOT_DEPRECATED;
  }

  @Override
  public @Nullable String getDefaultValue() {
    // These are the same thread and read-access checks as in getDeprecation, skipped only in unit
    // test mode.
    if (!ApplicationManager.getApplication().isUnitTestMode()) {
      ThreadingAssertions.assertBackgroundThread();
      ThreadingAssertions.assertReadAccess();
    }
    return myDefaultValue.getValue();
  }

  public @Nullable String getDefaultValueFast() {
    // A null return can mean either that the default is not yet computed or that it really is
    // null; the two cases can't be told apart here.
    return myDefaultValue.isInitialized() ? myDefaultValue.getValue() : null;
  }

  @Override
  public @NotNull DeclarationResolveResult getDeclarationResolveResult() {
    return myDeclarationResolveResult;
  }

  @Override
  public @NotNull DescriptionText getDescriptionText() {
    return myDescriptionText;
  }

  @Override
  public @NotNull ItemHint getItemHint() {
    return myItemHint;
  }

  @Override
  public @NotNull ItemHint getKeyItemHint() {
    return myKeyItemHint;
  }

  public ConfigKeyPathBeanPropertyResolver getPropertyResolver() {
    return myResolver;
  }

  public @Nullable String getSourceType() {
    return mySourceType;
  }

  @NotNull String getUniformName() {
    return myUniformName.get();
  }

  @Override
  public String toString() {
    // This calls getDefaultValue and getDeprecation, so outside tests toString has the same thread
    // and read-access requirements and forces both lazy values.
    return "SpringBootApplicationMetaConfigKey{" +
           "myName='" + getName() + '\'' +
           ", myDescriptionText='" + getDescriptionText() + '\'' +
           ", myDefaultValue='" + getDefaultValue() + '\'' +
           ", myDeprecation=" + getDeprecation() +
           ", myConfigType=" + getKeyType() +
           ", myItemHint=" + getItemHint() +
           ", myKeyItemHint=" + getKeyItemHint() +
           '}';
  }
}
