package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * Microsoft SQL Server: JDBC URLs start with jdbc:sqlserver://.
 */
public class MssqlType extends AbstractDbType {
    MssqlType() {
        // Same id as the jTDS type; the version "2012" tells them apart.
        super("Microsoft SQL Server", "mssql", "jdbc:sqlserver://", "2012", ";", ";");
        this.driverClass = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
        this.driverDependencyCoordinates = "com.microsoft.sqlserver:mssql-jdbc";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }

    @Override
    public boolean isMssql() {
        return true;
    }

    @Override
    public String getDefaultSchema() {
        return "dbo";
    }

    @Override
    public boolean hasNativeTimeZoneSupport() {
        // Unlike the jTDS type, which keeps the default.
        return true;
    }
}
