package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * MariaDB: JDBC URLs start with jdbc:mariadb://.
 */
public class MariaType extends AbstractDbType {
    MariaType() {
        super("MariaDB", "mariadb", "jdbc:mariadb://", null, "?", "&");
        this.driverClass = "org.mariadb.jdbc.Driver";
        this.driverDependencyCoordinates = "org.mariadb.jdbc:mariadb-java-client";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
