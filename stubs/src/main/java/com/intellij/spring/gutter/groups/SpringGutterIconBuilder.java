// Stand-in for the host platform (Spring plug-in): builds a gutter mark with lazily computed navigation targets.
package com.intellij.spring.gutter.groups;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiElement;
import com.intellij.util.NotNullFunction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.Icon;

public class SpringGutterIconBuilder<T> {
  private final Icon icon;
  private final NotNullFunction<T, Collection<? extends PsiElement>> converter;
  private NotNullLazyValue<? extends Collection<? extends T>> targets;
  private String popupTitle;
  private String tooltipText;

  private SpringGutterIconBuilder(Icon icon, NotNullFunction<T, Collection<? extends PsiElement>> converter) {
    this.icon = icon;
    this.converter = converter;
  }

  public static <T> SpringGutterIconBuilder<T> createBuilder(Icon icon, NotNullFunction<T, Collection<? extends PsiElement>> converter,
                                                             NotNullFunction<T, Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
    // The goto-related provider is ignored in this stub, unlike the Spring plug-in, whose marks
    // offer those items.
    return new SpringGutterIconBuilder<>(icon, converter);
  }

  public SpringGutterIconBuilder<T> setTargets(NotNullLazyValue<? extends Collection<? extends T>> targets) {
    this.targets = targets;
    return this;
  }

  public SpringGutterIconBuilder<T> setPopupTitle(String popupTitle) {
    this.popupTitle = popupTitle;
    return this;
  }

  public SpringGutterIconBuilder<T> setTooltipText(String tooltipText) {
    this.tooltipText = tooltipText;
    return this;
  }

  public String getPopupTitle() { return popupTitle; }

  /** The mark on the element; its targets are the builder's targets, each converted, computed when asked for. */
  public LineMarkerInfo<PsiElement> createSpringGroupLineMarkerInfo(PsiElement element) {
    return new LineMarkerInfo<>(element, icon, tooltipText, () -> {
      List<PsiElement> result = new ArrayList<>();
      if (targets != null) for (T t : targets.getValue()) result.addAll(converter.fun(t));
      return result;
    });
  }
}
