// Stand-in for the host platform (properties plug-in): a property as an element.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiNamedElement;

public interface Property extends IProperty, PsiNamedElement {}
