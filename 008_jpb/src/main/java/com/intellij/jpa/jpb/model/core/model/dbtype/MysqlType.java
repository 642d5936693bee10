package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * MySQL: JDBC URLs start with jdbc:mysql://.
 */
public class MysqlType extends AbstractDbType {
    MysqlType() {
        // No version, unlike MysqlType51, which shares the id and URL prefix.
        super("MySQL", "mysql", "jdbc:mysql://", null, "?", "&");
        this.driverClass = "com.mysql.cj.jdbc.Driver";
        this.driverDependencyCoordinates = "com.mysql:mysql-connector-j";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
