// Stand-in for the host platform: the providers registered by the reference contributors, each with its pattern.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;
import java.util.ArrayList;
import java.util.List;

public class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;

  /** One registration: the provider runs on the elements the pattern accepts. */
  public record Registration(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {}

  private final List<Registration> registrations = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {
    registrations.add(new Registration(pattern, provider));
  }

  /**
   * Ignores priority, which the platform uses to rank providers.
   */
  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    registerReferenceProvider(pattern, provider);
  }

  public List<Registration> getRegistrations() { return registrations; }
}
