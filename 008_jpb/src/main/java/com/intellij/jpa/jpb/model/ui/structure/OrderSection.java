package com.intellij.jpa.jpb.model.ui.structure;

/**
 * A node of a structure view that sorts by a fixed order before its name.
 */
public interface OrderSection {
    /**
     * Compared before the name, so nodes with equal orders fall back to names.
     */
    int getOrder();
}
