package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import java.util.List;

/**
 * The annotations of Hibernate Envers (auditing).
 */
public enum HibernateEnversAnnotation implements AnnotationDescriptor {
    Audited, AuditTable, NotAudited, AuditJoinTable;

    @Override
    public String getSimpleName() {
        // The constant's name is the simple class name, so each constant must match its class name
        // exactly.
        return name();
    }

    @Override
    public List<String> getPackages() {
        return List.of("org.hibernate.envers");
    }
}
