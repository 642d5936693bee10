package com.intellij.jpa.jpb.model.model;

/**
 * An element collection table and the entity attribute that owns it.
 */
public class CollectionTableAttribute {
    private final String tableName;
    private final Entity entity;
    private final EntityAttribute attribute;

    /**
     * All three values are fixed at construction, with no null checks.
     */
    public CollectionTableAttribute(String tableName, Entity entity, EntityAttribute attribute) {
        this.tableName = tableName;
        this.entity = entity;
        this.attribute = attribute;
    }

    public String getTableName() {
        return tableName;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityAttribute getAttribute() {
        return attribute;
    }
}
