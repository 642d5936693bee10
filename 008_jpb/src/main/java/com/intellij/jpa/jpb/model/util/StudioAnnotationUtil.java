package com.intellij.jpa.jpb.model.util;

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiModifierListOwner;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads annotations and their attribute values from PSI: literals by value, constants and enum
 * entries by their written text.
 */
public final class StudioAnnotationUtil {
    private StudioAnnotationUtil() {
    }

    /** The annotation of the descriptor in any of its packages (jakarta or javax). */
    @Nullable
    public static PsiAnnotation findAnnotation(@Nullable PsiModifierListOwner owner, AnnotationDescriptor descriptor) {
        if (owner == null) {
            return null;
        }
        // Packages are tried in order, so when both are present the first package wins.
        for (String fqn : descriptor.getPackages()) {
            PsiAnnotation annotation = owner.getAnnotation(fqn + "." + descriptor.getSimpleName());
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }

    @Nullable
    public static String getStringAttributeValue(@Nullable PsiModifierListOwner owner, String annotationFqn, String attributeName) {
        // A null owner or a missing annotation gives null, as an undeclared attribute does.
        PsiAnnotation annotation = owner == null ? null : owner.getAnnotation(annotationFqn);
        return annotation == null ? null : getString(annotation, attributeName);
    }

    /** A declared attribute as text: a literal's value, else the written expression; null when not declared. */
    @Nullable
    public static String getString(@Nullable PsiAnnotation annotation, String attributeName) {
        if (annotation == null) {
            return null;
        }
        // Only declared values: a default from the annotation type is not returned, so null means
        // the attribute is absent.
        PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue(attributeName);
        return value == null ? null : valueText(value);
    }

    @Nullable
    public static String valueText(PsiAnnotationMemberValue value) {
        if (value instanceof PsiLiteral literal) {
            // A null literal gives null. Numbers and booleans come back in their string form, such
            // as 5 or true.
            Object v = literal.getValue();
            return v == null ? null : String.valueOf(v);
        }
        if (value instanceof PsiArrayInitializerMemberValue array) {
            PsiAnnotationMemberValue[] initializers = array.getInitializers();
            // An array gives its first element only, and an empty array gives null.
            return initializers.length == 0 ? null : valueText(initializers[0]);
        }
        // Constants and enum entries come back as written, such as GenerationType.IDENTITY.
        return value.getText();
    }

    public static boolean getBoolean(@Nullable PsiAnnotation annotation, String attributeName, boolean defaultValue) {
        String text = getString(annotation, attributeName);
        // Any text other than true, in any case, gives false: "yes" gives false, not the default.
        return text == null ? defaultValue : Boolean.parseBoolean(text.trim());
    }

    public static int getInt(@Nullable PsiAnnotation annotation, String attributeName, int defaultValue) {
        String text = getString(annotation, attributeName);
        if (text == null) {
            return defaultValue;
        }
        // The constant is written as an expression, not a literal, so it is matched by its text.
        if (text.trim().equals("Integer.MAX_VALUE")) {
            return Integer.MAX_VALUE;
        }
        try {
            // Other non-numeric text, such as another constant's name, gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The name of an enum entry written as an attribute value (GenerationType.IDENTITY gives IDENTITY). */
    @Nullable
    public static String getEnumName(@Nullable PsiAnnotation annotation, String attributeName) {
        String text = getString(annotation, attributeName);
        if (text == null) {
            return null;
        }
        // Works on text only: javax.persistence.GenerationType.AUTO gives AUTO, and a bare AUTO
        // stays AUTO.
        int dot = text.lastIndexOf('.');
        return dot < 0 ? text.trim() : text.substring(dot + 1).trim();
    }

    /** The values of an array attribute (a single value counts as an array of one). */
    public static List<PsiAnnotationMemberValue> getValues(@Nullable PsiAnnotation annotation, String attributeName) {
        List<PsiAnnotationMemberValue> result = new ArrayList<>();
        PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(attributeName);
        if (value instanceof PsiArrayInitializerMemberValue array) {
            // Array elements are kept in source order.
            result.addAll(List.of(array.getInitializers()));
        } else if (value != null) {
            result.add(value);
        }
        return result;
    }

    public static List<PsiAnnotation> getAnnotations(@Nullable PsiAnnotation annotation, String attributeName) {
        List<PsiAnnotation> result = new ArrayList<>();
        for (PsiAnnotationMemberValue value : getValues(annotation, attributeName)) {
            // Values that are not annotations are skipped.
            if (value instanceof PsiAnnotation nested) {
                result.add(nested);
            }
        }
        return result;
    }

    public static List<String> getStrings(@Nullable PsiAnnotation annotation, String attributeName) {
        List<String> result = new ArrayList<>();
        for (PsiAnnotationMemberValue value : getValues(annotation, attributeName)) {
            String text = valueText(value);
            // Values that read as null, such as null literals or empty nested arrays, are left
            // out.
            if (text != null) {
                result.add(text);
            }
        }
        return result;
    }

    /** The qualified name of a class literal attribute (Foo.class), or null. */
    @Nullable
    public static String getClassFqn(@Nullable PsiAnnotation annotation, String attributeName) {
        PsiAnnotationMemberValue value = annotation == null ? null : annotation.findDeclaredAttributeValue(attributeName);
        // Only class literals count; a constant or any other expression gives null.
        if (value instanceof PsiClassObjectAccessExpression classAccess) {
            return classAccess.getOperand().getType().getCanonicalText();
        }
        return null;
    }
}
