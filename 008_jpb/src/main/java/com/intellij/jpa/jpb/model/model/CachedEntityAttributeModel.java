package com.intellij.jpa.jpb.model.model;

/**
 * An attribute model made while computing a table's columns; such lists are cached per entity,
 * so these copies are not to be edited afterwards.
 */
public class CachedEntityAttributeModel extends EntityAttributeModel {
    /**
     * Adds no state of its own; the type only marks a model held in a per-entity cache.
     */
    public CachedEntityAttributeModel() {
    }

    public CachedEntityAttributeModel(EntityAttribute source) {
        super(source);
    }

    public CachedEntityAttributeModel(String name, Datatype type, MappingType mappingType, String column) {
        super(name, type, mappingType, column);
    }

    public CachedEntityAttributeModel(String name, Datatype type, MappingType mappingType, String column, Cardinality cardinality) {
        super(name, type, mappingType, column, cardinality);
    }
}
