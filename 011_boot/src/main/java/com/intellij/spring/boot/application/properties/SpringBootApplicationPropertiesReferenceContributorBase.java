package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * References from the keys of application .properties files to the configuration keys they bind to (Spring Boot 1.2 and newer).
 */
public class SpringBootApplicationPropertiesReferenceContributorBase extends PsiReferenceContributor {
  public static final class Holder {
    /** An element of an application configuration file of a module with Spring Boot 1.2.0 or newer. */
    public static final PatternCondition<PsiElement> APPLICATION_PROPERTIES_SB_1_2_OR_HIGHER = new PatternCondition<>("isApplicationProperties12OrHigher") {
      @Override
      public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
        PsiFile file = element.getContainingFile();
        // An element outside any file gets no module, so the condition rejects it.
        Module module = file == null ? null : ModuleUtilCore.findModuleForPsiElement(file);
        // isAtLeastVersion also requires Spring Boot itself; an unreadable version counts as new
        // enough.
        return module != null && SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0) &&
               SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(file);
      }
    };

    private Holder() {
    }
  }

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    // Only property key elements get references here, not values.
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(PropertyKeyImpl.class).with(Holder.APPLICATION_PROPERTIES_SB_1_2_OR_HIGHER),
                                        new PsiReferenceProvider() {
                                          @Override
                                          public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                                                                @NotNull ProcessingContext context) {
                                            return getKeyReferences(element);
                                          }
                                        });
  }

  /**
   * A reference over the part of the written key that names the configuration key it binds to: all of it for a plain key, the
   * part before the map key or index for a map or indexed key.
   */
  static PsiReference @NotNull [] getKeyReferences(@NotNull PsiElement keyElement) {
    Module module = ModuleUtilCore.findModuleForPsiElement(keyElement);
    String text = keyElement.getText();
    MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, text);
    // A key the manager doesn't know gets no reference at all.
    if (key == null) return PsiReference.EMPTY_ARRAY;
    int end = text.length();
    if (!key.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      int index = text.indexOf('[');
      int mapKey = findMapKeyStart(key.getName(), text);
      // Indexed "server.ports[0]" ends at the "[" (12). Map key "logging.level" with text
      // "logging.level.org" ends at the second dot (13). Otherwise, or with neither found, the
      // whole text.
      end = key.isAccessType(MetaConfigKey.AccessType.INDEXED) && index >= 0 ? index : mapKey >= 0 ? mapKey : end;
    }
    return new PsiReference[]{new MetaConfigKeyReference<>(keyElement, new TextRange(0, end), key)};
  }

  /** The offset of the "." that ends the key's own part in the text (as many dots in as the key name has), or -1. */
  private static int findMapKeyStart(@NotNull String keyName, @NotNull String text) {
    // Dots counted by length difference: "logging.level" has 1.
    int dots = keyName.length() - keyName.replace(".", "").length();
    int at = -1;
    // Runs dots + 1 times, so it stops at the dot after the key's last segment. If the text runs
    // out of dots, -1 and the caller keeps the whole text.
    for (int i = 0; i <= dots; i++) {
      at = text.indexOf('.', at + 1);
      if (at < 0) return -1;
    }
    return at;
  }
}
