package com.intellij.jpa.jpb.model.model;

/**
 * An entity built in memory by name and package, e.g. from a database table or as the type of a
 * not yet written association.
 */
public class EntityModel extends BaseEntity {
    /**
     * Name and package are passed to BaseEntity as given; no class is read.
     */
    public EntityModel(String name, String packageName) {
        super(name, packageName);
    }
}
