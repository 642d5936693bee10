package com.intellij.jpa.jpb.model.util;

import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import org.jetbrains.annotations.Nullable;

/**
 * Attribute type helpers.
 */
public final class AttributeUtil {
    private AttributeUtil() {
    }

    /**
     * The type a generic attribute of a superclass (a type variable T) has in a subclass: walks the
     * subclass's extends chain up to the declaring class and maps T to the argument given there.
     */
    @Nullable
    public static Datatype getResolvedGenericAttrType(PsiClass ownerClass, PsiMember member) {
        if (!(member instanceof PsiField field)) return null;
        PsiClass declaring = field.getContainingClass();
        if (declaring == null) return null;
        PsiType fieldType = field.getType();
        // For a parameterized field only the last type argument is resolved: List<T> gives T, and
        // Map<K, V> gives V.
        if (fieldType instanceof PsiClassType classType && classType.getParameters().length > 0) {
            PsiType[] parameters = classType.getParameters();
            fieldType = parameters[parameters.length - 1];
        }
        // A type variable's canonical text is its name, which is compared with the type parameter
        // names below.
        String variable = fieldType.getCanonicalText();
        PsiType resolved = resolveVariable(ownerClass, declaring, variable, 0);
        return resolved == null ? null : EntityAttributePsi.toDatatype(resolved);
    }

    @Nullable
    private static PsiType resolveVariable(PsiClass current, PsiClass declaring, String variable, int depth) {
        // The depth limit stops the recursion on very deep or cyclic hierarchies.
        if (current == null || depth > 20) return null;
        for (PsiClassType superType : current.getExtendsListTypes()) {
            PsiClass superClass = superType.resolve();
            if (superClass == null) continue;
            PsiTypeParameter[] typeParameters = superClass.getTypeParameters();
            PsiType[] arguments = superType.getParameters();
            // Classes also match by qualified name when their PSI objects differ.
            if (superClass.equals(declaring) || declaring.getQualifiedName() != null && declaring.getQualifiedName().equals(superClass.getQualifiedName())) {
                for (int i = 0; i < typeParameters.length && i < arguments.length; i++) {
                    if (variable.equals(typeParameters[i].getName())) return arguments[i];
                }
                // The declaring class was reached but has no such parameter, so the search ends
                // here.
                return null;
            }
            PsiType deeper = resolveVariable(superClass, declaring, variable, depth + 1);
            if (deeper == null) continue;
            // the variable resolved to one of the super class's own type parameters: map it down
            for (int i = 0; i < typeParameters.length && i < arguments.length; i++) {
                if (deeper.getCanonicalText().equals(typeParameters[i].getName())) return arguments[i];
            }
            // Already concrete, such as Long, so it is returned unchanged.
            return deeper;
        }
        return null;
    }
}
