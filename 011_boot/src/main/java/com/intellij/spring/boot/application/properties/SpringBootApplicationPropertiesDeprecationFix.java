/*
 * Renames a property whose key is deprecated to its replacement key. For map-group keys, the
 * map-key suffix after the matched meta key is kept. After renaming, the fix looks up metadata for
 * the new key in the property's module. If both types are known and the old type is not assignable
 * from the new one, the value is cleared. With an editor, the caret is first moved to the value,
 * and in a real editor completion is then triggered.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.intention.FileModifier;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.SpringBootApiBundle;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringBootApplicationPropertiesDeprecationFix extends LocalQuickFixAndIntentionActionOnPsiElement {
  private final String myReplacement;
  @FileModifier.SafeFieldForPreview
  private final MetaConfigKey myConfigKey;

  public SpringBootApplicationPropertiesDeprecationFix(PsiElement element,
                                                       String replacement,
                                                       MetaConfigKey configKey) {
    super(element);
    myReplacement = replacement;
    myConfigKey = configKey;
  }

  @Override
  public @NotNull String getText() {
    // The replacement key name is shown in the action text.
    return SpringBootApiBundle.message("application.config.replacement.quick.fix", myReplacement);
  }

  @Override
  public void invoke(@NotNull Project project,
                     @NotNull PsiFile psiFile,
                     @Nullable Editor editor,
                     @NotNull PsiElement startElement,
                     @NotNull PsiElement endElement) {
    // The fix expects to be built on a PropertyImpl; any other start element fails this cast.
    PropertyImpl property = (PropertyImpl)startElement;

    // For a map group, only the part of the key text covered by the meta-key reference is
    // replaced.
    if (myConfigKey.isAccessType(MetaConfigKey.AccessType.MAP_GROUP)) {
      PropertyKeyImpl propertyKey = SpringBootApplicationPropertiesUtil.getPropertyKey(property);
      assert propertyKey != null;

      MetaConfigKeyReference<?> reference =
        ContainerUtil.findInstance(propertyKey.getReferences(), MetaConfigKeyReference.class);
      assert reference != null;

      String originalKeyText = property.getKey();
      assert originalKeyText != null;

      // keep the map key part that follows the meta-config key reference
      String originalMapKey = originalKeyText.substring(reference.getRangeInElement().getEndOffset());
      // Key "old.map.foo" with a reference ending at offset 7 gives suffix ".foo"; with
      // replacement "new.map" the new name is "new.map.foo".
      property.setName(myReplacement + originalMapKey);
    }
    else {
      property.setName(myReplacement);
    }

    Module module = ModuleUtilCore.findModuleForPsiElement(property);
    // The lookup uses the key text after the rename, so it finds metadata for the replacement key.
    MetaConfigKey replacementMetaConfigKey = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, property.getKey());
    // The value is cleared only when all three checks pass: e.g. an old String type versus a new
    // Integer type clears it. A missing key or an unknown type on either side leaves the value as
    // it is.
    if (replacementMetaConfigKey != null &&
        replacementMetaConfigKey.getType() != null &&
        myConfigKey.getType() != null &&
        !myConfigKey.getType().isAssignableFrom(replacementMetaConfigKey.getType())) {
      PropertyValueImpl value = SpringBootApplicationPropertiesUtil.getPropertyValue(property);
      // If the property has no value element, there is nothing to clear and the fix stops after
      // the rename.
      if (value == null) return;

      if (editor == null) {
        property.setValue("");
      }
      else {
        // The caret moves to the value's start before clearing, so input lands where the new value
        // belongs.
        editor.getCaretModel().moveToOffset(value.getTextOffset());
        property.setValue("");

        // An ImaginaryEditor gets no completion popup; only a real editor does.
        if (!(editor instanceof ImaginaryEditor)) {
          AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
        }
      }
    }
  }

  @Override
  public @Nls @NotNull String getFamilyName() {
    return SpringBootApiBundle.message("application.config.replacement.quick.fix.family.name");
  }
}
