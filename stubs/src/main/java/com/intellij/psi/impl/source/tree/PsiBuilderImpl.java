// Stand-in for the host platform: the token stream of one text and the markers a parser sets, turned into a tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class PsiBuilderImpl implements PsiBuilder {
  private final TreeElement.Tree tree;
  private final List<IElementType> types = new ArrayList<>();
  private final List<Integer> starts = new ArrayList<>();
  private final List<Integer> ends = new ArrayList<>();
  private final ParserDefinition definition;
  private final List<Object> events = new ArrayList<>();
  private int current;
  private int lastConsumed = -1;
  private TreeElement built;

  public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text, PsiFileBase file) {
    this.definition = definition;
    this.tree = new TreeElement.Tree(text, file, definition);
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      types.add(lexer.getTokenType());
      starts.add(lexer.getTokenStart());
      ends.add(lexer.getTokenEnd());
      lexer.advance();
    }
    skipHidden();
  }

  private boolean hidden(int i) { return definition.getWhitespaceTokens().contains(types.get(i)) || definition.getCommentTokens().contains(types.get(i)); }

  private void skipHidden() { while (current < types.size() && hidden(current)) current++; }

  @Override
  public Marker mark() {
    StartMarker m = new StartMarker(current);
    events.add(m);
    return m;
  }

  @Override public IElementType getTokenType() { return eof() ? null : types.get(current); }

  @Override public String getTokenText() { return eof() ? null : tree.text().subSequence(starts.get(current), ends.get(current)).toString(); }

  @Override public int getCurrentOffset() { return eof() ? tree.text().length() : starts.get(current); }

  @Override
  public void advanceLexer() {
    if (eof()) return;
    lastConsumed = current;
    current++;
    skipHidden();
  }

  @Override public boolean eof() { return current >= types.size(); }

  @Override public void error(String message) { mark().error(message); }

  @Override
  public ASTNode getTreeBuilt() {
    if (built == null) built = build();
    return built;
  }

  private TreeElement build() {
    Deque<TreeElement> stack = new ArrayDeque<>();
    TreeElement root = null;
    int at = 0;
    for (Object event : events) {
      if (event instanceof StartMarker m) {
        if (root == null) {
          root = new TreeElement(tree, m.type, false, 0, tree.text().length());
          stack.push(root);
          m.node = root;
          continue;
        }
        at = leaves(stack.peek(), at, m.lexeme);
        TreeElement node = new TreeElement(tree, m.type, false, offsetOf(m.lexeme), offsetOf(m.lexeme));
        node.errorMessage = m.errorMessage;
        stack.peek().add(node);
        stack.push(node);
        m.node = node;
      } else if (event instanceof DoneMarker d) {
        if (d.start.node == root) continue;
        at = leaves(stack.peek(), at, d.start.doneLexeme);
        TreeElement node = stack.pop();
        node.start = node.children.isEmpty() ? offsetOf(d.start.lexeme) : node.children.get(0).start;
        node.end = node.children.isEmpty() ? node.start : node.children.get(node.children.size() - 1).end;
      }
    }
    if (root == null) throw new IllegalStateException("the parser set no root marker");
    // Tokens after the root is done go into the root here. The platform fails when tokens lie
    // outside the root.
    leaves(root, at, types.size());
    return root;
  }

  private int leaves(TreeElement parent, int from, int to) {
    for (int i = from; i < to; i++) parent.add(new TreeElement(tree, types.get(i), true, starts.get(i), ends.get(i)));
    return Math.max(from, to);
  }

  private int offsetOf(int lexeme) { return lexeme < starts.size() ? starts.get(lexeme) : tree.text().length(); }

  private final class StartMarker implements Marker {
    final int lexeme;
    int doneLexeme;
    IElementType type;
    String errorMessage;
    TreeElement node;

    StartMarker(int lexeme) { this.lexeme = lexeme; }

    @Override
    public Marker precede() {
      StartMarker m = new StartMarker(lexeme);
      events.add(events.indexOf(this), m);
      return m;
    }

    @Override
    public void done(IElementType type) {
      this.type = type;
      doneLexeme = Math.max(lexeme, lastConsumed + 1);
      events.add(new DoneMarker(this));
    }

    @Override public void drop() { events.remove(this); }

    @Override
    public void rollbackTo() {
      int index = events.indexOf(this);
      events.subList(index, events.size()).clear();
      current = lexeme;
      lastConsumed = lexeme - 1;
    }

    @Override
    public void error(String message) {
      errorMessage = message;
      done(TokenType.ERROR_ELEMENT);
    }
  }

  private record DoneMarker(StartMarker start) {}
}
