/*
 * Plugs property-file values into the shared replacement-token completion: the constructor gives
 * the base class a pattern for property values, a key and an inspection id, and the override
 * supplies the token pairs for a completion place.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.Key;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.config.SpringBootReplacementTokenCompletionContributor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringBootApplicationPropertiesReplacementTokenCompletionContributor extends SpringBootReplacementTokenCompletionContributor {

  /**
   * The string passed to Key.create is only the key's debug name.
   */
  private static final Key<Couple<String>> TOKEN_KEY = Key.create("SpringBootApplicationPropertiesReplacementTokenCompletionContributor");

  public SpringBootApplicationPropertiesReplacementTokenCompletionContributor() {
    // Completion applies only to property values that also meet the holder's condition.
    super(PlatformPatterns.psiElement(PropertyValueImpl.class)
            .with(SpringBootApplicationPropertiesReferenceContributorBase.Holder.APPLICATION_PROPERTIES_SB_1_2_OR_HIGHER),
          TOKEN_KEY, SpringBootApplicationPropertiesValueReferenceProvider.INSPECTION_ID);
  }

  @NotNull
  @Override
  protected List<Couple<String>> getReplacementTokens(@NotNull PsiElement place) {
    // Token pairs come entirely from the value reference provider's static helper; this class adds
    // no filtering.
    return SpringBootApplicationPropertiesValueReferenceProvider.getReplacementTokens(place);
  }
}
