// Stand-in for the host platform: a service-provider file, parsed by its language's definition.
package com.intellij.spi.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;

public class SPIFile extends PsiFileBase {
  public SPIFile(FileViewProvider viewProvider, Language language) { super(viewProvider, language); }
}
