package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import java.util.List;

/**
 * The enums of JPA that annotation attributes take.
 */
public enum JpaEnum implements EnumDescriptor {
    InheritanceType, DiscriminatorType, LockModeType, GenerationType, EnumType, TemporalType, FetchType, CascadeType;

    /**
     * Entry fqns follow the same jakarta/javax choice, e.g. javax.persistence.CascadeType.ALL.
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
