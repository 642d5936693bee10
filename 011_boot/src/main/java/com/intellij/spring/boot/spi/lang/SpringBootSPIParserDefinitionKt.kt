/*
 * Root element type of imports files, returned by SpringBootSPIParserDefinition.getFileNodeType.
 */
@file:JvmName("SpringBootSPIParserDefinitionKt")

package com.intellij.spring.boot.spi.lang

import com.intellij.psi.tree.IFileElementType

val SPRING_BOOT_SPI_FILE_ELEMENT_TYPE: IFileElementType = IFileElementType(SpringBootSPILanguage)
