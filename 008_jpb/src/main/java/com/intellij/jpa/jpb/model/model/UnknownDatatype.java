package com.intellij.jpa.jpb.model.model;

import com.intellij.openapi.util.text.StringUtil;

/**
 * A type that could not be resolved to a known datatype, kept by its written name.
 */
public class UnknownDatatype implements Datatype {
    private final String fqn;

    public UnknownDatatype(String fqn) {
        this.fqn = fqn;
    }

    @Override
    public String getFqn() {
        return fqn;
    }

    @Override
    public String getPackageName() {
        // Splits at the last dot, so "a.b.Foo" gives "a.b" and "Foo". A name without a dot gives
        // an empty package.
        return StringUtil.getPackageName(fqn);
    }

    @Override
    public String getClassName() {
        return StringUtil.getShortName(fqn);
    }

    @Override
    public String toString() {
        return fqn;
    }
}
