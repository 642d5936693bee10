package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * Microsoft SQL Server 2005 (jTDS): JDBC URLs start with jdbc:jtds:sqlserver://.
 */
public class MssqlJtdsType extends AbstractDbType {
    MssqlJtdsType() {
        // Shares the id "mssql" with the Microsoft driver type; the version "2005" against "2012"
        // tells them apart.
        super("Microsoft SQL Server 2005 (jTDS)", "mssql", "jdbc:jtds:sqlserver://", "2005", ";", ";");
        this.driverClass = "net.sourceforge.jtds.jdbc.Driver";
        this.driverDependencyCoordinates = "net.sourceforge.jtds:jtds";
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
        // Lower-case "dbo", the SQL Server default schema.
        return "dbo";
    }
}
