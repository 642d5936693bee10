package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import java.util.List;

/**
 * The attribute-level annotations of JPA.
 */
public enum JpaAttributeAnnotation implements AnnotationDescriptor {
    /**
     * Constant names double as simple names, so they must match the JPA class names exactly.
     */
    Id, EmbeddedId, Column, JoinColumn, JoinColumns, JoinTable, CollectionTable, GeneratedValue, SequenceGenerator, TableGenerator,
    OneToOne, OneToMany, ManyToOne, ManyToMany, ElementCollection, Embedded, Enumerated, Temporal, Lob, Version, Transient,
    OrderColumn, MapKeyColumn, MapKey, MapsId, AttributeOverride, AttributeOverrides, Convert, Basic, ForeignKey;

    /**
     * Jakarta comes first. getFqn picks between the two only because jakarta.persistence is in
     * this list.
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
