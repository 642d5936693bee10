/*
 * Defines one element type, registered under SpringBootSPILanguage and named for optional entries.
 */
package com.intellij.spring.boot.spi.lang;

import com.intellij.psi.tree.IElementType;

public interface SpringBootSPIElementTypes {
  IElementType SPRING_SPI_OPTIONAL_IMPORT = new IElementType("SPRING_BOOT_SPI_OPTIONAL", SpringBootSPILanguage.INSTANCE);
}
