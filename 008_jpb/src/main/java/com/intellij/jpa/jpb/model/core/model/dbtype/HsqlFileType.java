package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * HSQLDB (File): JDBC URLs start with jdbc:hsqldb:file:.
 */
public class HsqlFileType extends AbstractDbType {
    HsqlFileType() {
        // HSQLDB settings follow the path after ';', e.g. jdbc:hsqldb:file:db/test;shutdown=true.
        super("HSQLDB (File)", "hsqldb-file", "jdbc:hsqldb:file:", null, ";", ";");
        this.driverClass = "org.hsqldb.jdbc.JDBCDriver";
        this.driverDependencyCoordinates = "org.hsqldb:hsqldb";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }

    @Override
    public String getDefaultSchema() {
        // Upper case, unlike PostgreSQL's "public".
        return "PUBLIC";
    }

    @Override
    public boolean hasNativeTimeZoneSupport() {
        return true;
    }
}
