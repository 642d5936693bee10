package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.GenericDbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * IBM Db2: JDBC URLs start with jdbc:db2://.
 */
public class Db2Type extends AbstractDbType {
    Db2Type() {
        super("IBM Db2", "db2", "jdbc:db2://", null, ":", ";");
        this.driverClass = "com.ibm.db2.jcc.DB2Driver";
        this.driverDependencyCoordinates = "com.ibm.db2:jcc";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new GenericDbProperties(this);
    }
}
