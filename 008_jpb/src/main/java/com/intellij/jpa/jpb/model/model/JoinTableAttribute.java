package com.intellij.jpa.jpb.model.model;

/**
 * A join table and the association attribute that owns it.
 */
public class JoinTableAttribute {
    private final Entity entity;
    private final EntityAttribute attribute;
    /**
     * Supplied by the caller; not derived from the attribute here.
     */
    private final boolean oneToMany;

    public JoinTableAttribute(Entity entity, EntityAttribute attribute, boolean oneToMany) {
        this.entity = entity;
        this.attribute = attribute;
        this.oneToMany = oneToMany;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityAttribute getAttribute() {
        return attribute;
    }

    public boolean isOneToMany() {
        return oneToMany;
    }
}
