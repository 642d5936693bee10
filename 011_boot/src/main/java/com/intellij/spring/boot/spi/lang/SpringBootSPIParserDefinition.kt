/*
 * Defines how imports files are lexed, parsed and turned into PSI. The parser wraps the whole file
 * in one PROVIDERS_LIST node and fills it entry by entry through parseProvider. createElement then
 * maps the resulting node types onto generic SPI PSI classes or onto
 * SpringBootSPIOptionalImportPsiElement.
 */
package com.intellij.spring.boot.spi.lang

import com.intellij.core.JavaPsiBundle
import com.intellij.lang.ASTNode
import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.project.Project
import com.intellij.psi.FileViewProvider
import com.intellij.psi.JavaTokenType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.IFileElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiUtilCore
import com.intellij.spi.parsing.SPIElementTypes
import com.intellij.spi.parsing.SPIParserDefinition
import com.intellij.spi.parsing.SPITokenType
import com.intellij.spi.psi.SPIClassProviderReferenceElement
import com.intellij.spi.psi.SPIClassProvidersElementList
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement

class SpringBootSPIParserDefinition : ParserDefinition {
  override fun createLexer(project: Project?): Lexer {
    return SpringBootSPILexer()
  }

  override fun createParser(project: Project?): PsiParser {
    // Tree shape: the root, then one PROVIDERS_LIST, then PROVIDER, optional-import and error
    // nodes in source order; an empty file still gets an empty list.
    return PsiParser { root: IElementType, builder: PsiBuilder ->
      val rootMarker = builder.mark()
      val propertiesList = builder.mark()

      while (!builder.eof()) {
        parseProvider(builder)
      }

      propertiesList.done(SPIElementTypes.PROVIDERS_LIST)

      rootMarker.done(root)
      builder.getTreeBuilt()
    }
  }

  override fun getFileNodeType(): IFileElementType {
    return SPRING_BOOT_SPI_FILE_ELEMENT_TYPE
  }

  override fun getCommentTokens(): TokenSet {
    return TokenSet.create(JavaTokenType.END_OF_LINE_COMMENT)
  }

  override fun getStringLiteralElements(): TokenSet {
    return TokenSet.EMPTY
  }

  override fun createElement(node: ASTNode): PsiElement {
    val elementType = node.elementType

    if (elementType == SPIElementTypes.PROVIDERS_LIST) {
      return SPIClassProvidersElementList(node)
    }
    else if (elementType == SPIElementTypes.PROVIDER) {
      return SPIClassProviderReferenceElement(node)
    }
    else if (elementType == SPIElementTypes.PACK) {
      return SPIPackageOrClassReferenceElement(node)
    }
    else if (elementType === SpringBootSPIElementTypes.SPRING_SPI_OPTIONAL_IMPORT) {
      return SpringBootSPIOptionalImportPsiElement(node)
    }
    else {
      return PsiUtilCore.NULL_PSI_ELEMENT
    }
  }

  override fun createFile(viewProvider: FileViewProvider): PsiFile {
    return SpringBootSPIFile(viewProvider)
  }

  private fun parseProvider(builder: PsiBuilder) {
    // An optional-import token becomes its own node, and the recursive call parses the entry after
    // it as a sibling in the same list.
    if (builder.getTokenType() == SpringBootSPIElementTypes.SPRING_SPI_OPTIONAL_IMPORT) {
      val marker = builder.mark()
      builder.advanceLexer()
      marker.done(SpringBootSPIElementTypes.SPRING_SPI_OPTIONAL_IMPORT)
      parseProvider(builder)
    }
    else if (builder.getTokenType() === SPITokenType.IDENTIFIER) {
      // An identifier starts a class name; the PROVIDER node spans every token that
      // parseProviderChar consumes.
      val prop = builder.mark()
      SPIParserDefinition.parseProviderChar(builder, builder.mark())
      prop.done(SPIElementTypes.PROVIDER)
    }
    else {
      // Consuming the token before reporting the error makes sure the eof loop in createParser
      // always moves forward.
      builder.advanceLexer()
      builder.error(JavaPsiBundle.message("unexpected.token"))
    }
  }
}
