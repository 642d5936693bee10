/*
 * PSI root of parsed imports files: the generic SPI file under SpringBootSPILanguage.
 */
package com.intellij.spring.boot.spi.lang

import com.intellij.psi.FileViewProvider
import com.intellij.spi.psi.SPIFile

class SpringBootSPIFile(viewProvider: FileViewProvider) : SPIFile(viewProvider, SpringBootSPILanguage)
