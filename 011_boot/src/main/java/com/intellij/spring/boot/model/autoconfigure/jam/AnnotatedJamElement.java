package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamElement;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UastContextKt;

/**
 * The base of the Spring Boot annotation model elements: a member (or an annotation) and the annotation read from it, with
 * readers for its attribute values.
 */
public abstract class AnnotatedJamElement implements JamElement {
  private final PsiElement myElement;
  private final List<String> myAnnotations;

  protected AnnotatedJamElement(@NotNull PsiElementRef<?> ref, @NotNull String... annotations) {
    // The element is taken from the reference once, here, and held from then on.
    this(ref.getPsiElement(), annotations);
  }

  protected AnnotatedJamElement(@NotNull PsiElement element, @NotNull String... annotations) {
    myElement = element;
    // The order of the names matters: getAnnotation tries them in this order.
    myAnnotations = List.of(annotations);
  }

  /** The member the annotation is written on (or the annotation itself, for an element made from one). */
  public @NotNull PsiElement getPsiElement() {
    return myElement;
  }

  /** The first of the element's annotations that is written on the member. */
  public @Nullable PsiAnnotation getAnnotation() {
    // An element made from an annotation reads its attributes from that annotation directly.
    if (myElement instanceof PsiAnnotation annotation) return annotation;
    if (!(myElement instanceof PsiModifierListOwner owner)) return null;
    // The first name written on the member wins, even if later names are written too.
    for (String name : myAnnotations) {
      PsiAnnotation annotation = owner.getAnnotation(name);
      if (annotation != null) return annotation;
    }
    return null;
  }

  public @NotNull List<PsiAnnotationMemberValue> values(@NotNull String attribute) {
    PsiAnnotation annotation = getAnnotation();
    PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(attribute);
    // An attribute that is not written gives an empty list, even if the annotation type declares a
    // default.
    if (value == null) return List.of();
    // An array initializer yields its items. A single value counts as a one-item array, as Java
    // allows for array attributes.
    return value instanceof PsiArrayInitializerMemberValue array ? List.of(array.getInitializers()) : List.of(value);
  }

  /** A value's constant (a literal or a constant expression), else null. */
  protected static @Nullable Object constant(@NotNull PsiAnnotationMemberValue value) {
    UExpression expression = UastContextKt.toUElement(value, UExpression.class);
    // UAST evaluation also folds constant references and concatenations; anything it cannot
    // evaluate gives null.
    return expression == null ? null : expression.evaluate();
  }

  /** The attribute's constant strings. */
  public @NotNull List<String> strings(@NotNull String attribute) {
    List<String> result = new ArrayList<>();
    for (PsiAnnotationMemberValue value : values(attribute)) {
      // Non-string and unevaluable values are skipped, so the list can be shorter than the
      // attribute's items.
      if (constant(value) instanceof String s) result.add(s);
    }
    return result;
  }

  public @Nullable String string(@NotNull String attribute) {
    List<String> values = strings(attribute);
    return values.isEmpty() ? null : values.get(0);
  }

  public @Nullable Object constant(@NotNull String attribute) {
    List<PsiAnnotationMemberValue> values = values(attribute);
    return values.isEmpty() ? null : constant(values.get(0));
  }

  /** The classes of the attribute's class literals, null for a literal whose class is missing. */
  public @NotNull List<PsiClass> classLiterals(@NotNull String attribute) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiAnnotationMemberValue value : values(attribute)) {
      if (value instanceof PsiClassObjectAccessExpression literal) {
        // A primitive or array literal, or an unresolved class, adds null, so the list keeps one
        // entry per literal.
        result.add(literal.getOperand().getType() instanceof PsiClassType type ? type.resolve() : null);
      }
    }
    return result;
  }

  /** The classes the attribute's strings name, null for a name whose class is missing. */
  public @NotNull List<PsiClass> classNames(@NotNull String attribute) {
    List<PsiClass> result = new ArrayList<>();
    JavaPsiFacade facade = JavaPsiFacade.getInstance(myElement.getProject());
    // '$' becomes '.' because findClass takes canonical names of nested classes. The lookup uses
    // the element's resolve scope.
    for (String name : strings(attribute)) result.add(facade.findClass(name.replace('$', '.'), myElement.getResolveScope()));
    return result;
  }

  /** The name of the enum constant the attribute names ("Type.SERVLET" gives "SERVLET"), or null. */
  public @Nullable String enumConstant(@NotNull String attribute) {
    List<PsiAnnotationMemberValue> values = values(attribute);
    if (values.isEmpty()) return null;
    // This reads the source text without resolving it. "Type.SERVLET", "SERVLET" and a qualified
    // name all give the last segment.
    String text = values.get(0).getText();
    return text.substring(text.lastIndexOf('.') + 1).trim();
  }

  @Override
  public String toString() {
    String name = myElement instanceof PsiClass c ? c.getQualifiedName() : myElement.toString();
    return getClass().getSimpleName() + "(" + name + ")";
  }
}
