package com.intellij.jpa.jpb.model.model;

/**
 * A @MapKeyColumn: the key column of a map collection (JPA names it after the attribute plus
 * "_KEY" by default).
 */
public class MapKeyColumn {
    /**
     * Fixed at construction; every other property is set afterwards.
     */
    private final String name;
    private boolean unique;
    private boolean nullable;
    private String columnDefinition;
    /**
     * 255 is JPA's default column length. Precision and scale start at 0.
     */
    private int length = 255;
    private int precision;
    private int scale;
    private EntityAttribute.EnumType enumType;

    public MapKeyColumn(String name) {
        this.name = name;
    }

    public static String defaultName(String attributeName) {
        // Attribute "tags" gives "tags_KEY".
        return attributeName + "_KEY";
    }

    public String getName() { return name; }
    public boolean isUnique() { return unique; }
    public void setUnique(boolean unique) { this.unique = unique; }
    public boolean isNullable() { return nullable; }
    public void setNullable(boolean nullable) { this.nullable = nullable; }
    public String getColumnDefinition() { return columnDefinition; }
    public void setColumnDefinition(String columnDefinition) { this.columnDefinition = columnDefinition; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public int getPrecision() { return precision; }
    public void setPrecision(int precision) { this.precision = precision; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public EntityAttribute.EnumType getEnumType() { return enumType; }
    public void setEnumType(EntityAttribute.EnumType enumType) { this.enumType = enumType; }
}
