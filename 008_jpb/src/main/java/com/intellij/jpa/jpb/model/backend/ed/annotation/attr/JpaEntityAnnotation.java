package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import java.util.List;

/**
 * The class-level annotations of JPA.
 */
public enum JpaEntityAnnotation implements AnnotationDescriptor {
    Entity, MappedSuperclass, Embeddable, Table, SecondaryTable, Inheritance, DiscriminatorColumn, DiscriminatorValue,
    PrimaryKeyJoinColumn, PrimaryKeyJoinColumns, IdClass, NamedQuery, NamedQueries, Index, UniqueConstraint, EntityListeners;

    /**
     * Same list as the attribute annotations. getFqn chooses jakarta or javax per project.
     */
    private static final List<String> PACKAGES = List.of("jakarta.persistence", "javax.persistence");

    @Override
    public String getSimpleName() {
        return name();
    }

    @Override
    public List<String> getPackages() {
        return PACKAGES;
    }
}
