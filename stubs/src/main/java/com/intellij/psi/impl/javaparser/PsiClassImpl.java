// Stand-in for the host platform: a class, interface, enum, record or annotation type, over a javaparser type declaration.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.JavaToken;
import com.github.javaparser.Range;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.nodeTypes.NodeWithImplements;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiTypeParameter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PsiClassImpl extends JavaElement<TypeDeclaration<?>> implements PsiClass {
  private final PsiModifierListImpl modifierList = new PsiModifierListImpl(this);
  private final PsiReferenceListImpl extendsList = new PsiReferenceListImpl(this, this::extendedTypes);
  private final PsiReferenceListImpl implementsList = new PsiReferenceListImpl(this, this::implementedTypes);

  PsiClassImpl(PsiJavaFileImpl file, TypeDeclaration<?> node) { super(file, node); }

  private List<ClassOrInterfaceType> extendedTypes() { return node instanceof ClassOrInterfaceDeclaration c ? c.getExtendedTypes() : List.of(); }

  private List<ClassOrInterfaceType> implementedTypes() { return node instanceof NodeWithImplements<?> i ? i.getImplementedTypes() : List.of(); }

  @Override public String getName() { return node.getNameAsString(); }

  @Override public String getQualifiedName() { return PsiJavaFileImpl.qualifiedName(node); }

  @Override public PsiElement getNameIdentifier() { return file.wrap(node.getName()); }

  @Override
  public PsiElement setName(String name) {
    file.replace((JavaElement<?>) getNameIdentifier(), name);
    return this;
  }

  @Override public int getTextOffset() { return file.range(node.getName()).getStartOffset(); }

  /** The first '{' outside the header's parts (annotations, types, record components). */
  @Override
  public PsiElement getLBrace() {
    for (JavaToken token : node.getTokenRange().orElseThrow()) {
      Range at = token.getRange().orElseThrow();
      if (token.getKind() != JavaToken.Kind.LBRACE.getKind() || node.getChildNodes().stream().anyMatch(n -> n.getRange().map(r -> r.contains(at)).orElse(false))) continue;
      TextRange brace = new TextRange(file.offset(at.begin), file.offset(at.begin) + 1);
      return new SyntheticElement(this) { @Override public TextRange getTextRange() { return brace; } };
    }
    return null;
  }

  @Override public boolean isInterface() { return node instanceof ClassOrInterfaceDeclaration c && c.isInterface() || node instanceof AnnotationDeclaration; }

  @Override public boolean isEnum() { return node instanceof EnumDeclaration; }

  @Override public boolean isAnnotationType() { return node instanceof AnnotationDeclaration; }

  @Override public boolean isRecord() { return node instanceof RecordDeclaration; }

  @Override public PsiModifierList getModifierList() { return modifierList; }

  @Override public PsiClass getContainingClass() { return node.getParentNode().orElse(null) instanceof TypeDeclaration<?> t ? (PsiClass) file.wrap(t) : null; }

  @Override public PsiReferenceList getExtendsList() { return extendsList; }

  @Override public PsiReferenceList getImplementsList() { return implementsList; }

  @Override public PsiClassType[] getExtendsListTypes() { return extendsList.getReferencedTypes(); }

  @Override public PsiClassType[] getImplementsListTypes() { return implementsList.getReferencedTypes(); }

  @Override
  public PsiClassType[] getSuperTypes() {
    List<PsiClassType> result = new ArrayList<>(List.of(getExtendsListTypes()));
    result.addAll(List.of(getImplementsListTypes()));
    return result.toArray(PsiClassType.EMPTY_ARRAY);
  }

  private static PsiClass[] resolve(PsiClassType[] types) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiClassType t : types) if (t.resolve() != null) result.add(t.resolve());
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }

  @Override
  public PsiClass getSuperClass() {
    // Gives null for an interface and for a class, enum or record with no extends clause; IntelliJ
    // gives java.lang.Object there, or java.lang.Enum for an enum and java.lang.Record for a
    // record.
    if (isInterface()) return null;
    PsiClass[] extended = resolve(getExtendsListTypes());
    return extended.length == 0 ? null : extended[0];
  }

  @Override public PsiClass[] getInterfaces() { return resolve(isInterface() ? getExtendsListTypes() : getImplementsListTypes()); }

  @Override public PsiClass[] getSupers() { return resolve(getSuperTypes()); }

  @Override
  public PsiField[] getFields() {
    List<PsiField> result = new ArrayList<>();
    if (node instanceof EnumDeclaration e) e.getEntries().forEach(c -> result.add((PsiField) file.wrap(c)));
    for (BodyDeclaration<?> member : node.getMembers()) {
      if (member instanceof FieldDeclaration f) f.getVariables().forEach(v -> result.add((PsiField) file.wrap(v)));
    }
    return result.toArray(PsiField.EMPTY_ARRAY);
  }

  @Override
  public PsiMethod[] getMethods() {
    List<PsiMethod> result = new ArrayList<>();
    for (BodyDeclaration<?> member : node.getMembers()) {
      if (member instanceof CallableDeclaration<?> || member instanceof AnnotationMemberDeclaration) result.add((PsiMethod) file.wrap(member));
    }
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  @Override
  public PsiMethod[] getConstructors() {
    return node.getMembers().stream().filter(m -> m instanceof ConstructorDeclaration).map(m -> (PsiMethod) file.wrap(m)).toArray(PsiMethod[]::new);
  }

  @Override
  public PsiClass[] getInnerClasses() {
    return node.getMembers().stream().filter(m -> m instanceof TypeDeclaration<?>).map(m -> (PsiClass) file.wrap(m)).toArray(PsiClass[]::new);
  }

  /** This class and its supers, each once, nearest first. */
  private List<PsiClass> hierarchy() {
    Set<PsiClass> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    List<PsiClass> queue = new ArrayList<>(List.of(this));
    for (int i = 0; i < queue.size(); i++) {
      if (seen.add(queue.get(i))) queue.addAll(List.of(queue.get(i).getSupers()));
    }
    return new ArrayList<>(new LinkedHashSet<>(queue));
  }

  @Override
  public PsiField[] getAllFields() { return hierarchy().stream().flatMap(c -> List.of(c.getFields()).stream()).toArray(PsiField[]::new); }

  @Override
  public PsiMethod[] getAllMethods() { return hierarchy().stream().flatMap(c -> List.of(c.getMethods()).stream()).toArray(PsiMethod[]::new); }

  @Override
  public PsiClass[] getAllInnerClasses() { return hierarchy().stream().flatMap(c -> List.of(c.getInnerClasses()).stream()).toArray(PsiClass[]::new); }

  @Override
  public PsiField findFieldByName(String name, boolean checkBases) {
    for (PsiField f : checkBases ? getAllFields() : getFields()) if (name.equals(f.getName())) return f;
    return null;
  }

  @Override
  public PsiMethod[] findMethodsByName(String name, boolean checkBases) {
    return java.util.Arrays.stream(checkBases ? getAllMethods() : getMethods()).filter(m -> name.equals(m.getName())).toArray(PsiMethod[]::new);
  }

  @Override
  public PsiClass findInnerClassByName(String name, boolean checkBases) {
    for (PsiClass c : checkBases ? getAllInnerClasses() : getInnerClasses()) if (name.equals(c.getName())) return c;
    return null;
  }

  @Override
  public PsiTypeParameter[] getTypeParameters() {
    if (!(node instanceof NodeWithTypeParameters<?> t)) return PsiTypeParameter.EMPTY_ARRAY;
    return t.getTypeParameters().stream().map(p -> (PsiTypeParameter) file.wrap(p)).toArray(PsiTypeParameter[]::new);
  }

  @Override
  public boolean isInheritor(PsiClass baseClass, boolean checkDeep) {
    if (baseClass == null) return false;
    List<PsiClass> supers = checkDeep ? hierarchy().subList(1, hierarchy().size()) : List.of(getSupers());
    for (PsiClass s : supers) if (s != this && getManager().areElementsEquivalent(s, baseClass)) return true;
    String base = baseClass.getQualifiedName();
    if (base == null) return false;
    for (PsiClass c : checkDeep ? hierarchy() : List.of((PsiClass) this)) {
      for (PsiClassType t : c.getSuperTypes()) if (t.rawType().getCanonicalText().equals(base)) return true;
    }
    return false;
  }

  /** Adds a member (field, method, inner class) before the closing brace and answers it. */
  @Override public PsiElement add(PsiElement element) { return file.insertInto(this, element); }

  @Override
  public String toString() {
    Node n = node;
    return "PsiClass:" + (n == null ? "<gone>" : getName());
  }
}
