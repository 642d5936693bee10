// Stand-in for the host platform: data keys of the language support.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;
import com.intellij.psi.PsiElement;

public class LangDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
  public static final DataKey<PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");
}
