// Stand-in for the host platform: a node of a parsed file's tree over the file's text; its element is made on first use.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTDelegatePsiElement;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiUtilCore;
import java.util.ArrayList;
import java.util.List;

public final class TreeElement implements ASTNode {
  /** What every node of one parse shares: the text, the file and its language's definition. */
  public record Tree(CharSequence text, PsiFileBase file, ParserDefinition definition) {}

  private final Tree tree;
  private final IElementType type;
  private final boolean leaf;
  final List<TreeElement> children = new ArrayList<>();
  TreeElement parent;
  int start;
  int end;
  String errorMessage;
  private PsiElement psi;
  private boolean alive = true;

  TreeElement(Tree tree, IElementType type, boolean leaf, int start, int end) {
    this.tree = tree;
    this.type = type;
    this.leaf = leaf;
    this.start = start;
    this.end = end;
  }

  public Tree tree() { return tree; }

  public boolean isLeaf() { return leaf; }

  public boolean isAlive() { return alive; }

  public String getErrorMessage() { return errorMessage; }

  void add(TreeElement child) {
    child.parent = this;
    children.add(child);
  }

  @Override public IElementType getElementType() { return type; }

  @Override public String getText() { return tree.text().subSequence(start, end).toString(); }

  @Override public TextRange getTextRange() { return new TextRange(start, end); }

  @Override public ASTNode getTreeParent() { return parent; }

  @Override public ASTNode getFirstChildNode() { return children.isEmpty() ? null : children.get(0); }

  @Override public ASTNode getLastChildNode() { return children.isEmpty() ? null : children.get(children.size() - 1); }

  @Override public ASTNode getTreeNext() { return sibling(1); }

  @Override public ASTNode getTreePrev() { return sibling(-1); }

  private ASTNode sibling(int delta) {
    if (parent == null) return null;
    int i = parent.children.indexOf(this) + delta;
    return i >= 0 && i < parent.children.size() ? parent.children.get(i) : null;
  }

  @Override
  public ASTNode[] getChildren(TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (TreeElement child : children) if (filter == null || filter.contains(child.type)) result.add(child);
    return result.toArray(ASTNode.EMPTY_ARRAY);
  }

  public List<TreeElement> children() { return children; }

  /** The root's element is the file; a composite's comes from the definition, a token's from its type. */
  @Override
  public synchronized PsiElement getPsi() {
    if (parent == null) return tree.file();
    if (psi == null) {
      if (leaf) psi = type instanceof LeafPsiElementType l ? l.createLeafPsi(this) : new LeafPsiElement(this);
      else if (type == TokenType.ERROR_ELEMENT) psi = new ASTWrapperPsiElement(this);
      else {
        PsiElement created = tree.definition().createElement(this);
        psi = created == null || created == PsiUtilCore.NULL_PSI_ELEMENT ? new ASTWrapperPsiElement(this) : created;
      }
    }
    return psi;
  }

  /** The deepest node whose range holds the offset. */
  public TreeElement findLeafAt(int offset) {
    for (TreeElement child : children) {
      if (child.start <= offset && offset < child.end) return child.leaf ? child : child.findLeafAt(offset);
    }
    // An empty composite, or a gap between children, gives this composite here. The platform's
    // leaf lookup gives only leaves.
    return start <= offset && offset < end ? this : null;
  }

  /** Moves the elements made for the old tree's nodes onto the nodes at the same place of this tree, when they are of the same type. */
  public void adopt(TreeElement old) {
    if (old.psi != null && old.parent != null) {
      if (old.type == type && old.leaf == leaf && psi == null && old.psi instanceof ASTDelegatePsiElement e) {
        psi = e;
        e.rebind(this);
      }
    }
    old.alive = false;
    for (int i = 0; i < old.children.size(); i++) {
      if (i < children.size()) children.get(i).adopt(old.children.get(i));
      else old.children.get(i).kill();
    }
  }

  private void kill() {
    alive = false;
    for (TreeElement child : children) child.kill();
  }

  @Override public String toString() { return type + (leaf ? "('" + getText() + "')" : ""); }

  /** A token type that makes its own kind of element. */
  public interface LeafPsiElementType {
    PsiElement createLeafPsi(ASTNode node);
  }
}
