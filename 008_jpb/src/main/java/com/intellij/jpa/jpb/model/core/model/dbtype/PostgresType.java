package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * PostgreSQL: JDBC URLs start with jdbc:postgresql://.
 */
public class PostgresType extends AbstractDbType {
    PostgresType() {
        super("PostgreSQL", "postgresql", "jdbc:postgresql://", null, "?", "&");
        this.driverClass = "org.postgresql.Driver";
        this.driverDependencyCoordinates = "org.postgresql:postgresql";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }

    @Override
    public String getDefaultSchema() {
        // Lower case, as PostgreSQL reports it; identifier case matters when schemas are compared.
        return "public";
    }
}
