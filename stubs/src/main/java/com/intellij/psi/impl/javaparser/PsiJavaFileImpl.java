// Stand-in for the host platform: a Java file parsed by javaparser; its elements are views over the nodes.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Position;
import com.github.javaparser.Range;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.CompactConstructorDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.ClassExpr;
import com.github.javaparser.ast.expr.EnclosedExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.ast.type.VoidType;
import com.github.javaparser.ast.type.WildcardType;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypes;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.IncorrectOperationException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PsiJavaFileImpl extends PsiFileImpl implements PsiJavaFile {
  private static final JavaParser PARSER = new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.BLEEDING_EDGE));
  private CompilationUnit unit;
  private int[] lineStarts = {0};
  private Map<Node, JavaElement<?>> cache = new IdentityHashMap<>();

  public PsiJavaFileImpl(PsiManager manager, VirtualFile file) { super(manager, file); }

  // ---- parsing ----

  @Override
  protected synchronized void reparse(String text, boolean first) {
    CompilationUnit parsed;
    synchronized (PARSER) {
      // Text javaparser can't parse gives an empty file here, so every element loses its node;
      // IntelliJ still builds a tree with error elements.
      parsed = PARSER.parse(text).getResult().orElseGet(CompilationUnit::new);
    }
    parsed.findAll(RecordDeclaration.class).forEach(PsiJavaFileImpl::addImplicitMembers);
    CompilationUnit old = unit;
    Map<Node, JavaElement<?>> oldCache = cache;
    List<Integer> starts = new ArrayList<>(List.of(0));
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') starts.add(i + 1);
    lineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    unit = parsed;
    cache = new IdentityHashMap<>();
    // Elements made before the change follow their node into the new tree, so callers may keep them across edits.
    // Elements whose names still match go first, so that a removed element can't take its renamed or moved sibling's node.
    List<JavaElement<?>> unbound = new ArrayList<>();
    for (boolean strict : new boolean[] {true, false}) {
      for (JavaElement<?> e : strict ? oldCache.values() : unbound) {
        Node target = old == null || e.node == null ? null : NodePaths.locate(NodePaths.path(e.node), parsed, strict);
        if (target != null && target.getClass() == e.node.getClass() && !cache.containsKey(target)) {
          cache.put(target, e);
        } else if (strict) {
          unbound.add(e);
          continue;
        }
        e.rebind(target != null && cache.get(target) == e ? target : null);
      }
    }
  }

  /**
   * What the language declares for a record: per component a private final field and a public accessor (unless written),
   * and the canonical constructor (unless written; a compact constructor lends it its modifiers). They carry the component's
   * annotations and have no place in the text.
   */
  private static void addImplicitMembers(RecordDeclaration record) {
    List<BodyDeclaration<?>> members = new ArrayList<>();
    for (Parameter component : record.getParameters()) {
      Type type = component.isVarArgs() ? new ArrayType(component.getType().clone()) : component.getType().clone();
      NodeList<Modifier> privateFinal = new NodeList<>(Modifier.privateModifier(), Modifier.finalModifier());
      members.add(new FieldDeclaration(privateFinal, copies(component.getAnnotations()), new NodeList<>(new VariableDeclarator(type, component.getNameAsString()))));
      if (record.getMethodsBySignature(component.getNameAsString()).isEmpty()) {
        MethodDeclaration accessor = new MethodDeclaration(new NodeList<>(Modifier.publicModifier()), type.clone(), component.getNameAsString());
        members.add(accessor.setAnnotations(copies(component.getAnnotations())).removeBody());
      }
    }
    if (record.getConstructors().stream().noneMatch(c -> signature(c.getParameters()).equals(signature(record.getParameters())))) {
      NodeWithModifiers<?> modifiers = record.getCompactConstructors().isEmpty() ? record : record.getCompactConstructors().getFirst();
      ConstructorDeclaration canonical = new ConstructorDeclaration(record.getNameAsString()).setParameters(copies(record.getParameters()));
      canonical.setModifiers(copies(modifiers.getModifiers().stream().filter(m -> m.getKeyword().asString().matches("public|protected|private")).toList()));
      if (modifiers instanceof CompactConstructorDeclaration compact) canonical.setAnnotations(copies(compact.getAnnotations()));
      members.add(canonical);
    }
    for (BodyDeclaration<?> member : members) {
      member.walk(n -> n.setRange(null));
      record.addMember(member);
    }
  }

  private static List<String> signature(List<Parameter> parameters) { return parameters.stream().map(p -> p.getType().asString() + (p.isVarArgs() ? "..." : "")).toList(); }

  @SuppressWarnings("unchecked")
  private static <T extends Node> NodeList<T> copies(List<T> nodes) { return nodes.stream().map(n -> (T) n.clone()).collect(NodeList.toNodeList()); }

  public CompilationUnit unit() {
    if (unit == null) ensureUpToDate();
    return unit;
  }

  int offset(Position p) {
    int line = Math.min(Math.max(p.line, 1), lineStarts.length) - 1;
    return Math.min(lineStarts[line] + p.column - 1, text().length());
  }

  /** The offsets a node covers in the text, or null when it has no position. */
  TextRange range(Node node) {
    if (node == null || node.getRange().isEmpty()) return null;
    Range r = node.getRange().get();
    return new TextRange(offset(r.begin), offset(r.end) + 1);
  }

  // ---- elements ----

  /** The element for a node, made once per node and kept while the node lives. */
  public synchronized PsiElement wrap(Node n) {
    if (n == null) return null;
    if (n instanceof CompilationUnit) return this;
    if (n instanceof FieldDeclaration f) return f.getVariables().isEmpty() ? null : wrap(f.getVariable(0));
    JavaElement<?> e = cache.get(n);
    if (e == null) {
      e = create(n);
      cache.put(n, e);
    }
    return e;
  }

  /** One line per kind of node; the rest are plain elements. */
  private JavaElement<?> create(Node n) {
    if (n instanceof TypeDeclaration<?> t) return new PsiClassImpl(this, t);
    if (n instanceof CallableDeclaration<?> || n instanceof AnnotationMemberDeclaration) return new PsiMethodImpl(this, n);
    if (n instanceof VariableDeclarator v && v.getParentNode().orElse(null) instanceof FieldDeclaration) return new PsiFieldImpl(this, v);
    if (n instanceof EnumConstantDeclaration c) return new PsiEnumConstantImpl(this, c);
    if (n instanceof Parameter p) return new PsiParameterImpl(this, p);
    if (n instanceof AnnotationExpr a) return new PsiAnnotationImpl(this, a);
    if (n instanceof MemberValuePair p) return new PsiNameValuePairImpl(this, p);
    if (n instanceof LiteralExpr l) return new PsiLiteralExpressionImpl(this, l);
    if (n instanceof ClassExpr c) return new PsiClassObjectAccessExpressionImpl(this, c);
    if (n instanceof ArrayInitializerExpr a && isAnnotationValue(a)) return new PsiArrayInitializerMemberValueImpl(this, a);
    if (n instanceof Expression x) return new PsiExpressionImpl(this, x);
    if (n instanceof TypeParameter t) return new PsiTypeParameterImpl(this, t);
    if (n instanceof Type t) return new PsiTypeElementImpl(this, t);
    if (n instanceof SimpleName s) return new PsiIdentifierImpl(this, s);
    if (n instanceof Comment c) return new PsiCommentImpl(this, c);
    return new PsiJavaElementImpl(this, n);
  }

  static boolean isAnnotationValue(Node n) {
    Node p = n.getParentNode().orElse(null);
    return p instanceof MemberValuePair || p instanceof SingleMemberAnnotationExpr || p instanceof ArrayInitializerExpr a && isAnnotationValue(a);
  }

  PsiElement parentOf(JavaElement<?> e) {
    Node n = e.node;
    if (n == null) return null;
    Node p = n.getParentNode().orElse(null);
    if (p == null) return null;
    if (n instanceof VariableDeclarator && p instanceof FieldDeclaration) p = p.getParentNode().orElse(null);
    if ((n instanceof AnnotationExpr || n instanceof Modifier) && wrap(p) instanceof PsiModifierListOwner owner && owner.getModifierList() != null) return owner.getModifierList();
    if (n instanceof Parameter && wrap(p) instanceof PsiMethodImpl m) return m.getParameterList();
    if (n instanceof MemberValuePair && wrap(p) instanceof PsiAnnotationImpl a) return a.getParameterList();
    if (p instanceof SingleMemberAnnotationExpr s && s.getMemberValue() == n) return ((PsiAnnotationImpl) wrap(s)).valuePair();
    return wrap(p);
  }

  PsiElement[] childrenOf(JavaElement<?> e) {
    Node n = e.node;
    if (n == null) return PsiElement.EMPTY_ARRAY;
    List<PsiElement> result = new ArrayList<>();
    if (e instanceof PsiModifierListOwner owner && owner.getModifierList() != null) result.add(owner.getModifierList());
    boolean parameters = false;
    List<Node> children = new ArrayList<>(n.getChildNodes());
    if (n instanceof VariableDeclarator && n.getParentNode().orElse(null) instanceof FieldDeclaration f && f.getVariables().size() == 1) {
      n.getComment().ifPresent(children::add);
      // a comment above the field (before its annotations) belongs to the declaration
      f.getComment().ifPresent(children::add);
    }
    children.sort(Comparator.comparing(c -> c.getRange().map(r -> r.begin).orElse(Position.HOME)));
    for (Node c : children) {
      if (c instanceof Modifier || c instanceof AnnotationExpr && result.contains(wrap(c).getParent()) || c instanceof BodyDeclaration<?> && c.getRange().isEmpty()) continue;
      if (c instanceof FieldDeclaration f) f.getVariables().forEach(v -> result.add(wrap(v)));
      else if (c instanceof Parameter && e instanceof PsiMethodImpl m) {
        if (!parameters) result.add(m.getParameterList());
        parameters = true;
      } else if (c instanceof MemberValuePair && e instanceof PsiAnnotationImpl a) {
        if (!parameters) result.add(a.getParameterList());
        parameters = true;
      } else if (c == ((Object) (n instanceof SingleMemberAnnotationExpr s ? s.getMemberValue() : null))) {
        result.add(((PsiAnnotationImpl) e).getParameterList());
      } else {
        result.add(wrap(c));
      }
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    // Gives javaparser's top nodes, each import on its own and no whitespace; IntelliJ's children
    // include whitespace and one import list holding the imports.
    List<Node> children = new ArrayList<>(unit().getChildNodes());
    children.sort(Comparator.comparing(c -> c.getRange().map(r -> r.begin).orElse(Position.HOME)));
    for (Node c : children) result.add(wrap(c));
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  /** The innermost element at the offset. */
  @Override
  public PsiElement findElementAt(int offset) {
    // Gives the innermost javaparser node here, for example the whole class for an offset in its
    // whitespace or on a keyword; IntelliJ gives the leaf token or whitespace there.
    Node best = null;
    for (Node n : unit().findAll(Node.class)) {
      TextRange r = range(n);
      if (r != null && r.getStartOffset() <= offset && offset < r.getEndOffset() && !(n instanceof CompilationUnit)) best = n;
    }
    return best == null ? null : wrap(best);
  }

  /** The outermost element of the given kind that starts at the offset. */
  <T extends PsiElement> T findElementStartingAt(int offset, Class<T> kind) {
    for (Node n : unit().findAll(Node.class)) {
      TextRange r = range(n);
      if (r != null && r.getStartOffset() == offset && kind.isInstance(wrap(n))) return kind.cast(wrap(n));
    }
    return null;
  }

  // ---- the file ----

  @Override
  public PsiClass[] getClasses() {
    ensureUpToDate();
    return unit().getTypes().stream().map(t -> (PsiClass) wrap(t)).toArray(PsiClass[]::new);
  }

  @Override public String getPackageName() { return unit().getPackageDeclaration().map(p -> p.getNameAsString()).orElse(""); }

  @Override
  public String[] getImportedNames() {
    return unit().getImports().stream().filter(i -> !i.isStatic()).map(i -> i.getNameAsString() + (i.isAsterisk() ? ".*" : "")).toArray(String[]::new);
  }

  // ---- names and types ----

  /**
   * The qualified name a class name written at the node stands for: nested and top-level classes of this file, single
   * imports, the package, on-demand imports and java.lang, looked up in the project and the JDK. Null for a type
   * variable or a name that matches nothing.
   */
  public String resolveClassName(String written, Node context) {
    int dot = written.indexOf('.');
    String head = dot < 0 ? written : written.substring(0, dot);
    String rest = dot < 0 ? "" : written.substring(dot);
    if (dot > 0 && Character.isLowerCase(head.charAt(0)) && JavaSourceIndex.isJdkClass(written)) return written;
    String headName = resolveSimpleName(head, context, dot > 0);
    if (headName != null) return headName.isEmpty() ? null : headName + rest;
    return dot < 0 ? null : written;
  }

  /** "" for a type variable, null when nothing matches; the head of a qualified name is not guessed under an on-demand import. */
  private String resolveSimpleName(String name, Node context, boolean head) {
    for (Node n = context; n != null; n = n.getParentNode().orElse(null)) {
      if (n instanceof NodeWithTypeParameters<?> w && w.getTypeParameters().stream().anyMatch(t -> t.getNameAsString().equals(name))) return "";
      if (n instanceof TypeDeclaration<?> t) {
        if (t.getNameAsString().equals(name) && qualifiedName(t) != null) return qualifiedName(t);
        for (var member : t.getMembers()) {
          if (member instanceof TypeDeclaration<?> inner && inner.getNameAsString().equals(name) && qualifiedName(inner) != null) return qualifiedName(inner);
        }
      }
    }
    for (TypeDeclaration<?> t : unit().getTypes()) if (t.getNameAsString().equals(name)) return qualifiedName(t);
    List<String> onDemand = new ArrayList<>();
    for (ImportDeclaration i : unit().getImports()) {
      if (i.isStatic()) continue;
      if (i.isAsterisk()) onDemand.add(i.getNameAsString());
      else if (i.getName().getIdentifier().equals(name)) return i.getNameAsString();
    }
    JavaSourceIndex index = JavaSourceIndex.getInstance(getProject());
    String own = getPackageName().isEmpty() ? name : getPackageName() + "." + name;
    if (index.hasClass(own)) return own;
    for (String p : onDemand) if (index.hasClass(p + "." + name) || JavaSourceIndex.isJdkClass(p + "." + name)) return p + "." + name;
    if (JavaSourceIndex.isJdkClass("java.lang." + name)) return "java.lang." + name;
    // A name found nowhere is taken to be in the first on-demand import outside java. and javax.
    // here; IntelliJ leaves such a name unresolved.
    for (String p : onDemand) if (!head && !p.startsWith("java.") && !p.startsWith("javax.")) return p + "." + name;
    return null;
  }

  static String qualifiedName(TypeDeclaration<?> t) {
    StringBuilder name = new StringBuilder(t.getNameAsString());
    for (Node n = t.getParentNode().orElse(null); n != null; n = n.getParentNode().orElse(null)) {
      if (n instanceof TypeDeclaration<?> outer) name.insert(0, outer.getNameAsString() + ".");
      else if (n instanceof CompilationUnit cu) {
        cu.getPackageDeclaration().ifPresent(p -> name.insert(0, p.getNameAsString() + "."));
        return name.toString();
      } else return null;
    }
    return name.toString();
  }

  /** The type a type node stands for, its class names resolved at the node. */
  public PsiType toType(Type type) {
    if (type instanceof PrimitiveType p) return PsiTypes.byName(p.asString());
    if (type instanceof VoidType) return PsiTypes.voidType();
    if (type instanceof ArrayType a) return new PsiArrayType(toType(a.getComponentType()));
    if (type instanceof WildcardType w) {
      if (w.getExtendedType().isPresent()) return new PsiWildcardType(toType(w.getExtendedType().get()), true);
      return new PsiWildcardType(w.getSuperType().map(this::toType).orElse(null), false);
    }
    if (type instanceof ClassOrInterfaceType c) {
      String written = c.getNameWithScope();
      String fqn = resolveClassName(written, c);
      List<PsiType> arguments = c.getTypeArguments().map(args -> args.stream().map(this::toType).toList()).orElse(List.of());
      return new PsiClassTypeImpl(getProject(), fqn != null ? fqn : written, arguments);
    }
    return new PsiClassTypeImpl(getProject(), type.asString(), List.of());
  }

  /** The constant value of an expression: literals, constant fields, minus, parentheses and + of strings or ints; else null. */
  public Object constant(Expression e) {
    if (e.isLiteralExpr()) return ((PsiLiteral) wrap(e)).getValue();
    if (e instanceof EnclosedExpr enclosed) return constant(enclosed.getInner());
    if (e instanceof UnaryExpr u && u.getOperator() == UnaryExpr.Operator.MINUS) {
      Object v = constant(u.getExpression());
      if (v instanceof Integer i) return -i;
      if (v instanceof Long l) return -l;
      if (v instanceof Double d) return -d;
      if (v instanceof Float f) return -f;
      return null;
    }
    if (e instanceof BinaryExpr b && b.getOperator() == BinaryExpr.Operator.PLUS) {
      Object left = constant(b.getLeft());
      Object right = constant(b.getRight());
      if (left instanceof String || right instanceof String) return left == null || right == null ? null : String.valueOf(left) + right;
      // Other operators, and + of longs or chars, give null here; IntelliJ's constant evaluation
      // computes them.
      if (left instanceof Integer l && right instanceof Integer r) return l + r;
      return null;
    }
    PsiField field = null;
    if (e instanceof NameExpr name) {
      for (Node n = e; n != null && field == null; n = n.getParentNode().orElse(null)) {
        if (n instanceof TypeDeclaration<?> t) field = ((PsiClass) wrap(t)).findFieldByName(name.getNameAsString(), true);
      }
    } else if (e instanceof FieldAccessExpr access) {
      String owner = resolveClassName(access.getScope().toString(), e);
      PsiClass c = owner == null ? null : JavaPsiFacade.getInstance(getProject()).findClass(owner, GlobalSearchScope.allScope(getProject()));
      field = c == null ? null : c.findFieldByName(access.getNameAsString(), true);
    }
    // a field is no constant of its own initializer
    return field == null || field == wrap(e.findAncestor(VariableDeclarator.class).orElse(null)) ? null : field.computeConstantValue();
  }

  // ---- edits (made on the text, which is then parsed again) ----

  void replaceText(int start, int end, String newText) {
    String text = text();
    updateText(text.substring(0, start) + newText + text.substring(end));
  }

  void delete(JavaElement<?> e) {
    if (e.node instanceof Expression && e.node.getParentNode().orElse(null) instanceof com.github.javaparser.ast.stmt.ExpressionStmt statement) {
      delete((JavaElement<?>) wrap(statement));
      return;
    }
    TextRange range = e.getTextRange();
    if (range == null) throw new IncorrectOperationException("element is no longer valid");
    String text = text();
    int start = range.getStartOffset();
    int end = range.getEndOffset();
    if (e.node instanceof com.github.javaparser.ast.nodeTypes.NodeWithJavadoc<?> || e instanceof PsiFieldImpl) {
      Node commented = e.node instanceof VariableDeclarator v && v.getParentNode().orElse(null) instanceof FieldDeclaration f && f.getVariables().size() == 1 ? f : e.node;
      TextRange comment = commented.getComment().map(this::range).orElse(null);
      if (comment != null && comment.getEndOffset() <= start) start = comment.getStartOffset();
    }
    int after = skipSpaces(text, end);
    int before = start;
    while (before > 0 && (text.charAt(before - 1) == ' ' || text.charAt(before - 1) == '\t')) before--;
    if (after < text.length() && text.charAt(after) == ',') end = skipSpaces(text, after + 1);
    else if (before > 0 && text.charAt(before - 1) == ',') start = before - 1;
    else {
      end = after;
      boolean lineStart = before == 0 || text.charAt(before - 1) == '\n';
      boolean lineEnd = end == text.length() || text.charAt(end) == '\n' || text.charAt(end) == '\r';
      if (lineStart && lineEnd) {
        start = before;
        if (end < text.length() && text.charAt(end) == '\r') end++;
        if (end < text.length() && text.charAt(end) == '\n') end++;
      }
    }
    replaceText(start, end, "");
  }

  private static int skipSpaces(String text, int at) {
    while (at < text.length() && (text.charAt(at) == ' ' || text.charAt(at) == '\t')) at++;
    return at;
  }

  PsiElement replace(JavaElement<?> e, String newText) {
    TextRange range = e.getTextRange();
    Class<? extends PsiElement> kind = kindOf(e);
    replaceText(range.getStartOffset(), range.getEndOffset(), newText);
    return findElementStartingAt(range.getStartOffset(), kind);
  }

  PsiElement insertBefore(PsiElement anchor, PsiElement element) {
    int at = anchor.getTextRange().getStartOffset();
    String text = text();
    boolean ownLine = at == 0 || text.substring(text.lastIndexOf('\n', at - 1) + 1, at).isBlank();
    String separator = ownLine ? "\n" + indentAt(at) : " ";
    replaceText(at, at, element.getText() + separator);
    return findElementStartingAt(at, kindOf(element));
  }

  PsiElement insertAfter(PsiElement anchor, PsiElement element) {
    int at = anchor.getTextRange().getEndOffset();
    String text = text();
    int lineEnd = text.indexOf('\n', at);
    boolean ownLine = text.substring(at, lineEnd < 0 ? text.length() : lineEnd).isBlank();
    String separator = ownLine ? "\n" + indentAt(anchor.getTextRange().getStartOffset()) : " ";
    replaceText(at, at, separator + element.getText());
    return findElementStartingAt(at + separator.length(), kindOf(element));
  }

  /** Adds inside a body: before its closing brace when it has one, else at its end. */
  PsiElement insertInto(JavaElement<?> container, PsiElement element) {
    TextRange range = container.getTextRange();
    String text = text();
    int end = range.getEndOffset();
    if (end > 0 && text.charAt(end - 1) == '}') {
      int at = end - 1;
      while (at > range.getStartOffset() && (text.charAt(at - 1) == ' ' || text.charAt(at - 1) == '\t')) at--;
      String indent = indentAt(range.getStartOffset());
      int last = at - 1;
      while (last > range.getStartOffset() && Character.isWhitespace(text.charAt(last))) last--;
      String memberIndent = text.charAt(last) == '{' ? indent + "    " : indentAt(last);
      String prefix = at > 0 && text.charAt(at - 1) == '\n' ? "" : "\n";
      String inserted = prefix + memberIndent + element.getText().strip() + "\n";
      replaceText(at, end - 1, inserted + indent);
      return findElementStartingAt(at + prefix.length() + memberIndent.length(), kindOf(element));
    }
    replaceText(end, end, element.getText());
    return findElementStartingAt(end, kindOf(element));
  }

  private String indentAt(int offset) {
    String text = text();
    int lineStart = offset == 0 ? 0 : text.lastIndexOf('\n', offset - 1) + 1;
    int i = lineStart;
    while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) i++;
    return text.substring(lineStart, i);
  }

  private static Class<? extends PsiElement> kindOf(PsiElement e) {
    for (Class<?> c : e.getClass().getInterfaces()) if (PsiElement.class.isAssignableFrom(c)) return c.asSubclass(PsiElement.class);
    return PsiElement.class;
  }
}
