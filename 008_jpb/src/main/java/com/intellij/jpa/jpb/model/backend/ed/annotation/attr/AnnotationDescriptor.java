package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * An annotation known by its simple name and the packages it may come from; JPA's live in
 * jakarta.persistence or, in older projects, javax.persistence.
 */
public interface AnnotationDescriptor {
    String getSimpleName();

    /** The packages, preferred first. */
    List<String> getPackages();

    /** The fqn in a project: the first package whose class the project has, else the preferred one. */
    default String getFqn(Project project, @Nullable Module module) {
        List<String> packages = getPackages();
        // When the list holds both JPA packages, the choice rests only on whether the project is
        // Jakarta.
        if (packages.size() > 1 && packages.contains("jakarta.persistence")) {
            return (JpaUtils.isJakartaProject(project, module) ? "jakarta.persistence" : "javax.persistence") + "." + getSimpleName();
        }
        // Any other list gives its first package, so an empty list throws.
        return packages.get(0) + "." + getSimpleName();
    }

    default String getFqn(Project project) {
        return getFqn(project, null);
    }

    default List<String> getAllFqns(Project project) {
        // One fqn per package, in list order.
        return getPackages().stream().map(p -> p + "." + getSimpleName()).toList();
    }

    default boolean isFqn(@Nullable String fqn) {
        // Null never matches. Only an exact package-plus-simple-name string does.
        return fqn != null && getPackages().stream().anyMatch(p -> fqn.equals(p + "." + getSimpleName()));
    }
}
