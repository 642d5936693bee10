// Stand-in for the host platform: a qualified name (or its package part) in a service-provider file.
package com.intellij.spi.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class SPIPackageOrClassReferenceElement extends ASTWrapperPsiElement {
  public SPIPackageOrClassReferenceElement(ASTNode node) { super(node); }
}
