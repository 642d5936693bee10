package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * MongoDB (SRV): JDBC URLs start with mongodb+srv://.
 */
public class MongoSrvDbType extends AbstractDbType {
    MongoSrvDbType() {
        // SRV URLs name a DNS record instead of a host list; the same driver dependency as plain
        // MongoDB.
        super("MongoDB (SRV)", "mongodb+srv", "mongodb+srv://", null, "?", "&");
        this.driverClass = null;
        this.driverDependencyCoordinates = "org.mongodb:mongodb-driver-sync";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
