/*
 * Shared extension constants; the dotted form is the suffix SpringBootImportsFileType checks in
 * file names.
 */
@file:JvmName("SpringBootImportsFileTypeKt")

package com.intellij.spring.boot.spi.lang

import org.jetbrains.annotations.NonNls

@NonNls
const val IMPORTS_FILE_EXTENSION: String = "imports"
@NonNls
const val IMPORTS_FILE_DOT_EXTENSION: String = ".$IMPORTS_FILE_EXTENSION"

private const val FILE_TYPE_NAME = "Spring Boot Imports"
