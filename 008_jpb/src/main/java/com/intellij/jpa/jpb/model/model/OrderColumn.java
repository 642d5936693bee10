package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.Nullable;

/**
 * An @OrderColumn: its column is named after the attribute plus "_ORDER" unless named (JPA's
 * default), is an integer and is not null.
 */
public class OrderColumn {
    private final String name;
    private final boolean nullable;
    private final String columnDefinition;

    public OrderColumn(String name, boolean nullable, @Nullable String columnDefinition) {
        this.name = name;
        this.nullable = nullable;
        this.columnDefinition = columnDefinition;
    }

    /** JPA's default name of the order column of an attribute. */
    public static String defaultName(String attributeName) {
        // The attribute name's case is kept, e.g. "items" gives "items_ORDER".
        return attributeName + "_ORDER";
    }

    public String getName() {
        return name;
    }

    public boolean isNullable() {
        return nullable;
    }

    public String getColumnDefinition() {
        return columnDefinition;
    }

    /** Makes the attribute the order column's column. */
    public void initAttribute(EntityAttributeModel attribute) {
        // Overwrites name, physical column, type, mapping, mandatory flag and column definition of
        // the given attribute.
        attribute.setName(name);
        attribute.setColumnPhysical(name);
        attribute.setType(Datatypes.BasicDatatype.Integer);
        attribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
        // Mandatory is the inverse of nullable, so nullable=false makes the column mandatory.
        attribute.setMandatory(!nullable);
        attribute.setColumnDefinition(columnDefinition);
    }
}
