package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * HSQLDB (In-Memory): JDBC URLs start with jdbc:hsqldb:mem:.
 */
public class HsqlInMemoryType extends AbstractDbType {
    HsqlInMemoryType() {
        // Same driver as the file and server types; only the URL prefix tells them apart.
        super("HSQLDB (In-Memory)", "hsqldb-mem", "jdbc:hsqldb:mem:", null, ";", ";");
        this.driverClass = "org.hsqldb.jdbc.JDBCDriver";
        this.driverDependencyCoordinates = "org.hsqldb:hsqldb";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }

    @Override
    public String getDefaultSchema() {
        // Upper case, as HSQLDB reports it.
        return "PUBLIC";
    }

    @Override
    public boolean hasNativeTimeZoneSupport() {
        return true;
    }
}
