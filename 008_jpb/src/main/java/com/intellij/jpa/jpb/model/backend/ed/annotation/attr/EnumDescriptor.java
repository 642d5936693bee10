package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nullable;

/**
 * An enum of an annotation library; its entries are written by qualified name.
 */
public interface EnumDescriptor extends AnnotationDescriptor {
    default String getEnumEntryFqn(Project project, @Nullable Module module, String entry) {
        // For example, FetchType with entry LAZY gives jakarta.persistence.FetchType.LAZY in a
        // Jakarta project.
        return getFqn(project, module) + "." + entry;
    }
}
