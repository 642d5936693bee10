// Stand-in for the host platform: finds a node's counterpart after its file was parsed again.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A path is one step per level from the root: the node's kind, its name, and its place among its like siblings. */
final class NodePaths {
  private NodePaths() {}

  record Step(Class<?> kind, String name, int byName, int byKind) {}

  static List<Step> path(Node node) {
    List<Step> steps = new ArrayList<>();
    for (Node n = node; n.getParentNode().isPresent(); n = n.getParentNode().get()) {
      List<Node> siblings = n.getParentNode().get().getChildNodes();
      String name = nameOf(n);
      int byName = 0;
      int byKind = 0;
      for (Node s : siblings) {
        if (s == n) break;
        if (s.getClass() == n.getClass()) {
          byKind++;
          if (Objects.equals(nameOf(s), name)) byName++;
        }
      }
      steps.add(new Step(n.getClass(), name, byName, byKind));
    }
    Collections.reverse(steps);
    return steps;
  }

  /** The node at the path; strict: each named step must find its name (no fallback to the place among its kind). */
  static Node locate(List<Step> path, Node root, boolean strict) {
    Node current = root;
    for (Step step : path) {
      Node byName = null;
      Node byKind = null;
      int names = 0;
      int kinds = 0;
      for (Node c : current.getChildNodes()) {
        if (c.getClass() != step.kind) continue;
        if (kinds++ == step.byKind) byKind = c;
        if (step.name != null && step.name.equals(nameOf(c)) && names++ == step.byName) byName = c;
      }
      current = byName != null ? byName : strict && step.name != null ? null : byKind;
      if (current == null) return null;
    }
    return current;
  }

  static boolean sameName(Node a, Node b) { return Objects.equals(nameOf(a), nameOf(b)); }

  private static String nameOf(Node n) {
    if (n instanceof NodeWithSimpleName<?> named) return named.getNameAsString();
    if (n instanceof FieldDeclaration f) return f.getVariables().toString();
    if (n instanceof VariableDeclarator v) return v.getNameAsString();
    if (n instanceof AnnotationExpr a) return a.getNameAsString();
    if (n instanceof MemberValuePair p) return p.getNameAsString();
    return null;
  }
}
