// Stand-in for the host platform: one provider entry (a qualified class name) of a service-provider file.
package com.intellij.spi.psi;

import com.intellij.lang.ASTNode;

public class SPIClassProviderReferenceElement extends SPIPackageOrClassReferenceElement {
  public SPIClassProviderReferenceElement(ASTNode node) { super(node); }
}
