package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes one attribute annotation from the model: whether the attribute gets it, and its
 * parameters.
 */
public abstract class AbstractDynamicAttributeAnnotation {
    private final AnnotationDescriptor descriptor;

    protected AbstractDynamicAttributeAnnotation(AnnotationDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public AnnotationDescriptor getDescriptor() {
        return descriptor;
    }

    public String getFqn(Project project, @Nullable Module module) {
        return descriptor.getFqn(project, module);
    }

    /**
     * Whether this attribute, in this entity, should carry the annotation.
     */
    public abstract boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity);

    /** Whether an existing annotation of this kind is rewritten when the attribute changes. */
    public boolean isModify() {
        // Defaults to true. Override it and return false to leave an existing annotation of this
        // kind untouched.
        return true;
    }

    /**
     * Builds the annotation with its parameters for the given attribute.
     */
    public abstract AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project);
}
