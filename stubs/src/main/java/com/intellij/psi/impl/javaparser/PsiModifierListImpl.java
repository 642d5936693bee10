// Stand-in for the host platform: the modifiers and annotations of a declaration, read from its node (implicit modifiers included).
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsiModifierListImpl extends SyntheticElement implements PsiModifierList {
  PsiModifierListImpl(JavaElement<?> owner) { super(owner); }

  /** The node that holds the modifiers: for a field, its declaration. */
  private Node declaration() {
    Node n = owner.node;
    return n != null && n.getParentNode().orElse(null) instanceof FieldDeclaration f ? f : n;
  }

  private List<Modifier> modifiers() { return declaration() instanceof NodeWithModifiers<?> m ? m.getModifiers() : List.of(); }

  private List<AnnotationExpr> annotations() { return declaration() instanceof NodeWithAnnotations<?> a ? a.getAnnotations() : List.of(); }

  @Override
  public boolean hasExplicitModifier(String name) {
    for (Modifier m : modifiers()) if (m.getKeyword().asString().equals(name)) return true;
    return false;
  }

  @Override
  public boolean hasModifierProperty(String name) {
    if (hasExplicitModifier(name)) return true;
    Set<String> implicit = implicitModifiers();
    if (name.equals(PsiModifier.PACKAGE_LOCAL)) {
      return !implicit.contains(PsiModifier.PUBLIC) && !implicit.contains(PsiModifier.PRIVATE)
          && !hasExplicitModifier(PsiModifier.PUBLIC) && !hasExplicitModifier(PsiModifier.PROTECTED) && !hasExplicitModifier(PsiModifier.PRIVATE);
    }
    return implicit.contains(name);
  }

  /** What the language implies: members of interfaces, enum constants, nested enums, records and interfaces. */
  private Set<String> implicitModifiers() {
    Set<String> result = new HashSet<>();
    Node n = declaration();
    Node parent = n == null ? null : n.getParentNode().orElse(null);
    boolean inInterface = parent instanceof ClassOrInterfaceDeclaration c && c.isInterface() || parent instanceof AnnotationDeclaration;
    if (n instanceof ClassOrInterfaceDeclaration c && c.isInterface() || n instanceof AnnotationDeclaration) result.add(PsiModifier.ABSTRACT);
    if (n instanceof TypeDeclaration<?> && parent instanceof TypeDeclaration<?>) {
      if (!(n instanceof ClassOrInterfaceDeclaration c && !c.isInterface()) || inInterface) result.add(PsiModifier.STATIC);
      if (inInterface) result.add(PsiModifier.PUBLIC);
    }
    // Every enum counts as final in this stub. By the language, an enum with a constant that has a
    // class body is not implicitly final.
    if (n instanceof EnumDeclaration || n instanceof RecordDeclaration) result.add(PsiModifier.FINAL);
    if (n instanceof FieldDeclaration && inInterface) result.addAll(List.of(PsiModifier.PUBLIC, PsiModifier.STATIC, PsiModifier.FINAL));
    if (n instanceof EnumConstantDeclaration) result.addAll(List.of(PsiModifier.PUBLIC, PsiModifier.STATIC, PsiModifier.FINAL));
    if (n instanceof AnnotationMemberDeclaration) result.addAll(List.of(PsiModifier.PUBLIC, PsiModifier.ABSTRACT));
    if (n instanceof MethodDeclaration m && inInterface && !m.isPrivate()) {
      result.add(PsiModifier.PUBLIC);
      if (m.getBody().isEmpty() && !m.isStatic()) result.add(PsiModifier.ABSTRACT);
    }
    if (n instanceof ConstructorDeclaration && parent instanceof EnumDeclaration) result.add(PsiModifier.PRIVATE);
    return result;
  }

  @Override
  public PsiAnnotation[] getAnnotations() {
    return annotations().stream().map(a -> (PsiAnnotation) owner.file.wrap(a)).toArray(PsiAnnotation[]::new);
  }

  @Override
  public PsiElement[] getChildren() {
    List<com.github.javaparser.ast.Node> nodes = new ArrayList<>(annotations());
    nodes.addAll(modifiers());
    nodes.sort(Comparator.comparing(n -> owner.file.range(n) == null ? 0 : owner.file.range(n).getStartOffset()));
    return nodes.stream().map(owner.file::wrap).toArray(PsiElement[]::new);
  }

  @Override
  public TextRange getTextRange() {
    int start = Integer.MAX_VALUE;
    int end = -1;
    List<com.github.javaparser.ast.Node> nodes = new ArrayList<>(annotations());
    nodes.addAll(modifiers());
    for (var n : nodes) {
      TextRange r = owner.file.range(n);
      if (r == null) continue;
      start = Math.min(start, r.getStartOffset());
      end = Math.max(end, r.getEndOffset());
    }
    if (end >= 0) return new TextRange(start, end);
    TextRange own = owner.file.range(declaration());
    return own == null ? null : new TextRange(own.getStartOffset(), own.getStartOffset());
  }

  /** Writes {@code @name} before the modifiers and answers the new annotation. */
  public PsiAnnotation addAnnotation(String qualifiedName) {
    int at = getTextRange().getStartOffset();
    String text = owner.file.text();
    int lineStart = text.lastIndexOf('\n', Math.max(at - 1, 0)) + 1;
    boolean ownLine = owner instanceof PsiMember && text.substring(lineStart, at).isBlank();
    owner.file.replaceText(at, at, "@" + qualifiedName + (ownLine ? "\n" + text.substring(lineStart, at) : " "));
    return owner.file.findElementStartingAt(at, PsiAnnotation.class);
  }

  /** Adds or removes a modifier keyword (adding an access modifier removes the other ones). */
  public void setModifierProperty(String name, boolean value) {
    if (value == hasExplicitModifier(name)) return;
    Set<String> access = Set.of(PsiModifier.PUBLIC, PsiModifier.PROTECTED, PsiModifier.PRIVATE);
    if (value && access.contains(name)) for (String other : access) if (!other.equals(name)) setModifierProperty(other, false);
    if (name.equals(PsiModifier.PACKAGE_LOCAL)) {
      if (value) for (String other : access) setModifierProperty(other, false);
      return;
    }
    if (!value) {
      for (Modifier m : modifiers()) if (m.getKeyword().asString().equals(name)) owner.file.delete((JavaElement<?>) owner.file.wrap(m));
      return;
    }
    int at;
    List<Modifier> modifiers = modifiers();
    if (!modifiers.isEmpty()) at = owner.file.range(modifiers.getFirst()).getStartOffset();
    else if (!annotations().isEmpty()) {
      at = owner.file.range(annotations().getLast()).getEndOffset();
      String text = owner.file.text();
      while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
    } else at = getTextRange().getStartOffset();
    owner.file.replaceText(at, at, name + " ");
  }
}
