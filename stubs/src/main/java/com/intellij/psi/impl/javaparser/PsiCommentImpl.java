// Stand-in for the host platform: a comment, over a javaparser comment.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.comments.Comment;
import com.intellij.psi.PsiComment;

public class PsiCommentImpl extends JavaElement<Comment> implements PsiComment {
  PsiCommentImpl(PsiJavaFileImpl file, Comment node) { super(file, node); }
}
