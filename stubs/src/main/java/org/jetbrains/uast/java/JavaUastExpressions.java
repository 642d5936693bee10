// Stand-in for the host platform: the views of Java files, calls, names and other expressions.
package org.jetbrains.uast.java;

import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.javaparser.JavaElement;
import com.intellij.psi.impl.javaparser.PsiJavaFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UFile;
import org.jetbrains.uast.UIdentifier;
import org.jetbrains.uast.UNamedExpression;
import org.jetbrains.uast.UQualifiedReferenceExpression;

public final class JavaUastExpressions {
  private JavaUastExpressions() {}

  static UElement view(PsiElement element) {
    if (element instanceof PsiJavaFile file) return new JavaUFile(file);
    if (!(element instanceof JavaElement<?> e) || e.syntax() == null) return null;
    Node node = e.syntax();
    if (node instanceof MethodCallExpr call) return new JavaUCall(element, call);
    if (node instanceof SimpleName && node.getParentNode().orElse(null) instanceof MethodCallExpr call && call.getName() == node) {
      return new JavaUIdentifier(element, new JavaUCall(file(element).wrap(call), call));
    }
    if (element instanceof PsiExpression) return new JavaUExpression(element);
    // Statements, blocks and other elements get no view here, so parent lookups pass over them,
    // where UAST gives them views too.
    return null;
  }

  private static PsiJavaFileImpl file(PsiElement element) { return (PsiJavaFileImpl) element.getContainingFile(); }

  public static UIdentifier identifier(PsiElement name, UElement parent) { return new JavaUIdentifier(name, parent); }

  public static UQualifiedReferenceExpression qualified(UCallExpression call) {
    return call instanceof JavaUCall c && c.call.getScope().isPresent() ? new JavaUQualified(c.psi) : null;
  }

  public static List<UNamedExpression> attributeValues(UAnnotation annotation) {
    List<UNamedExpression> result = new ArrayList<>();
    for (PsiNameValuePair pair : annotation.getJavaPsi().getParameterList().getAttributes()) result.add(new JavaUNamed(pair));
    return result;
  }

  public static PsiElement annotationName(UAnnotation annotation) {
    PsiElement psi = annotation.getJavaPsi();
    return psi instanceof JavaElement<?> e && e.syntax() instanceof AnnotationExpr a ? file(psi).wrap(a.getName()) : null;
  }

  private static UElement parentView(PsiElement element) {
    for (PsiElement p = element.getParent(); p != null; p = p.getParent()) {
      UElement view = JavaUastElements.convert(p, UElement.class);
      if (view != null) return view;
    }
    return null;
  }

  record JavaUFile(PsiJavaFile getJavaPsi) implements UFile {
    @Override public PsiElement getSourcePsi() { return getJavaPsi; }

    @Override public UElement getUastParent() { return null; }

    @Override public List<UClass> getClasses() {
      List<UClass> result = new ArrayList<>();
      for (PsiClass c : getJavaPsi.getClasses()) result.add(JavaUastElements.convert(c, UClass.class));
      return result;
    }
  }

  record JavaUIdentifier(PsiElement getSourcePsi, UElement getUastParent) implements UIdentifier {
    @Override public PsiElement getJavaPsi() { return getSourcePsi; }
  }

  record JavaUNamed(PsiNameValuePair pair) implements UNamedExpression {
    @Override public String getName() { return pair.getName(); }

    @Override public UExpression getExpression() { return JavaUastElements.convert(pair.getValue(), UExpression.class); }

    @Override public PsiElement getSourcePsi() { return pair; }

    @Override public PsiElement getJavaPsi() { return pair; }

    @Override public UElement getUastParent() { return parentView(pair); }
  }

  static class JavaUExpression implements UExpression {
    final PsiElement psi;

    JavaUExpression(PsiElement psi) { this.psi = psi; }

    @Override public PsiElement getSourcePsi() { return psi; }

    @Override public PsiElement getJavaPsi() { return psi; }

    @Override public UElement getUastParent() { return parentView(psi); }

    @Override public Object evaluate() { return psi instanceof JavaElement<?> e && e.syntax() instanceof Expression x ? file(psi).constant(x) : null; }

    @Override
    public PsiType getExpressionType() {
      if (psi instanceof JavaElement<?> e && e.syntax() instanceof ObjectCreationExpr creation) return file(psi).toType(creation.getType());
      return psi instanceof PsiExpression x ? x.getType() : null;
    }

    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((JavaUExpression) o).psi == psi; }

