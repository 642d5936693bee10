// Stand-in for the host platform (properties plug-in): a file is a list of properties, each a key, a separator and a value.
package com.intellij.lang.properties.parsing;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public class PropertiesParserDefinition implements ParserDefinition {
  public static final PropertiesParserDefinition INSTANCE = new PropertiesParserDefinition();
  private static final IFileElementType FILE = new IFileElementType(PropertiesLanguage.INSTANCE);

  @Override public Lexer createLexer(Project project) { return new PropertiesLexer(); }

  @Override
  public PsiParser createParser(Project project) {
    return (root, builder) -> {
      PsiBuilder.Marker file = builder.mark();
      PsiBuilder.Marker list = builder.mark();
      while (!builder.eof()) {
        PsiBuilder.Marker property = builder.mark();
        if (builder.getTokenType() == PropertiesTokenTypes.KEY_CHARACTERS) builder.advanceLexer();
        if (builder.getTokenType() == PropertiesTokenTypes.KEY_VALUE_SEPARATOR) builder.advanceLexer();
        if (builder.getTokenType() == PropertiesTokenTypes.VALUE_CHARACTERS) builder.advanceLexer();
        property.done(PropertiesTokenTypes.PROPERTY);
      }
      list.done(PropertiesTokenTypes.PROPERTIES_LIST);
      file.done(root);
      return builder.getTreeBuilt();
    };
  }

  @Override public IFileElementType getFileNodeType() { return FILE; }

  @Override public TokenSet getCommentTokens() { return TokenSet.create(PropertiesTokenTypes.END_OF_LINE_COMMENT); }

  @Override public TokenSet getStringLiteralElements() { return TokenSet.EMPTY; }

  @Override
  public PsiElement createElement(ASTNode node) {
    return node.getElementType() == PropertiesTokenTypes.PROPERTY ? new PropertyImpl(node) : new ASTWrapperPsiElement(node);
  }

  @Override public PsiFile createFile(FileViewProvider viewProvider) { return new PropertiesFileImpl(viewProvider.getManager(), viewProvider.getVirtualFile()); }
}
