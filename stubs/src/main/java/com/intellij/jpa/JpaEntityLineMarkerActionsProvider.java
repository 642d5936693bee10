// Stand-in for the host platform: the JPA plug-in's extension that adds actions to an entity's gutter marker.
package com.intellij.jpa;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPsiElementPointer;
import java.util.Collection;

public interface JpaEntityLineMarkerActionsProvider {
  ExtensionPointName<JpaEntityLineMarkerActionsProvider> EP_NAME = ExtensionPointName.create("com.intellij.jpa.entityLineMarkerActionsProvider");

  Collection<AnAction> getEntityActions(SmartPsiElementPointer<PsiElement> pointer);
}
