package com.intellij.jpa.jpb.model.model;

/**
 * The type of a Map attribute: its key and value types.
 */
public class MapDatatype implements Datatype {
    private final Datatype keyType;
    private final Datatype valueType;

    public MapDatatype(Datatype keyType, Datatype valueType) {
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public Datatype getKeyType() {
        return keyType;
    }

    public Datatype getValueType() {
        return valueType;
    }

    @Override
    public String getFqn() {
        // Always java.util.Map, whatever the key and value types.
        return "java.util.Map";
    }

    @Override
    public String getPackageName() {
        return "java.util";
    }

    @Override
    public String getClassName() {
        return "Map";
    }

    @Override
    public String toString() {
        // String keys and Long values give "Map<java.lang.String, java.lang.Long>". Both types
        // must be set, or this throws.
        return "Map<" + keyType.getFqn() + ", " + valueType.getFqn() + ">";
    }
}
