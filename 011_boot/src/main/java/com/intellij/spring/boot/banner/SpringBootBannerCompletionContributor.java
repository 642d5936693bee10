/*
 * Supplies code completion inside Spring Boot banner files. Outside a banner property reference it
 * offers a single "${}" template whose insert handler puts the caret inside the braces and reopens
 * the popup. Inside a reference it lists the built-in banner properties and, for Boot 1.3.0 and
 * later, ANSI style, foreground and background names with colour preview icons. Either way it
 * stops other contributors from adding results.
 */
package com.intellij.spring.boot.banner;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiReference;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.ui.LayeredIcon;
import com.intellij.util.IconUtil;
import com.intellij.util.ui.UIUtil;
import com.intellij.xml.util.ColorIconCache;

import java.awt.Color;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SpringBootBannerCompletionContributor extends CompletionContributor {
  /**
   * These prefixes are shared with the property reference, which uses them to decide how a typed
   * name is resolved.
   */
  static final String ANSI_STYLE_PREFIX = "AnsiStyle.";
  static final String ANSI_COLOR_PREFIX = "AnsiColor.";
  static final String ANSI_BACKGROUND_PREFIX = "AnsiBackground.";

  private static final String PROPERTY_REFERENCE_PLACEHOLDER = "${}";

  /**
   * Inserting "${}" leaves the caret after the closing brace; moving back one character, the
   * length of "}", puts it between the braces, and the scheduled popup then offers property names
   * there.
   */
  private static final InsertHandler<LookupElement> PROPERTY_REFERENCE_INSERT_HANDLER = new InsertHandler<>() {
    @Override
    public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
      Editor editor = context.getEditor();
      // move caret back in between `${` and `}`
      editor.getCaretModel().moveCaretRelatively(-"}".length(), 0, false, false, false);
      AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(editor);
    }
  };

  @Override
  public void fillCompletionVariants(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    if(!SpringBootBannerReferenceContributor.Holder.PATTERN.accepts(parameters.getOriginalFile())) return;

    // Lookup uses the original file, so the reference found is the one at the caret before the
    // completion dummy text was inserted.
    PsiReference reference = parameters.getOriginalFile().findReferenceAt(parameters.getOffset());
    if (reference instanceof SpringBootBannerPropertyReference) {
      Module module = ModuleUtilCore.findModuleForPsiElement(parameters.getOriginalFile());
      addReferenceCompletionVariants(module, result);
    }
    else {
      result.addElement(LookupElementBuilder.create(PROPERTY_REFERENCE_PLACEHOLDER).bold()
                                            .withTailText(" Insert new property reference", true)
                                            .withInsertHandler(PROPERTY_REFERENCE_INSERT_HANDLER));
    }
    // Ending the result set here keeps any other completion contributors from adding entries in
    // banner files.
    result.stopHere();
  }

  /**
   * Without a module neither the property tail texts nor the library version can be determined, so
   * nothing is added.
   */
  private static void addReferenceCompletionVariants(@Nullable Module module, @NotNull CompletionResultSet result) {
    if (module == null) {
      return;
    }

    for (BuiltinProperty property : BuiltinProperty.values()) {
      result.addElement(LookupElementBuilder.create(property.getPropertyName()).bold()
                                            .withIcon(AllIcons.Nodes.Property)
                                            .withTailText(" " + property.getTailText(module), true));
    }

    // For projects below Boot 1.3.0 only the built-in properties are offered; the ANSI entries are
    // skipped.
    if (SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_3_0)) return;

    for (AnsiStyle style : AnsiStyle.values()) {
      result.addElement(LookupElementBuilder.create(ANSI_STYLE_PREFIX + style.name()));
    }

    EditorColorsScheme colorsScheme = EditorColorsManager.getInstance().getGlobalScheme();

    // Colour swatches are sized to the list font height so they line up with the lookup text.
    int colorPreviewSize = UIUtil.getListFont().getSize();

    // The grid is scaled to the same size and layered over the colour swatch, so background
    // entries look different from foreground entries that share the same colour.
    Icon backGroundColorOverlayIcon = IconUtil.toSize(AllIcons.Graph.Grid, colorPreviewSize, colorPreviewSize);

    for (AnsiColor ansiColor : AnsiColor.values()) {
      // The preview colour is the foreground of the ANSI colour's attributes in the current global
      // editor scheme, so it follows the user's theme.
      Color color = colorsScheme.getAttributes(ansiColor.getTextAttributesKey()).getForegroundColor();

      Icon colorIcon = ColorIconCache.getIconCache().getIcon(color, colorPreviewSize);
      // Each ANSI colour yields two entries, a foreground one and a background one, both using the
      // same swatch.
      result.addElement(LookupElementBuilder.create(ANSI_COLOR_PREFIX + ansiColor.name()).withIcon(colorIcon));
      result.addElement(LookupElementBuilder.create(ANSI_BACKGROUND_PREFIX + ansiColor.name())
                                            .withIcon(LayeredIcon.layeredIcon(() -> new Icon[]{colorIcon, backGroundColorOverlayIcon})));
    }
  }
}
