// Stand-in for the host platform: a documentation comment, over a javaparser Javadoc comment.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.javadoc.description.JavadocDescriptionElement;
import com.github.javaparser.javadoc.description.JavadocSnippet;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.javadoc.PsiDocComment;
import com.intellij.psi.javadoc.PsiDocToken;
import java.util.ArrayList;
import java.util.List;

class PsiDocCommentImpl extends SyntheticElement implements PsiDocComment {
  private final JavadocComment comment;

  PsiDocCommentImpl(JavaElement<?> owner, JavadocComment comment) {
    super(owner);
    this.comment = comment;
  }

  @Override public TextRange getTextRange() { return owner.file.range(comment); }

  @Override
  public PsiElement[] getDescriptionElements() {
    List<PsiElement> result = new ArrayList<>();
    for (JavadocDescriptionElement e : comment.parse().getDescription().getElements()) {
      if (e instanceof JavadocSnippet snippet) {
        for (String line : snippet.toText().split("\n")) if (!line.isBlank()) result.add(new Token(line));
      } else {
        result.add(new Part(e.toText()));
      }
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  private final class Part extends SyntheticElement {
    private final String text;

    Part(String text) {
      super(PsiDocCommentImpl.this.owner);
      this.text = text;
    }

    @Override public String getText() { return text; }

    /**
     * Every description part has a null range here; IntelliJ's doc elements each cover a range of
     * the text.
     */
    @Override public TextRange getTextRange() { return null; }

    @Override public PsiElement getParent() { return PsiDocCommentImpl.this; }
  }

  private final class Token extends SyntheticElement implements PsiDocToken {
    private final String text;

    Token(String text) {
      super(PsiDocCommentImpl.this.owner);
      this.text = text;
    }

    @Override public String getText() { return text; }

    @Override public TextRange getTextRange() { return null; }

    @Override public PsiElement getParent() { return PsiDocCommentImpl.this; }
  }
}
