/*
 * Plain PSI wrapper for an optional-import node built by the parser.
 */
package com.intellij.spring.boot.spi.lang

import com.intellij.extapi.psi.ASTWrapperPsiElement
import com.intellij.lang.ASTNode

class SpringBootSPIOptionalImportPsiElement(node: ASTNode) : ASTWrapperPsiElement(node)
