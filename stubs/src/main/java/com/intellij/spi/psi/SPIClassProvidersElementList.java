// Stand-in for the host platform: the list of providers of a service-provider file.
package com.intellij.spi.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;

public class SPIClassProvidersElementList extends ASTWrapperPsiElement {
  public SPIClassProvidersElementList(ASTNode node) { super(node); }

  public List<SPIClassProviderReferenceElement> getElements() { return PsiTreeUtil.getChildrenOfTypeAsList(this, SPIClassProviderReferenceElement.class); }
}