    @Override public int hashCode() { return System.identityHashCode(psi); }

    @Override public String toString() { return getClass().getSimpleName() + "(" + psi.getText() + ")"; }
  }

  static final class JavaUQualified extends JavaUExpression implements UQualifiedReferenceExpression {
    JavaUQualified(PsiElement psi) { super(psi); }

    private MethodCallExpr call() { return (MethodCallExpr) ((JavaElement<?>) psi).syntax(); }

    @Override public UExpression getReceiver() { return JavaUastElements.convert(file(psi).wrap(call().getScope().orElseThrow()), UExpression.class); }

    @Override public UExpression getSelector() { return new JavaUCall(psi, call()); }

    /** The enclosing qualified expression when this one is its receiver, else the parent's view. */
    @Override
    public UElement getUastParent() {
      Node parent = call().getParentNode().orElse(null);
      if (parent instanceof MethodCallExpr outer && outer.getScope().orElse(null) == call()) return new JavaUQualified(file(psi).wrap(outer));
      return parentView(psi);
    }
  }

  static final class JavaUCall extends JavaUExpression implements UCallExpression {
    final MethodCallExpr call;

    JavaUCall(PsiElement psi, MethodCallExpr call) {
      super(psi);
      this.call = call;
    }

    @Override public String getMethodName() { return call.getNameAsString(); }

    @Override public UIdentifier getMethodIdentifier() { return new JavaUIdentifier(file(psi).wrap(call.getName()), this); }

    @Override public UExpression getReceiver() { return call.getScope().map(s -> JavaUastElements.convert(file(psi).wrap(s), UExpression.class)).orElse(null); }

    @Override
    public List<UExpression> getValueArguments() {
      List<UExpression> result = new ArrayList<>();
      for (Expression a : call.getArguments()) result.add(JavaUastElements.convert(file(psi).wrap(a), UExpression.class));
      return result;
    }

    @Override public UElement getUastParent() { return call.getScope().isPresent() ? new JavaUQualified(psi) : parentView(psi); }

    @Override
    public PsiType getExpressionType() {
      PsiMethod method = resolve();
      // This is the declared return type with no generic substitution: on a List<String>, get
      // gives E here but String in UAST.
      return method == null ? null : method.getReturnType();
    }

    /** The method of that name and argument count: in the class a qualifier names, else in the enclosing classes, else statically imported. */
    @Override
    public PsiMethod resolve() {
      PsiJavaFileImpl file = file(psi);
      List<PsiClass> candidates = new ArrayList<>();
      JavaPsiFacade facade = JavaPsiFacade.getInstance(psi.getProject());
      GlobalSearchScope scope = GlobalSearchScope.allScope(psi.getProject());
      if (call.getScope().isPresent()) {
        Expression qualifier = call.getScope().get();
        // Calls on other receivers, as in a.b().c() or this.c(), resolve to null here, where real
        // resolution uses the receiver's type.
        if (!(qualifier instanceof NameExpr || qualifier instanceof FieldAccessExpr)) return null;
        String owner = file.resolveClassName(qualifier.toString(), call);
        PsiClass c = owner == null ? null : facade.findClass(owner, scope);
        if (c != null) candidates.add(c);
      } else {
        for (Node n = call; n != null; n = n.getParentNode().orElse(null)) if (n instanceof TypeDeclaration<?> t) candidates.add((PsiClass) file.wrap(t));
        for (ImportDeclaration i : file.unit().getImports()) {
          if (!i.isStatic()) continue;
          String owner = i.isAsterisk() ? i.getNameAsString() : i.getName().getQualifier().map(Object::toString).orElse("");
          if (!i.isAsterisk() && !i.getName().getIdentifier().equals(getMethodName())) continue;
          PsiClass c = facade.findClass(owner, scope);
          if (c != null) candidates.add(c);
        }
      }
      for (PsiClass c : candidates) {
        PsiMethod[] methods = c.findMethodsByName(getMethodName(), true);
        for (PsiMethod m : methods) {
          int count = m.getParameterList().getParametersCount();
          // Only the argument count is compared, so among overloads of equal count the first
          // listed wins, where real resolution also weighs argument types.
          if (count == call.getArguments().size() || m.isVarArgs() && call.getArguments().size() >= count - 1) return m;
        }
        if (methods.length > 0) return methods[0];
      }
      return null;
    }
  }
}
