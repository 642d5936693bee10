package com.intellij.jpa.jpb.model.core.pg;

/**
 * Marks classes whose members are reached by name (from templates), so they keep their names.
 */
public interface PgKeepClassMembers {
}
