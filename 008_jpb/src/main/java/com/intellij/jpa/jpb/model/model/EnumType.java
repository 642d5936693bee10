package com.intellij.jpa.jpb.model.model;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An enum datatype and its constants.
 */
public class EnumType implements Datatype {
    private final String fqn;
    private final List<Value> values = new ArrayList<>();

    public EnumType() {
        this("");
    }

    public EnumType(String fqn) {
        this.fqn = fqn;
    }

    /**
     * Keeps only enum constants, in declaration order. Other fields of the enum are ignored.
     */
    public static EnumType of(PsiClass enumClass) {
        EnumType type = new EnumType(enumClass.getQualifiedName());
        for (PsiField field : enumClass.getFields()) {
            if (field instanceof PsiEnumConstant) {
                type.values.add(new Value(field.getName()));
            }
        }
        return type;
    }

    /**
     * The live list: adding to it changes this type.
     */
    public List<Value> getValues() {
        return values;
    }

    @Override
    public String getFqn() {
        return fqn;
    }

    @Override
    public String getPackageName() {
        // "com.a.Color" gives package "com.a" and class name "Color".
        return StringUtil.getPackageName(fqn);
    }

    @Override
    public String getClassName() {
        return StringUtil.getShortName(fqn);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by fqn only; constants are not compared.
        return o instanceof EnumType e && Objects.equals(fqn, e.fqn);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fqn);
    }

    @Override
    public String toString() {
        return fqn;
    }

    public static class Value {
        private final String name;

        public Value(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
