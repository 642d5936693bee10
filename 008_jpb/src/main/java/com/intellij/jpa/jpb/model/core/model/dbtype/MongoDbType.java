package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * MongoDB: JDBC URLs start with mongodb://.
 */
public class MongoDbType extends AbstractDbType {
    MongoDbType() {
        super("MongoDB", "mongodb", "mongodb://", null, "?", "&");
        // No JDBC driver class; the MongoDB sync driver is only added as a dependency.
        this.driverClass = null;
        this.driverDependencyCoordinates = "org.mongodb:mongodb-driver-sync";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
