package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * MySQL 5.1: JDBC URLs start with jdbc:mysql://.
 */
public class MysqlType51 extends AbstractDbType {
    MysqlType51() {
        // Same id and prefix as MysqlType; the version "5.1" and the older driver class tell them
        // apart.
        super("MySQL 5.1", "mysql", "jdbc:mysql://", "5.1", "?", "&");
        this.driverClass = "com.mysql.jdbc.Driver";
        this.driverDependencyCoordinates = "mysql:mysql-connector-java";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
