// Stand-in for the host platform: the types after {@code extends} or {@code implements} of a class.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceList;
import java.util.List;
import java.util.function.Supplier;

public class PsiReferenceListImpl extends SyntheticElement implements PsiReferenceList {
  private final Supplier<List<ClassOrInterfaceType>> types;

  PsiReferenceListImpl(JavaElement<?> owner, Supplier<List<ClassOrInterfaceType>> types) {
    super(owner);
    this.types = types;
  }

  @Override
  public PsiClassType[] getReferencedTypes() {
    return types.get().stream().map(t -> (PsiClassType) owner.file.toType(t)).toArray(PsiClassType[]::new);
  }

  @Override public PsiElement[] getChildren() { return types.get().stream().map(owner.file::wrap).toArray(PsiElement[]::new); }

  @Override
  public TextRange getTextRange() {
    List<ClassOrInterfaceType> list = types.get();
    if (list.isEmpty()) return null;
    TextRange first = owner.file.range(list.getFirst());
    TextRange last = owner.file.range(list.getLast());
    return first == null || last == null ? null : new TextRange(first.getStartOffset(), last.getEndOffset());
  }
}
