package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.UnknownDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * Unknown: JDBC URLs start with nothing known.
 */
public class UnknownType extends AbstractDbType {
    UnknownType() {
        // Prefix, version, parameter start, driver class and coordinates are all null, so callers
        // must expect nulls.
        super("Unknown", "unknown", null, null, null, "&");
        this.driverClass = null;
        this.driverDependencyCoordinates = null;
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new UnknownDbProperties();
    }
}
