package com.intellij.jpa.jpb.model.backend.ed.indexing;

import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.Nullable;

/**
 * A custom (user or library) type mapping: the Java type it maps and the class that does it.
 */
public interface CustomTypeModel {
    String getJavaTypeFqn();

    /**
     * May be null, so callers must check before using it.
     */
    @Nullable
    PsiClass getTypeClass();
}
