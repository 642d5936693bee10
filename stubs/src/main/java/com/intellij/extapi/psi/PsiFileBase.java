// Stand-in for the host platform: a file of a language that has a parser definition; its tree is built by that definition.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.impl.source.tree.PsiBuilderImpl;
import com.intellij.psi.impl.source.tree.TreeElement;
import java.util.ArrayList;
import java.util.List;

public abstract class PsiFileBase extends PsiFileImpl {
  private final Language language;
  private final ParserDefinition definition;
  private TreeElement root;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    this(viewProvider, language, LanguageParserDefinitions.INSTANCE.forLanguage(language));
  }

  /** A file of a language whose definition the host knows without a registration. */
  protected PsiFileBase(FileViewProvider viewProvider, Language language, ParserDefinition definition) {
    super(viewProvider.getManager(), viewProvider.getVirtualFile());
    this.language = language;
    this.definition = definition;
  }

  /** The file the language of the virtual file's type makes, when a parser definition is registered for it. */
  public static PsiFileImpl createByParserDefinition(PsiManager manager, VirtualFile file) {
    if (!(file.getFileType() instanceof LanguageFileType type)) return null;
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(type.getLanguage());
    return definition == null ? null : (PsiFileImpl) definition.createFile(new FileViewProvider(manager, file));
  }

  @Override
  protected synchronized void reparse(String text, boolean first) {
    Lexer lexer = definition.createLexer(getProject());
    PsiBuilderImpl builder = new PsiBuilderImpl(definition, lexer, text, this);
    TreeElement newRoot = (TreeElement) definition.createParser(getProject()).parse(definition.getFileNodeType(), builder);
    if (root != null) newRoot.adopt(root);
    root = newRoot;
  }

  public ASTNode getNode() {
    ensureUpToDate();
    return root;
  }

  @Override public Language getLanguage() { return language; }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child : getNode().getChildren(null)) result.add(child.getPsi());
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement findElementAt(int offset) {
    TreeElement leaf = ((TreeElement) getNode()).findLeafAt(offset);
    return leaf == null || leaf == root ? null : leaf.getPsi();
  }

  @Override public PsiReference[] getReferences() { return ReferenceProvidersRegistry.getReferencesFromProviders(this); }

  /** The reference whose range holds the offset: the file's own first, then those of the elements around the offset. */
  @Override
  public PsiReference findReferenceAt(int offset) {
    for (PsiReference r : getReferences()) if (r.getRangeInElement().containsOffset(offset)) return r;
    for (PsiElement e = findElementAt(offset); e != null && e != this; e = e.getParent()) {
      for (PsiReference r : e.getReferences()) if (r.getAbsoluteRange().containsOffset(offset)) return r;
    }
    return null;
  }

  @Override public void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }

  /** Replaces a range of the text, writes the file and parses it again. */
  public void replaceText(int start, int end, String newText) {
    String text = getText();
    updateText(text.substring(0, start) + newText + text.substring(end));
  }
}
